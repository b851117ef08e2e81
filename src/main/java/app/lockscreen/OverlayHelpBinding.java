/*
 * Inflates the view_overlay_help layout and wraps its LinearLayout root, so callers get a typed
 * root without looking up any child views; both inflate paths end in bind.
 */
package app.lockscreen;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.launcher.launcher2022.R;

/**
 * Binding for view_overlay_help, the help shown over a system settings list.
 */
public final class OverlayHelpBinding {
  @NonNull
  private final LinearLayout rootView;

  private OverlayHelpBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OverlayHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OverlayHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params during inflation. The root is attached
    // separately below, so a non-null parent is needed when attachToParent is true.
    View root = inflater.inflate(R.layout.view_overlay_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OverlayHelpBinding bind(@NonNull View rootView) {
    return new OverlayHelpBinding((LinearLayout) rootView);
  }
}
