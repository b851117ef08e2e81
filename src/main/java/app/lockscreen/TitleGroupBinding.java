/*
 * Gives typed access to the header of an expanded notification group: the title text, the collapse
 * control with its icon and label, and the delete icon. inflate creates the layout under an
 * optional parent, and bind resolves all five views in a fixed order. A binding therefore never
 * exists with a view missing. The first absent view stops the lookups, and its resource name goes
 * into a NullPointerException.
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
 * Binding for notification_title_group, the title of an expanded group: app name, Show less and clear.
 */
public final class TitleGroupBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivCollapse;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final View collapseButton;

  @NonNull
  public final TextView tvCollapse;

  @NonNull
  public final TextView tvTitle;

  private TitleGroupBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivCollapse, @NonNull ImageView ivDelete, @NonNull View collapseButton, @NonNull TextView tvCollapse, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivCollapse = ivCollapse;
    this.ivDelete = ivDelete;
    this.collapseButton = collapseButton;
    this.tvCollapse = tvCollapse;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root the parent's layout params. The
    // returned view is the root itself, which bind casts to RelativeLayout.
    View root = inflater.inflate(R.layout.notification_title_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleGroupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivCollapse;
      ImageView ivCollapse = ViewBindings.findChildViewById(rootView, id);
      if (ivCollapse == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      // The field is collapseButton but the layout ID is llCollapse; the lookup keys on the ID,
      // not on the field name.
      id = R.id.llCollapse;
      View collapseButton = ViewBindings.findChildViewById(rootView, id);
      if (collapseButton == null) {
        break missingId;
      }

      id = R.id.tvCollapse;
      TextView tvCollapse = ViewBindings.findChildViewById(rootView, id);
      if (tvCollapse == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new TitleGroupBinding((RelativeLayout) rootView, ivCollapse, ivDelete, collapseButton, tvCollapse, tvTitle);
    }
    // getResourceName gives the full name with package, type and entry, so a missing llCollapse
    // yields a message ending in id/llCollapse.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
