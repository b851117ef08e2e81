/*
 * Shows a bottom sheet that lists home-screen widgets grouped by app. The user can search the
 * list, then open a second sliding panel with a swipeable pager of one group's widgets, and the
 * widget on the current page is added to the home screen. Once the content panel has slid in, a
 * background scan of installed widget providers builds the grouped list. This app's weather,
 * battery and photo providers go into three fixed groups instead of that list. The result becomes
 * allItems on the UI thread and is shown through widgetAdapter. A non-empty search query runs a
 * WidgetSearchTask over allItems, and an empty query restores the full list. The shared animating
 * flag blocks drag handling while a panel animates, and hiding the content panel finishes the
 * activity.
 */
package com.ralrefen.openlauncher.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.ralrefen.openlauncher.Application;
import com.ralrefen.openlauncher.model.App;
import com.ralrefen.openlauncher.model.Item;
import com.ralrefen.openlauncher.model.WidgetChooseItem;
import com.ralrefen.openlauncher.widgets.receiver.Battery11Provider;
import com.ralrefen.openlauncher.widgets.receiver.Battery21Provider;
import com.ralrefen.openlauncher.widgets.receiver.Battery22Provider;
import com.ralrefen.openlauncher.widgets.receiver.Photo11Provider;
import com.ralrefen.openlauncher.widgets.receiver.Photo21Provider;
import com.ralrefen.openlauncher.widgets.receiver.Photo22Provider;
import com.ralrefen.openlauncher.widgets.receiver.Weather11Provider;
import com.ralrefen.openlauncher.widgets.receiver.Weather21Provider;
import com.ralrefen.openlauncher.widgets.receiver.Weather22Provider;
import com.launcher.launcher2022.R;

import app.database2.ActionEvent;
import app.database2.AppLauncher;
import app.database2.AppManager;
import app.database2.AppSettings;
import app.database2.HomeDatabase;
import app.database2.LauncherItemState;

import app.lockscreen.WidgetChooseBinding;

import app.notification2.WidgetChooseAdapter;
import app.notification2.WidgetChooseListener;
import app.notification2.WidgetPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import util.AppState;
import util.AsyncExecutor;
import util.Logger;
import util.StringUtils;

public class WidgetChoose extends AppCompatActivity {

    /**
     * View binding inflated in onCreate; methods that can run before it exists check it for null.
     */
    private WidgetChooseBinding binding;
    /**
     * Full grouped list from the provider scan, replaced as a whole on the UI thread. It is read
     * by the search task and by the empty-query restore. Until the scan finishes it is empty, so
     * an early search finds nothing.
     */
    private ArrayList<WidgetChooseItem> allItems = new ArrayList<>();
    /**
     * Fixed groups for this app's own providers. The scan in onPostCreate fills them, and the
     * adapter callbacks scan again when a group has no provider or an empty list.
     */
    private WidgetChooseItem weatherItem;
    private WidgetChooseItem batteryItem;
    private WidgetChooseItem photoItem;
    private WidgetChooseAdapter widgetAdapter;
    /**
     * Group whose pager is on screen; the add button takes the provider info at the pager's
     * current position from its list.
     */
    private WidgetChooseItem selectedItem;
    /**
     * Set back to true each time a group opens, so onPageSelected counts at most one swipe per
     * opening.
     */
    private boolean firstPageScrollPending = true;
    /**
     * Raw screen Y of the last ACTION_DOWN, shared by the drag listeners of both panels.
     */
    private float touchStartY;
    /**
     * True while a panel slide animation runs; both touch listeners return false while it is set,
     * so a drag cannot fight the animation.
     */
    private boolean animating = false;

    /**
     * Setting empty text triggers afterTextChanged, which puts the full list back without starting
     * a search task.
     */
    private void onSearchCancelClick(View v) {
        AppLauncher.hideKeyboard(this, binding.etSearch);
        binding.etSearch.setText("");
    }

    private void onSearchClearClick(View v) {
        binding.etSearch.setText("");
    }

    private void onCloseClick(View v) {
        animateWidgetList(false);
    }

    /**
     * Moves the detail panel one full height below its resting place, makes it visible, then
     * slides it up to 0. It is called through post so getHeight() is already measured. The swipe
     * hint toast shows only while settings still ask for it.
     */
    private void showWidgetPanel() {
        binding.detailPanel.setTranslationY(binding.detailPanel.getHeight());
        binding.detailLayout.setAlpha(1f);
        animateWidgetList(true);

        if (AppSettings.getInstance().shouldShowMoreWidgets()) {
            Toast.makeText(this, R.string.widget_swipe, Toast.LENGTH_SHORT).show();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void showListWidget(WidgetChooseItem item) {
        if (item == null || item.getList() == null || item.getList().size() == 0)
            return;

        firstPageScrollPending = true;
        selectedItem = item;

        // The first provider supplies the header icon; a failed icon load is only logged, and the
        // label and pager are still set up.
        AppWidgetProviderInfo info = item.getList().get(0);
        try {
            binding.ivIcon.setImageDrawable(info.loadIcon(this, DisplayMetrics.DENSITY_XHIGH));
        } catch (Exception e) {
            Logger.error("showListWidget", e);
        }
        binding.tvLabel.setText(item.getLabel());
        WidgetPagerAdapter pagerAdapter = new WidgetPagerAdapter(getSupportFragmentManager());
        pagerAdapter.getInfos().clear();
        pagerAdapter.getInfos().addAll(item.getList());
        binding.viewPager.setAdapter(pagerAdapter);
        binding.viewPager.setClipToPadding(false);
        // Equal side padding with clipToPadding off lets the neighbouring pages show at the edges.
        // Each side gets 62dp, with 52dp between pages.
        binding.viewPager.setPadding(StringUtils.dpToPx(this, 62), 0, StringUtils.dpToPx(this, 62), 0);
        binding.viewPager.setPageMargin(StringUtils.dpToPx(this, 52));
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                // only the first swipe after opening a widget group is counted
                if (firstPageScrollPending) {
                    firstPageScrollPending = false;
                    AppSettings.getInstance().incrementSwipeToMoreWidgets();
                }
            }
        });
        binding.indicator.setViewPager(binding.viewPager);
        // Alpha 0 keeps the panel unseen until showWidgetPanel has moved it below the screen, so
        // it is never drawn at its resting place first.
        binding.detailLayout.setAlpha(0f);
        binding.detailLayout.setVisibility(View.VISIBLE);
        AppLauncher.hideKeyboard(this, binding.etSearch);
        binding.etSearch.setText("");

        // Deferred until after layout so that showWidgetPanel reads a real panel height.
        binding.detailPanel.post(() -> showWidgetPanel());
    }

    /**
     * A translation of 0 shows the panel; a translation equal to its height slides it fully off
     * the bottom. A hide ends in finish(), so each close path through this method ends the
     * activity.
     */
    private void animateContentPanel(boolean show) {
        animating = true;
        binding.contentPanel.animate().translationY(show ? 0 : binding.contentPanel.getHeight()).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animating = false;
                if (!show) {
                    WidgetChoose.this.finish();
                }
            }
        }).start();
    }

    /**
     * Slides the detail panel in or out and sets detailLayout to GONE once it is hidden;
     * onBackPressed relies on that visibility.
     */
    private void animateWidgetList(boolean show) {
        animating = true;
        binding.detailPanel.animate().translationY(show ? 0 : binding.detailPanel.getHeight()).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animating = false;
                if (!show) {
                    binding.detailLayout.setVisibility(View.GONE);
                }
            }
        }).start();

        // While the detail panel is up, the content panel behind it shrinks to 96%.
        // setListener(null) drops any listener still held by the content panel's animator, such as
        // the one that calls finish(), so it cannot run again at the end of this scale.
        if (show) {
            binding.contentPanel.animate().scaleX(0.96f).scaleY(0.96f).setListener(null).start();
        } else {
            binding.contentPanel.animate().scaleX(1f).scaleY(1f).setListener(null).start();
        }
    }

    private void applyFullScreen() {
        // The system UI listener can call this before the binding exists, so it returns until
        // then.
        if (binding == null)
            return;

        View decorView = getWindow().getDecorView();
        Home.fullScreen(decorView);
    }

    private void onPanelCloseClick(View v) {
        animateContentPanel(false);
    }

    private void onListCloseClick(View v) {
        animateWidgetList(false);
    }

    private void onSearchIconClick(View v) {
        AppLauncher.showKeyboard(this, binding.etSearch);
    }

    @Override
    public void onBackPressed() {
        if (binding != null && binding.detailLayout.getVisibility() == View.VISIBLE) {
            animateWidgetList(false);
        } else if (binding != null) {
            animateContentPanel(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (AppSettings.getInstance().isDarkMode()) {
            setTheme(R.style.Transparent_Dark);
        }

        binding = WidgetChooseBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        weatherItem = new WidgetChooseItem(getString(R.string.widget_choose_title_weather));
        batteryItem = new WidgetChooseItem(getString(R.string.widget_choose_title_battery));
        photoItem = new WidgetChooseItem(getString(R.string.widget_choose_title_photo));

        widgetAdapter = new WidgetChooseAdapter(this);
        widgetAdapter.setListener(new WidgetChooseListener() {
            @Override
            public void onAddClicked() {
                try {
                    if (weatherItem.getProvider() == null || weatherItem.getList().size() == 0) {
                        // Cleared first so entries from a partial earlier scan are not listed
                        // twice.
                        weatherItem.getList().clear();
                        List<AppWidgetProviderInfo> widgets = AppWidgetManager.getInstance(Application.getContext()).getInstalledProviders();
                        for (AppWidgetProviderInfo info : widgets) {
                            if (info.provider != null && info.provider.getPackageName().equals(getPackageName())) {
                                if (info.provider.getClassName().equals(Weather11Provider.class.getName())
                                        || info.provider.getClassName().equals(Weather21Provider.class.getName())
                                        || info.provider.getClassName().equals(Weather22Provider.class.getName())) {
                                    weatherItem.setProvider(info.provider);
                                    weatherItem.getList().add(info);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    Logger.error("clickWeather", e);
                }
                showListWidget(weatherItem);
            }

            @Override
            public void onMoreClicked() {
                try {
                    // Same rescan as the weather button's, for the battery providers.
                    if (batteryItem.getProvider() == null || batteryItem.getList().size() == 0) {
                        batteryItem.getList().clear();
                        List<AppWidgetProviderInfo> widgets = AppWidgetManager.getInstance(Application.getContext()).getInstalledProviders();
                        for (AppWidgetProviderInfo info : widgets) {
                            if (info.provider != null && info.provider.getPackageName().equals(getPackageName())) {
                                if (info.provider.getClassName().equals(Battery11Provider.class.getName())
                                        || info.provider.getClassName().equals(Battery21Provider.class.getName())
                                        || info.provider.getClassName().equals(Battery22Provider.class.getName())) {
                                    batteryItem.setProvider(info.provider);
                                    batteryItem.getList().add(info);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    Logger.error("clickBattery", e);
                }
                showListWidget(batteryItem);
            }

            @Override
            public void onItemSelected(WidgetChooseItem item) {
                showListWidget(item);
            }

            @Override
            public void onGalleryClicked() {
                try {
                    // Same rescan as the weather button's, for the photo providers.
                    if (photoItem.getProvider() == null || photoItem.getList().size() == 0) {
                        photoItem.getList().clear();
                        List<AppWidgetProviderInfo> widgets = AppWidgetManager.getInstance(Application.getContext()).getInstalledProviders();
                        for (AppWidgetProviderInfo info : widgets) {
                            if (info.provider != null && info.provider.getPackageName().equals(getPackageName())) {
                                if (info.provider.getClassName().equals(Photo11Provider.class.getName())
                                        || info.provider.getClassName().equals(Photo21Provider.class.getName())
                                        || info.provider.getClassName().equals(Photo22Provider.class.getName())) {
                                    photoItem.setProvider(info.provider);
                                    photoItem.getList().add(info);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    Logger.error("clickPhoto", e);
                }
                showListWidget(photoItem);
            }
        });
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setAdapter(widgetAdapter);
        // Bottom padding equal to the navigation bar height keeps both panels' content above that
        // bar.
        binding.contentPanel.setPadding(0, 0, 0, AppState.getInstance().getNavigationBarHeight());
        binding.detailPanel.setPadding(0, 0, 0, AppState.getInstance().getNavigationBarHeight());

        if (AppSettings.getInstance().isDarkMode()) {
            binding.contentPanel.setBackgroundResource(R.drawable.widget_choose_bg_dark);
            binding.detailPanel.setBackgroundResource(R.drawable.widget_choose_bg_dark);
            binding.searchBar.setBackgroundResource(R.drawable.widget_header_search_dark);
            ((ImageView) findViewById(R.id.ivSearch)).setColorFilter(ContextCompat.getColor(this, R.color.Dark_TextColorHint));
            binding.ivClear.setColorFilter(ContextCompat.getColor(this, R.color.Dark_TextColorHint));
            binding.ivBack.setColorFilter(ContextCompat.getColor(this, R.color.Dark_TextColor));
        }

        try {
            // The isRegistered check avoids a second registration, which EventBus rejects with an
            // exception; a failure is only logged.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (Exception e) {
            Logger.error("register eventBus", e);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistered on destroy so EventBus keeps no reference to a dead activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ActionEvent event) {
        switch (event.getAction()) {
            case "action_change_darkmode":
                recreate();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Full screen is applied again on each resume, in case the system bars came back while the
        // activity was away.
        applyFullScreen();
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Whenever the system UI visibility changes, for example when the bars are revealed, full
        // screen is applied again; errors are ignored.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(visibility -> {
            try {
                applyFullScreen();
            } catch (Exception ignored) {
            }
        });

        // On tablets the content width is capped at a dimension resource instead of filling the
        // screen.
        if (getResources().getBoolean(R.bool.isTablet)) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.contentLayout.getLayoutParams();
            params.width = getResources().getDimensionPixelSize(R.dimen.widget_choose_width);
        }

        // Posted so the panel's height is known. The panel starts one height down and slides to 0,
        // and the widget scan starts only when that animation ends.
        binding.contentPanel.post(new Runnable() {
            @Override
            public void run() {
                binding.contentPanel.setTranslationY(binding.contentPanel.getHeight());
                binding.contentPanel.setAlpha(1f);

                animating = true;
                binding.contentPanel.animate().translationY(0).setListener(new AnimatorListenerAdapter() {
                    private void loadWidgets() {
                        // Groups every provider from other packages by package name: the first
                        // provider of a package creates a WidgetChooseItem and later ones are
                        // appended to it. For example, two providers from package p and one from q
                        // give two items, p's with two infos. This package's providers feed the
                        // three fixed groups instead. An exception stops the scan but keeps what
                        // was found so far.
                        ArrayList<WidgetChooseItem> found = new ArrayList<>();
                        try {
                            List<AppWidgetProviderInfo> widgets = AppWidgetManager.getInstance(Application.getInstance().getApplicationContext()).getInstalledProviders();
                            for (AppWidgetProviderInfo info : widgets) {
                                if (info.provider != null) {
                                    if (info.provider.getPackageName().equals(getPackageName())) {
                                        if (info.provider.getClassName().equals(Weather11Provider.class.getName())
                                                || info.provider.getClassName().equals(Weather21Provider.class.getName())
                                                || info.provider.getClassName().equals(Weather22Provider.class.getName())) {
                                            weatherItem.setProvider(info.provider);
                                            weatherItem.getList().add(info);
                                        }

                                        if (info.provider.getClassName().equals(Battery11Provider.class.getName())
                                                || info.provider.getClassName().equals(Battery21Provider.class.getName())
                                                || info.provider.getClassName().equals(Battery22Provider.class.getName())) {
                                            batteryItem.setProvider(info.provider);
                                            batteryItem.getList().add(info);
                                        }

                                        if (info.provider.getClassName().equals(Photo11Provider.class.getName())
                                                || info.provider.getClassName().equals(Photo21Provider.class.getName())
                                                || info.provider.getClassName().equals(Photo22Provider.class.getName())) {
                                            photoItem.setProvider(info.provider);
                                            photoItem.getList().add(info);
                                        }
                                    } else if (info.provider.getClassName().equals("com.android.calendar.widget.month.MonthWidgetProvider")
                                            || info.provider.getClassName().equals("com.android.calendar.widget.countdown.CountdownWidgetProvider")) {
                                        // these calendar widgets are left out
                                    } else {
                                        // A linear search over found, matching on the first
                                        // provider's package name.
                                        boolean isNew = true;
                                        for (WidgetChooseItem item : found) {
                                            if (item.getProvider().getPackageName().equals(info.provider.getPackageName())) {
                                                item.getList().add(info);
                                                isNew = false;
                                                break;
                                            }
                                        }
                                        if (isNew) {
                                            // Packages with no app known to AppManager are kept.
                                            // Those whose launcher state is Gone are skipped.
                                            App app = AppManager.getInstance(WidgetChoose.this).findApp(info.provider.getPackageName());
                                            if (app == null) {
                                                found.add(new WidgetChooseItem(info));
                                            } else {
                                                if (HomeDatabase.getInstance().getStateByIntent(Item.toIntent(app)) == LauncherItemState.ItemState.Gone.ordinal()) {
                                                    // widgets of hidden apps are left out
                                                } else {
                                                    found.add(new WidgetChooseItem(info));
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            Logger.error("widgetChoose rlContent", e);
                        }

                        // Adapter changes must run on the UI thread. The list is complete by this
                        // point, and becomes allItems there, so no search reads it half built.
                        runOnUiThread(() -> {
                            allItems = found;
                            restoreAllItems();
                        });
                    }

                    // Shows the full list with headers and hides the progress bar, which stays up
                    // until the first scan completes.
                    private void restoreAllItems() {
                        widgetAdapter.getItems().clear();
                        widgetAdapter.getItems().addAll(allItems);
                        widgetAdapter.setNoHeader(false);
                        widgetAdapter.notifyDataSetChanged();
                        binding.progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        animating = false;

                        // The provider scan and database lookups run off the main thread.
                        AsyncExecutor.execute(this::loadWidgets);
                    }
                }).start();
            }
        });

        applyFullScreen();

        binding.outsideView.setOnClickListener(this::onPanelCloseClick);
        binding.detailLayout.setOnClickListener(this::onListCloseClick);

        // ACTION_DOWN records the start Y, and ACTION_MOVE lets the panel follow the finger
        // downward only. The offset is clamped at 0, so it can't go above rest. On release, more
        // than half the height closes it and finishes the activity; otherwise it springs back. For
        // example, with a height of 800, a release at 450 closes and a release at 300 returns to
        // 0. Returning true keeps the move events coming.
        binding.contentPanel.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (animating)
                    return false;

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchStartY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float y = event.getRawY() - touchStartY;
                        if (y < 0) {
                            y = 0;
                        }
                        binding.contentPanel.setTranslationY(y);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (binding.contentPanel.getTranslationY() > (binding.contentPanel.getHeight() / 2f)) {
                            animateContentPanel(false);
                        } else {
                            animateContentPanel(true);
                        }
                        break;
                }

                return true;
            }
        });

        // The same drag handling for the detail panel, but passing half its height only hides the
        // detail layout and leaves the activity open.
        binding.detailPanel.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (animating)
                    return false;

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchStartY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float y = event.getRawY() - touchStartY;
                        if (y < 0) {
                            y = 0;
                        }
                        binding.detailPanel.setTranslationY(y);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (binding.detailPanel.getTranslationY() > (binding.detailPanel.getHeight() / 2f)) {
                            animateWidgetList(false);
                        } else {
                            animateWidgetList(true);
                        }
                        break;
                }

                return true;
            }
        });

        binding.searchBar.setOnClickListener(this::onSearchIconClick);

        binding.tvCancel.setOnClickListener(this::onSearchCancelClick);

        binding.ivClear.setOnClickListener(this::onSearchClearClick);

        binding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty query restores the full list directly, without a search task, and a
                // search still running is cancelled so that its results don't follow.
                if (binding.etSearch.getText().toString().isEmpty()) {
                    if (searchTask != null) searchTask.cancel(true);
                    widgetAdapter.getItems().clear();
                    widgetAdapter.getItems().addAll(allItems);
                    widgetAdapter.setNoHeader(false);
                    widgetAdapter.notifyDataSetChanged();
                } else {
                    // The previous task is cancelled before a new one starts, so an older query's
                    // results cannot replace newer ones.
                    if (searchTask != null) {
                        if (!searchTask.isCancelled()) {
                            searchTask.cancel(true);
                        }
                        searchTask = null;
                    }
                    searchTask = new WidgetSearchTask();
                    // The query goes through StringUtils.normalize before it is compared with each
                    // item's getSearchName().
                    searchTask.execute(StringUtils.normalize(binding.etSearch.getText().toString(), true, true));
                }
            }
        });
        binding.etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The clear and cancel controls show only while the search field has focus.
                if (hasFocus) {
                    binding.ivClear.setVisibility(View.VISIBLE);
                    binding.tvCancel.setVisibility(View.VISIBLE);
                } else {
                    binding.ivClear.setVisibility(View.GONE);
                    binding.tvCancel.setVisibility(View.GONE);
                }
            }
        });

        binding.btAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Takes the provider info on the pager's current page. Whether the desktop has
                    // zero horizontal translation is passed to Home.instance.addWidget as its
                    // orientation flag. Failures are only logged, and the activity finishes either
                    // way.
                    AppWidgetProviderInfo widget = selectedItem.getList().get(binding.viewPager.getCurrentItem());
                    boolean isHorizontal = Home.instance.binding.desktop.getTranslationX() == 0;
                    Home.instance.addWidget(widget, isHorizontal);
                } catch (Exception e) {
                    Logger.error("set widget", e);
                }

                finish();
            }
        });

        binding.ivBack.setOnClickListener(this::onCloseClick);
    }

    /**
     * The latest search; it is replaced on every non-empty query and cancelled by an empty one.
     */
    private WidgetSearchTask searchTask = null;

    /**
     * Substring filter of allItems run on a background thread, with the results shown on the UI
     * thread without headers. For a cancelled task, AsyncTask calls onCancelled instead of
     * onPostExecute, so its results never reach the adapter.
     */
    class WidgetSearchTask extends AsyncTask<String, Void, ArrayList<WidgetChooseItem>> {

        /**
         * params[0] is the normalized query; matches keep the order of allItems.
         */
        protected ArrayList<WidgetChooseItem> searchItems(String... params) {
            ArrayList<WidgetChooseItem> list = new ArrayList<>();
            for (WidgetChooseItem item : allItems) {
                if (item.getSearchName().contains(params[0])) {
                    list.add(item);
                }
            }
            return list;
        }

        protected void publishResults(final ArrayList<WidgetChooseItem> result) {
            super.onPostExecute(result);

            // The adapter is only replaced if it exists; the list is swapped in place and the
            // adapter is told to redraw.
            if (widgetAdapter == null)
                return;

            widgetAdapter.getItems().clear();
            widgetAdapter.getItems().addAll(result);
            widgetAdapter.setNoHeader(true);
            widgetAdapter.notifyDataSetChanged();
        }

        @Override
        protected ArrayList<WidgetChooseItem> doInBackground(String... params) {
            return searchItems(params);
        }

        @Override
        protected void onPostExecute(ArrayList<WidgetChooseItem> result) {
            publishResults(result);
        }
    }

}
