/*
 * Wraps notification_menu: a LinearLayout holding two blurred backgrounds, each paired with a text
 * label. It is built either by inflate or by NotificationItemBinding, which passes the nested menu
 * view straight to bind. bind resolves bgClear, bgOptions, tvClear and tvOptions in that order and
 * throws, naming the first missing one.
 */
package app.lockscreen;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.huyanh.base.view.TextViewExt;
import com.launcher.launcher2022.R;
import com.ralrefen.openlauncher.widget.BlurViewNotification;

/**
 * Binding for notification_menu, the Options and Clear buttons a notification row reveals when swiped left.
 */
public final class NotificationMenuBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BlurViewNotification bgClear;

  @NonNull
  public final BlurViewNotification bgOptions;

  @NonNull
  public final TextViewExt tvClear;

  @NonNull
  public final TextViewExt tvOptions;

  private NotificationMenuBinding(@NonNull LinearLayout rootView, @NonNull BlurViewNotification bgClear, @NonNull BlurViewNotification bgOptions, @NonNull TextViewExt tvClear, @NonNull TextViewExt tvOptions) {
    this.rootView = rootView;
    this.bgClear = bgClear;
    this.bgOptions = bgOptions;
    this.tvClear = tvClear;
    this.tvOptions = tvOptions;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the addView below does, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.notification_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationMenuBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id on the view that was not found, so a menu lacking tvOptions reports
    // tvOptions. When this runs from NotificationItemBinding.bind, the error surfaces from that
    // call too.
    missingId: {
      id = R.id.bgClear;
      BlurViewNotification bgClear = ViewBindings.findChildViewById(rootView, id);
      if (bgClear == null) {
        break missingId;
      }

      id = R.id.bgOptions;
      BlurViewNotification bgOptions = ViewBindings.findChildViewById(rootView, id);
      if (bgOptions == null) {
        break missingId;
      }

      id = R.id.tvClear;
      TextViewExt tvClear = ViewBindings.findChildViewById(rootView, id);
      if (tvClear == null) {
        break missingId;
      }

      id = R.id.tvOptions;
      TextViewExt tvOptions = ViewBindings.findChildViewById(rootView, id);
      if (tvOptions == null) {
        break missingId;
      }

      // Throws ClassCastException when the root passed in, including the nested menu view, is not
      // a LinearLayout.
      return new NotificationMenuBinding((LinearLayout) rootView, bgClear, bgOptions, tvClear, tvOptions);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
