/*
 * Exposes the views of R.layout.touch_choose_app beside its RelativeLayout root: the search field
 * and icon, the back layout, the title, the RecyclerView, the action bar and content containers,
 * and the Banner and BannerAdsLayout views. inflate builds the layout and passes the root to bind,
 * which resolves each id in order and throws a NullPointerException naming the first one missing.
 * The public field names follow the layout ids (etSearch, ivSearch, rcView, tvTitle), while bind
 * and the constructor use descriptive local names.
 */
package app.lockscreen;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.huyanh.base.ads.Banner;
import com.huyanh.base.adsnew.BannerAdsLayout;
import com.huyanh.base.view.EditTextExt;
import com.huyanh.base.view.TextViewExt;
import com.launcher.launcher2022.R;

public final class TouchChooseAppBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Banner banner;

  @NonNull
  public final RelativeLayout bannerBottom;

  @NonNull
  public final EditTextExt etSearch;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final LinearLayout backLayout;

  @NonNull
  public final RecyclerView rcView;

  @NonNull
  public final RelativeLayout actionbar;

  @NonNull
  public final RelativeLayout content;

  /**
   * Bound to R.id.rootAdBanner; a separate view from banner (R.id.banner) and bannerBottom
   * (R.id.banner_bottom).
   */
  @NonNull
  public final BannerAdsLayout adBanner;

  @NonNull
  public final TextViewExt tvTitle;

  /**
   * Parameter names differ from field names: searchInput is stored as etSearch, searchIcon as
   * ivSearch, recyclerView as rcView and titleText as tvTitle. Argument order must match the call
   * at the end of bind.
   */
  private TouchChooseAppBinding(@NonNull RelativeLayout rootView, @NonNull Banner banner,
      @NonNull RelativeLayout bannerBottom, @NonNull EditTextExt searchInput,
      @NonNull ImageView searchIcon, @NonNull LinearLayout backLayout,
      @NonNull RecyclerView recyclerView, @NonNull RelativeLayout actionbar,
      @NonNull RelativeLayout content, @NonNull BannerAdsLayout adBanner,
      @NonNull TextViewExt titleText) {
    this.rootView = rootView;
    this.banner = banner;
    this.bannerBottom = bannerBottom;
    this.etSearch = searchInput;
    this.ivSearch = searchIcon;
    this.backLayout = backLayout;
    this.rcView = recyclerView;
    this.actionbar = actionbar;
    this.content = content;
    this.adBanner = adBanner;
    this.tvTitle = titleText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TouchChooseAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TouchChooseAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the layout's own root comes back. A true attachToParent
    // then needs a non-null parent for addView below.
    View root = inflater.inflate(R.layout.touch_choose_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TouchChooseAppBinding bind(@NonNull View rootView) {
    int id;
    // Each id is assigned before its lookup, so a break carries the failing id out of this block.
    // For example, a layout lacking R.id.llBack passes banner through ivSearch, then breaks with
    // id equal to R.id.llBack.
    missingId: {
      id = R.id.banner;
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.banner_bottom;
      RelativeLayout bannerBottom = ViewBindings.findChildViewById(rootView, id);
      if (bannerBottom == null) {
        break missingId;
      }

      id = R.id.etSearch;
      EditTextExt searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.llBack;
      LinearLayout backLayout = ViewBindings.findChildViewById(rootView, id);
      if (backLayout == null) {
        break missingId;
      }

      id = R.id.rcView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rlActionbar;
      RelativeLayout actionbar = ViewBindings.findChildViewById(rootView, id);
      if (actionbar == null) {
        break missingId;
      }

      id = R.id.rlContent;
      RelativeLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.rootAdBanner;
      BannerAdsLayout adBanner = ViewBindings.findChildViewById(rootView, id);
      if (adBanner == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextViewExt titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Only reached when every lookup found its view. The root is cast here, and a root that is
      // not a RelativeLayout throws ClassCastException.
      return new TouchChooseAppBinding((RelativeLayout) rootView, banner, bannerBottom,
          searchInput, searchIcon, backLayout, recyclerView, actionbar, content, adBanner,
          titleText);
    }
    // Turns the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
