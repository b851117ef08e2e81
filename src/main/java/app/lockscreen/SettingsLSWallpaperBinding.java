/*
 * Inflates activity_settings_ls_wallpaper and resolves eleven views under a RelativeLayout root: a
 * back control, three WallpaperItemView entries, an options panel and its overlay, a progress
 * view, and four buttons for applying or cancelling. bind looks each id up in a fixed order and
 * throws naming the first one not found. A returned binding therefore has every field set, and
 * callers never need null checks on them.
 */
package app.lockscreen;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.launcher.launcher2022.R;
import com.ralrefen.openlauncher.widget.WallpaperItemView;

/**
 * Binding for activity_settings_ls_wallpaper: the three wallpaper sources and the apply sheet.
 */
public final class SettingsLSWallpaperBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View back;

  @NonNull
  public final WallpaperItemView itemDevice;

  @NonNull
  public final WallpaperItemView itemShuffle;

  @NonNull
  public final WallpaperItemView itemWallpaper;

  /**
   * optionsPanel holds llOptions while optionsOverlay holds rlOptions; the two names are easy to
   * swap when editing.
   */
  @NonNull
  public final View optionsPanel;

  @NonNull
  public final View progress;

  @NonNull
  public final View optionsOverlay;

  /**
   * The three apply fields and cancel hold tvApplyBoth, tvApplyHome, tvApplyLock and tvCancel,
   * typed as plain View.
   */
  @NonNull
  public final View applyBoth;

  @NonNull
  public final View applyHome;

  @NonNull
  public final View applyLock;

  @NonNull
  public final View cancel;

  private SettingsLSWallpaperBinding(@NonNull RelativeLayout rootView, @NonNull View back, @NonNull WallpaperItemView itemDevice, @NonNull WallpaperItemView itemShuffle, @NonNull WallpaperItemView itemWallpaper, @NonNull View optionsPanel, @NonNull View progress, @NonNull View optionsOverlay, @NonNull View applyBoth, @NonNull View applyHome, @NonNull View applyLock, @NonNull View cancel) {
    this.rootView = rootView;
    this.back = back;
    this.itemDevice = itemDevice;
    this.itemShuffle = itemShuffle;
    this.itemWallpaper = itemWallpaper;
    this.optionsPanel = optionsPanel;
    this.progress = progress;
    this.optionsOverlay = optionsOverlay;
    this.applyBoth = applyBoth;
    this.applyHome = applyHome;
    this.applyLock = applyLock;
    this.cancel = cancel;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsLSWallpaperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsLSWallpaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here. The root is added to it separately
    // below, and only when attachToParent is true, in which case parent must not be null.
    View root = inflater.inflate(R.layout.activity_settings_ls_wallpaper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsLSWallpaperBinding bind(@NonNull View rootView) {
    int id;
    // Before every lookup, id is set to the id being searched, so a break leaves the first missing
    // one. For instance, if all three wallpaper items exist but llOptions does not, the message
    // names llOptions.
    missingId: {
      id = R.id.llBack;
      View back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.itemDevice;
      // findChildViewById returns a generic type, so assigning its result to a WallpaperItemView
      // inserts a cast here. A view of another class under this id therefore fails with
      // ClassCastException at this line rather than later at use.
      WallpaperItemView itemDevice = ViewBindings.findChildViewById(rootView, id);
      if (itemDevice == null) {
        break missingId;
      }

      id = R.id.itemShuffle;
      WallpaperItemView itemShuffle = ViewBindings.findChildViewById(rootView, id);
      if (itemShuffle == null) {
        break missingId;
      }

      id = R.id.itemWallpaper;
      WallpaperItemView itemWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (itemWallpaper == null) {
        break missingId;
      }

      id = R.id.llOptions;
      View optionsPanel = ViewBindings.findChildViewById(rootView, id);
      if (optionsPanel == null) {
        break missingId;
      }

      id = R.id.progress;
      View progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rlOptions;
      View optionsOverlay = ViewBindings.findChildViewById(rootView, id);
      if (optionsOverlay == null) {
        break missingId;
      }

      id = R.id.tvApplyBoth;
      View applyBoth = ViewBindings.findChildViewById(rootView, id);
      if (applyBoth == null) {
        break missingId;
      }

      id = R.id.tvApplyHome;
      View applyHome = ViewBindings.findChildViewById(rootView, id);
      if (applyHome == null) {
        break missingId;
      }

      id = R.id.tvApplyLock;
      View applyLock = ViewBindings.findChildViewById(rootView, id);
      if (applyLock == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      View cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      return new SettingsLSWallpaperBinding((RelativeLayout) rootView, back, itemDevice, itemShuffle, itemWallpaper, optionsPanel, progress, optionsOverlay, applyBoth, applyHome, applyLock, cancel);
    }
    // Reached only by a break; getResourceName converts the numeric id into its name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
