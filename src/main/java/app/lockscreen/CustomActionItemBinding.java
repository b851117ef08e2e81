/*
 * Wraps the custom_action_item layout so callers reach its name text, check image and divider
 * without repeated lookups. inflate always builds the row unattached and hands it to bind. bind
 * resolves the children by id in a fixed order and throws on the first one absent.
 */
package app.lockscreen;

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
 * Binding for custom_action_item: one touch action row with its check mark and divider.
 */
public final class CustomActionItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView check;

  @NonNull
  public final View divider;

  private CustomActionItemBinding(@NonNull LinearLayout rootView, @NonNull TextView name, @NonNull ImageView check, @NonNull View divider) {
    this.rootView = rootView;
    this.name = name;
    this.check = check;
    this.divider = divider;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomActionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply layout params without attaching the row. Because of the
    // manual addView below, parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.custom_action_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomActionItemBinding bind(@NonNull View rootView) {
    // id is reassigned before every lookup, so after a break it names the view that was missing,
    // e.g. ivCheck when only that one is absent.
    int id;
    missingId: {
      id = R.id.tvName;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.ivCheck;
      ImageView check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      return new CustomActionItemBinding((LinearLayout) rootView, name, check, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
