/*
 * Inflates activity_settings_ls_layout and resolves sixteen views under a RelativeLayout root: a
 * close button, a colour picker with its brightness slider, eight font sample labels, a header
 * sub-layout, a bottom panel, a save button, a background view and a status bar spacer. bind looks
 * them up one by one in a fixed order and stops at the first that is absent, throwing with that
 * view's resource name. The header is not kept as a plain View but wrapped by LsHeaderBinding, so
 * this binding nests another one; all other fields are the views themselves.
 */
package app.lockscreen;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.launcher.launcher2022.R;
import com.skydoves.colorpickerview.ColorPickerView;
import com.skydoves.colorpickerview.sliders.BrightnessSlideBar;

/**
 * Binding for activity_settings_ls_layout: the header preview over the wallpaper and the font and colour panel.
 */
public final class SettingsLSLayoutBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the view with id tvClose; likewise save is tvSave, bottomPanel is llBottom, background
   * is viewBg and statusBarSpace is viewStatusBar.
   */
  @NonNull
  public final View close;

  @NonNull
  public final ColorPickerView colorPicker;

  @NonNull
  public final BrightnessSlideBar colorSlider;

  /**
   * Each font field holds the TextView whose id is tv followed by the same font name; for example,
   * fontRoboto is tvRoboto.
   */
  @NonNull
  public final TextView fontBarlowCondensed;

  @NonNull
  public final TextView fontChanga;

  @NonNull
  public final TextView fontCrimsonPro;

  @NonNull
  public final TextView fontFiraCode;

  @NonNull
  public final TextView fontIbmPlexMono;

  @NonNull
  public final TextView fontMuseoModerno;

  @NonNull
  public final TextView fontOpenSans;

  @NonNull
  public final TextView fontRoboto;

  /**
   * A nested binding built from the view with id header, not the view itself.
   */
  @NonNull
  public final LsHeaderBinding header;

  @NonNull
  public final View bottomPanel;

  @NonNull
  public final View save;

  @NonNull
  public final View background;

  @NonNull
  public final View statusBarSpace;

  private SettingsLSLayoutBinding(@NonNull RelativeLayout rootView, @NonNull View close, @NonNull ColorPickerView colorPicker, @NonNull BrightnessSlideBar colorSlider, @NonNull TextView fontBarlowCondensed, @NonNull TextView fontChanga, @NonNull TextView fontCrimsonPro, @NonNull TextView fontFiraCode, @NonNull TextView fontIbmPlexMono, @NonNull TextView fontMuseoModerno, @NonNull TextView fontOpenSans, @NonNull TextView fontRoboto, @NonNull LsHeaderBinding header, @NonNull View bottomPanel, @NonNull View save, @NonNull View background, @NonNull View statusBarSpace) {
    this.rootView = rootView;
    this.close = close;
    this.colorPicker = colorPicker;
    this.colorSlider = colorSlider;
    this.fontBarlowCondensed = fontBarlowCondensed;
    this.fontChanga = fontChanga;
    this.fontCrimsonPro = fontCrimsonPro;
    this.fontFiraCode = fontFiraCode;
    this.fontIbmPlexMono = fontIbmPlexMono;
    this.fontMuseoModerno = fontMuseoModerno;
    this.fontOpenSans = fontOpenSans;
    this.fontRoboto = fontRoboto;
    this.header = header;
    this.bottomPanel = bottomPanel;
    this.save = save;
    this.background = background;
    this.statusBarSpace = statusBarSpace;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsLSLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsLSLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached. A given parent only shapes its layout params, and it receives
    // the root through addView only when attachToParent is true, which then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_settings_ls_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsLSLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so a break out of this labelled block leaves the id of
    // the first view not found. For example, if every font label exists but header does not, the
    // exception names header and the views after it are never looked up.
    missingId: {
      id = R.id.tvClose;
      View close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.colorPicker;
      ColorPickerView colorPicker = ViewBindings.findChildViewById(rootView, id);
      if (colorPicker == null) {
        break missingId;
      }

      id = R.id.colorSlider;
      BrightnessSlideBar colorSlider = ViewBindings.findChildViewById(rootView, id);
      if (colorSlider == null) {
        break missingId;
      }

      id = R.id.tvBarlowCondensed;
      TextView fontBarlowCondensed = ViewBindings.findChildViewById(rootView, id);
      if (fontBarlowCondensed == null) {
        break missingId;
      }

      id = R.id.tvChanga;
      TextView fontChanga = ViewBindings.findChildViewById(rootView, id);
      if (fontChanga == null) {
        break missingId;
      }

      id = R.id.tvCrimsonPro;
      TextView fontCrimsonPro = ViewBindings.findChildViewById(rootView, id);
      if (fontCrimsonPro == null) {
        break missingId;
      }

      id = R.id.tvFiraCode;
      TextView fontFiraCode = ViewBindings.findChildViewById(rootView, id);
      if (fontFiraCode == null) {
        break missingId;
      }

      id = R.id.tvIbmPlexMono;
      TextView fontIbmPlexMono = ViewBindings.findChildViewById(rootView, id);
      if (fontIbmPlexMono == null) {
        break missingId;
      }

      id = R.id.tvMuseoModerno;
      TextView fontMuseoModerno = ViewBindings.findChildViewById(rootView, id);
      if (fontMuseoModerno == null) {
        break missingId;
      }

      id = R.id.tvOpenSans;
      TextView fontOpenSans = ViewBindings.findChildViewById(rootView, id);
      if (fontOpenSans == null) {
        break missingId;
      }

      id = R.id.tvRoboto;
      TextView fontRoboto = ViewBindings.findChildViewById(rootView, id);
      if (fontRoboto == null) {
        break missingId;
      }

      id = R.id.header;
      // The header root is checked for null before LsHeaderBinding.bind sees it, so a missing
      // header is reported here with this layout's id.
      View headerRoot = ViewBindings.findChildViewById(rootView, id);
      if (headerRoot == null) {
        break missingId;
      }
      LsHeaderBinding header = LsHeaderBinding.bind(headerRoot);

      id = R.id.llBottom;
      View bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = R.id.tvSave;
      View save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.viewBg;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.viewStatusBar;
      View statusBarSpace = ViewBindings.findChildViewById(rootView, id);
      if (statusBarSpace == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded; the root must be a RelativeLayout or the
      // cast throws ClassCastException.
      return new SettingsLSLayoutBinding((RelativeLayout) rootView, close, colorPicker, colorSlider, fontBarlowCondensed, fontChanga, fontCrimsonPro, fontFiraCode, fontIbmPlexMono, fontMuseoModerno, fontOpenSans, fontRoboto, header, bottomPanel, save, background, statusBarSpace);
    }
    // Runs only after a break; getResourceName turns the integer id into its name so the message
    // shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
