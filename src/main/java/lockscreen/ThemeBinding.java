/*
 * Binds the theme screen's layout: it finds twenty required views by id and keeps them as final
 * fields for the activity to drive. inflate always ends in bind, and bind can also take a root
 * that was inflated elsewhere. Any missing id stops binding with a NullPointerException that names
 * that id, so code holding a ThemeBinding can use every field without null checks.
 */
package lockscreen;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.launcher.launcher2022.R;
import com.ralrefen.openlauncher.widget.TutorialView;

/**
 * Binding for activity_theme: the theme, widget and wallpaper tabs, their pager and lists, and the loading, empty and retry views.
 */
public final class ThemeBinding {
  /**
   * bind casts the root to RelativeLayout, so the layout's top view must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The content, empty and loading views come from rlContent, tvEmpty and pbLoading. They are
   * typed only as View, so a view of any class under those ids satisfies bind.
   */
  @NonNull
  public final View contentLayout;

  @NonNull
  public final View emptyView;

  /**
   * From etSearch. It must be an EditText, because the typed lookup casts on assignment.
   */
  @NonNull
  public final EditText searchInput;

  @NonNull
  public final View loadingView;

  /**
   * From llWallpaper.
   */
  @NonNull
  public final View wallpaperLayout;

  /**
   * There are three tabs, each made of a container (llTab…), an icon (ivTab…) and a label
   * (tvTab…). themeTab, themeTabIcon and themeTabText belong together, and the same holds for
   * wallpaper and widget.
   */
  @NonNull
  public final View themeTab;

  @NonNull
  public final View wallpaperTab;

  @NonNull
  public final View widgetTab;

  @NonNull
  public final ImageView themeTabIcon;

  @NonNull
  public final ImageView wallpaperTabIcon;

  @NonNull
  public final ImageView widgetTabIcon;

  /**
   * From rcWallpaper.
   */
  @NonNull
  public final RecyclerView wallpaperList;

  /**
   * From the id tabLayout. The viewPager field below comes from the id viewPager, and both are
   * required, so bind fails if either is absent.
   */
  @NonNull
  public final TabLayout tabLayout;

  /**
   * From tvRetry. It is a TextView rather than a Button, so taps come through its click listener.
   */
  @NonNull
  public final TextView retryButton;

  @NonNull
  public final TextView themeTabText;

  @NonNull
  public final TextView wallpaperTabText;

  @NonNull
  public final TextView widgetTabText;

  /**
   * From tvWallpaperBanner.
   */
  @NonNull
  public final TextView wallpaperBanner;

  /**
   * Typed lookups like this one cast on assignment, so a view of another class under the id fails
   * with a ClassCastException rather than with the missing-view error.
   */
  @NonNull
  public final TutorialView tutorialView;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Private, so an instance exists only after bind has found all twenty views.
   */
  private ThemeBinding(@NonNull RelativeLayout rootView, @NonNull View contentLayout,
      @NonNull View emptyView, @NonNull EditText searchInput, @NonNull View loadingView,
      @NonNull View wallpaperLayout, @NonNull View themeTab, @NonNull View wallpaperTab,
      @NonNull View widgetTab, @NonNull ImageView themeTabIcon,
      @NonNull ImageView wallpaperTabIcon, @NonNull ImageView widgetTabIcon,
      @NonNull RecyclerView wallpaperList, @NonNull TabLayout tabLayout,
      @NonNull TextView retryButton, @NonNull TextView themeTabText,
      @NonNull TextView wallpaperTabText, @NonNull TextView widgetTabText,
      @NonNull TextView wallpaperBanner, @NonNull TutorialView tutorialView,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.emptyView = emptyView;
    this.searchInput = searchInput;
    this.loadingView = loadingView;
    this.wallpaperLayout = wallpaperLayout;
    this.themeTab = themeTab;
    this.wallpaperTab = wallpaperTab;
    this.widgetTab = widgetTab;
    this.themeTabIcon = themeTabIcon;
    this.wallpaperTabIcon = wallpaperTabIcon;
    this.widgetTabIcon = widgetTabIcon;
    this.wallpaperList = wallpaperList;
    this.tabLayout = tabLayout;
    this.retryButton = retryButton;
    this.themeTabText = themeTabText;
    this.wallpaperTabText = wallpaperTabText;
    this.widgetTabText = widgetTabText;
    this.wallpaperBanner = wallpaperBanner;
    this.tutorialView = tutorialView;
    this.viewPager = viewPager;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with false and adds the view by hand when asked. The parent only provides
    // layout params here, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_theme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThemeBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup, so after a break it still names the view that was
    // missing. Reordering the checks only changes which missing id is reported first.
    int id;
    missingId: {
      id = R.id.rlContent;
      View contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.etSearch;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.llWallpaper;
      View wallpaperLayout = ViewBindings.findChildViewById(rootView, id);
      if (wallpaperLayout == null) {
        break missingId;
      }

      id = R.id.llTabTheme;
      View themeTab = ViewBindings.findChildViewById(rootView, id);
      if (themeTab == null) {
        break missingId;
      }

      id = R.id.llTabWallpaper;
      View wallpaperTab = ViewBindings.findChildViewById(rootView, id);
      if (wallpaperTab == null) {
        break missingId;
      }

      id = R.id.llTabWidget;
      View widgetTab = ViewBindings.findChildViewById(rootView, id);
      if (widgetTab == null) {
        break missingId;
      }

      id = R.id.ivTabTheme;
      ImageView themeTabIcon = ViewBindings.findChildViewById(rootView, id);
      if (themeTabIcon == null) {
        break missingId;
      }

      id = R.id.ivTabWallpaper;
      ImageView wallpaperTabIcon = ViewBindings.findChildViewById(rootView, id);
      if (wallpaperTabIcon == null) {
        break missingId;
      }

      id = R.id.ivTabWidget;
      ImageView widgetTabIcon = ViewBindings.findChildViewById(rootView, id);
      if (widgetTabIcon == null) {
        break missingId;
      }

      id = R.id.rcWallpaper;
      RecyclerView wallpaperList = ViewBindings.findChildViewById(rootView, id);
      if (wallpaperList == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tvRetry;
      TextView retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.tvTabTheme;
      TextView themeTabText = ViewBindings.findChildViewById(rootView, id);
      if (themeTabText == null) {
        break missingId;
      }

      id = R.id.tvTabWallpaper;
      TextView wallpaperTabText = ViewBindings.findChildViewById(rootView, id);
      if (wallpaperTabText == null) {
        break missingId;
      }

      id = R.id.tvTabWidget;
      TextView widgetTabText = ViewBindings.findChildViewById(rootView, id);
      if (widgetTabText == null) {
        break missingId;
      }

      id = R.id.tvWallpaperBanner;
      TextView wallpaperBanner = ViewBindings.findChildViewById(rootView, id);
      if (wallpaperBanner == null) {
        break missingId;
      }

      id = R.id.tutorialView;
      TutorialView tutorialView = ViewBindings.findChildViewById(rootView, id);
      if (tutorialView == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all twenty lookups returned a view.
      return new ThemeBinding((RelativeLayout) rootView, contentLayout, emptyView, searchInput,
          loadingView, wallpaperLayout, themeTab, wallpaperTab, widgetTab, themeTabIcon,
          wallpaperTabIcon, widgetTabIcon, wallpaperList, tabLayout, retryButton, themeTabText,
          wallpaperTabText, widgetTabText, wallpaperBanner, tutorialView, viewPager);
    }
    // Resolves the numeric id to its package:id/name form for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
