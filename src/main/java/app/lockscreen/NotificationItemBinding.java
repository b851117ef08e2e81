/*
 * Wraps notification_item: a FrameLayout root holding the content card, icons, title, message and
 * time text, a blurred background, and a nested menu that gets its own NotificationMenuBinding.
 * inflate creates the row unattached and calls bind, which resolves the children by id in a fixed
 * order and throws, naming the first one missing. The class is not final and its constructor is
 * package-private, so GroupItemBinding can reuse one bind result for a layout with the same ids.
 */
package app.lockscreen;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.huyanh.base.view.TextViewExt;
import com.launcher.launcher2022.R;
import com.ralrefen.openlauncher.widget.BlurViewNotification;

/**
 * Binding for notification_item, one notification: its menu under the content card.
 */
public class NotificationItemBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View content;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivSmallIcon;

  /**
   * A nested binding, not a view; its root is the view with the menu id, reachable through
   * menu.getRoot().
   */
  @NonNull
  public final NotificationMenuBinding menu;

  @NonNull
  public final View topSpace;

  @NonNull
  public final TextViewExt tvMsg;

  @NonNull
  public final TextViewExt tvTime;

  @NonNull
  public final TextViewExt tvTitle;

  @NonNull
  public final BlurViewNotification background;

  /**
   * Package-private so a subclass in this package can be built from the fields of an already bound
   * row.
   */
  NotificationItemBinding(@NonNull FrameLayout rootView, @NonNull View content, @NonNull ImageView ivIcon, @NonNull ImageView ivSmallIcon, @NonNull NotificationMenuBinding menu, @NonNull View topSpace, @NonNull TextViewExt tvMsg, @NonNull TextViewExt tvTime, @NonNull TextViewExt tvTitle, @NonNull BlurViewNotification background) {
    this.rootView = rootView;
    this.content = content;
    this.ivIcon = ivIcon;
    this.ivSmallIcon = ivSmallIcon;
    this.menu = menu;
    this.topSpace = topSpace;
    this.tvMsg = tvMsg;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.background = background;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens through addView below rather than the inflater, so parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.notification_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationItemBinding bind(@NonNull View rootView) {
    int id;
    // id follows each lookup, so a break leaves it on the missing view, e.g. tvMsg when the
    // message text is absent.
    missingId: {
      id = R.id.content;
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivSmallIcon;
      ImageView ivSmallIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSmallIcon == null) {
        break missingId;
      }

      id = R.id.menu;
      View menuRoot = ViewBindings.findChildViewById(rootView, id);
      if (menuRoot == null) {
        break missingId;
      }
      // Binding the menu here means its own missing children raise an error from
      // NotificationMenuBinding.bind before topSpace or the text views are checked. menuRoot must
      // also be a LinearLayout for the cast in that bind.
      NotificationMenuBinding menu = NotificationMenuBinding.bind(menuRoot);

      id = R.id.topSpace;
      View topSpace = ViewBindings.findChildViewById(rootView, id);
      if (topSpace == null) {
        break missingId;
      }

      id = R.id.tvMsg;
      TextViewExt tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextViewExt tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextViewExt tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewBg;
      // Resolved from the viewBg id.
      BlurViewNotification background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      return new NotificationItemBinding((FrameLayout) rootView, content, ivIcon, ivSmallIcon, menu, topSpace, tvMsg, tvTime, tvTitle, background);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
