/*
 * Binds the control-center settings screen. inflate builds settings_control_center and passes its
 * root to bind, which looks up each required child by id. bind stops at the first missing view and
 * throws; otherwise it passes all of them to the private constructor. The root must be a
 * ScrollView. The final public fields hold the back row, the accessibility request row and button,
 * the switches with their rows, and the enabled and disabled lists.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.launcher.launcher2022.R;

/**
 * Binding for settings_control_center, holding the root and the views the screen uses.
 */
public final class SettingsControlCenterBinding {
  /**
   * Root of the layout, returned by getRoot for setContentView or for adding to a parent.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout back;

  @NonNull
  public final LinearLayout accessibilityRequest;

  @NonNull
  public final TextView accessibilityButton;

  @NonNull
  public final CompoundButton swControlCenter;

  @NonNull
  public final LinearLayout ccExtRow;

  @NonNull
  public final CompoundButton swCcExt;

  @NonNull
  public final LinearLayout ccExtHomeRow;

  @NonNull
  public final CompoundButton swCcExtHome;

  @NonNull
  public final LinearLayout centerExtAccRow;

  @NonNull
  public final CompoundButton swCenterExtAcc;

  @NonNull
  public final RecyclerView rvEnabled;

  @NonNull
  public final LinearLayout disabledSection;

  @NonNull
  public final RecyclerView rvDisabled;

  private SettingsControlCenterBinding(@NonNull ScrollView rootView, @NonNull LinearLayout back, @NonNull LinearLayout accessibilityRequest, @NonNull TextView accessibilityButton, @NonNull CompoundButton swControlCenter, @NonNull LinearLayout ccExtRow, @NonNull CompoundButton swCcExt, @NonNull LinearLayout ccExtHomeRow, @NonNull CompoundButton swCcExtHome, @NonNull LinearLayout centerExtAccRow, @NonNull CompoundButton swCenterExtAcc, @NonNull RecyclerView rvEnabled, @NonNull LinearLayout disabledSection, @NonNull RecyclerView rvDisabled) {
    this.rootView = rootView;
    this.back = back;
    this.accessibilityRequest = accessibilityRequest;
    this.accessibilityButton = accessibilityButton;
    this.swControlCenter = swControlCenter;
    this.ccExtRow = ccExtRow;
    this.swCcExt = swCcExt;
    this.ccExtHomeRow = ccExtHomeRow;
    this.swCcExtHome = swCcExtHome;
    this.centerExtAccRow = centerExtAccRow;
    this.swCenterExtAcc = swCenterExtAcc;
    this.rvEnabled = rvEnabled;
    this.disabledSection = disabledSection;
    this.rvDisabled = rvDisabled;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsControlCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsControlCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false gives the root that parent's layout params while this method
    // decides about attaching. The parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.settings_control_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsControlCenterBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so when a lookup breaks out of the block it names
    // the view that was missing.
    int id;
    // A break leaves the labeled block at the first missing view; control never falls off its end,
    // because its last statement returns.
    missingId: {
      id = R.id.back;
      // Lookups run in field order, so when several views are missing only the first in this order
      // is reported.
      LinearLayout back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.accessibilityRequest;
      LinearLayout accessibilityRequest = ViewBindings.findChildViewById(rootView, id);
      if (accessibilityRequest == null) {
        break missingId;
      }

      id = R.id.accessibilityButton;
      TextView accessibilityButton = ViewBindings.findChildViewById(rootView, id);
      if (accessibilityButton == null) {
        break missingId;
      }

      id = R.id.swControlCenter;
      CompoundButton swControlCenter = ViewBindings.findChildViewById(rootView, id);
      if (swControlCenter == null) {
        break missingId;
      }

      id = R.id.ccExtRow;
      LinearLayout ccExtRow = ViewBindings.findChildViewById(rootView, id);
      if (ccExtRow == null) {
        break missingId;
      }

      id = R.id.swCcExt;
      CompoundButton swCcExt = ViewBindings.findChildViewById(rootView, id);
      if (swCcExt == null) {
        break missingId;
      }

      id = R.id.ccExtHomeRow;
      LinearLayout ccExtHomeRow = ViewBindings.findChildViewById(rootView, id);
      if (ccExtHomeRow == null) {
        break missingId;
      }

      id = R.id.swCcExtHome;
      CompoundButton swCcExtHome = ViewBindings.findChildViewById(rootView, id);
      if (swCcExtHome == null) {
        break missingId;
      }

      id = R.id.centerExtAccRow;
      LinearLayout centerExtAccRow = ViewBindings.findChildViewById(rootView, id);
      if (centerExtAccRow == null) {
        break missingId;
      }

      id = R.id.swCenterExtAcc;
      CompoundButton swCenterExtAcc = ViewBindings.findChildViewById(rootView, id);
      if (swCenterExtAcc == null) {
        break missingId;
      }

      id = R.id.rvEnabled;
      RecyclerView rvEnabled = ViewBindings.findChildViewById(rootView, id);
      if (rvEnabled == null) {
        break missingId;
      }

      id = R.id.disabledSection;
      LinearLayout disabledSection = ViewBindings.findChildViewById(rootView, id);
      if (disabledSection == null) {
        break missingId;
      }

      id = R.id.rvDisabled;
      RecyclerView rvDisabled = ViewBindings.findChildViewById(rootView, id);
      if (rvDisabled == null) {
        break missingId;
      }

      // All fourteen views were found; the root cast throws ClassCastException when rootView is
      // not a ScrollView.
      return new SettingsControlCenterBinding((ScrollView) rootView, back, accessibilityRequest, accessibilityButton, swControlCenter, ccExtRow, swCcExt, ccExtHomeRow, swCcExtHome, centerExtAccRow, swCenterExtAcc, rvEnabled, disabledSection, rvDisabled);
    }
    // getResourceName turns the numeric id into its full resource name so the message is readable;
    // for example, a missing back row gives a name ending in id/back.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout without one of these views fails here, at bind time, rather than later at the first
    // use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
