/*
 * Binds the dark-mode settings screen. inflate builds settings_dark_mode and hands its root to
 * bind, which finds the back row, the mode container, the light and dark rows with their check
 * buttons, the divider and the system switch. bind throws on the first missing view, naming it;
 * otherwise the private constructor stores the views in final public fields. The root must be a
 * LinearLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.launcher.launcher2022.R;

/**
 * Binding for settings_dark_mode, holding the root and the views the screen uses.
 */
public final class SettingsDarkModeBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout back;

  @NonNull
  public final LinearLayout modeContainer;

  @NonNull
  public final LinearLayout lightRow;

  @NonNull
  public final CompoundButton cbLight;

  /**
   * Typed as a plain View, so a view of any class with this id satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout darkRow;

  @NonNull
  public final CompoundButton cbDark;

  @NonNull
  public final CompoundButton swSystem;

  private SettingsDarkModeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout back, @NonNull LinearLayout modeContainer, @NonNull LinearLayout lightRow, @NonNull CompoundButton cbLight, @NonNull View divider, @NonNull LinearLayout darkRow, @NonNull CompoundButton cbDark, @NonNull CompoundButton swSystem) {
    this.rootView = rootView;
    this.back = back;
    this.modeContainer = modeContainer;
    this.lightRow = lightRow;
    this.cbLight = cbLight;
    this.divider = divider;
    this.darkRow = darkRow;
    this.cbDark = cbDark;
    this.swSystem = swSystem;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsDarkModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsDarkModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation so the returned root is the layout's own
    // LinearLayout, not the parent. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.settings_dark_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsDarkModeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each step first records the id it searches for, so a break leaves id naming the view not
      // found.
      id = R.id.back;
      LinearLayout back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.modeContainer;
      LinearLayout modeContainer = ViewBindings.findChildViewById(rootView, id);
      if (modeContainer == null) {
        break missingId;
      }

      id = R.id.lightRow;
      LinearLayout lightRow = ViewBindings.findChildViewById(rootView, id);
      if (lightRow == null) {
        break missingId;
      }

      id = R.id.cbLight;
      // A view with this id that is not a CompoundButton makes this assignment throw
      // ClassCastException instead of reaching the null check.
      CompoundButton cbLight = ViewBindings.findChildViewById(rootView, id);
      if (cbLight == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.darkRow;
      LinearLayout darkRow = ViewBindings.findChildViewById(rootView, id);
      if (darkRow == null) {
        break missingId;
      }

      id = R.id.cbDark;
      CompoundButton cbDark = ViewBindings.findChildViewById(rootView, id);
      if (cbDark == null) {
        break missingId;
      }

      id = R.id.swSystem;
      CompoundButton swSystem = ViewBindings.findChildViewById(rootView, id);
      if (swSystem == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed.
      return new SettingsDarkModeBinding((LinearLayout) rootView, back, modeContainer, lightRow, cbLight, divider, darkRow, cbDark, swSystem);
    }
    // For example, if cbDark is absent, the lookups stop after darkRow and id still holds
    // R.id.cbDark, whose full name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
