/*
 * Holds typed references to the views of activity_select_theme, looked up by id in the constructor
 * from a FrameLayout root. Both inflate variants build the root the same way; the three-argument
 * form differs only in optionally adding it to a parent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewpager.widget.ViewPager;

import com.launcher.launcher2022.R;

/**
 * Binding for activity_select_theme, the style chooser: its first-run and settings bars, the pager
 * of styles, the full-screen switch, the apply button and the loading cover.
 */
public final class ActivitySelectThemeBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View settingsBar;

  @NonNull
  public final View backButton;

  @NonNull
  public final View defaultBar;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final SwitchCompat themeSwitch;

  @NonNull
  public final TextView applyButton;

  @NonNull
  public final View loadingView;

  private ActivitySelectThemeBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
    this.settingsBar = rootView.findViewById(R.id.settingsBar);
    this.backButton = rootView.findViewById(R.id.backButton);
    this.defaultBar = rootView.findViewById(R.id.defaultBar);
    this.viewPager = rootView.findViewById(R.id.viewPager);
    this.themeSwitch = rootView.findViewById(R.id.themeSwitch);
    this.applyButton = rootView.findViewById(R.id.applyButton);
    this.loadingView = rootView.findViewById(R.id.loadingView);
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectThemeBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent, so the root's layout_ attributes are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding afterwards gives the root layout params from the
    // parent while still returning the root itself.
    View root = inflater.inflate(R.layout.activity_select_theme, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is cast to FrameLayout, so the layout's top element must be one.
    return new ActivitySelectThemeBinding((FrameLayout) root);
  }
}
