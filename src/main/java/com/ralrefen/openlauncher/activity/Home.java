/*
 * The launcher's home activity. Its static instance lets other classes call into it. It inflates
 * the binding, applies the desktop settings and builds the desktop and dock pages from
 * HomeDatabase; on the first start it lays the installed apps out itself. The desktop, the dock
 * and the Today panel (smView) all use createItemView as their view factory. Both side panels,
 * smView on the left and slidePanel on the right, rest off screen through translationX.
 * dispatchTouchEvent drags them, movePanel animates them, and updateSlideMenuState fades the home
 * content according to their positions. The widget host listens only between onStart and onStop.
 */
package com.ralrefen.openlauncher.activity;

import android.animation.ObjectAnimator;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.launcher.launcher2022.R;
import com.ralrefen.openlauncher.Application;
import com.ralrefen.openlauncher.model.App;
import com.ralrefen.openlauncher.model.Item;
import com.ralrefen.openlauncher.widget.CellContainer;
import com.ralrefen.openlauncher.widget.WidgetContainer;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import app.database2.AppItemPopup;
import app.database2.AppManager;
import app.database2.AppSettings;
import app.database2.HomeDatabase;
import app.database2.LauncherItemState;
import app.ui.AppIconView;
import app.ui.WidgetHostContainer;
import databinding.ActivityHomeBinding;
import util.StringUtils;

/**
 * The launcher's main activity: desktop pages and the dock of the installed apps, the long-press
 * menu and edit mode, with the Today panel on the left and the App Library on the right.
 */
public class Home extends AppCompatActivity {
    /**
     * Set in onCreate. onDestroy clears it only if it still points at this activity, so a newer
     * Home created before the old one is destroyed keeps its reference.
     */
    public static Home instance;
    private static final int REQUEST_SELECT_ICON = 1001;
    /**
     * This id names the launcher's widget host to the system. The widget ids allocated below
     * belong to it, so it has to stay the same from one start to the next.
     */
    private static final int HOST_ID = 1024;
    private static final int REQUEST_BIND_WIDGET = 1002;

    public ActivityHomeBinding binding;
    public int orientation;
    public boolean editMode;
    /**
     * The item whose icon is being changed and the icon SelectIconActivity chose for it.
     */
    public Item editingItem;
    public Drawable selectedIcon;
    private AppWidgetHost appWidgetHost;
    /**
     * Every running wiggle is kept here so toggleEditMode can cancel all of them. Views built
     * during edit mode add theirs as well.
     */
    private final List<ObjectAnimator> wiggles = new ArrayList<>();
    /**
     * Raw x of the current gesture's ACTION_DOWN. dispatchTouchEvent measures dx from this point.
     */
    private float touchDownX;
    /**
     * 0 while no panel is dragged, 1 while the gesture drags the Today panel (smView), 2 while it
     * drags the App Library (slidePanel). It is reset on every ACTION_DOWN and on release.
     */
    private int dragPanel;
    /**
     * A widget waiting for the user's permission to bind it, and whether it goes to the Today panel.
     */
    private AppWidgetProviderInfo pendingWidget;
    private boolean pendingWidgetToPanel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // instance is set before the binding exists. That is why toggleEditMode checks binding for
        // null.
        instance = this;
        orientation = getResources().getConfiguration().orientation;
        // onCreateView is overridden so that every host view is a WidgetHostContainer.
        // createWidgetView relies on this for its cast.
        appWidgetHost = new AppWidgetHost(this, HOST_ID) {
            @Override
            protected AppWidgetHostView onCreateView(Context context, int appWidgetId, AppWidgetProviderInfo appWidget) {
                return new WidgetHostContainer(context);
            }
        };
        binding = ActivityHomeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // This must come after setContentView, because the settings change views in the binding.
        applyDesktopSettings();
        binding.editDone.setOnClickListener(v -> toggleEditMode());
        binding.editAdd.setOnClickListener(v -> startActivity(new Intent(this, WidgetChoose.class)));
        loadHome();
        openStyleChooserOnce();
        com.ralrefen.openlauncher.service.OverlayService.startServiceExt(this, "ACTION_DRAW_CENTER");
        binding.smView.init();
        // The Today panel gets the slide menu items and the same factory, so its apps and widgets
        // are built exactly like the desktop's.
        binding.smView.getSmChild().init(HomeDatabase.getInstance().getSlideMenuItems(true), this::createItemView);
        binding.slidePanel.initViews();
        binding.getRoot().addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> {
            // Fires only when the width changes, not on a height-only change. On the first layout
            // the old width is 0, so this also puts both panels off screen at start. On rotation
            // it closes either panel: smView goes to minus the width, slidePanel to plus the
            // width.
            if (r - l != or - ol) {
                binding.smView.setTranslationX(-(r - l));
                binding.slidePanel.setTranslationX(r - l);
                updateSlideMenuState();
            }
        });
    }

    /**
     * On the first start the style chooser opens over Home, once (its first-run mode, no extras).
     */
    private void openStyleChooserOnce() {
        if (AppSettings.getInstance().isTutorialShown("select_theme")) {
            AppSettings.getInstance().resetTutorial("select_theme");
            startActivity(new Intent(this, com.ralrefen.openlauncher.activity.start.SelectThemeActivity.class));
        }
    }

    /**
     * The desktop settings: status bar, full screen (no navigation bar), background colour and the
     * page indicator. Labels are applied as the icons are made.
     */
    private void applyDesktopSettings() {
        AppSettings settings = AppSettings.getInstance();
        if (!settings.isDesktopStatusBar()) {
            // FLAG_FULLSCREEN hides the status bar when the setting turns it off.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (settings.isDesktopFullscreen()) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
        binding.desktop.setBackgroundColor(settings.getDesktopBackgroundColor());
        // The indicator is bound to the pager before its visibility is set, so it follows page
        // changes even while hidden.
        binding.pageIndicator.setViewPager(binding.desktop);
        binding.pageIndicator.setVisibility(settings.isDesktopShowPositionIndicator() ? View.VISIBLE : View.GONE);
    }

    /**
     * A settings screen that changed the desktop queues a restart; it happens when Home is back.
     * Otherwise the rating prompt shows when it is due.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (AppSettings.getInstance().isQueueRestart()) {
            // The flag is cleared before recreate. If it were left set, the new Home would find it
            // in its own onResume and recreate again without end.
            AppSettings.getInstance().setQueueRestart(false);
            recreate();
            // The return skips the rating prompt for the instance that is about to be recreated.
            return;
        }
        showRateDialogWhenDue();
    }

    /**
     * Reads the saved layout; on the first start lays the installed apps onto the dock and the
     * pages and saves that layout.
     */
    private void loadHome() {
        HomeDatabase db = HomeDatabase.getInstance();
        ArrayList<ArrayList<Item>> pages = db.getDesktopItemsGrouped(true);
        ArrayList<ArrayList<Item>> docks = db.getDockItemsGrouped(true);
        // The layout counts as empty only when both queries called with false return nothing. In
        // that case layOutFirstStart fills the pages and docks lists that were read above, in
        // place.
        if (db.getDesktopItemsGrouped(false).isEmpty() && db.getDockItemsGrouped(false).isEmpty()) {
            layOutFirstStart(pages, docks);
        }
        binding.desktop.init(pages, this::createItemView);
        // Only the first dock group is shown. With no saved dock, the dock starts empty.
        binding.dock.init(docks.isEmpty() ? new ArrayList<>() : docks.get(0), this::createItemView);
    }

    /**
     * Fills pages and docks in place and saves every item. The dock takes the apps whose package
     * appears in LauncherItemState.packageNames, in that list's order, up to dockSize. The
     * remaining apps are sorted by label and go to the desktop pages row by row. Example: with
     * perPage 24 and 4 columns, the app at i = 29 goes to page 1, cell 5, x 1, y 1.
     */
    private void layOutFirstStart(ArrayList<ArrayList<Item>> pages, ArrayList<ArrayList<Item>> docks) {
        List<App> apps = new ArrayList<>(AppManager.getInstance(this).getApps());
        // Labels are lower-cased so that the order ignores case.
        apps.sort(Comparator.comparing(app -> app.getLabel().toLowerCase()));
        ArrayList<Item> dock = new ArrayList<>();
        int dockSize = AppSettings.getInstance().getDockSize();
        for (String pkg : LauncherItemState.packageNames) {
            // The loop runs over a copy because matching apps are removed from apps inside it.
            // Removing them from the list being iterated would throw
            // ConcurrentModificationException.
            for (App app : new ArrayList<>(apps)) {
                // dock.size() also serves as the next x, so dock slots fill from 0 without gaps
                // and stop at dockSize.
                if (dock.size() < dockSize && app.getPackageName().equals(pkg)) {
                    dock.add(saveNewItem(app, LauncherItemState.ItemPosition.Dock, 0, dock.size(), 0));
                    apps.remove(app);
                }
            }
        }
        docks.add(dock);
        int columns = AppSettings.getInstance().getDesktopRowsOrColumns();
        // perPage has to be at least 1; a zero would throw ArithmeticException at the modulo
        // below.
        int perPage = columns * AppSettings.getInstance().getDesktopColumnsOrRows();
        for (int i = 0; i < apps.size(); i++) {
            // A new page starts every perPage apps, so pages.get(i / perPage) always exists.
            if (i % perPage == 0) {
                pages.add(new ArrayList<>());
            }
            int cell = i % perPage;
            pages.get(i / perPage).add(saveNewItem(apps.get(i), LauncherItemState.ItemPosition.Desktop, i / perPage, cell % columns, cell / columns));
        }
    }

    private Item saveNewItem(App app, LauncherItemState.ItemPosition position, int page, int x, int y) {
        Item item = Item.newAppItem(app);
        item.setX(x);
        item.setY(y);
        item.setPage(page);
        item.setItemPosition(position);
        // Each item is saved as soon as it is made, with the same page and position it carries.
        HomeDatabase.getInstance().insertItem(item, page, position);
        return item;
    }

    /**
     * An app item's icon view: tap starts the app, long press opens the item's menu.
     */
    private View createItemView(Item item) {
        if (item.getType() == Item.Type.WIDGET) {
            return createWidgetView(item);
        }
        // Items of any other type, and app items whose app findApp cannot find, produce no view.
        if (item.getType() != Item.Type.APP) {
            return null;
        }
        App app = AppManager.getInstance(this).findApp(item);
        if (app == null) {
            return null;
        }
        AppIconView view = new AppIconView(this);
        view.setApp(app);
        view.setItem(item);
        // Passing null hides the label when the setting is off.
        view.setLabel(AppSettings.getInstance().isDesktopShowLabel() ? item.getLabel() : null);
        view.setOnLongClickListener(v -> {
            AppItemPopup.show(this, v, item, null, true, true);
            return true;
        });
        // Views built during edit mode, for example for a newly added item, start wiggling at once
        // and join the list that toggleEditMode cancels.
        if (editMode) {
            startWiggle(view);
        }
        return view;
    }

    /**
     * A placed widget's view: its host view in a WidgetContainer, long press opens the item's menu.
     * In edit mode touches stop at the container, so the long press works on any widget.
     */
    private View createWidgetView(Item item) {
        // A widget item's intValue holds its app widget id, set in placeWidget. If the provider is
        // gone, getAppWidgetInfo returns null and the item shows no view.
        AppWidgetProviderInfo info = AppWidgetManager.getInstance(this).getAppWidgetInfo(item.intValue);
        if (info == null) {
            return null;
        }
        WidgetHostContainer hostView = (WidgetHostContainer) appWidgetHost.createView(this, item.intValue, info);
        // The listener returns editMode, so touches are consumed only in edit mode. Outside it,
        // the widget's own views receive them.
        hostView.setOnTouchListener((v, event) -> editMode);
        WidgetContainer view = new WidgetContainer(this, hostView);
        view.setOnLongClickListener(v -> {
            AppItemPopup.show(this, v, item, null, true, true);
            return true;
        });
        return view;
    }

    /**
     * Binds the chosen widget and places it: on the desktop, or on the Today panel's widget list
     * when that is open (the desktop then no longer sits at 0, or the panel covers it). Without
     * the permission to bind, the system is asked first.
     */
    public void addWidget(AppWidgetProviderInfo info, boolean isHorizontal) {
        // A new id is allocated on every call. If the bind is refused, onActivityResult deletes it
        // again.
        int appWidgetId = appWidgetHost.allocateAppWidgetId();
        // A vertical widget always goes to the Today panel. A horizontal one goes there only while
        // smView sits exactly at 0.
        boolean toPanel = !isHorizontal || isPanelOpen(binding.smView);
        // The call returns true without a prompt only when binding is already allowed. Otherwise
        // the widget and its target wait in fields for the system dialog's answer; a second
        // request made before that answer overwrites them.
        if (AppWidgetManager.getInstance(this).bindAppWidgetIdIfAllowed(appWidgetId, info.provider)) {
            placeWidget(appWidgetId, info, toPanel);
        } else {
            pendingWidget = info;
            pendingWidgetToPanel = toPanel;
            startActivityForResult(new Intent(AppWidgetManager.ACTION_APPWIDGET_BIND)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER, info.provider), REQUEST_BIND_WIDGET);
        }
    }

    /**
     * Saves the bound widget as a WIDGET item sized from its minimum size (70dp a cell), shows it,
     * and opens its settings screen when it has one.
     */
    private void placeWidget(int appWidgetId, AppWidgetProviderInfo info, boolean toPanel) {
        Item item = new Item();
        item.type = Item.Type.WIDGET;
        item.intValue = appWidgetId;
        item.setLabel(info.loadLabel(getPackageManager()));
        float density = getResources().getDisplayMetrics().density;
        // The size is round((size in dp + 30) / 70), at least 1. For example, a minWidth of 110dp
        // gives 140 / 70 = 2 cells and 250dp gives 4. The width is also capped at
        // getDesktopRowsOrColumns; the height has no cap.
        item.spanX = Math.min(AppSettings.getInstance().getDesktopRowsOrColumns(), Math.max(1, Math.round((info.minWidth / density + 30) / 70f)));
        item.spanY = Math.max(1, Math.round((info.minHeight / density + 30) / 70f));
        if (toPanel) {
            binding.smView.getSmChild().addItem(item);
        } else {
            binding.desktop.addItem(item);
        }
        // The widget's configure screen opens after the item is already placed.
        editWidget(appWidgetId);
    }

    /**
     * Collects the cells of every desktop page plus the dock's current page only. Items on the
     * Today panel are not included, so edit mode and label updates leave them alone.
     */
    private List<View> allItemViews() {
        List<View> views = new ArrayList<>();
        for (CellContainer page : binding.desktop.getPages()) {
            views.addAll(page.getAllCells());
        }
        views.addAll(binding.dock.getCurrentPage().getAllCells());
        return views;
    }

    public void enterEditMode() {
        if (!editMode) {
            toggleEditMode();
        }
    }

    /**
     * Icons wiggle and Done shows while in edit mode. Returns whether the mode switched.
     */
    public boolean toggleEditMode() {
        // binding is null until onCreate has inflated it. In that case nothing changes and false
        // is returned.
        if (binding == null) {
            return false;
        }
        editMode = !editMode;
        for (ObjectAnimator wiggle : wiggles) {
            // cancel leaves each view at whatever angle it had reached. That is why the rotation
            // of every view is reset to 0 below.
            wiggle.cancel();
        }
        wiggles.clear();
        for (View view : allItemViews()) {
            view.setRotation(0f);
            if (editMode) {
                startWiggle(view);
            }
        }
        binding.editDone.setVisibility(editMode ? View.VISIBLE : View.GONE);
        binding.editAdd.setVisibility(editMode ? View.VISIBLE : View.GONE);
        return true;
    }

    private void startWiggle(View view) {
        // Swings between -2 and 2 degrees, 120 ms each way, reversing indefinitely until
        // cancelled.
        ObjectAnimator wiggle = ObjectAnimator.ofFloat(view, View.ROTATION, -2f, 2f);
        wiggle.setDuration(120);
        wiggle.setRepeatMode(ObjectAnimator.REVERSE);
        wiggle.setRepeatCount(ObjectAnimator.INFINITE);
        wiggle.start();
        wiggles.add(wiggle);
    }

    /**
     * The edit dialog of an app: its name, and its icon, which opens the icon chooser.
     */
    public void renameItem(Item item) {
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = StringUtils.dpToPx(this, 20);
        content.setPadding(padding, padding, padding, 0);
        ImageView icon = new ImageView(this);
        App app = AppManager.getInstance(this).findApp(item);
        if (app != null) {
            icon.setImageDrawable(app.getIcon());
        }
        int size = AppSettings.getInstance().getBaseIconSize();
        // The icon is shown square, at getBaseIconSize on both sides.
        content.addView(icon, new LinearLayout.LayoutParams(size, size));
        EditText name = new EditText(this);
        name.setText(item.getLabel());
        name.setSingleLine(true);
        content.addView(name, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.dialog_edit_icon_name)
                .setView(content)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, (d, which) -> {
                    // The name is trimmed before saving, so a blank entry is saved as an empty
                    // label.
                    item.setLabel(name.getText().toString().trim());
                    // updateItem gets 0 for a rename here; onActivityResult passes the icon result
                    // code instead.
                    HomeDatabase.getInstance().updateItem(item, 0);
                    updateItemLabel(item);
                })
                .create();
        // Tapping the icon closes the dialog without saving the typed name. It remembers the item
        // so that onActivityResult knows which item to update.
        icon.setOnClickListener(v -> {
            dialog.dismiss();
            editingItem = item;
            startActivityForResult(new Intent(this, SelectIconActivity.class), REQUEST_SELECT_ICON);
        });
        dialog.show();
    }

    /**
     * SelectIconActivity answers -1 with a new icon in selectedIcon, 2 to go back to the app's own.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SELECT_ICON && editingItem != null && (resultCode == RESULT_OK || resultCode == 2)) {
            // RESULT_OK equals -1, so the result code itself is passed on, either -1 or 2.
            HomeDatabase.getInstance().updateItem(editingItem, resultCode == RESULT_OK ? -1 : 2);
            updateItemLabel(editingItem);
            editingItem = null;
        }
        if (requestCode == REQUEST_BIND_WIDGET && data != null && pendingWidget != null) {
            // The id is read back from the result data; it is 0 if the extra is missing.
            int appWidgetId = data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
            if (resultCode == RESULT_OK) {
                placeWidget(appWidgetId, pendingWidget, pendingWidgetToPanel);
            } else {
                // When binding is refused, the id allocated in addWidget is freed.
                deleteWidgetId(appWidgetId);
            }
            // Cleared in both cases, so a later result can never place the same widget again.
            pendingWidget = null;
        }
    }

    /**
     * Shows an item's current name and icon on every view of it.
     */
    public void updateItemLabel(Item item) {
        App app = AppManager.getInstance(this).findApp(item);
        for (View view : allItemViews()) {
            // Views are matched by the id of the Item held in their tag, so every view of the same
            // item is updated.
            if (view instanceof AppIconView && item.getId().equals(((Item) view.getTag()).getId())) {
                ((AppIconView) view).setLabel(AppSettings.getInstance().isDesktopShowLabel() ? item.getLabel() : null);
                if (app != null) {
                    ((AppIconView) view).setIcon(app.getIcon());
                }
                view.invalidate();
            }
        }
    }

    /**
     * Clears what an earlier popup may have left: a hidden icon, a copy over it, the dimmed pages.
     */
    public void prepareForPopup() {
        binding.appItemTmp.setVisibility(View.GONE);
        binding.widgetImageTmp.setVisibility(View.GONE);
        for (View view : allItemViews()) {
            view.setVisibility(View.VISIBLE);
        }
        onPopupDismissed();
    }

    public void onPopupDismissed() {
        // setListener(null) before cancel stops an earlier animation without running its end
        // listener. The overlay then fades to 0 and is hidden at the end, while the content fades
        // back to full opacity.
        binding.popupOverlay.animate().setListener(null).cancel();
        binding.popupOverlay.animate().alpha(0f).withEndAction(() -> binding.popupOverlay.setVisibility(View.GONE)).start();
        binding.homeContent.animate().setListener(null).cancel();
        binding.homeContent.animate().alpha(1f).start();
    }

    /**
     * The Notification Center slid away: the pages show as the panels' places say.
     */
    public void onPanelHidden() {
        updateSlideMenuState();
    }

    /**
     * The camera permission the Notification Center's camera button asked for (1255): once granted,
     * the camera opens.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 1255 has to match the request code the camera button uses. Only the first grant result
        // is checked.
        if (requestCode == 1255 && grantResults.length > 0 && grantResults[0] == android.content.pm.PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(android.provider.MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
            // If no activity handles the camera intent, nothing is started.
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            }
        }
    }

    public void onAppHidden() {
        binding.smView.refresh();
    }

    /**
     * Opens the widget's own settings screen, when its provider has one.
     */
    public void editWidget(int appWidgetId) {
        AppWidgetProviderInfo info = AppWidgetManager.getInstance(this).getAppWidgetInfo(appWidgetId);
        if (info != null && info.configure != null) {
            // The id extra tells the configure activity which widget instance to set up.
            Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).setComponent(info.configure)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            startActivity(intent);
        }
    }

    public void deleteWidgetId(int appWidgetId) {
        appWidgetHost.deleteAppWidgetId(appWidgetId);
    }

    /**
     * Hides the status and navigation bars; they come back for a while on a swipe from the edge.
     */
    public static void fullScreen(View decorView) {
        // The layout flags let content lie behind the bars, so showing or hiding the bars does not
        // resize the view.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public void openAppLibrary(boolean instant) {
        // The App Library is refreshed before it slides in, so it shows the current apps.
        binding.slidePanel.refresh();
        movePanel(binding.slidePanel, 0f, instant);
    }

    public void closeAppLibrary() {
        // Closed means translated one full root width to the right. smView closes at minus the
        // width.
        movePanel(binding.slidePanel, binding.getRoot().getWidth(), false);
    }

    public void showSlideMenu(boolean instant) {
        binding.smView.startAutoScroll();
        movePanel(binding.smView, 0f, instant);
    }

    public void hideSlideMenu(boolean animate) {
        // This method takes animate while movePanel takes instant, hence the negation.
        movePanel(binding.smView, -binding.getRoot().getWidth(), !animate);
    }

    private void movePanel(View panel, float translationX, boolean instant) {
        // Cancelling first stops an earlier slide that would otherwise keep moving the panel after
        // this call.
        panel.animate().cancel();
        if (instant) {
            panel.setTranslationX(translationX);
            updateSlideMenuState();
        } else {
            // The slide takes 250 ms, and every frame recomputes the fade so the content follows
            // the panel.
            panel.animate().translationX(translationX).setDuration(250)
                    .setUpdateListener(animation -> updateSlideMenuState()).start();
        }
    }

    /**
     * The pages fade as the Today panel or the App Library covers them.
     */
    public void updateSlideMenuState() {
        // The width is floored at 1 so nothing divides by zero before the first layout.
        float width = Math.max(1, binding.getRoot().getWidth());
        // Each panel's on-screen share is 1 - |translationX| / width, and the larger of the two
        // counts. Example: with width 1000, smView at -300 and slidePanel at 1000, covered is
        // max(0.7, 0) = 0.7, so the content's alpha becomes 0.3.
        float covered = Math.max(1 - Math.abs(binding.smView.getTranslationX()) / width,
                1 - Math.abs(binding.slidePanel.getTranslationX()) / width);
        binding.homeContent.setAlpha(1 - Math.max(0f, Math.min(1f, covered)));
    }

    /**
     * A touch on the Today panel closes any open item menu.
     */
    public void notifySlideMenuTouched() {
        AppItemPopup.dismissPopup();
    }

    /**
     * Shows a hint once; after it is dismissed the key is marked as seen.
     */
    public void showTutorial(String key) {
        if (AppSettings.getInstance().isTutorialShown(key)) {
            // The hint gets the root's top-left point and a point at half the root's height.
            binding.tutorialView.show(null, getString(R.string.help_tutorial_sm_add), key, new int[]{0, 0},
                    new int[]{0, binding.getRoot().getHeight() / 2}, null);
        }
    }

    public void onSlideMenuLongPress() {
        StringUtils.vibrate(this, 48);
    }

    private boolean isPanelOpen(View panel) {
        // A panel counts as open only when it sits exactly at 0. A panel in mid-slide is treated
        // as not open.
        return panel.getTranslationX() == 0f;
    }

    /**
     * A swipe right past the first page pulls in the Today panel, a swipe left past the last page
     * the App Library; released beyond 30% of the width it opens, else it goes back.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // While a panel is open or an item popup is showing, touches pass through unchanged and
        // the open view handles its own closing.
        if (isPanelOpen(binding.smView) || isPanelOpen(binding.slidePanel) || AppItemPopup.popupWindow != null) {
            return super.dispatchTouchEvent(event);
        }
        float width = binding.getRoot().getWidth();
        // dx is computed before the switch. On ACTION_DOWN it still refers to the previous gesture
        // and is not used.
        float dx = event.getRawX() - touchDownX;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getRawX();
                dragPanel = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // A panel drag starts after 36 pixels of horizontal travel. A rightward drag on
                // the first page takes the Today panel and a leftward drag on the last page takes
                // the App Library. Otherwise dragPanel stays 0 and the check runs again on the
                // next move.
                if (dragPanel == 0 && Math.abs(dx) >= 36) {
                    int current = binding.desktop.getCurrentItem();
                    if (dx > 0 && current == 0) {
                        dragPanel = 1;
                    } else if (dx < 0 && current == binding.desktop.getPages().size() - 1) {
                        dragPanel = 2;
                    }
                    if (dragPanel != 0) {
                        // Once a panel takes the gesture, a copy of the event marked ACTION_CANCEL
                        // goes down so that the pager and icons stop tracking it. The copy is
                        // recycled afterwards.
                        MotionEvent cancel = MotionEvent.obtain(event);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                if (dragPanel == 1) {
                    // smView follows the finger starting from minus the width and never passes 0.
                    // For example, width 1000 and dx 400 give -600. slidePanel mirrors this from
                    // plus the width and never goes below 0.
                    binding.smView.setTranslationX(Math.min(0f, -width + dx));
                } else if (dragPanel == 2) {
                    binding.slidePanel.setTranslationX(Math.max(0f, width + dx));
                }
                if (dragPanel != 0) {
                    updateSlideMenuState();
                    // Returning true keeps the move from reaching the views beneath.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragPanel == 1) {
                    dragPanel = 0;
                    // A release past 30% of the width opens the panel. For example, with width
                    // 1000 dx must exceed 300; anything less slides the panel back. The App
                    // Library uses -dx because it is dragged to the left.
                    if (dx > width * 0.3f) {
                        binding.smView.refresh();
                        showSlideMenu(false);
                    } else {
                        hideSlideMenu(true);
                    }
                    return true;
                } else if (dragPanel == 2) {
                    dragPanel = 0;
                    if (-dx > width * 0.3f) {
                        openAppLibrary(false);
                    } else {
                        closeAppLibrary();
                    }
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onBackPressed() {
        // Back closes one thing per press, in order: the popup, the Today panel, the App Library
        // (first its own popup, then its search), then edit mode. super is never called, so Back
        // never finishes Home.
        if (AppItemPopup.popupWindow != null) {
            AppItemPopup.dismissPopup();
        } else if (isPanelOpen(binding.smView)) {
            hideSlideMenu(true);
        } else if (isPanelOpen(binding.slidePanel)) {
            if (!binding.slidePanel.closePopup() && !binding.slidePanel.exitSearch()) {
                closeAppLibrary();
            }
        } else if (editMode) {
            toggleEditMode();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The widget host listens for updates only while Home is started; onStop stops it.
        appWidgetHost.startListening();
    }

    /**
     * The rating prompt on its schedule (RateDialogHelper); its first wait counts from the first
     * start.
     */
    private void showRateDialogWhenDue() {
        // A 0 means no time has been stored yet. The first call stores the current time so that
        // the schedule counts from this start.
        if (util.AppState.getInstance().getRateDialogTime() == 0) {
            util.AppState.getInstance().setRateDialogTime(System.currentTimeMillis());
        }
        app.database2.RateDialogHelper.showRateDialog(this, false);
    }

    @Override
    protected void onStop() {
        super.onStop();
        appWidgetHost.stopListening();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static is cleared only if it still points at this activity.
        if (instance == this) {
            instance = null;
        }
    }
}
