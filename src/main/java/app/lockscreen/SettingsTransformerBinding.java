/*
 * Inflates activity_settings_transformer and binds a back row, a ViewPager and a RecyclerView
 * under a LinearLayout root. Both inflate overloads end in bind, which checks back, viewPager and
 * rcView in that order and throws with the name of the first one not found. Every returned binding
 * therefore has all three fields set.
 */
package app.lockscreen;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.launcher.launcher2022.R;

/**
 * Binding for activity_settings_transformer, holding the root and the views the screen uses.
 */
public final class SettingsTransformerBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout back;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final RecyclerView rcView;

  private SettingsTransformerBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout back, @NonNull ViewPager viewPager, @NonNull RecyclerView rcView) {
    this.rootView = rootView;
    this.back = back;
    this.viewPager = viewPager;
    this.rcView = rcView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsTransformerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsTransformerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets it shape the root's layout params. When
    // attachToParent is true the root is then added by hand, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_settings_transformer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsTransformerBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block is left by a break on the first null lookup, with id still holding that
    // view's id for the message below.
    missingId: {
      id = R.id.back;
      LinearLayout back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.rcView;
      RecyclerView rcView = ViewBindings.findChildViewById(rootView, id);
      if (rcView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new SettingsTransformerBinding((LinearLayout) rootView, back, viewPager, rcView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
