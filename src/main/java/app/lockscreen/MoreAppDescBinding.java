/*
 * Wraps view_more_app_desc, a RelativeLayout row exposing seven child views for one promoted app.
 * inflate produces the row unattached and passes it to bind. bind resolves the children by id in a
 * fixed order and throws, naming the first one it cannot find. Several fields take ids unlike
 * their names, so the layout ids, not the field names, must stay in step with the lookups below.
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
import androidx.viewbinding.ViewBindings;

import com.launcher.launcher2022.R;

/**
 * Binding for view_more_app_desc: a promoted app's row with icon, title, description, arrow and divider.
 */
public final class MoreAppDescBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ImageView icon;

  /**
   * Resolved from the line0 id.
   */
  @NonNull
  public final View divider;

  /**
   * Resolved from the rlItem id; it is a child distinct from the root RelativeLayout.
   */
  @NonNull
  public final View clickArea;

  /**
   * Resolved from the tvDes id.
   */
  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView titleText;

  /**
   * Resolved from the viewBg id as a plain View.
   */
  @NonNull
  public final View background;

  private MoreAppDescBinding(@NonNull RelativeLayout rootView, @NonNull ImageView arrow,
      @NonNull ImageView icon, @NonNull View divider, @NonNull View clickArea,
      @NonNull TextView descriptionText, @NonNull TextView titleText, @NonNull View background) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.icon = icon;
    this.divider = divider;
    this.clickArea = clickArea;
    this.descriptionText = descriptionText;
    this.titleText = titleText;
    this.background = background;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreAppDescBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreAppDescBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_more_app_desc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreAppDescBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run ivArrow, ivIcon, line0, rlItem, tvDes, tvTitle, viewBg. The first null breaks
    // out with id still on it, so a layout missing both tvDes and viewBg reports only tvDes.
    missingId: {
      id = R.id.ivArrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.line0;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.rlItem;
      View clickArea = ViewBindings.findChildViewById(rootView, id);
      if (clickArea == null) {
        break missingId;
      }

      id = R.id.tvDes;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.viewBg;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new MoreAppDescBinding((RelativeLayout) rootView, arrow, icon, divider, clickArea,
          descriptionText, titleText, background);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
