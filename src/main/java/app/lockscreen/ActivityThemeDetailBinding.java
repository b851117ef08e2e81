/*
 * Binds activity_theme_detail, a theme page with back and download controls, a banner, an icon, a
 * name, a description, a thumbnail list, and an action button with its text and progress view.
 * bind resolves ten views in alphabetical order of ID and throws on the first missing one, so a
 * returned instance always has every field set. Several fields are typed as plain View, so code
 * that needs a narrower type must cast them itself.
 */
package app.lockscreen;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.launcher.launcher2022.R;

/**
 * Binding for activity_theme_detail: banner, icon, name, description, thumbnails and the action button.
 */
public final class ActivityThemeDetailBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View btnAction;

  @NonNull
  public final View ivBack;

  @NonNull
  public final ImageView ivBanner;

  @NonNull
  public final View ivDownload;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final View progressBar;

  @NonNull
  public final RecyclerView rvThumbs;

  @NonNull
  public final TextView tvAction;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvName;

  /**
   * Only bind calls this constructor, and only after every lookup has succeeded.
   */
  private ActivityThemeDetailBinding(@NonNull RelativeLayout rootView, @NonNull View btnAction,
      @NonNull View ivBack, @NonNull ImageView ivBanner, @NonNull View ivDownload,
      @NonNull ImageView ivIcon, @NonNull View progressBar, @NonNull RecyclerView rvThumbs,
      @NonNull TextView tvAction, @NonNull TextView tvDesc, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.ivBack = ivBack;
    this.ivBanner = ivBanner;
    this.ivDownload = ivDownload;
    this.ivIcon = ivIcon;
    this.progressBar = progressBar;
    this.rvThumbs = rvThumbs;
    this.tvAction = tvAction;
    this.tvDesc = tvDesc;
    this.tvName = tvName;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityThemeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityThemeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets its layout params apply to the root; the root is added
    // afterwards only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_theme_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityThemeDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each step records id before searching, so a break carries out the ID that failed. If
    // ivBanner and tvName are both absent, ivBanner is reported because it is looked up first.
    missingId: {
      id = R.id.btnAction;
      View btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.ivBack;
      View ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivBanner;
      ImageView ivBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivBanner == null) {
        break missingId;
      }

      id = R.id.ivDownload;
      View ivDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      // progressBar is bound as a View, so any widget type with this ID satisfies the lookup.
      id = R.id.progressBar;
      View progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvThumbs;
      RecyclerView rvThumbs = ViewBindings.findChildViewById(rootView, id);
      if (rvThumbs == null) {
        break missingId;
      }

      id = R.id.tvAction;
      TextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root must be a RelativeLayout in the layout file, or this cast throws.
      return new ActivityThemeDetailBinding((RelativeLayout) rootView, btnAction, ivBack, ivBanner,
          ivDownload, ivIcon, progressBar, rvThumbs, tvAction, tvDesc, tvName);
    }
    // The message names the ID in package:id/name form, taken from the root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
