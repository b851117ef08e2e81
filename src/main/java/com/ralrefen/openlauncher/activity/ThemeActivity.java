/*
 * Runs the theme store screen: an optional open-app ad splash, then theme and widget category
 * lists fetched over HTTP and shown in a tabbed pager, plus a third tab holding a wallpaper grid.
 * onCreate initialises the ad networks, chooses between closeSplash and showSplashAd, and builds
 * the pager adapters and listeners. onPostCreate then starts fetchData, whose background
 * loadThemeData hands both lists to the UI thread for showThemeContent and selectTab. The adapters
 * must exist before that first selectTab, since it copies themeCategories and widgetCategories
 * into them. Picking a theme or widget shows an interstitial before the matching detail activity
 * opens, unless ThemeManager handles the theme itself.
 */
package com.ralrefen.openlauncher.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import app.database2.AppLauncher;
import app.database2.AppManager;
import app.database2.AppSettings;
import app.database2.NotificationFilter;
import com.ralrefen.openlauncher.Application;
import lockscreen.ThemeBinding;
import app.notification2.ThemeCategoryPagerAdapter;
import app.notification2.ThemeSelectListener;
import app.notification2.WallpaperAdapter;
import app.notification2.WidgetCategoryPagerAdapter;

import com.ralrefen.openlauncher.model.App;
import com.ralrefen.openlauncher.theme.ThemeCategory;
import com.ralrefen.openlauncher.theme.WidgetCategory;
import com.google.android.material.tabs.TabLayout;
import com.launcher.launcher2022.R;

import okhttp3.Request;
import okhttp3.Response;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import ads.AdmobAds;
import ads.AdsManager;
import ads.ApplovinAds;
import ads.BannerAds;

import themes.ThemeCallback;
import themes.ThemeManager;

import base.BaseActivity;
import util.AppState;
import util.AsyncExecutor;
import util.Logger;
import util.StringUtils;

public class ThemeActivity extends BaseActivity {
  
  /**
   * Raw lists of ThemeCategory and WidgetCategory; loadThemeData swaps in new lists on the UI
   * thread rather than changing these in place, and selectTab copies them into the adapters.
   */
  private ArrayList themeCategories = new ArrayList();
  private ArrayList widgetCategories = new ArrayList();
  private ThemeCategoryPagerAdapter themeAdapter;
  private WidgetCategoryPagerAdapter widgetAdapter;
  private ThemeBinding binding;
  
  /**
   * Shows the overlay that closeSplash later hides, then starts the background poll with 100
   * attempts.
   */
  private void showSplashAd() {
    binding.getRoot().findViewById(R.id.ads_loading_splash_openapp).setVisibility(View.VISIBLE);
    AdsManager.prepareSplash();
    this.waitForAdThenCloseSplash(100);
  }
  
  /**
   * Can be called from any thread: the view and ad-loading work is posted to the UI thread, while
   * AdmobAds.reset runs on the caller's thread, for example the polling thread.
   */
  private void closeSplash() {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        binding.getRoot().findViewById(R.id.ads_loading_splash_openapp).setVisibility(View.GONE);
        AdsManager.loadInterstitial(ThemeActivity.this);
        BannerAds.load(ThemeActivity.this);
      }
    });
    
    AdmobAds.reset();
  }
  
  // Polls every 50 ms for an open-app ad; continues to the content once one is shown or the attempts run out.
  private void waitForAdThenCloseSplash(final int maxAttempts) {
    new Thread() {
      @Override
      public void run() {
        // Declared outside the loop so the check after it can read how many attempts ran.
        int attempt;
        // With maxAttempts = 100 and 50 ms per attempt, the wait lasts at most about 5 s. If the network is
        // enabled but its ad is not loaded yet, polling continues. If neither network is enabled,
        // every attempt passes without action.
        for (attempt = 0; attempt < maxAttempts; attempt++) {
          try {
            Thread.sleep(50);
          } catch (Exception ignored) {
          }
          
          // The Admob branch takes precedence; inside it, a loaded Applovin open-app ad is shown
          // when the Admob one is not loaded.
          if (AdmobAds.isEnabled() && AdsManager.useAdmobOpenApp()) {
            if (AdsManager.canShowOpenAppAds(ThemeActivity.this)) {
              if (AdmobAds.isOpenAppLoaded()) {
                AdsManager.showOpenApp(ThemeActivity.this, new AdsManager.Callback() {
                  @Override
                  public void onFinish() {
                    closeSplash();
                  }
                });
                break;
              } else if (ApplovinAds.isOpenAppLoaded()) {
                ApplovinAds.showOpenApp(ThemeActivity.this, new AdsManager.Callback() {
                  @Override
                  public void onFinish() {
                    closeSplash();
                  }
                });
                break;
              }
            } else {
              // When open-app ads may not be shown, the splash closes at once; if closeSplash
              // throws, the break is skipped and polling goes on.
              Log.e("Admob Applovin Ads", "Admob nextMainActivity    NOT  ConditionOpenAppAds");
              try {
                closeSplash();
                break;
              } catch (Exception ignored) {
              }
            }
          } else if (ApplovinAds.isEnabled() && AdsManager.useApplovinOpenApp()) {
            // This branch shows the Applovin ad through AdsManager.showOpenApp rather than
            // ApplovinAds directly.
            if (AdsManager.canShowOpenAppAds(ThemeActivity.this)) {
              if (ApplovinAds.isOpenAppLoaded()) {
                AdsManager.showOpenApp(ThemeActivity.this, new AdsManager.Callback() {
                  @Override
                  public void onFinish() {
                    closeSplash();
                  }
                });
                break;
              }
            } else {
              Log.e("Admob Applovin Ads", "Applovin nextMainActivity    NOT  ConditionOpenAppAds");
              try {
                closeSplash();
                break;
              } catch (Exception ignored) {
              }
            }
          }
        }
        
        // Every break leaves attempt below maxAttempts, so this fallback runs only once all attempts are used.
        if (attempt >= maxAttempts) {
          Log.e("Admob Applovin Ads", "nextMainActivity    i >= 100");
          try {
            closeSplash();
          } catch (Exception ignored) {
          }
        }
      }
    }.start();
  }
  
  /**
   * Runs on the UI thread after each fetch. Content appears only when both lists are non-empty;
   * for example, 12 themes but 0 widgets shows the retry and empty views instead. selectTab(0)
   * runs either way, so the theme tab ends up selected.
   */
  private void showThemeContent() {
    binding.loadingView.setVisibility(View.GONE);
    if (themeCategories.size() != 0 && widgetCategories.size() != 0) {
      binding.retryButton.setVisibility(View.GONE);
      binding.emptyView.setVisibility(View.GONE);
      // The tutorial, pointing at the widget tab icon, runs when isTutorialShown returns true for
      // this id.
      if (AppSettings.getInstance().isTutorialShown("tutorial_id_theme_widget")) {
        Drawable drawable = getResources().getDrawable(R.drawable.theme_ic_widget);
        int[] iconSize = {StringUtils.dpToPx(this, 20), StringUtils.dpToPx(this, 20)};
        // The icon's screen y is made relative to the content layout: a content top of 200 px and
        // an icon at 1800 px give 1600; x stays a screen coordinate.
        int[] location = new int[2];
        this.binding.contentLayout.getLocationOnScreen(location);
        int contentTop = location[1];
        this.binding.widgetTabIcon.getLocationOnScreen(location);
        location[1] = location[1] - contentTop;
        this.binding.tutorialView.show(drawable, getString(R.string.help_tutorial_theme_widget), "tutorial_id_theme_widget", iconSize, location, new TutorialCallback(this));
      }
    } else {
      binding.retryButton.setVisibility(View.VISIBLE);
      binding.emptyView.setVisibility(View.VISIBLE);
    }
    selectTab(0);
  }
  
  /**
   * Blocks its thread with synchronous OkHttp calls, which is why fetchData runs it on
   * AsyncExecutor; withDelay adds a 1 s sleep before the requests.
   */
  private void loadThemeData(boolean withDelay) {
    if (withDelay) {
      try {
        Thread.sleep(1000);
      } catch (Exception ignored) {
      }
    }
    // The lists start empty for each request, so a failed request leaves its list empty, which
    // triggers the retry view. They replace the shown ones on the UI thread, once complete.
    ArrayList themes = new ArrayList(), widgets = new ArrayList();
    // Each request has its own try, so a theme failure still lets the widget request run. The
    // theme endpoint returns a JSON array, and each element's category value is read as a string
    // and parsed by Gson into a ThemeCategory.
    try {
      String url = "https://api.themes.example/android/apps/launcher_themes.php";
      Logger.info("url theme: " + url);
      
      Request request = new Request.Builder().url(url).build();
      Response response = Application.getInstance().getHttpClient().newCall(request).execute();
      // A non-success status adds nothing; a parse error partway through keeps the categories
      // already added.
      if (response.isSuccessful()) {
        String bodyString = response.body().string();
        JSONArray jsonArray = new JSONArray(bodyString);
        for (int i = 0; i < jsonArray.length(); i++) {
          themes.add(new Gson().fromJson(jsonArray.getJSONObject(i).getString("category"), ThemeCategory.class));
        }
      }
      response.close();
    } catch (Exception e) {
      Logger.error("theme api " + e.getMessage());
    }
    try {
      String url = "https://api.themes.example/android/apps/launcher_themes_plus.php?os=2&type=3";
      Logger.info("url widget: " + url);
      Request request = new Request.Builder().url(url).build();
      Response response = Application.getInstance().getHttpClient().newCall(request).execute();
      if (response.isSuccessful()) {
        String bodyString = response.body().string();
        // The widget endpoint wraps its array in an object under list_all_widgets.
        JSONArray jsonArray = new JSONObject(bodyString).getJSONArray("list_all_widgets");
        for (int i = 0; i < jsonArray.length(); i++) {
          widgets.add(new Gson().fromJson(jsonArray.getJSONObject(i).getString("category"), WidgetCategory.class));
        }
      }
      response.close();
    } catch (Exception e) {
      Logger.error("widget api " + e.getMessage());
    }
    // Both lists are published in one UI-thread step, so showThemeContent never sees one new list
    // alongside one old one.
    runOnUiThread(() -> {
      themeCategories = themes;
      widgetCategories = widgets;
      showThemeContent();
    });
  }
  
  /**
   * Retry passes withDelay, so the loading view stays up for at least 1 s.
   */
  private void onRetryClick(View view) {
    fetchData(true);
  }
  
  private void onThemeTabClick(View view) {
    selectTab(0);
  }
  
  private void onWidgetTabClick(View view) {
    selectTab(1);
  }
  
  private void onWallpaperTabClick(View view) {
    selectTab(2);
  }
  
  /**
   * If the configured wallpaper app is installed it is launched; otherwise MoreAppActivity opens
   * with that same wallpaper config object as its more_app extra.
   */
  private void onWallpaperBannerClick(View view) {
    App app = AppManager.getInstance(this).findApp(Application.getInstance().getConfig().getReferer_link().getWallpaper().getPackagename());
    if (app != null) {
      AppLauncher.startApp(this, app, null);
    } else {
      Intent intent = new Intent(this, MoreAppActivity.class);
      intent.putExtra("more_app", Application.getInstance().getConfig().getReferer_link().getWallpaper());
      startActivity(intent);
    }
  }
  
  /**
   * Puts the screen into its loading state before the background fetch; showThemeContent later
   * hides the loading view and chooses between content and retry.
   */
  private void fetchData(boolean withDelay) {
    binding.loadingView.setVisibility(View.VISIBLE);
    binding.retryButton.setVisibility(View.GONE);
    binding.emptyView.setVisibility(View.GONE);
    AsyncExecutor.execute(() -> loadThemeData(withDelay));
  }
  
  /**
   * Index 0 shows themes, 1 widgets, and any other value the wallpaper grid; the search input
   * appears only on the theme tab. Any exception inside is swallowed, which can leave the tab bar
   * partly updated.
   */
  private void selectTab(int index) {
    try {
      if (0 == index) {
        binding.themeTabIcon.setImageResource(R.drawable.theme_ic_theme_select);
        binding.themeTabText.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        binding.widgetTabIcon.setImageResource(R.drawable.theme_ic_widget);
        binding.widgetTabText.setTextColor(Color.parseColor("#666666"));
        binding.wallpaperTabIcon.setImageResource(R.drawable.theme_ic_wallpaper);
        binding.wallpaperTabText.setTextColor(Color.parseColor("#666666"));
        // The adapter's list is cleared and refilled from the current themeCategories, then the
        // adapter is set again on the viewPager that the widget tab shares.
        themeAdapter.categories.clear();
        themeAdapter.categories.addAll(this.themeCategories);
        this.themeAdapter.notifyDataSetChanged();
        this.binding.viewPager.setAdapter(this.themeAdapter);
        // The listeners of an earlier selection go; setupWithViewPager adds its own again.
        this.binding.viewPager.clearOnPageChangeListeners();
        this.binding.tabLayout.clearOnTabSelectedListeners();
        this.binding.tabLayout.setupWithViewPager(this.binding.viewPager);
        this.binding.viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(this.binding.tabLayout));
        // Its callbacks are empty; the link between tabs and pages comes from setupWithViewPager
        // above.
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
          @Override
          public void onTabSelected(TabLayout.Tab tab) {
          }
          
          @Override
          public void onTabUnselected(TabLayout.Tab tab) {
          }
          
          @Override
          public void onTabReselected(TabLayout.Tab tab) {
          }
        });
        this.binding.tabLayout.setVisibility(View.VISIBLE);
        this.binding.viewPager.setVisibility(View.VISIBLE);
        this.binding.wallpaperLayout.setVisibility(View.GONE);
        this.binding.searchInput.setVisibility(View.VISIBLE);
      } else if (1 == index) {
        binding.themeTabIcon.setImageResource(R.drawable.theme_ic_theme);
        binding.themeTabText.setTextColor(Color.parseColor("#666666"));
        binding.widgetTabIcon.setImageResource(R.drawable.theme_ic_widget_select);
        binding.widgetTabText.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        binding.wallpaperTabIcon.setImageResource(R.drawable.theme_ic_wallpaper);
        binding.wallpaperTabText.setTextColor(Color.parseColor("#666666"));
        // Same steps as the theme tab, using widgetCategories and widgetAdapter on the shared
        // viewPager.
        widgetAdapter.categories.clear();
        widgetAdapter.categories.addAll(this.widgetCategories);
        this.widgetAdapter.notifyDataSetChanged();
        this.binding.viewPager.setAdapter(this.widgetAdapter);
        this.binding.viewPager.clearOnPageChangeListeners();
        this.binding.tabLayout.clearOnTabSelectedListeners();
        this.binding.tabLayout.setupWithViewPager(this.binding.viewPager);
        this.binding.viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(this.binding.tabLayout));
        this.binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
          @Override
          public void onTabUnselected(TabLayout.Tab tab) {
          }
          
          @Override
          public void onTabSelected(TabLayout.Tab tab) {
          }
          
          @Override
          public void onTabReselected(TabLayout.Tab tab) {
          }
        });
        this.binding.tabLayout.setVisibility(View.VISIBLE);
        this.binding.viewPager.setVisibility(View.VISIBLE);
        this.binding.wallpaperLayout.setVisibility(View.GONE);
        this.binding.searchInput.setVisibility(View.GONE);
      } else {
        binding.themeTabIcon.setImageResource(R.drawable.theme_ic_theme);
        binding.themeTabText.setTextColor(Color.parseColor("#666666"));
        binding.widgetTabIcon.setImageResource(R.drawable.theme_ic_widget);
        binding.widgetTabText.setTextColor(Color.parseColor("#666666"));
        binding.wallpaperTabIcon.setImageResource(R.drawable.theme_ic_wallpaper_select);
        binding.wallpaperTabText.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        // The wallpaper grid replaces the pager and tab bar instead of being one of the pager's
        // pages.
        this.binding.tabLayout.setVisibility(View.GONE);
        this.binding.viewPager.setVisibility(View.GONE);
        this.binding.wallpaperLayout.setVisibility(View.VISIBLE);
        this.binding.searchInput.setVisibility(View.GONE);
      }
    } catch (Exception ignored) {
    }
  }
  
  @Override
  public void applyTheme() {
    super.applyTheme();
    // Light mode sets a fixed status bar color; dark mode tints the tab bar with the theme color
    // instead.
    if (!AppSettings.getInstance().isDarkMode()) {
      getWindow().setStatusBarColor(Color.parseColor("#28a8ea"));
    } else {
      this.binding.tabLayout.setBackgroundColor(getThemeColor());
    }
  }
  
  @Override
  public boolean isFullScreen() {
    return false;
  }
  
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);
    // Request code 1221 refreshes ThemeManager; any other code only reaches super.
    if (1221 == requestCode) {
      ThemeManager.getInstance().refresh();
    }
  }
  
  @Override
  protected void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    
    // The ad networks are initialised before closeSplash or showSplashAd, both of which use them.
    AdsManager.init();
    AdmobAds.init(this);
    ApplovinAds.init(this);
    
    this.binding = ThemeBinding.inflate(getLayoutInflater());
    setContentView(this.binding.getRoot());
    // Premium users and offline devices skip the splash; closeSplash then loads the interstitial
    // and banner straight away.
    if (AppState.getInstance().isPremium() || !NotificationFilter.isNetworkConnected(getApplicationContext())) {
      closeSplash();
    } else {
      showSplashAd();
    }
    
    this.themeAdapter = new ThemeCategoryPagerAdapter(getSupportFragmentManager());
    this.themeAdapter.setListener(new ThemeSelectListener() {
      @Override
      public void onReset() {
      
      }
      
      @Override
      public void onThemeSelected(int themeId) {
        // When handleTheme returns false, this screen opens the detail view itself once the
        // interstitial finishes; when it returns true, nothing more happens here.
        if (!ThemeManager.getInstance().handleTheme(ThemeActivity.this, themeId)) {
          AdsManager.showInterstitial(ThemeActivity.this, new AdsManager.Callback() {
            @Override
            public void onFinish() {
              Intent intent = new Intent(ThemeActivity.this, ThemeDetailActivity.class);
              intent.putExtra("id", themeId);
              startActivity(intent);
            }
          });
          
        }
      }
    });
    this.widgetAdapter = new WidgetCategoryPagerAdapter(getSupportFragmentManager());
    this.widgetAdapter.setListener(new ThemeSelectListener() {
      @Override
      public void onReset() {
      
      }
      
      @Override
      public void onThemeSelected(int themeId) {
        AdsManager.showInterstitial(ThemeActivity.this, new AdsManager.Callback() {
          @Override
          public void onFinish() {
            Intent intent = new Intent(ThemeActivity.this, WidgetDetailActivity.class);
            // Scans every category for items whose id matches. link keeps the first non-empty
            // download link found, while each match adds a bg extra keyed by its category index:
            // matches in categories 0 and 2 give bg0 and bg2, and a second match in the same
            // category overwrites that key.
            String link = "";
            for (int i = 0; i < widgetCategories.size(); i++) {
              for (WidgetCategory.WidgetItem widgetItem : ((WidgetCategory) widgetCategories.get(i)).getList_widgets()) {
                if (widgetItem.getId_theme() == themeId) {
                  if (TextUtils.isEmpty(link)) {
                    link = widgetItem.getLink_dl();
                  }
                  intent.putExtra("bg" + i, widgetItem.getBg());
                }
              }
            }
            intent.putExtra("link", link);
            startActivity(intent);
          }
        });
      }
    });
    
    
    // The wallpaper tab uses a two-column grid; its adapter is built here and takes no data
    // fetched by this class.
    GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
    this.binding.wallpaperList.setHasFixedSize(true);
    this.binding.wallpaperList.setLayoutManager(gridLayoutManager);
    
    WallpaperAdapter wallpaperAdapter = new WallpaperAdapter(this);
    binding.wallpaperList.setAdapter(wallpaperAdapter);
    
    
    this.binding.retryButton.setOnClickListener(this::onRetryClick);
    // The search field filters the theme pages by name.
    this.binding.searchInput.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }
      
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }
      
      @Override
      public void afterTextChanged(Editable s) {
        themeAdapter.search(s.toString());
      }
    });
    // ThemeManager reports results through this callback: an Integer is a theme id that opens the
    // detail view, and other values are ignored; onDestroy clears it.
    ThemeManager.getInstance().attach(this, new ThemeCallback() {
      @Override
      public void onResult(Object value) {
        if (value instanceof Integer) {
          Intent intent = new Intent(ThemeActivity.this, ThemeDetailActivity.class);
          intent.putExtra("id", (int) value);
          startActivity(intent);
        }
      }
    });
    
    this.binding.themeTab.setOnClickListener(this::onThemeTabClick);
    this.binding.widgetTab.setOnClickListener(this::onWidgetTabClick);
    this.binding.wallpaperTab.setOnClickListener(this::onWallpaperTabClick);
    // The wallpaper banner shows only when the config has a wallpaper referer, with that entry's
    // button name as its text.
    if (Application.getInstance().getConfig().getReferer_link().getWallpaper() != null) {
      binding.wallpaperBanner.setVisibility(View.VISIBLE);
      binding.wallpaperBanner.setText(Application.getInstance().getConfig().getReferer_link().getWallpaper().getButton_name());
      binding.wallpaperBanner.setOnClickListener(this::onWallpaperBannerClick);
    } else {
      binding.wallpaperBanner.setVisibility(View.GONE);
    }
  }
  
  @Override
  protected void onDestroy() {
    BannerAds.destroy();
    super.onDestroy();
    // Clearing the ThemeManager callback keeps results from reaching this activity after it is
    // destroyed.
    ThemeManager.getInstance().setCallback(null);
  }
  
  @Override
  protected void onPostCreate(Bundle bundle) {
    super.onPostCreate(bundle);
    // The first fetch starts here, without the retry delay and after onCreate has built the
    // adapters that selectTab fills.
    this.fetchData(false);
  }
  
  @Override
  protected void onStart() {
    super.onStart();
    // Skipped while the splash overlay is visible; closeSplash loads the same ads once it
    // hides the overlay.
    if (binding.getRoot().findViewById(R.id.ads_loading_splash_openapp).getVisibility() == View.GONE) {
      AdsManager.loadInterstitial(this);
      BannerAds.load(this);
    }
  }
}
