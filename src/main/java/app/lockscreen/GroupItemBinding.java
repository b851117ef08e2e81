/*
 * Binds notification_group_item by reusing the single-notification lookup. bind runs
 * NotificationItemBinding.bind on the root and copies every resolved view into this subclass, so
 * the group layout must carry all the same ids and a FrameLayout root.
 */
package app.lockscreen;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.launcher.launcher2022.R;

/**
 * Binding for notification_group_item, one app's stacked notifications: the same views as a
 * single notification's row, its menu under the content card.
 */
public final class GroupItemBinding extends NotificationItemBinding {
  private GroupItemBinding(@NonNull NotificationItemBinding row) {
    // Relies on the package-private parent constructor; the root view and menu binding are the
    // same objects the temporary row holds.
    super(row.getRoot(), row.content, row.ivIcon, row.ivSmallIcon, row.menu, row.topSpace, row.tvMsg, row.tvTime, row.tvTitle, row.background);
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

  @NonNull
  public static GroupItemBinding bind(@NonNull View rootView) {
    return new GroupItemBinding(NotificationItemBinding.bind(rootView));
  }
}
