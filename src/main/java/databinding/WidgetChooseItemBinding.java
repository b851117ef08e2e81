/*
 * Binds one row of the widget chooser list. inflate builds widget_choose_item, and bind finds its
 * divider, icon and label by id, throwing with the name of the first missing id. Otherwise the
 * private constructor stores the three views. The root must be a LinearLayout, and each inflate
 * call yields a new binding with its own views.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.launcher.launcher2022.R;

/**
 * Binding for widget_choose_item: one widget group row, its icon and label.
 */
public final class WidgetChooseItemBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Plain View, so a view of any class with this id passes.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  private WidgetChooseItemBinding(@NonNull LinearLayout rootView, @NonNull View divider, @NonNull ImageView icon, @NonNull TextView label) {
    this.rootView = rootView;
    this.divider = divider;
    this.icon = icon;
    this.label = label;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetChooseItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the row gets no layout params from a list, so callers that build rows for a
    // list should use the form that takes a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetChooseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_choose_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetChooseItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.icon;
      // A view with this id that is not an ImageView fails with ClassCastException at this
      // assignment.
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      return new WidgetChooseItemBinding((LinearLayout) rootView, divider, icon, label);
    }
    // Reached only after a break, with id naming the view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
