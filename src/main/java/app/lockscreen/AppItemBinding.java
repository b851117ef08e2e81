/*
 * Binds view_app_item, a row with an arrow, an icon, a label and two further views. Field names
 * differ from the layout IDs: ivArrow becomes arrow, ivIcon becomes icon, rlItem becomes
 * clickArea, tvLabel becomes labelText and viewBg becomes background. Anyone searching for an ID
 * must map across these names.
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
 * Binding for view_app_item: a promoted app's row with icon, label and arrow.
 */
public final class AppItemBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final View clickArea;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final View background;

  private AppItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView arrow,
      @NonNull ImageView icon, @NonNull View clickArea, @NonNull TextView labelText,
      @NonNull View background) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.icon = icon;
    this.clickArea = clickArea;
    this.labelText = labelText;
    this.background = background;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false gives the root the parent's layout params while
    // leaving it unattached.
    View root = inflater.inflate(R.layout.view_app_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppItemBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, and a break carries it to the error message below.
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

      // rlItem is fetched as a plain View into clickArea, so any view type with that ID passes.
      id = R.id.rlItem;
      View clickArea = ViewBindings.findChildViewById(rootView, id);
      if (clickArea == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.viewBg;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout.
      return new AppItemBinding((RelativeLayout) rootView, arrow, icon, clickArea, labelText,
          background);
    }
    // Only a missing view gets here. The message carries the layout ID, such as ivArrow, not the
    // field name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
