/*
 * Wraps notification_header, whose root view is itself the NHeader, so rootView and header always
 * refer to the same object.
 */
package app.lockscreen;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.launcher.launcher2022.R;
import com.ralrefen.openlauncher.widget.NHeader;

/**
 * Binding for notification_header, the notification list's first row; the row is the header itself.
 */
public final class HeaderBinding {
  @NonNull
  private final NHeader rootView;

  @NonNull
  public final NHeader header;

  private HeaderBinding(@NonNull NHeader rootView, @NonNull NHeader header) {
    this.rootView = rootView;
    this.header = header;
  }

  @NonNull
  public NHeader getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true, since attaching is done by the addView
    // call below.
    View root = inflater.inflate(R.layout.notification_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderBinding bind(@NonNull View rootView) {
    // No child lookup happens, so no missing-id error is possible; a root that is not an NHeader
    // fails the cast with ClassCastException instead.
    return new HeaderBinding((NHeader) rootView, (NHeader) rootView);
  }
}
