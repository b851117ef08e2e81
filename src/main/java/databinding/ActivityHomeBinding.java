package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.launcher.launcher2022.R;

/**
 * Binding for activity_home, Home's layout.
 */
public final class ActivityHomeBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout homeContent;

  private ActivityHomeBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
    this.homeContent = rootView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.activity_home, null, false));
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    return new ActivityHomeBinding((FrameLayout) rootView);
  }
}
