/*
 * Looks up the settings screen's required views once, by id, and keeps them as final fields, so
 * callers reach each switch, row and colour preview without further lookups. Callers either
 * inflate the layout through inflate, which always ends in bind, or pass an already inflated root
 * to bind. bind throws a NullPointerException that names the first id it could not find, so a
 * binding never exists with a view missing.
 */
package lockscreen;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.launcher.launcher2022.R;

/**
 * Binding for activity_settings_notification_center: the Notification Center's switches and colours.
 */
public final class SettingsNotificationCenterBinding {
  /**
   * Root of the layout. bind casts the given root to RelativeLayout, so a layout whose top view
   * has another type fails there with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found under R.id.llBack. This field and the five below it (llAccessibility, llExtAcc,
   * llMsgColor, llTimeColor, llTitleColor) are typed as plain View, so only View methods can be
   * used on them without a cast.
   */
  @NonNull
  public final View backButton;

  @NonNull
  public final View accessibilityRequest;

  @NonNull
  public final View extAccRow;

  @NonNull
  public final View msgColorRow;

  @NonNull
  public final View timeColorRow;

  @NonNull
  public final View titleColorRow;

  /**
   * The three switches come from swExtAcc, swNotificationCenter and swNotificationManager. They
   * are typed as CompoundButton, so checked state and change listeners can be used on them
   * directly.
   */
  @NonNull
  public final CompoundButton extAccSwitch;

  @NonNull
  public final CompoundButton notificationCenterSwitch;

  @NonNull
  public final CompoundButton notificationManagerSwitch;

  /**
   * Found under R.id.tvAccessibility, while accessibilityRequest above comes from
   * R.id.llAccessibility.
   */
  @NonNull
  public final View accessibilityButton;

  /**
   * Colour swatches from viewMsgColor, viewTimeColor and viewTitleColor, each paired with the row
   * of the same name above.
   */
  @NonNull
  public final View msgColorPreview;

  @NonNull
  public final View timeColorPreview;

  @NonNull
  public final View titleColorPreview;

  /**
   * Private, so instances only come from bind, which has already checked that every argument is
   * non-null.
   */
  private SettingsNotificationCenterBinding(@NonNull RelativeLayout rootView, @NonNull View backButton, @NonNull View accessibilityRequest, @NonNull View extAccRow, @NonNull View msgColorRow, @NonNull View timeColorRow, @NonNull View titleColorRow, @NonNull CompoundButton extAccSwitch, @NonNull CompoundButton notificationCenterSwitch, @NonNull CompoundButton notificationManagerSwitch, @NonNull View accessibilityButton, @NonNull View msgColorPreview, @NonNull View timeColorPreview, @NonNull View titleColorPreview) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.accessibilityRequest = accessibilityRequest;
    this.extAccRow = extAccRow;
    this.msgColorRow = msgColorRow;
    this.timeColorRow = timeColorRow;
    this.titleColorRow = titleColorRow;
    this.extAccSwitch = extAccSwitch;
    this.notificationCenterSwitch = notificationCenterSwitch;
    this.notificationManagerSwitch = notificationManagerSwitch;
    this.accessibilityButton = accessibilityButton;
    this.msgColorPreview = msgColorPreview;
    this.timeColorPreview = timeColorPreview;
    this.titleColorPreview = titleColorPreview;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsNotificationCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsNotificationCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with false even when asked to attach, so here the parent only supplies layout
    // params; the add is done by hand below. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_settings_notification_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsNotificationCenterBinding bind(@NonNull View rootView) {
    // id is set before each lookup. When a lookup breaks out of the labelled block, id still holds
    // the id that was missing. The order of the checks only decides which missing id is reported
    // first.
    int id;
    missingId: {
      id = R.id.llBack;
      View backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.llAccessibility;
      View accessibilityRequest = ViewBindings.findChildViewById(rootView, id);
      if (accessibilityRequest == null) {
        break missingId;
      }

      id = R.id.llExtAcc;
      View extAccRow = ViewBindings.findChildViewById(rootView, id);
      if (extAccRow == null) {
        break missingId;
      }

      id = R.id.llMsgColor;
      View msgColorRow = ViewBindings.findChildViewById(rootView, id);
      if (msgColorRow == null) {
        break missingId;
      }

      id = R.id.llTimeColor;
      View timeColorRow = ViewBindings.findChildViewById(rootView, id);
      if (timeColorRow == null) {
        break missingId;
      }

      id = R.id.llTitleColor;
      View titleColorRow = ViewBindings.findChildViewById(rootView, id);
      if (titleColorRow == null) {
        break missingId;
      }

      id = R.id.swExtAcc;
      CompoundButton extAccSwitch = ViewBindings.findChildViewById(rootView, id);
      if (extAccSwitch == null) {
        break missingId;
      }

      id = R.id.swNotificationCenter;
      CompoundButton notificationCenterSwitch = ViewBindings.findChildViewById(rootView, id);
      if (notificationCenterSwitch == null) {
        break missingId;
      }

      id = R.id.swNotificationManager;
      CompoundButton notificationManagerSwitch = ViewBindings.findChildViewById(rootView, id);
      if (notificationManagerSwitch == null) {
        break missingId;
      }

      id = R.id.tvAccessibility;
      View accessibilityButton = ViewBindings.findChildViewById(rootView, id);
      if (accessibilityButton == null) {
        break missingId;
      }

      id = R.id.viewMsgColor;
      View msgColorPreview = ViewBindings.findChildViewById(rootView, id);
      if (msgColorPreview == null) {
        break missingId;
      }

      id = R.id.viewTimeColor;
      View timeColorPreview = ViewBindings.findChildViewById(rootView, id);
      if (timeColorPreview == null) {
        break missingId;
      }

      id = R.id.viewTitleColor;
      View titleColorPreview = ViewBindings.findChildViewById(rootView, id);
      if (titleColorPreview == null) {
        break missingId;
      }

      return new SettingsNotificationCenterBinding((RelativeLayout) rootView, backButton, accessibilityRequest, extAccRow, msgColorRow, timeColorRow, titleColorRow, extAccSwitch, notificationCenterSwitch, notificationManagerSwitch, accessibilityButton, msgColorPreview, timeColorPreview, titleColorPreview);
    }
    // Turns the numeric id into its full package:id/name form, so the error points at the layout
    // entry instead of at a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
