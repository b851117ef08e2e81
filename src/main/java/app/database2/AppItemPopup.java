/*
 * Shows the long-press action menu for a launcher item (app, shortcut, group, widget or action) in
 * a PopupWindow, with the menu entries supplied by an adapter. Each entry's click goes to an inner
 * listener that updates HomeDatabase, removes or refreshes views on the Home activity, and then
 * notifies the caller's ItemActionListener. show() builds the window, works out where it should
 * appear and stores the result in static fields, then calls showPopup either at once or at the
 * start of a short press animation on a temporary copy of the icon or widget. showPopup reads
 * those fields, so they must be set before it runs; dismissPopup and the dismiss listener clear
 * them again.
 */
package app.database2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrefen.openlauncher.Application;
import com.ralrefen.openlauncher.activity.Home;
import com.ralrefen.openlauncher.activity.settings.SettingsActivity;
import com.ralrefen.openlauncher.model.Item;
import com.ralrefen.openlauncher.model.Item.Type;
import com.ralrefen.openlauncher.theme.IconPackManager;
import com.ralrefen.openlauncher.theme.ThemeBackground;
import com.ralrefen.openlauncher.theme.ThemeConfig;
import com.ralrefen.openlauncher.view.DockNew;
import com.ralrefen.openlauncher.widget.CellContainer;
import com.ralrefen.openlauncher.widget.SMChild;
import com.ralrefen.openlauncher.widget.WidgetContainer;
import com.huyanh.base.view.TextViewExt;
import com.launcher.launcher2022.R;

import app.notification2.AppItemMenuAdapter;
import app.notification2.AppItemMenuListener;
import app.ui.AppIconView;
import util.AppState;
import util.Logger;
import util.StringUtils;

import helper.ThreadUtil;

/**
 * All members are static, so this state is shared by the whole process and there is at most one
 * menu window, held in popupWindow.
 */
public abstract class AppItemPopup {

    /**
     * The menu window currently built or showing, or null when there is none; both dismissPopup
     * and the dismiss listener reset it to null.
     */
    public static PopupWindow popupWindow;

    /**
     * Wall-clock milliseconds of the most recent dismissal, written by the dismiss listener.
     */
    public static long lastDismissTime;

    /**
     * View handed to PopupWindow when the menu is finally shown; while it is null, showPopup does
     * nothing.
     */
    private static View anchorView;
    /**
     * anchorType selects how showPopup places the window: 1 shows it at the absolute screen
     * position (offsetX, offsetY), 2 drops it down from anchorView shifted by those offsets, and 0
     * drops it down with no offset; show only ever sets 1 or 2.
     */
    private static int anchorType, offsetX, offsetY;

    /**
     * Runs from an animation-start callback rather than waiting itself; passing the anchor makes
     * showPopup fade in the overlay and make that anchor visible again once the fade ends.
     */
    static void showPopupDelayed(View anchor) {
        showPopup(anchor);
    }

    /**
     * Clearing anchorView also turns any showPopup call still waiting on a running press animation
     * into a no-op.
     */
    public static void dismissPopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        anchorView = null;
    }

    /**
     * isFull makes the window focusable, and isFromHome is passed to the adapter; it also enables
     * the edit-home action, the press animation and the dialog-based uninstall path.
     */
    public static void show(final Activity activity, final View anchor, final Item item, final ItemActionListener listener, boolean isFull, boolean isFromHome) {
        if (Home.instance != null) {
            Home.instance.prepareForPopup();
        }

        // Any earlier menu is closed first so that its window and static placement values do not
        // carry over into this one.
        dismissPopup();

        popupWindow = new PopupWindow(activity);

        View contentView = activity.getLayoutInflater().inflate(R.layout.popup_window_app_item, null);
        popupWindow.setContentView(contentView);
        // Outside touches are delivered to the window, and the empty background drawable set below
        // lets those touches dismiss it, which PopupWindow needs a non-null background for on
        // older platform versions.
        popupWindow.setOutsideTouchable(true);
        // Focus lets the window receive key events such as back, but only in full mode.
        if (isFull) {
            popupWindow.setFocusable(true);
        }
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        RelativeLayout rl = contentView.findViewById(R.id.popup_window_app_item_all);

        // Right padding is twice the configured row spacing; for example, a spacing of 12 px gives
        // 24 px.
        rl.setPadding(0, 0, AppSettings.getInstance().getRowSpacing() * 2, 0);

        RecyclerView rc = contentView.findViewById(R.id.popup_window_app_item_rcView);
        rc.setLayoutManager(new LinearLayoutManager(activity));

        // Only a custom icon pack overrides the list padding, taking it from the pack's popup
        // theme configuration.
        if (IconPackManager.get().customIconPack()) {
            ThemeConfig.Padding padding = IconPackManager.get().themeConfig.popup_touch.getPadding();
            rc.setPadding(padding.getLeft(), padding.getTop(), padding.getRight(), padding.getBottom());
        }

        // Handlers for every menu entry. Each one dismisses the window at some point, and most
        // also report to listener when it is non-null.
        AppItemMenuListener menuListener = new AppItemMenuListener() {

            @Override
            public void onRemoveClick() {
                popupWindow.dismiss();
                HomeDatabase.getInstance().setItemState(item, LauncherItemState.ItemState.Delete);

                if (Home.instance != null) {
                    // Only the current desktop page is scanned, and a cell matches when its tag is
                    // an Item with the same id as this item.
                    for (View itemView : Home.instance.binding.desktop
                            .getCurrentPage()
                            .getAllCells()) {
                        if (itemView instanceof AppIconView
                                && itemView.getTag() != null
                                && itemView.getTag() instanceof Item
                                && item.getId().equals(((Item) itemView.getTag()).getId())) {
                            Home.instance.binding.desktop
                                    .getCurrentPage()
                                    .removeView(itemView);
                        }
                    }
                    // The page is rearranged and the pages refreshed after removal so the
                    // remaining cells close the gap.
                    Home.instance.binding.desktop
                            .getCurrentPage()
                            .rearrangeCells(Home.instance.binding.desktop.getCurrentItem());
                    Home.instance.binding.desktop.refreshPages();

                    // The current dock page is searched with the same id match, and the dock is
                    // then redrawn.
                    for (View itemView : Home.instance.binding.dock
                            .getCurrentPage()
                            .getAllCells()) {
                        if (itemView instanceof AppIconView
                                && itemView.getTag() != null
                                && itemView.getTag() instanceof Item
                                && item.getId().equals(((Item) itemView.getTag()).getId())) {
                            Home.instance.binding.dock
                                    .getCurrentPage()
                                    .removeView(itemView);
                        }
                    }
                    Home.instance.binding.dock.refreshDock();
                }
            }

            @Override
            public void onEditWidgetClick() {
                // intValue is the value this item hands to Home for its widget, both here and in
                // deleteWidgetId.
                popupWindow.dismiss();

                if (Home.instance != null) {
                    Home.instance.editWidget(item.intValue);
                }
            }

            @Override
            public void onCancelClick() {
                popupWindow.dismiss();
            }

            @Override
            public void onRenameClick() {
                // Apps and shortcuts are renamed by Home itself. Groups and widgets use a dialog
                // whose callback stores the new label, saves it with updateItem and refreshes the
                // label on screen. Any other type gets no rename, but the window is still
                // dismissed and onOpened still fires.
                if (item.getType() == Type.APP || item.getType() == Type.SHORTCUT) {

                    if (Home.instance != null) {
                        Home.instance.renameItem(item);
                    }
                } else if (item.getType() == Type.GROUP) {
                    ThreadUtil.showRenameDialog(item, activity, (newName) -> {
                        item.setLabel(newName);
                        HomeDatabase.getInstance().updateItem(item, 0);

                        if (Home.instance != null) {
                            Home.instance.updateItemLabel(item);
                        }
                    });
                } else if (item.getType() == Type.WIDGET) {
                    ThreadUtil.showRenameDialog(item, activity, (newName) -> {
                        item.setLabel(newName);
                        HomeDatabase.getInstance().updateItem(item, 0);

                        if (Home.instance != null) {
                            Home.instance.updateItemLabel(item);
                        }
                    });
                }

                // The window closes right after the dialog is opened, so the rename callback can
                // run after the menu is already gone.
                popupWindow.dismiss();

                if (listener != null) {
                    listener.onOpened(item);
                }
            }

            @Override
            public void onEditHomeClick() {
                // Edit mode is entered only when the menu came from the home screen; from anywhere
                // else this entry just closes the window.
                if (isFromHome) {
                    if (Home.instance != null) {
                        Home.instance.enterEditMode();
                    }
                }

                popupWindow.dismiss();
            }

            @Override
            public void onAppInfoClick() {
                // The system details screen opens only for apps and shortcuts that have a package
                // name. resolveActivity returning null skips startActivity, which would otherwise
                // throw when no settings screen handles the intent.
                if ((item.getType() == Type.APP || item.getType() == Type.SHORTCUT) && !TextUtils.isEmpty(item.getPackageName())) {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", item.getPackageName(), null));
                    // NEW_TASK is added so the settings screen opens in its own task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (intent.resolveActivity(activity.getPackageManager()) != null) {
                        activity.startActivity(intent);
                    }
                }
                popupWindow.dismiss();
                if (listener != null) {
                    listener.onAppInfo();
                }
            }

            @Override
            public void onAddToHomeClick() {
                popupWindow.dismiss();
                // The item is marked Visible and placed on the desktop; the confirmation toast is
                // shown even when Home is not running.
                HomeDatabase.getInstance().setItemState(item, LauncherItemState.ItemState.Visible);

                if (Home.instance != null && Home.instance.binding != null) {
                    Home.instance.binding.desktop.addItem(item);
                }

                Toast.makeText(activity, R.string.home_search_popup_add_to_home_done, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onHideAppClick() {
                // The window closes before the confirmation dialog so the two never overlap.
                // Nothing changes if the user answers no or cancels.
                popupWindow.dismiss();

                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(R.string.home_search_popup_hide_app_dialog_title);
                // The message text contains the placeholder xxxxxx, which is replaced by the
                // item's label.
                builder.setMessage(activity.getString(R.string.home_search_popup_hide_app_dialog_msg).replace("xxxxxx", item.getLabel()));
                builder.setNegativeButton(R.string.no, (dialog, which) -> {

                });
                builder.setPositiveButton(R.string.yes, (dialog, which) -> {

                    // The positive button runs later, so Home.instance is checked at that moment
                    // rather than when the menu was opened.
                    HomeDatabase.getInstance().setItemState(item, LauncherItemState.ItemState.Gone);

                    if (Home.instance != null) {

                        // Views are removed from the current desktop and dock pages in the same
                        // way as in onRemoveClick.
                        for (View view : Home.instance.binding.desktop
                                .getCurrentPage()
                                .getAllCells()
                        ) {
                            if (view instanceof AppIconView
                                    && view.getTag() != null
                                    && view.getTag() instanceof Item
                                    && item.getId().equals(((Item) view.getTag()).getId())) {
                                Home.instance.binding.desktop
                                        .getCurrentPage()
                                        .removeView(view);
                            }
                        }
                        Home.instance.binding.desktop
                                .getCurrentPage()
                                .rearrangeCells(Home.instance.binding.desktop.getCurrentItem());
                        Home.instance.binding.desktop.refreshPages();

                        for (View view : Home.instance.binding.dock
                                .getCurrentPage()
                                .getAllCells()
                        ) {
                            if (view instanceof AppIconView
                                    && view.getTag() != null
                                    && view.getTag() instanceof Item
                                    && item.getId().equals(((Item) view.getTag()).getId())) {
                                Home.instance.binding.dock
                                        .getCurrentPage()
                                        .removeView(view);
                            }
                        }
                        Home.instance.binding.dock.refreshDock();

                        // This toast fills the placeholder with the launcher's own app_name
                        // string, not with the hidden item's label.
                        Toast.makeText(Home.instance, Home.instance.getString(R.string.toast_hide_app).replace("xxxxxx", Home.instance.getString(R.string.app_name)), Toast.LENGTH_SHORT).show();

                        // The app list is reloaded so the item now in the Gone state drops out of
                        // it.
                        AppManager.getInstance(activity).reloadApps();

                        if (Home.instance.binding != null) {
                            // Reloads the slide panel now only when it is on screen; otherwise it
                            // just sets pendingOpenState.
                            if (Home.instance.binding.slidePanel.getTranslationX() == 0) {
                                Home.instance.binding.slidePanel.loadAll(false);
                            } else {
                                Home.instance.binding.slidePanel.pendingOpenState = 0;
                            }
                        }

                        Home.instance.onAppHidden();
                    }
                });
                builder.setCancelable(true);
                builder.create().show();
            }

            @Override
            public void onShareClick() {
                if ((item.getType() == Type.APP || item.getType() == Type.SHORTCUT) && !TextUtils.isEmpty(item.getPackageName())) {
                    // A store details link is built by appending the package name; nothing is
                    // shared for groups, widgets or items without a package.
                    String storeLink = "https://play.google.com/store/apps/details?id=" + item.getPackageName();

                    StringUtils.shareText(activity, storeLink, "", "Choosen Application");
                }
                popupWindow.dismiss();

                if (listener != null) {
                    listener.onShare();
                }
            }

            @Override
            public void onUninstallClick() {
                try {
                    if (item.getType() == Type.APP && !TextUtils.isEmpty(item.getPackageName())) {

                        // From the home screen, a custom dialog offers a choice between
                        // uninstalling the app and only removing its icon. From anywhere else the
                        // uninstall request is sent directly.
                        if (isFromHome) {

                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            View view = activity.getLayoutInflater().inflate(R.layout.activity_home_dialog_remove_app, null);
                            builder.setView(view);

                            // In dark mode the content background and the title and message
                            // colours are switched to their dark variants.
                            boolean isDarkMode = AppSettings.getInstance().isDarkMode();
                            if (isDarkMode) {
                                view.findViewById(R.id.llContent).setBackgroundResource(R.drawable.home_dialog_remove_app_dark);
                                ((TextViewExt) view.findViewById(R.id.tvTitle)).setTextColor(ContextCompat.getColor(activity, R.color.Dark_TextColor));
                                ((TextViewExt) view.findViewById(R.id.tvMsg)).setTextColor(ContextCompat.getColor(activity, R.color.Dark_TextColor));
                            }

                            AlertDialog dialog = builder.create();
                            // A transparent window background leaves only the inflated layout's
                            // own background visible. getWindow is available here because create
                            // has already been called.
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            dialog.show();

                            ((TextViewExt) view.findViewById(R.id.tvTitle)).setText(activity.getString(R.string.home_dialog_remove_app_title).replace("xxxxxx", item.getLabel()));

                            view.findViewById(R.id.tvDelete).setOnClickListener(v -> {
                                try {
                                    // getApplicationInfo throws when the package is not installed;
                                    // the catch below logs the error and the dialog still closes.
                                    ApplicationInfo applicationInfo = activity.getPackageManager().getApplicationInfo(item.getPackageName(), 0);
                                    // System apps are refused with a toast instead of being sent
                                    // to the uninstaller.
                                    if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                                        Toast.makeText(activity, activity.getString(R.string.do_not_uninstall_launcher_app), Toast.LENGTH_SHORT).show();
                                    } else {
                                        // An entry from this launcher's own package is refused
                                        // unless its class is SettingsActivity. For example,
                                        // another activity of this package shows the toast, while
                                        // the SettingsActivity entry sends the uninstall request
                                        // for the launcher itself.
                                        if (item.getPackageName().equals(activity.getPackageName()) && !item.getClassName().equals(SettingsActivity.class.getName())) {
                                            Toast.makeText(activity, activity.getString(R.string.do_not_uninstall_launcher_app), Toast.LENGTH_SHORT).show();
                                        } else {
                                            // ACTION_DELETE with a package URI hands the request
                                            // to the system uninstaller, which asks the user to
                                            // confirm.
                                            Intent intentRemove = new Intent(Intent.ACTION_DELETE);
                                            intentRemove.setData(Uri.parse("package:" + item.getPackageName()));
                                            intentRemove.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            activity.startActivity(intentRemove);
                                        }
                                    }
                                } catch (Exception e) {
                                    Logger.error("ivDelete", e);
                                }
                                dialog.dismiss();
                            });

                            // Remove only takes the icon off the home screen and marks it Delete;
                            // the app stays installed.
                            view.findViewById(R.id.tvRemove).setOnClickListener(v -> {
                                HomeDatabase.getInstance().setItemState(item, LauncherItemState.ItemState.Delete);

                                if (Home.instance != null) {
                                    for (View itemView : Home.instance.binding.desktop
                                            .getCurrentPage()
                                            .getAllCells()) {
                                        if (itemView instanceof AppIconView
                                                && itemView.getTag() != null
                                                && itemView.getTag() instanceof Item
                                                && item.getId().equals(((Item) itemView.getTag()).getId())) {
                                            Home.instance.binding.desktop
                                                    .getCurrentPage()
                                                    .removeView(itemView);
                                        }
                                    }
                                    Home.instance.binding.desktop
                                            .getCurrentPage()
                                            .rearrangeCells(Home.instance.binding.desktop.getCurrentItem());
                                    Home.instance.binding.desktop.refreshPages();

                                    for (View itemView : Home.instance.binding.dock
                                            .getCurrentPage()
                                            .getAllCells()) {
                                        if (itemView instanceof AppIconView
                                                && itemView.getTag() != null
                                                && itemView.getTag() instanceof Item
                                                && item.getId().equals(((Item) itemView.getTag()).getId())) {
                                            Home.instance.binding.dock
                                                    .getCurrentPage()
                                                    .removeView(itemView);
                                        }
                                    }
                                    Home.instance.binding.dock.refreshDock();
                                }

                                dialog.dismiss();
                            });


                            view.findViewById(R.id.tvCancel).setOnClickListener(v -> dialog.dismiss());
                        } else {
                            // Outside the home screen, a missing package throws here and is caught
                            // by the outer handler; the refusal rules match the Delete button
                            // above.
                            ApplicationInfo applicationInfo = activity.getPackageManager().getApplicationInfo(item.getPackageName(), 0);
                            if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                                Toast.makeText(activity, activity.getString(R.string.do_not_uninstall_launcher_app), Toast.LENGTH_SHORT).show();
                            } else {
                                // This condition is the inverse of the own-package check in the
                                // dialog path: any other package passes, and so does this
                                // launcher's SettingsActivity entry.
                                if (!item.getPackageName().equals(activity.getPackageName()) || item.getClassName().equals(SettingsActivity.class.getName())) {
                                    Intent intent = new Intent(Intent.ACTION_DELETE);
                                    intent.setData(Uri.parse("package:" + item.getPackageName()));
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    activity.startActivity(intent);

                                    // Home.instance and its binding are used here without a null
                                    // check. After the request is sent, the overlay panel is
                                    // hidden if it is showing, and the slide panel is refreshed.
                                    if (Home.instance.binding.overlayPanel.getVisibility() == View.VISIBLE) {
                                        Home.instance.binding.overlayPanel.hide();
                                    }

                                    Home.instance.binding.slidePanel.refresh();
                                } else {
                                    Toast.makeText(activity, activity.getString(R.string.do_not_uninstall_launcher_app), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    } else if (item.getType() == Type.SHORTCUT || item.getType() == Type.ACTION) {

                        Toast.makeText(activity, R.string.shortcut_dialog_delete_success, Toast.LENGTH_SHORT).show();

                        if (Home.instance != null) {

                            if (Home.instance.binding != null) {
                                Home.instance.binding.desktop.removeItem(item);
                                Home.instance.binding.desktop.refreshPages();
                            }

                            if (Home.instance.binding != null) {
                                Home.instance.binding.dock.removeDockItem(item);
                                Home.instance.binding.dock.refreshDock();
                            }
                        }
                        HomeDatabase.getInstance().deleteItem(item, false);

                        // This overlay check runs outside the Home.instance null check above.
                        if (Home.instance.binding.overlayPanel.getVisibility() == View.VISIBLE) {
                            Home.instance.binding.overlayPanel.hide();
                        }
                    } else if (item.getType() == Type.WIDGET) {
                        Toast.makeText(activity, R.string.widget_delete_success, Toast.LENGTH_SHORT).show();

                        if (Home.instance != null) {

                            // A widget whose parent is an SMChild is removed through the smView's
                            // child; any other widget is removed from the desktop. In both cases
                            // Home releases the widget's intValue, and the database row is deleted
                            // afterwards.
                            if (anchor.getParent() instanceof SMChild) {
                                if (Home.instance.binding != null && Home.instance.binding.smView.getSmChild() != null) {
                                    Home.instance.binding.smView.getSmChild().deleteWidgetItem(item);
                                }
                                Home.instance.deleteWidgetId(item.intValue);
                            } else {
                                if (Home.instance.binding != null) {
                                    Home.instance.binding.desktop.removeWidget(item);
                                }
                                Home.instance.deleteWidgetId(item.intValue);
                            }
                        }
                        HomeDatabase.getInstance().deleteItem(item, false);

                    }
                } catch (Exception e) {
                    Logger.error("onClickUninstall", e);
                }
                popupWindow.dismiss();

                if (listener != null) {
                    listener.onUninstall();
                }
            }

            @Override
            public void onSelectClick() {
                popupWindow.dismiss();
                if (listener != null) {
                    listener.onSelect(item);
                }
            }
        };

        // The adapter chooses which entries to show from the item and isFromHome. The theme
        // background is picked by the number of entries, so it must be set after the adapter
        // exists.
        AppItemMenuAdapter adapter = new AppItemMenuAdapter(activity, item, menuListener, isFromHome);
        rc.setAdapter(adapter);
        ThemeBackground bg = contentView.findViewById(R.id.themeBg);
        bg.setBg(IconPackManager.get().themeConfig.popup_touch.getBackground(adapter.getItemCount()));

        // The height the adapter reports decides below whether the window fits under the anchor or
        // has to go above it.
        int popupHeight = adapter.getPopupHeight();

        try {
            // Inside an SMChild only widgets get a position here. For any other item anchorView
            // stays null from dismissPopup, so showPopup shows nothing.
            if (anchor.getParent() instanceof SMChild) {

                if (item.getType() == Type.WIDGET) {
                    int[] location = new int[2];
                    anchor.getLocationOnScreen(location);
                    // offsetX is the anchor's left edge on screen plus an app-wide horizontal
                    // adjustment.
                    offsetX = location[0] + Application.get().popupOffsetX;

                    int side = getPopupSide(offsetX, anchor.getWidth(), activity.getResources().getDimensionPixelSize(R.dimen.popup_ext_width));
                    // If the window would run past the smView's bottom, it is placed above the
                    // anchor. For example, y 1500, height 300 and popup 400 give 2200, which is
                    // more than a 2000 px smView, so offsetY becomes 1100 plus the adjustment
                    // minus 5 dp.
                    if (location[1] + anchor.getHeight() + popupHeight > Home.instance.binding.smView.getHeight()) {
                        // On above
                        offsetY = location[1] - popupHeight + Application.get().popupOffsetY;
                        offsetY -= StringUtils.dpToPx(activity, 5);
                        // The Bottom animation styles are used when the window sits above the
                        // anchor and the Top styles when it sits below; side picks the Left, plain
                        // or Right variant.
                        switch (side) {
                            case 0:
                                popupWindow.setAnimationStyle(R.style.Popup3DTouchAnimationBottomLeft);
                                break;
                            case 1:
                                popupWindow.setAnimationStyle(R.style.Popup3DTouchAnimationBottom);
                                break;
                            case 2:
                                popupWindow.setAnimationStyle(R.style.Popup3DTouchAnimationBottomRight);
                                break;
                            default:
                                popupWindow.setAnimationStyle(R.style.Popup3DTouchAnimationBottom);
                                break;
                        }
                    } else {
                        // On below
                        offsetY = location[1] + anchor.getHeight();
                        switch (side) {
                            case 0:
                                popupWindow.setAnimationStyle(R.style.Popup3DTouchAnimationTopLeft);
                                break;
                            case 1:
                                popupWindow.setAnimationStyle(R.style.Popup3DTouchAnimationTop);
                                break;
                            case 2:
                                popupWindow.setAnimationStyle(R.style.Popup3DTouchAnimationTopRight);
                                break;
                            default:
                                popupWindow.setAnimationStyle(R.style.Popup3DTouchAnimationTop);
                                break;
                        }
                    }
                    // Both absolute placements position the window against a root view, so the
                    // offsets are screen coordinates.
                    anchorType = 1;
                    anchorView = Home.instance.binding.smView;
                }
            } else if (anchor.getParent() instanceof CellContainer) {

                int[] location = new int[2];
                anchor.getLocationOnScreen(location);
                offsetX = location[0] + Application.get().popupOffsetX;
                // The left edge moves back by half of 0.08000004 of the anchor width; a 200 px
                // anchor moves 8 px left.
                offsetX = (int) (offsetX - anchor.getWidth() * 0.08000004f / 2f);

                int side = getPopupSide(offsetX, anchor.getWidth(), activity.getResources().getDimensionPixelSize(R.dimen.popup_ext_width));
                // The test here uses >= against homeContent's height, so a window that would end
                // exactly at the bottom edge is placed above.
                if (location[1] + anchor.getHeight() + popupHeight >= Home.instance.binding.homeContent.getHeight()) {
                    // On above
                    offsetY = location[1] - popupHeight + Application.get().popupOffsetY;
                    // The same 4 percent of the anchor's height is taken off when the window goes
                    // above, followed by a further 5 dp.
                    offsetY = (int) (offsetY - anchor.getHeight() * 0.08000004f / 2f);
                    offsetY -= StringUtils.dpToPx(activity, 5);
                    switch (side) {
                        case 0:
                            popupWindow.setAnimationStyle(R.style.Popup3DTouchAnimationBottomLeft);
                            break;
                        case 1:
                            popupWindow.setAnimationStyle(R.style.Popup3DTouchAnimationBottom);
                            break;
                        case 2:
                            popupWindow.setAnimationStyle(R.style.Popup3DTouchAnimationBottomRight);
                            break;
                        default:
                            popupWindow.setAnimationStyle(R.style.Popup3DTouchAnimationBottom);
                            break;
                    }
                } else {
                    // On below
                    offsetY = location[1] + anchor.getHeight();
                    // When the window goes below, the same 4 percent of the height is added
                    // instead.
                    offsetY = (int) (offsetY + anchor.getHeight() * 0.08000004f / 2f);
                    if (item.getType() == Type.APP) {
                        // For apps this raises the window by appPopupOffset and lowers it by 5 dp;
                        // for example, an offset of 40 px with 5 dp equal to 15 px moves it up 25
                        // px.
                        offsetY -= Application.get().appPopupOffset - StringUtils.dpToPx(activity, 5);
                    }
                    switch (side) {
                        case 0:
                            popupWindow.setAnimationStyle(R.style.Popup3DTouchAnimationTopLeft);
                            break;
                        case 1:
                            popupWindow.setAnimationStyle(R.style.Popup3DTouchAnimationTop);
                            break;
                        case 2:
                            popupWindow.setAnimationStyle(R.style.Popup3DTouchAnimationTopRight);
                            break;
                        default:
                            popupWindow.setAnimationStyle(R.style.Popup3DTouchAnimationTop);
                            break;
                    }
                }
                anchorType = 1;
                anchorView = Home.instance.binding.homeContent;
            } else {
                // Any other parent uses a drop-down from the anchor itself. offsetY stays 0 if the
                // window fits above the navigation bar. Otherwise it is minus the sum of both
                // heights: an anchor of 100 px and a popup of 400 px give -500, so the window ends
                // where the anchor begins.
                int[] location = new int[2];
                anchor.getLocationOnScreen(location);
                anchorType = 2;
                anchorView = anchor;
                offsetX = 0;
                if ((location[1] + anchor.getHeight() + popupHeight <= Application.get().getScreenHeight() - AppState.get().getNavigationBarHeight())) {
                    offsetY = 0;
                } else {
                    offsetY = -anchor.getHeight() - popupHeight;
                }
            }
            // Every showPopup call sits inside this check, so nothing is displayed while
            // Home.instance is null.
            if (Home.instance != null) {
                if (Home.instance.binding != null) {
                    // Page swiping stays off while the menu is open; the dismiss listener turns it
                    // back on.
                    Home.instance.binding.desktop.setSwipeEnable(false);
                }

                if (isFromHome) {
                    try {
                        // A copy of the icon is laid over the real one, and the real icon is
                        // hidden. The copy shrinks to 0.94 over 120 ms and then grows to 1.08 over
                        // 160 ms, and the window is shown as the growth starts.
                        if (anchor instanceof AppIconView) {
                            AppIconView itemView = (AppIconView) anchor;
                            Home.instance.binding.appItemTmp.setAppItemView(itemView);
                            // A grandparent of type DockNew means the icon sits in the dock, so
                            // the dock's own offsets are added. The x offset centres the base icon
                            // size inside the view; a 200 px view with a 150 px icon adds 25 px.
                            if (anchor.getParent().getParent() instanceof DockNew) {
                                Home.instance.binding.appItemTmp.setX(anchor.getX() + ((itemView.getWidth() - AppSettings.getInstance().getBaseIconSize()) / 2) + Home.instance.binding.dock.getX());
                                // On tablets the dock padding is added in place of
                                // AppIconView.offsetY.
                                if (activity.getResources().getBoolean(R.bool.isTablet)) {
                                    Home.instance.binding.appItemTmp.setY(anchor.getY() + Home.instance.binding.homeContent.getY() + Home.instance.binding.dock.getY() + activity.getResources().getDimensionPixelSize(R.dimen.dock_padding));
                                } else {
                                    Home.instance.binding.appItemTmp.setY(anchor.getY() + AppIconView.offsetY + Home.instance.binding.homeContent.getY() + Home.instance.binding.dock.getY());
                                }
                            } else {
                                Home.instance.binding.appItemTmp.setX(anchor.getX() + ((itemView.getWidth() - AppSettings.getInstance().getBaseIconSize()) / 2) + Home.instance.binding.desktop.getX());
                                Home.instance.binding.appItemTmp.setY(anchor.getY() + AppIconView.offsetY + Home.instance.binding.homeContent.getY());
                            }
                            Home.instance.binding.appItemTmp.setAlpha(1f);
                            Home.instance.binding.appItemTmp.setVisibility(View.VISIBLE);
                            anchor.setVisibility(View.GONE);
                            Home.instance.binding.appItemTmp.animate().scaleX(0.94f).scaleY(0.94f).setDuration(120).setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    Home.instance.binding.appItemTmp.animate().scaleX(1.08f).scaleY(1.08f).setDuration(160).setListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationStart(Animator animation) {
                                            super.onAnimationStart(animation);
                                            showPopupDelayed(anchor);
                                        }
                                    }).start();
                                }
                            }).start();
                        } else if (anchor instanceof WidgetContainer) {
                            // Widgets inside an SMChild skip the animation and are shown straight
                            // away.
                            if (anchor.getParent() instanceof SMChild) {
                                showPopup(null);
                            } else {
                                try {
                                    anchor.setDrawingCacheEnabled(true);
                                    Bitmap cacheBitmap = Bitmap.createBitmap(anchor.getDrawingCache());
                                    anchor.setDrawingCacheEnabled(false);
                                    Home.instance.binding.widgetImageTmp.setImageBitmap(cacheBitmap);

                                    Home.instance.binding.widgetImageTmp.setX(anchor.getX() + Home.instance.binding.desktop.getX());
                                    Home.instance.binding.widgetImageTmp.setY(anchor.getY() + Home.instance.binding.homeContent.getY());
                                    Home.instance.binding.widgetImageTmp.setAlpha(1f);
                                    Home.instance.binding.widgetImageTmp.setVisibility(View.VISIBLE);
                                    anchor.setVisibility(View.GONE);
                                    Home.instance.binding.widgetImageTmp.animate().scaleX(0.94f).scaleY(0.94f).setDuration(120).setListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            super.onAnimationEnd(animation);
                                            Home.instance.binding.widgetImageTmp.animate().scaleX(1.08f).scaleY(1.08f).setDuration(160).setListener(new AnimatorListenerAdapter() {
                                                @Override
                                                public void onAnimationStart(Animator animation) {
                                                    super.onAnimationStart(animation);
                                                    showPopupDelayed(anchor);
                                                }
                                            }).start();
                                        }
                                    }).start();
                                } catch (Throwable throwable) {
                                    Logger.warn("show widgetivTmp", throwable);
                                    Home.instance.binding.widgetImageTmp.setImageDrawable(null);
                                    showPopup(null);
                                }
                            }
                        } else {
                            showPopup(null);
                        }
                    } catch (Exception e) {
                        // Any other failure while preparing the animation still leads to the
                        // window being shown.
                        Logger.debug("hiện icTmp " + e.getMessage());
                        showPopup(null);
                    }
                } else {
                    showPopup(null);
                }
            }
        } catch (Exception e) {
            Logger.error("show popup window", e);
        }

        // The listener is attached after show has possibly been deferred; it fires once the window
        // is dismissed.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The window and anchor references are cleared so a later showPopup call cannot
                // reuse a dismissed window.
                lastDismissTime = System.currentTimeMillis();

                if (popupWindow != null) {
                    popupWindow = null;
                }
                anchorView = null;

                // handle restore app item view
                if (Home.instance != null) {
                    if (Home.instance.binding != null) {
                        Home.instance.binding.desktop.setSwipeEnable(true);
                    }

                    if (isFromHome) {
                        if (Home.instance.binding.appItemTmp.getVisibility() == View.VISIBLE) {
                            Home.instance.binding.appItemTmp.animate().alpha(0f).scaleX(1f).scaleY(1f).setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationStart(Animator animation) {
                                    super.onAnimationStart(animation);
                                    anchor.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    Home.instance.binding.appItemTmp.setVisibility(View.GONE);
                                    Home.instance.onPopupDismissed();
                                }
                            }).start();
                        }

                        // handle restore widget image
                        if (Home.instance.binding.widgetImageTmp.getVisibility() == View.VISIBLE) {
                            Home.instance.binding.widgetImageTmp.animate().alpha(0f).scaleX(1f).scaleY(1f).setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationStart(Animator animation) {
                                    super.onAnimationStart(animation);
                                    anchor.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    Home.instance.binding.widgetImageTmp.setVisibility(View.GONE);
                                    Home.instance.onPopupDismissed();
                                }
                            }).start();
                        }
                    }
                }
            }
        });
    }

    /**
     * Returns 0, 1 or 2 for left, centre or right. It is 0 whenever the window fits to the right
     * of popupX. Otherwise the rightmost popupWidth pixels of the screen are split into thirds,
     * and the anchor's centre picks one of them. For example, on a 1080 px screen with popupWidth
     * 600, popupX 700 and viewWidth 200, availableX is 480, a third is 200 and the centre is 800,
     * which is above 680 but not above 880, so the result is 1.
     */
    private static int getPopupSide(int popupX, int viewWidth, int popupWidth) {
        if (popupX + popupWidth <= Application.get().getScreenWidth()) {
            return 0;
        } else {
            int availableX = Application.get().getScreenWidth() - popupWidth;
            int availableW = popupWidth / 3;
            int itemX = popupX + viewWidth / 2;
            int side;
            if (itemX <= availableX + availableW) {
                side = 0;
            } else if (itemX <= availableX + availableW * 2) {
                side = 1;
            } else {
                side = 2;
            }
            return side;
        }
    }

    private static void showPopup(View hiddenAnchor) {
        // Does nothing unless show has already set both the window and its anchor, or if a
        // dismissal has cleared them.
        if (anchorView != null && popupWindow != null) {
            if (hiddenAnchor != null) {
                // Clearing the listener before cancel stops an earlier fade's callbacks from
                // firing on this overlay.
                Home.instance.binding.popupOverlay.animate().setListener(null).cancel();
                // The overlay fades in while homeContent fades out, and the hidden anchor is made
                // visible again only when the overlay fade ends.
                Home.instance.binding.popupOverlay.animate().alpha(1f).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        Home.instance.binding.popupOverlay.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        hiddenAnchor.setVisibility(View.VISIBLE);
                    }
                }).start();

                Home.instance.binding.homeContent.animate().setListener(null).cancel();
                Home.instance.binding.homeContent.animate().alpha(0f).start();
            }

            // Any anchorType other than 0, 1 or 2 leaves the window unshown.
            switch (anchorType) {
                case 0:
                    popupWindow.showAsDropDown(anchorView);
                    break;
                case 1:
                    popupWindow.showAtLocation(anchorView, Gravity.LEFT | Gravity.TOP, offsetX, offsetY);
                    break;
                case 2:
                    popupWindow.showAsDropDown(anchorView, offsetX, offsetY);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Callbacks with empty defaults, so callers override only the ones they need. Each is called
     * after the menu window has been dismissed, and only when a listener was passed to show.
     */
    public static abstract class ItemActionListener {

        public void onOpened(Item item) {
        }

        public void onAppInfo() {
        }

        public void onShare() {
        }

        public void onSelect(Item item) {
        }

        public void onUninstall() {
        }
    }
}
