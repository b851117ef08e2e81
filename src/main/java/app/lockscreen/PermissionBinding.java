/*
 * Inflates view_permission_request and resolves five child views of a RelativeLayout root into
 * final fields, so a caller gets the dialog box, its three buttons and the title in one object.
 * Both inflate overloads hand the new root to bind. bind looks the children up in a fixed order
 * and throws as soon as one is absent, so a binding is only built when every field has a view.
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

/**
 * Binding for view_permission_request, the notification-access request panel.
 */
public final class PermissionBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View dialogBox;

  @NonNull
  public final View dismissButton;

  @NonNull
  public final View grantButton;

  /**
   * Holds the view whose id is ivClose; dismissButton holds tvLater and grantButton holds tvGrant.
   */
  @NonNull
  public final View removeAllButton;

  @NonNull
  public final TextView titleText;

  private PermissionBinding(@NonNull RelativeLayout rootView, @NonNull View dialogBox, @NonNull View dismissButton, @NonNull View grantButton, @NonNull View removeAllButton, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.dialogBox = dialogBox;
    this.dismissButton = dismissButton;
    this.grantButton = grantButton;
    this.removeAllButton = removeAllButton;
    this.titleText = titleText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_permission_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id tried, so a break out of this labelled block leaves the id of
    // the first missing view for the error below. For example, if rlDialog and tvLater are found
    // but tvGrant is not, the message names tvGrant.
    missingId: {
      id = R.id.rlDialog;
      View dialogBox = ViewBindings.findChildViewById(rootView, id);
      if (dialogBox == null) {
        break missingId;
      }

      id = R.id.tvLater;
      View dismissButton = ViewBindings.findChildViewById(rootView, id);
      if (dismissButton == null) {
        break missingId;
      }

      id = R.id.tvGrant;
      View grantButton = ViewBindings.findChildViewById(rootView, id);
      if (grantButton == null) {
        break missingId;
      }

      id = R.id.ivClose;
      View removeAllButton = ViewBindings.findChildViewById(rootView, id);
      if (removeAllButton == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new PermissionBinding((RelativeLayout) rootView, dialogBox, dismissButton, grantButton, removeAllButton, titleText);
    }
    // Reached only through a break; the resource name turns the numeric id into a readable name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
