/*
 * A launcher panel that lists installed apps as a grid of categories, switches to a searchable
 * flat list, and opens one category's apps in a popup grid. loadAll sorts the shared app list and
 * then calls loadCategories and postAllApps. On the main thread it hands that work to
 * AsyncExecutor. Results reach the adapters through posted applyCategories and applyAppList. Typed
 * text goes through searchApps to filterApps on a background thread, and the results are posted
 * back. The busy flag guards the popup's open and close animations, and gestureState tracks drags
 * across the two touch handlers. initViews must run first, because binding and both adapters stay
 * null until then.
 */
package com.ralrefen.openlauncher.al;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowInsets;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrefen.openlauncher.Application;
import com.ralrefen.openlauncher.activity.Home;
import com.ralrefen.openlauncher.model.App;
import com.ralrefen.openlauncher.model.Item;
import com.launcher.launcher2022.R;

import app.database2.AppLauncher;
import app.database2.AppManager;
import app.database2.AppSettings;
import app.database2.LauncherItemState;

import databinding.LibraryBinding;

import database.AppDatabase;

import swipe.SwipeHelper;

import app.ui.AppIconView;
import app.ui.UpdateListener;

import util.AsyncExecutor;
import util.Logger;
import util.StringUtils;

import category.AppCategory;
import category.AppInfoItem;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class AppLibrary extends FrameLayout {
    /**
     * Read once by refreshRecent: 1 triggers loadAll(true), any other value above -1 triggers
     * loadAll(false), and then it goes back to -1; -1 means no reload is pending.
     */
    public int pendingOpenState = -1;

    /**
     * Set by openCategory and closePopup when a popup animation starts, and cleared at its end by
     * ResetFlagListener or by closePopup's own listener; while it is true both methods do nothing.
     */
    boolean busy = false;
    private LibraryBinding binding;

    //last search
    private String lastSearchText = "";
    /**
     * Raw screen coordinates of the last ACTION_DOWN, written by both touch handlers and used to
     * measure how far a drag has moved.
     */
    private float touchDownX, touchDownY;
    /**
     * Time of the last ACTION_DOWN in milliseconds; on release it gives the gesture duration used
     * to judge swipe speed.
     */
    private long touchDownTime;
    /**
     * 0 means no direction decided yet, 1 a horizontal drag, 2 a vertical pull, and -1 a pull that
     * already entered search, so later moves of that gesture are ignored.
     */
    private int gestureState;
    private CategoryAdapter categoryAdapter;
    private AppListAdapter appListAdapter;
    /**
     * Set when loadCategories starts and used only to log how long the load took.
     */
    private long lastLoadTime = 0;
    /**
     * Created once by showCategories and reused each time the grid comes back;
     * onInterceptTouchEvent asks it whether the grid is scrolled to the top.
     */
    private GridLayoutManager gridLayoutManager;

    /**
     * No views are built here; binding stays null until initViews inflates it.
     */
    public AppLibrary(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureState = 0;
        touchDownTime = 0;
    }

    /**
     * Switches the recycler to the category grid and returns at once if the grid is already
     * showing. Any exception is swallowed, for example when binding is still null or the layout
     * params are not LinearLayout params.
     */
    private void showCategories() {
        try {
            if (binding.recyclerView.getAdapter() instanceof CategoryAdapter) {
                return;
            }
            binding.content.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) binding.recyclerView.getLayoutParams();
            // The grid gets one folder-icon width of margin on each side.
            lp.leftMargin = AppSettings.getInstance().getFolderIconSize();
            lp.rightMargin = AppSettings.getInstance().getFolderIconSize();
            binding.recyclerView.setLayoutParams(lp);
            // On tablets the container takes half the recycler width that initViews set, so a 1120
            // px recycler gives a 560 px container.
            if (getResources().getBoolean(R.bool.isTablet)) {
                LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) binding.listContainer.getLayoutParams();
                lp1.width = lp.width / 2;
                binding.listContainer.setLayoutParams(lp1);
            }

            // Four columns on tablets and two on phones, fixed when the manager is first created.
            if (gridLayoutManager == null) {
                if (getResources().getBoolean(R.bool.isTablet)) {
                    gridLayoutManager = new GridLayoutManager(getContext(), 4);
                } else
                    gridLayoutManager = new GridLayoutManager(getContext(), 2);
            }

            binding.recyclerView.setLayoutManager(gridLayoutManager);
            binding.recyclerView.setHasFixedSize(true);
            binding.recyclerView.setAdapter(categoryAdapter);
            // The letter fast-scroller is used only in list mode.
            binding.fastScroll.setVisibility(GONE);
        } catch (Exception ignored) {
        }
    }

    /**
     * Switches the recycler to the flat app list. The side margin comes from display and icon
     * sizes: with display and screen width 1080 and folder icon 100, widthSearchButton = 540 - 300
     * = 240, totalSpace = 540 - 100 - 240 = 200, and marginSide = 100 + 100 = 200.
     */
    private void showAllApps() {
        if (binding.recyclerView.getAdapter() instanceof AppListAdapter) {
            return;
        }
        binding.content.setGravity(Gravity.CENTER_HORIZONTAL);
        int widthSearchButton = (Application.getInstance().getDisplayWidth()) / 2 - AppSettings.getInstance().getFolderIconSize() * 3;
        int totalSpace = (Application.getInstance().getScreenWidth() / 2 - AppSettings.getInstance().getFolderIconSize() - widthSearchButton);
        int marginSide = AppSettings.getInstance().getFolderIconSize() + totalSpace / 2;

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) binding.recyclerView.getLayoutParams();
        lp.leftMargin = marginSide;
        lp.rightMargin = marginSide;
        binding.recyclerView.setLayoutParams(lp);

        if (getResources().getBoolean(R.bool.isTablet)) {
            LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) binding.listContainer.getLayoutParams();
            // On tablets the list container matches the full recycler width, double what the
            // category view gives it.
            lp1.width = lp.width;
            binding.listContainer.setLayoutParams(lp1);
        }

        // A new LinearLayoutManager is made on every switch, unlike the grid manager, which is
        // kept.
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(appListAdapter);
        binding.fastScroll.setVisibility(VISIBLE);
    }

    /**
     * The app list is copied on the calling thread, and the adapter is only changed in the posted
     * runnable on the UI thread.
     */
    private void postAllApps() {
        ArrayList<App> allApps = new ArrayList<>();
        allApps.addAll(AppManager.getInstance(getContext()).getApps());
        post(() -> applyAppList(allApps));
    }

    private void hideKeyboard() {
        AppLauncher.hideKeyboard(getContext(), binding.searchInput);
    }

    /**
     * Scrolls to the first list item whose first character equals the letter. It does nothing in
     * grid mode or when no item matches.
     */
    private void scrollToLetter(String letter) {
        if (!(binding.recyclerView.getAdapter() instanceof AppListAdapter))
            return;

        for (int i = 0; i < appListAdapter.getItems().size(); i++) {
            AppInfoItem infoItem = appListAdapter.getItems().get(i);
            if (infoItem.getApp().getFirstChar().equals(letter)) {
                binding.recyclerView.getLayoutManager().scrollToPosition(i);
                return;
            }
        }
    }

    /**
     * Registering any click listener makes the root clickable, so taps on empty space stop here
     * and do nothing.
     */
    private void onRootClick(View v) {
    }

    private void onPopupCloseClick(View v) {
        closePopup();
    }

    private void onCloseClick(View v) {
        closePopup();
    }

    private void onSearchClick(View v) {
        enterSearch();
    }

    /**
     * Clears only non-empty text, which starts the text watcher and a search that restores the
     * full list.
     */
    private void onClearClick(View v) {
        if (!TextUtils.isEmpty(binding.searchInput.getText()))
            binding.searchInput.setText("");
    }

    private void onBackPressClick(View v) {
        exitSearch();
    }

    /**
     * Sorts the shared app list in place by label using a locale-aware Collator, then rebuilds
     * categories and the list. A sort failure is logged and loading still goes on.
     */
    private void sortAndReload(boolean isSortAll) {
        if (isSortAll) {
            try {
                Collections.sort(AppManager.getInstance(getContext()).getApps(), (app, app2) -> Collator.getInstance().compare(app.getLabel(), app2.getLabel()));
            } catch (Exception e) {
                Logger.error("sort app", e);
            }
        }
        loadCategories();
        postAllApps();
    }

    /**
     * Runs on the UI thread and replaces the adapter's contents in place; it does nothing before
     * initViews has created the adapter.
     */
    private void applyCategories(ArrayList<AppCategory> categories) {
        if (categoryAdapter == null) return;
        categoryAdapter.getCategories().clear();
        categoryAdapter.getCategories().addAll(categories);
        categoryAdapter.notifyDataSetChanged();
    }

    /**
     * The fast-scroller is refreshed after the new items are set so its letters match the list.
     */
    private void applyAppList(ArrayList<App> allApps) {
        if (appListAdapter == null) return;
        appListAdapter.getItems().clear();
        appListAdapter.setItems(allApps);
        appListAdapter.notifyDataSetChanged();
        binding.fastScroll.refresh();
    }

    /**
     * Puts the recycler back to full opacity and no offset after a pull, and removes any listener
     * left from an earlier animation.
     */
    private void animateListShow() {
        binding.recyclerView.animate().alpha(1).translationY(0).setListener(null).start();
    }

    private void animateListShowAfterSwipe() {
        binding.recyclerView.animate().alpha(1).translationY(0).setListener(null).start();
    }

    /**
     * Replaces the list with items that are already AppInfoItems, as made by the narrowing branch
     * of filterApps.
     */
    private void setAppSearchResults(ArrayList<AppInfoItem> result) {
        appListAdapter.getItems().clear();
        appListAdapter.getItems().addAll(result);
        appListAdapter.notifyDataSetChanged();
    }

    /**
     * Takes a plain App list from the full-list search and passes it to setItems.
     */
    private void setAllSearchResults(ArrayList<App> result) {
        appListAdapter.setItems(result);
        appListAdapter.notifyDataSetChanged();
    }

    /**
     * Runs on a background thread via searchApps, and results are posted back. An empty keyword
     * restores the full list. lastSearchText starts empty, so the first keyword filters the items
     * currently shown. That narrowing runs in the post, once the results before it are shown.
     */
    private void filterApps(String text) {
        // The keyword is normalized in the same way the labels are matched through getLabelSearch.
        String keyword = StringUtils.normalize(text, true, true);
        if (TextUtils.isEmpty(keyword)) {
            postAllApps();
        } else {
            // A keyword that contains the last one can only match a subset of what is shown, so
            // "cam" after "ca" filters the current adapter items; any other keyword, such as "ma"
            // after "cam", searches the whole app list on this thread.
            if (keyword.contains(lastSearchText)) {
                post(() -> {
                    ArrayList<AppInfoItem> allItems = new ArrayList<>();
                    // Copies the adapter items so the loop does not iterate the list that
                    // setAppSearchResults clears.
                    allItems.addAll(appListAdapter.getItems());
                    ArrayList<AppInfoItem> searchResult = new ArrayList<>();
                    for (AppInfoItem appInfoItem : allItems) {
                        App app = appInfoItem.getApp();
                        if (app.getLabelSearch().contains(keyword)) {
                            searchResult.add(appInfoItem);
                        }
                    }
                    setAppSearchResults(searchResult);
                });
            } else {
                ArrayList<App> allItems = new ArrayList<>();
                allItems.addAll(AppManager.getInstance(getContext()).getApps());
                ArrayList<App> searchResult = new ArrayList<>();
                for (App app : allItems) {
                    if (app.getLabelSearch().contains(keyword)) {
                        searchResult.add(app);
                    }
                }
                post(() -> setAllSearchResults(searchResult));
            }
            // Updated right away, before the posted narrowing has run.
            lastSearchText = keyword;
        }
    }

    /**
     * Fades the category content out and shrinks it to 92% while the popup grows to full size; the
     * listener clears busy when the popup animation ends.
     */
    private void showPopup() {
        binding.content.animate().alpha(0).scaleX(.92f).scaleY(.92f).start();
        binding.popup.animate().alpha(1).scaleX(1).scaleY(1).setListener(new ResetFlagListener(this)).start();
    }

    /**
     * Inserts the category at its getPosition(). If the insert throws, for example
     * for a position past the end, the exception is dropped and no notification is sent.
     */
    private void insertCategory(AppCategory category) {
        try {
            categoryAdapter.getCategories().add(category.getPosition(), category);
            categoryAdapter.notifyItemInserted(category.getPosition());
        } catch (Exception ignored) {
        }

    }

    /**
     * Redraws only the row at the category's position, which must match its index in the adapter.
     */
    private void updateCategory(AppCategory category) {
        categoryAdapter.notifyItemChanged(category.getPosition());
    }

    /**
     * Posted from refreshRecent so the tutorial check runs on the UI thread.
     */
    private void showTutorialLater() {
        showTutorial();
    }

    /**
     * Runs on a background thread through refresh. With a pending state it reloads everything;
     * otherwise it inserts a recent category if none is shown, or replaces its apps when the
     * newest four differ. The lists are compared element by element only when their sizes match,
     * so a shown [A, B] against a new [A, B, C] counts as different. An empty recent list leaves a
     * shown category unchanged, and any exception also skips the tutorial.
     */
    private void refreshRecent() {
        if (pendingOpenState > -1) {
            loadAll(pendingOpenState == 1);
            pendingOpenState = -1;
        } else {
            try {
                AppCategory categoryRecent = null;
                for (AppCategory category : categoryAdapter.getCategories()) {
                    // 101: recently used apps
                    if (category.getType() == 101) {
                        categoryRecent = category;
                        break;
                    }
                }
                if (categoryRecent == null) {
                    ArrayList<App> recentApps = Application.getInstance().getDatabase().getRecentApps(System.currentTimeMillis(), "0");
                    if (recentApps.size() > 0) {
                        categoryRecent = new AppCategory(101);
                        // A new recent category holds at most four apps, the same as in
                        // loadCategories.
                        categoryRecent.getApps().addAll(recentApps.subList(0, Math.min(4, recentApps.size())));
                        if (categoryRecent.getApps().size() > 0) {
                            AppCategory finalCategoryRecent = categoryRecent;
                            post(() -> insertCategory(finalCategoryRecent));
                        }
                    }
                } else {
                    ArrayList<App> recentApps = Application.getInstance().getDatabase().getRecentApps(System.currentTimeMillis(), "0");
                    // Cut to four before comparing so the new list is compared against what the
                    // category holds.
                    recentApps = new ArrayList<>(recentApps.subList(0, Math.min(4, recentApps.size())));
                    if (recentApps.size() > 0) {
                        boolean isDiff = true;
                        if (recentApps.size() == categoryRecent.getApps().size()) {
                            isDiff = false;
                            for (int i = 0; i < recentApps.size(); i++) {
                                if (!recentApps.get(i).equals(categoryRecent.getApps().get(i))) {
                                    isDiff = true;
                                    break;
                                }
                            }
                        }

                        if (isDiff) {
                            // The shown category changes on the UI thread, which draws it.
                            AppCategory finalCategoryRecent1 = categoryRecent;
                            ArrayList<App> finalRecentApps = recentApps;
                            post(() -> {
                                finalCategoryRecent1.getApps().clear();
                                finalCategoryRecent1.getApps().addAll(finalRecentApps.subList(0, Math.min(4, finalRecentApps.size())));
                                updateCategory(finalCategoryRecent1);
                            });
                        }
                    }
                }
                // Posted only on this branch, after the recent-category work has been queued.
                post(this::showTutorialLater);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Every text change queues its own background filter.
     */
    private void searchApps(String keyword) {
        Logger.info("search " + keyword);
        AsyncExecutor.execute("al search", () -> filterApps(keyword));
    }

    /**
     * Fills the popup grid with the category's icons, left to right and then down, and animates
     * the popup open. The number of rows is the app count divided by the column count, rounded up,
     * so 6 apps in 4 columns give 2 rows at (0..3, 0) and (0..1, 1). x starts at -1 so the first
     * cell lands at column 0. Nothing happens while busy, and busy stays set until the opening
     * animation ends.
     */
    private void openCategory(View v, AppCategory category) {
        if (binding == null) {
            return;
        }
        if (busy) return;
        busy = true;
        binding.popupTitle.setText(category.getTitle());
        binding.popup.setAlpha(0);
        binding.popup.setVisibility(VISIBLE);
        binding.popupGrid.setGridSize(AppSettings.getInstance().getDesktopRowsOrColumns(), (int) Math.ceil((float) category.getApps().size() / (float) AppSettings.getInstance().getDesktopRowsOrColumns()));
        int column = AppSettings.getInstance().getDesktopRowsOrColumns();
        int row = 0;
        int x = -1;
        List<View> cells = new ArrayList<>(category.getAppIcons(getContext()));
        for (View cell : cells) {
            if (x < column - 1) x++;
            else {
                x = 0;
                row++;
            }

            // Only AppIconView cells carry an Item; their grid position is stored so
            // updateCellForItem can rebuild an icon in the same cell.
            if (cell instanceof AppIconView) {
                Item item = ((AppIconView) cell).getItem();
                item.setX(x);
                item.setY(row);
            }

            binding.popupGrid.addCell(cell, x, row, 1, 1);
        }
        // The popup starts at scale 0 and pivots three quarters of the way across the tapped tile,
        // offset by the tile's window location, so it seems to grow from that tile.
        binding.popup.setScaleX(0);
        binding.popup.setScaleY(0);
        int[] location = new int[2];
        v.getLocationInWindow(location);
        binding.popup.setPivotX(location[0] + v.getWidth() * 3f / 4f);
        binding.popup.setPivotY(location[1] + v.getHeight() * 3f / 4f);
        // showPopup is deferred to a later UI-thread pass, after the new cells have been added.
        binding.popup.post(() -> showPopup());
    }

    /**
     * Acts only while the title bar is visible, so repeated calls during one pull do nothing after
     * the first.
     */
    private void enterSearch() {
        if (binding.titleBar.getVisibility() == VISIBLE) {
            binding.titleBar.setVisibility(GONE);
            binding.searchBar.setVisibility(VISIBLE);
            binding.backButton.setVisibility(VISIBLE);
            AppLauncher.showKeyboard(getContext(), binding.searchInput);
            showAllApps();
        }
    }

    /**
     * Runs only when Home and its binding exist and isTutorialShown returns true. It snapshots the
     * grid's first item from the drawing cache and points the tutorial at that item. If the
     * snapshot fails, the drawable stays null, the size is 0 by 0, and the location is the centre
     * of this view. The listener turns the drawing cache back off.
     */
    private void showTutorial() {
        if (Home.instance == null || Home.instance.binding == null) {
            return;
        }
        if (!AppSettings.getInstance().isTutorialShown("tutorial_id_app_library")) return;
        View v = null;
        BitmapDrawable drawable = null;
        try {
            v = binding.recyclerView.getLayoutManager().findViewByPosition(0);
            v.setDrawingCacheEnabled(true);
            drawable = new BitmapDrawable(getContext().getResources(), Bitmap.createBitmap(v.getDrawingCache()));
        } catch (final Exception ignored) {
        }
        int[] size = new int[]{0, 0};
        if (v != null && drawable != null) {
            size[0] = v.getWidth();
            size[1] = v.getHeight();
        }
        int[] location = new int[]{0, 0};
        if (v != null && drawable != null) {
            v.getLocationOnScreen(location);
        } else {
            location[0] += getWidth() / 2;
            location[1] += getHeight() / 2;
        }

        View finalV = v;
        Home.instance.binding.tutorialView.show(drawable, getContext().getString(R.string.help_tutorial_app_library)
                , "tutorial_id_app_library", size, location, new UpdateListener() {
                    @Override
                    public void onUpdate() {
                        if (finalV != null) finalV.setDrawingCacheEnabled(false);
                    }
                });
    }

    /**
     * Passes the dark-mode setting to the search box and redraws it and the category rows.
     */
    public void refreshDisplay() {
        if (binding == null) {
            return;
        }
        binding.searchBox.darkMode = AppSettings.getInstance().isDarkMode();
        binding.searchBox.invalidate();
        if (categoryAdapter != null) categoryAdapter.notifyDataSetChanged();
    }

    /**
     * Returns true only when a visible popup starts closing. It returns false with no binding,
     * while busy, or when no popup is shown; in the last case busy is cleared at once, since no
     * animation will clear it.
     */
    public boolean closePopup() {
        if (binding == null) {
            return false;
        }
        if (busy) {
            return false;
        }

        busy = true;
        if (binding.popup.getVisibility() == VISIBLE) {
            binding.popup.animate().alpha(0).scaleX(0).scaleY(0).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    binding.popup.setVisibility(GONE);
                    busy = false;
                }
            }).start();
            binding.content.animate().alpha(1).scaleX(1).scaleY(1).start();
            return true;
        } else busy = false;
        return false;
    }

    /**
     * Undoes enterSearch and returns true only if the search bar was showing. Clearing the text
     * fires the watcher, whose empty search reposts the full app list.
     */
    public boolean exitSearch() {
        if (binding == null) {
            return false;
        }
        if (binding.searchBar.getVisibility() == VISIBLE) {
            binding.titleBar.setVisibility(VISIBLE);
            binding.searchBar.setVisibility(View.GONE);
            binding.backButton.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(binding.searchInput.getText()))
                binding.searchInput.setText("");
            AppLauncher.hideKeyboard(getContext(), binding.searchInput);
            showCategories();
            return true;
        }
        return false;
    }

    /**
     * Must run before any other method that touches binding or the adapters. It inflates the
     * layout, sizes it for tablet or phone, wires every listener, and starts the first sorted
     * load.
     */
    public void initViews() {
        binding = LibraryBinding.inflate((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        addView(binding.getRoot(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (getResources().getBoolean(R.bool.isTablet)) {
            int itemWidth = AppSettings.getInstance().getBaseIconSize();
            int spacing;
            if (AppSettings.getInstance().isTabletPortrait()) {
                itemWidth = (int) (itemWidth * 0.8f);
                spacing = StringUtils.dpToPx(getContext(), 12);
            } else spacing = StringUtils.dpToPx(getContext(), 20);

            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) binding.recyclerView.getLayoutParams();
            // Tablet recycler width is (2 icons + 4 spacings) times 4; with a 100 px icon and
            // spacing that converts to 20 px that is (200 + 80) * 4 = 1120, and the container gets
            // half.
            lp.width = (itemWidth * 2 + spacing * 3 + spacing) * 4;
            binding.recyclerView.setLayoutParams(lp);
            LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) binding.listContainer.getLayoutParams();
            lp1.width = lp.width / 2;
            binding.listContainer.setLayoutParams(lp1);
        } else {
            // The same margin formula as showAllApps, applied here to the list container.
            int widthSearchButton = (Application.getInstance().getDisplayWidth()) / 2 - AppSettings.getInstance().getFolderIconSize() * 3;
            int totalSpace = (Application.getInstance().getScreenWidth() / 2 - AppSettings.getInstance().getFolderIconSize() - widthSearchButton);
            int marginSide = AppSettings.getInstance().getFolderIconSize() + totalSpace / 2;
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) binding.listContainer.getLayoutParams();
            lp.leftMargin = marginSide;
            lp.rightMargin = marginSide;
            binding.listContainer.setLayoutParams(lp);
        }

        setOnClickListener(this::onRootClick);
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Starting to drag the list hides the keyboard.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    hideKeyboard();
                }
            }
        });
        categoryAdapter = new CategoryAdapter(getContext());
        categoryAdapter.setOnItemClickListener(this::openCategory);
        appListAdapter = new AppListAdapter(getContext());
        appListAdapter.setOnHideKeyboardListener(this::hideKeyboard);
        // The library opens in category mode.
        showCategories();
        binding.fastScroll.setFastScrollViewListener(this::scrollToLetter);
        binding.popup.setOnClickListener(this::onPopupCloseClick);
        binding.closeButton.setOnClickListener(this::onCloseClick);
        binding.searchBox.setOnClickListener(this::onSearchClick);
        binding.clearButton.setOnClickListener(this::onClearClick);
        binding.backButton.setOnClickListener(this::onBackPressClick);
        binding.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                Logger.verbose("afterTextChanged " + s.toString());
                searchApps(s.toString());
            }
        });
        binding.searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The Done key launches the first app in the current list; with an empty list the
                // exception is ignored and nothing starts.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    hideKeyboard();
                    try {
                        AppLauncher.startApp(getContext(), appListAdapter.getItems().get(0).getApp(), null);
                    } catch (Exception ignored) {
                    }
                    return true;
                }
                return false;
            }
        });
        binding.popupTitle.setPadding(AppSettings.getInstance().getColumnSpacing() * 2, 0, AppSettings.getInstance().getColumnSpacing() * 2, 0);
        // The first load sorts the app list before building categories.
        loadAll(true);
    }

    /**
     * On the main thread the sort, database and PackageManager work is handed to AsyncExecutor; on
     * any other thread it runs inline. Both paths post their results to the UI thread.
     */
    public void loadAll(boolean isSortAll) {
        Logger.debug("Al initAll --- " + Looper.myLooper());
        if (Looper.myLooper() == Looper.getMainLooper()) {
            AsyncExecutor.execute("al initAll", () -> sortAndReload(isSortAll));
        } else {
            if (isSortAll) {
                try {
                    Collections.sort(AppManager.getInstance(getContext()).getApps(), (app, app2) -> Collator.getInstance().compare(app.getLabel(), app2.getLabel()));
                } catch (Exception e) {
                    Logger.error("sort app", e);
                }
            }
            loadCategories();
            postAllApps();
        }
    }


    /**
     * Gives each app whose category is -1 an id. The id comes from the local database first, then
     * fixed ids for three packages, then the PackageManager category, then 8 for system apps, and
     * otherwise 9. It then groups apps by id, sorts each group by use frequency, adds categories
     * 100 and 101 when they have apps, sorts by position, and posts the list.
     */
    public void loadCategories() {
        lastLoadTime = System.currentTimeMillis();
        ArrayList<App> allApps = new ArrayList<>();
        try {
            allApps.addAll(AppManager.getInstance(getContext()).getApps());
        } catch (Exception ignored) {
        }
        Logger.debug("bắt đầu get category all app ------------- " + allApps.size());

        // A failure to create or open the database is only logged; the lookups below are still
        // tried.
        AppDatabase appDatabase = new AppDatabase(getContext());
        try {
            appDatabase.create();
            appDatabase.open();
        } catch (Exception e) {
            Logger.error("creat, open db", e);
        }
        for (App app : allApps) {
            // Ids are written to the App objects that AppManager holds, so later loads skip apps
            // that already have one.
            if (app != null && app.getCategoryId() == -1) {
                int localCategoryId = appDatabase.getCategoryId(app.getPackageName());
                if (localCategoryId != -1) {
                    app.setCategoryId(localCategoryId);
                } else {
                    try {
                        // Inside a try, so a short package list or a null package name falls
                        // through to the PackageManager lookup.
                        if (app.getPackageName().equals(LauncherItemState.packageNames.get(9))) {
                            app.setCategoryId(ApplicationInfo.CATEGORY_MAPS);
                            continue;
                        } else if (app.getPackageName().equals(LauncherItemState.packageNames.get(7))) {
                            app.setCategoryId(ApplicationInfo.CATEGORY_IMAGE);
                            continue;
                        } else if (app.getPackageName().equals(LauncherItemState.packageNames.get(12))) {
                            app.setCategoryId(ApplicationInfo.CATEGORY_IMAGE);
                            continue;
                        }
                    } catch (Exception ignored) {
                    }
                    try {
                        ApplicationInfo appInfo;
                        appInfo = getContext().getPackageManager().getApplicationInfo(app.getPackageName(), 0);
                        // ApplicationInfo.category exists from API 26, and an undeclared category
                        // is negative, so only a declared category is used.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && appInfo.category >= 0) {
                            app.setCategoryId(appInfo.category);
                            continue;
                        } else if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                            app.setCategoryId(8);
                            continue;
                        }
                    } catch (Exception e) {
                        // A failed lookup, such as a package that is no longer installed, falls
                        // through to id 9.
                        Logger.warn("get category step " + e.getMessage());
                    }

                    app.setCategoryId(9);
                }

            }
        }
        appDatabase.close();

        // HashMap key order is unspecified, so category order is set only by the position sort
        // below.
        HashMap<Integer, ArrayList<App>> categoryMap = new HashMap<>();
        for (App app : allApps) {
            if (app != null) {
                if (categoryMap.containsKey(app.getCategoryId())) {
                    categoryMap.get(app.getCategoryId()).add(app);
                } else {
                    ArrayList<App> apps = new ArrayList<>();
                    apps.add(app);
                    categoryMap.put(app.getCategoryId(), apps);
                }
            }
        }

        // category 9 always exists, even when empty
        if (categoryMap.get(9) == null) {
            categoryMap.put(9, new ArrayList<>());
        }

        ArrayList<AppCategory> categories = new ArrayList<>();
        for (int type : categoryMap.keySet()) {
            categories.add(new AppCategory(type, categoryMap.get(type)));
        }
        // Apps in this list sort by their index in it, and apps missing from it go last. With
        // order [x, y], apps [z, y, x] become [x, y, z]. Apps that are equal keep their relative
        // order because the sort is stable.
        final ArrayList<String> packageOrder = Application.getInstance().getDatabase().getFrequentPackageNames();
        for (AppCategory category : categories) {
            Collections.sort(category.getApps(), new Comparator<App>() {
                @Override
                public int compare(App a1, App a2) {
                    long pos1 = packageOrder.indexOf(a1.getPackageName());
                    long pos2 = packageOrder.indexOf(a2.getPackageName());
                    if (pos1 == pos2) {
                        return 0;
                    }
                    if (pos1 == -1) {
                        return 1;
                    }
                    if (pos2 == -1) {
                        return -1;
                    }
                    return pos1 < pos2 ? -1 : 1;
                }
            });
        }
        // Category 100 is built from the recent-apps query with no arguments and is added only
        // when it has apps.
        AppCategory categoryAll = new AppCategory(100, Application.getInstance().getDatabase().getRecentApps());
        if (categoryAll.getApps().size() > 0) {
            categories.add(categoryAll);
        }
        // Category 101 uses the same query and four-app cap as refreshRecent, so refreshRecent's
        // comparison starts from matching data.
        ArrayList<App> recentApps = Application.getInstance().getDatabase().getRecentApps(System.currentTimeMillis(), "0");
        if (recentApps.size() > 0) {
            AppCategory categoryRecent = new AppCategory(101);
            categoryRecent.getApps().addAll(recentApps.subList(0, Math.min(4, recentApps.size())));
            categories.add(categoryRecent);
        }

        // Sorts ascending by getPosition(). The sort is stable, so ties keep the order in which the
        // categories were added.
        Collections.sort(categories, (ac1, ac2) -> {
            int c1 = ac1.getPosition();
            int c2 = ac2.getPosition();
            if (c1 == c2) {
                return 0;
            }
            if (c1 < c2) {
                return -1;
            }
            return 1;
        });
        Logger.debug("kết thúc get category all app ------------- " + (System.currentTimeMillis() - lastLoadTime));
        // The finished list is applied on the UI thread.
        post(() -> applyCategories(categories));
    }

    /**
     * Rebuilds the popup icon whose package and class names match the item, at the same grid cell,
     * and stops after the first match. It does nothing when the popup is hidden or when AppManager
     * has no app for the item.
     */
    public void updateCellForItem(Item item) {
        if (binding == null) {
            return;
        }
        if (binding.popup.getVisibility() != VISIBLE) return;
        List<View> currentCells = binding.popupGrid.getAllCells();
        for (View cell : currentCells) {
            if (!(cell instanceof AppIconView)) continue;
            App appToAdd = AppManager.getInstance(getContext()).findApp(item);
            Item appIconViewItem = ((AppIconView) cell).getItem();
            if (appToAdd != null && item.getPackageName().equals(appIconViewItem.getPackageName())
                    && item.getClassName().equals(appIconViewItem.getClassName())) {
                AppIconView.Builder builder = new AppIconView.Builder(getContext());
                builder.setApp(appToAdd, appIconViewItem.getX(), appIconViewItem.getY());
                binding.popupGrid.removeView(cell);
                binding.popupGrid.addCell(builder.build(), appIconViewItem.getX(), appIconViewItem.getY(), 1, 1);
                break;
            }
        }
    }

    /**
     * Pads the list and the popup grid by the bottom system inset so the last rows clear the
     * navigation bar; the insets are returned unconsumed.
     */
    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        if (binding != null) {
            binding.recyclerView.setPadding(0, StringUtils.dpToPx(getContext(), 20), 0, insets.getSystemWindowInsetBottom());
        }
        if (binding != null) {
            binding.popupGrid.setPadding(0, 0, 0, insets.getSystemWindowInsetBottom() + StringUtils.dpToPx(getContext(), 16));
        }
        return insets;
    }

    /**
     * Takes over a touch from children after 36 raw pixels horizontally in either direction. It
     * takes over a downward move of 36 pixels only in grid mode, when the grid's first completely
     * visible item is 0, and while no popup is open.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (binding == null) {
            return super.onInterceptTouchEvent(e);
        }
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Recorded here too, because a child that handles ACTION_DOWN keeps it from
                // reaching onTouchEvent, which still needs the start point.
                touchDownX = e.getRawX();
                touchDownY = e.getRawY();
                touchDownTime = System.currentTimeMillis();
                gestureState = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = e.getRawX() - touchDownX;
                float dy = e.getRawY() - touchDownY;
                // Returning true sends the rest of the gesture to onTouchEvent, which measures
                // from the point stored here.
                if (Math.abs(dx) >= 36) return true;
                if (dy >= 36 && binding.recyclerView.getLayoutManager() instanceof GridLayoutManager && gridLayoutManager != null) {
                    if (gridLayoutManager.findFirstCompletelyVisibleItemPosition() == 0 && binding.popup.getVisibility() != VISIBLE)
                        return true;

                }

                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                gestureState = 0;
                break;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (binding == null) {
            return super.onTouchEvent(e);
        }
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = e.getRawX();
                touchDownY = e.getRawY();
                touchDownTime = System.currentTimeMillis();
                gestureState = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // After a pull has entered search, the rest of the gesture is ignored.
                if (gestureState != -1) {
                    float dx = e.getRawX() - touchDownX;
                    float dy = e.getRawY() - touchDownY;
                    // The direction is fixed once; horizontal is checked first, so a diagonal move
                    // of 36 px both ways counts as a horizontal drag.
                    if (gestureState == 0) {
                        if (Math.abs(dx) >= 36) {
                            gestureState = 1;
                        } else if (Math.abs(dy) >= 36) {
                            gestureState = 2;
                        }
                    }
                    if (gestureState == 1) {
                        SwipeHelper.applyDrag(this, dx);
                    } else if (gestureState == 2) {
                        // Pull distance beyond 36 px moves the list down by 0.4 of it and fades it
                        // over 180 px of movement: dy = 136 gives translation 40 and alpha about
                        // 0.78, and alpha reaches 0 at dy = 486, which enters search.
                        if (dy < 36) {
                            binding.recyclerView.setTranslationY(0);
                            binding.recyclerView.setAlpha(1f);
                        } else {
                            binding.recyclerView.setTranslationY((dy - 36) * 0.4f);
                            binding.recyclerView.setAlpha(1 - (dy - 36) * 0.4f / 180);
                            if (binding.recyclerView.getAlpha() <= 0) {
                                gestureState = -1;
                                enterSearch();
                                binding.recyclerView.post(AppLibrary.this::animateListShow);
                            }
                        }
                    }
                }

                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Speed is pixels per millisecond, and more than 1 counts as fast, so 300 px in
                // 200 ms (1.5) is fast. Only a rightward drag or a downward pull can be fast.
                long delta = System.currentTimeMillis() - touchDownTime;
                touchDownTime = delta;
                boolean isAccel = gestureState == 1 && (e.getRawX() - touchDownX) / delta > 1 || gestureState == 2 && (e.getRawY() - touchDownY) / delta > 1;
                if (gestureState == 1) {
                    if (Home.instance != null) {
                        // The library reopens when dragged left or back to its start, or when
                        // moved less than 30% of its width slowly; otherwise it closes. With width
                        // 1000, a slow 250 px drag reopens and a 400 px drag closes.
                        if (getTranslationX() <= 0) {
                            Home.instance.openAppLibrary(false);
                        } else if (Math.abs(getTranslationX()) / getWidth() < 0.3f && !isAccel) {
                            Home.instance.openAppLibrary(false);
                        } else {
                            Home.instance.closeAppLibrary();
                        }
                    }
                } else if (gestureState == 2) {
                    // A fast pull enters search; a slow one springs the list back.
                    if (isAccel) {
                        enterSearch();
                        binding.recyclerView.post(AppLibrary.this::animateListShowAfterSwipe);
                    } else {
                        binding.recyclerView.animate().translationY(0).alpha(1f).setListener(null).start();
                    }
                }

                gestureState = 0;
                break;
        }
        return super.onTouchEvent(e);
    }


    /**
     * Does nothing before initViews has created the adapters; otherwise it runs refreshRecent on a
     * background thread.
     */
    public void refresh() {
        if (categoryAdapter == null) {
            return;
        }
        AsyncExecutor.execute("al updateOpen", this::refreshRecent);
    }
}
