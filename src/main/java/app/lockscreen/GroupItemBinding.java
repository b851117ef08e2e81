package app.lockscreen;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huyanh.base.view.TextViewExt;
import com.launcher.launcher2022.R;
import com.ralrefen.openlauncher.widget.BlurViewNotification;

/**
 * Binding for notification_group_item, one app's stacked notifications: its menu under the content card.
 */
public final class GroupItemBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View content;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivSmallIcon;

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

  private GroupItemBinding(@NonNull FrameLayout rootView, @NonNull View content, @NonNull ImageView ivIcon, @NonNull ImageView ivSmallIcon, @NonNull NotificationMenuBinding menu, @NonNull View topSpace, @NonNull TextViewExt tvMsg, @NonNull TextViewExt tvTime, @NonNull TextViewExt tvTitle, @NonNull BlurViewNotification background) {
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
  public static GroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.notification_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The group row holds the same views as a single notification's row.
   */
  @NonNull
  public static GroupItemBinding bind(@NonNull View rootView) {
    NotificationItemBinding row = NotificationItemBinding.bind(rootView);
    return new GroupItemBinding(row.getRoot(), row.content, row.ivIcon, row.ivSmallIcon, row.menu, row.topSpace, row.tvMsg, row.tvTime, row.tvTitle, row.background);
  }
}
