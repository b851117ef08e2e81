/*
 * Inflates activity_settings_touch and binds eleven views under a ScrollView root: a back row,
 * four switches typed as CompoundButton, three row layouts for single tap, double tap and long
 * press, and three text views with the same gesture names. There is a single inflate, which always
 * uses no parent, and a bind method. bind looks the ids up in order and throws with the name of
 * the first one absent, so a binding is only created when every view is present.
 */
package app.lockscreen;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.launcher.launcher2022.R;

/**
 * Binding for activity_settings_touch, holding the root and the views the screen uses.
 */
public final class SettingsTouchBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout back;

  /**
   * The switch fields are typed as CompoundButton, so any checkable view under these ids satisfies
   * the lookup, and callers can read and set the checked state.
   */
  @NonNull
  public final CompoundButton swTouchEnable;

  @NonNull
  public final CompoundButton swTouchAnimation;

  @NonNull
  public final CompoundButton swTouchMoveToEdge;

  @NonNull
  public final CompoundButton swTouchSavePosition;

  /**
   * The three ll row layouts and the three tv text views share the gesture names single tap,
   * double tap and long press, and are looked up in that order.
   */
  @NonNull
  public final LinearLayout llSingleTap;

  @NonNull
  public final LinearLayout llDoubleTap;

  @NonNull
  public final LinearLayout llLongPress;

  @NonNull
  public final TextView tvSingleTap;

  @NonNull
  public final TextView tvDoubleTap;

  @NonNull
  public final TextView tvLongPress;

  private SettingsTouchBinding(@NonNull ScrollView rootView, @NonNull LinearLayout back, @NonNull CompoundButton swTouchEnable, @NonNull CompoundButton swTouchAnimation, @NonNull CompoundButton swTouchMoveToEdge, @NonNull CompoundButton swTouchSavePosition, @NonNull LinearLayout llSingleTap, @NonNull LinearLayout llDoubleTap, @NonNull LinearLayout llLongPress, @NonNull TextView tvSingleTap, @NonNull TextView tvDoubleTap, @NonNull TextView tvLongPress) {
    this.rootView = rootView;
    this.back = back;
    this.swTouchEnable = swTouchEnable;
    this.swTouchAnimation = swTouchAnimation;
    this.swTouchMoveToEdge = swTouchMoveToEdge;
    this.swTouchSavePosition = swTouchSavePosition;
    this.llSingleTap = llSingleTap;
    this.llDoubleTap = llDoubleTap;
    this.llLongPress = llLongPress;
    this.tvSingleTap = tvSingleTap;
    this.tvDoubleTap = tvDoubleTap;
    this.tvLongPress = tvLongPress;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsTouchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with a null parent means the root gets no layout params from a parent. A caller
    // that needs them, or wants the view attached, must add it itself.
    return bind(inflater.inflate(R.layout.activity_settings_touch, null, false));
  }

  @NonNull
  public static SettingsTouchBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves the id that failed. If the switches
    // before swTouchSavePosition are found but it is not, the message names swTouchSavePosition
    // and the rows after it are never searched.
    missingId: {
      id = R.id.back;
      LinearLayout back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.swTouchEnable;
      CompoundButton swTouchEnable = ViewBindings.findChildViewById(rootView, id);
      if (swTouchEnable == null) {
        break missingId;
      }

      id = R.id.swTouchAnimation;
      CompoundButton swTouchAnimation = ViewBindings.findChildViewById(rootView, id);
      if (swTouchAnimation == null) {
        break missingId;
      }

      id = R.id.swTouchMoveToEdge;
      CompoundButton swTouchMoveToEdge = ViewBindings.findChildViewById(rootView, id);
      if (swTouchMoveToEdge == null) {
        break missingId;
      }

      id = R.id.swTouchSavePosition;
      CompoundButton swTouchSavePosition = ViewBindings.findChildViewById(rootView, id);
      if (swTouchSavePosition == null) {
        break missingId;
      }

      id = R.id.llSingleTap;
      LinearLayout llSingleTap = ViewBindings.findChildViewById(rootView, id);
      if (llSingleTap == null) {
        break missingId;
      }

      id = R.id.llDoubleTap;
      LinearLayout llDoubleTap = ViewBindings.findChildViewById(rootView, id);
      if (llDoubleTap == null) {
        break missingId;
      }

      id = R.id.llLongPress;
      LinearLayout llLongPress = ViewBindings.findChildViewById(rootView, id);
      if (llLongPress == null) {
        break missingId;
      }

      id = R.id.tvSingleTap;
      TextView tvSingleTap = ViewBindings.findChildViewById(rootView, id);
      if (tvSingleTap == null) {
        break missingId;
      }

      id = R.id.tvDoubleTap;
      TextView tvDoubleTap = ViewBindings.findChildViewById(rootView, id);
      if (tvDoubleTap == null) {
        break missingId;
      }

      id = R.id.tvLongPress;
      TextView tvLongPress = ViewBindings.findChildViewById(rootView, id);
      if (tvLongPress == null) {
        break missingId;
      }

      // The root must be a ScrollView; any other root type makes this cast throw
      // ClassCastException.
      return new SettingsTouchBinding((ScrollView) rootView, back, swTouchEnable, swTouchAnimation, swTouchMoveToEdge, swTouchSavePosition, llSingleTap, llDoubleTap, llLongPress, tvSingleTap, tvDoubleTap, tvLongPress);
    }
    // Runs only after a break; the integer id is turned into its resource name so the error shows
    // which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
