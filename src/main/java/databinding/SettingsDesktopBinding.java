/*
 * Binds the desktop settings screen. inflate builds settings_desktop, and bind looks up its twenty
 * child views in a fixed order, throwing with the name of the first missing one. Most views come
 * as a row paired with its control: text values for columns and rows, switches for status bar,
 * fullscreen, position indicator, labels and contact search, and color previews for label and
 * background color. The status-bar row also has an extra text view. The private constructor stores
 * them in final fields, and the root must be a ScrollView.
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
import androidx.viewbinding.ViewBindings;

import com.launcher.launcher2022.R;

/**
 * Binding for settings_desktop, holding the root and the views the screen uses.
 */
public final class SettingsDesktopBinding {
  /**
   * Root view; getRoot returns it for setContentView or for adding to a container.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout back;

  @NonNull
  public final LinearLayout columnsRow;

  @NonNull
  public final TextView tvColumns;

  @NonNull
  public final LinearLayout rowsRow;

  @NonNull
  public final TextView tvRows;

  @NonNull
  public final LinearLayout statusBarRow;

  @NonNull
  public final CompoundButton swStatusBar;

  /**
   * The only third view tied to a row, so in the constructor's arguments it sits between
   * swStatusBar and fullscreenRow.
   */
  @NonNull
  public final TextView tvStatusBarExt;

  @NonNull
  public final LinearLayout fullscreenRow;

  @NonNull
  public final CompoundButton swFullscreen;

  @NonNull
  public final LinearLayout positionIndicatorRow;

  @NonNull
  public final CompoundButton swPositionIndicator;

  @NonNull
  public final LinearLayout showLabelRow;

  @NonNull
  public final CompoundButton swShowLabel;

  @NonNull
  public final LinearLayout searchContactsRow;

  @NonNull
  public final CompoundButton swSearchContacts;

  @NonNull
  public final LinearLayout labelColorRow;

  /**
   * Plain View found by id only, so a view of any type with this id is accepted.
   */
  @NonNull
  public final View labelColorPreview;

  @NonNull
  public final LinearLayout backgroundColorRow;

  @NonNull
  public final View backgroundColorPreview;

  /**
   * Argument order must match the return statement in bind, because many parameters share a type
   * and a swapped pair would still compile.
   */
  private SettingsDesktopBinding(@NonNull ScrollView rootView, @NonNull LinearLayout back, @NonNull LinearLayout columnsRow, @NonNull TextView tvColumns, @NonNull LinearLayout rowsRow, @NonNull TextView tvRows, @NonNull LinearLayout statusBarRow, @NonNull CompoundButton swStatusBar, @NonNull TextView tvStatusBarExt, @NonNull LinearLayout fullscreenRow, @NonNull CompoundButton swFullscreen, @NonNull LinearLayout positionIndicatorRow, @NonNull CompoundButton swPositionIndicator, @NonNull LinearLayout showLabelRow, @NonNull CompoundButton swShowLabel, @NonNull LinearLayout searchContactsRow, @NonNull CompoundButton swSearchContacts, @NonNull LinearLayout labelColorRow, @NonNull View labelColorPreview, @NonNull LinearLayout backgroundColorRow, @NonNull View backgroundColorPreview) {
    this.rootView = rootView;
    this.back = back;
    this.columnsRow = columnsRow;
    this.tvColumns = tvColumns;
    this.rowsRow = rowsRow;
    this.tvRows = tvRows;
    this.statusBarRow = statusBarRow;
    this.swStatusBar = swStatusBar;
    this.tvStatusBarExt = tvStatusBarExt;
    this.fullscreenRow = fullscreenRow;
    this.swFullscreen = swFullscreen;
    this.positionIndicatorRow = positionIndicatorRow;
    this.swPositionIndicator = swPositionIndicator;
    this.showLabelRow = showLabelRow;
    this.swShowLabel = swShowLabel;
    this.searchContactsRow = searchContactsRow;
    this.swSearchContacts = swSearchContacts;
    this.labelColorRow = labelColorRow;
    this.labelColorPreview = labelColorPreview;
    this.backgroundColorRow = backgroundColorRow;
    this.backgroundColorPreview = backgroundColorPreview;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsDesktopBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout params from a container and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsDesktopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching and returning the parent; a given parent only shapes
    // the layout params.
    View root = inflater.inflate(R.layout.settings_desktop, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, which needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsDesktopBinding bind(@NonNull View rootView) {
    // Set before every lookup so that after a break it holds the id that was not found.
    int id;
    missingId: {
      id = R.id.back;
      // A view of the wrong class fails the typed assignment with ClassCastException, not the null
      // check.
      LinearLayout back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.columnsRow;
      LinearLayout columnsRow = ViewBindings.findChildViewById(rootView, id);
      if (columnsRow == null) {
        break missingId;
      }

      id = R.id.tvColumns;
      TextView tvColumns = ViewBindings.findChildViewById(rootView, id);
      if (tvColumns == null) {
        break missingId;
      }

      id = R.id.rowsRow;
      LinearLayout rowsRow = ViewBindings.findChildViewById(rootView, id);
      if (rowsRow == null) {
        break missingId;
      }

      id = R.id.tvRows;
      TextView tvRows = ViewBindings.findChildViewById(rootView, id);
      if (tvRows == null) {
        break missingId;
      }

      id = R.id.statusBarRow;
      LinearLayout statusBarRow = ViewBindings.findChildViewById(rootView, id);
      if (statusBarRow == null) {
        break missingId;
      }

      id = R.id.swStatusBar;
      CompoundButton swStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (swStatusBar == null) {
        break missingId;
      }

      id = R.id.tvStatusBarExt;
      TextView tvStatusBarExt = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusBarExt == null) {
        break missingId;
      }

      id = R.id.fullscreenRow;
      LinearLayout fullscreenRow = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenRow == null) {
        break missingId;
      }

      id = R.id.swFullscreen;
      CompoundButton swFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (swFullscreen == null) {
        break missingId;
      }

      id = R.id.positionIndicatorRow;
      LinearLayout positionIndicatorRow = ViewBindings.findChildViewById(rootView, id);
      if (positionIndicatorRow == null) {
        break missingId;
      }

      id = R.id.swPositionIndicator;
      CompoundButton swPositionIndicator = ViewBindings.findChildViewById(rootView, id);
      if (swPositionIndicator == null) {
        break missingId;
      }

      id = R.id.showLabelRow;
      LinearLayout showLabelRow = ViewBindings.findChildViewById(rootView, id);
      if (showLabelRow == null) {
        break missingId;
      }

      id = R.id.swShowLabel;
      CompoundButton swShowLabel = ViewBindings.findChildViewById(rootView, id);
      if (swShowLabel == null) {
        break missingId;
      }

      id = R.id.searchContactsRow;
      LinearLayout searchContactsRow = ViewBindings.findChildViewById(rootView, id);
      if (searchContactsRow == null) {
        break missingId;
      }

      id = R.id.swSearchContacts;
      CompoundButton swSearchContacts = ViewBindings.findChildViewById(rootView, id);
      if (swSearchContacts == null) {
        break missingId;
      }

      id = R.id.labelColorRow;
      LinearLayout labelColorRow = ViewBindings.findChildViewById(rootView, id);
      if (labelColorRow == null) {
        break missingId;
      }

      id = R.id.labelColorPreview;
      View labelColorPreview = ViewBindings.findChildViewById(rootView, id);
      if (labelColorPreview == null) {
        break missingId;
      }

      id = R.id.backgroundColorRow;
      LinearLayout backgroundColorRow = ViewBindings.findChildViewById(rootView, id);
      if (backgroundColorRow == null) {
        break missingId;
      }

      id = R.id.backgroundColorPreview;
      View backgroundColorPreview = ViewBindings.findChildViewById(rootView, id);
      if (backgroundColorPreview == null) {
        break missingId;
      }

      // All twenty lookups passed; the cast throws ClassCastException unless rootView is a
      // ScrollView.
      return new SettingsDesktopBinding((ScrollView) rootView, back, columnsRow, tvColumns, rowsRow, tvRows, statusBarRow, swStatusBar, tvStatusBarExt, fullscreenRow, swFullscreen, positionIndicatorRow, swPositionIndicator, showLabelRow, swShowLabel, searchContactsRow, swSearchContacts, labelColorRow, labelColorPreview, backgroundColorRow, backgroundColorPreview);
    }
    // Turns the numeric id into its full resource name for the message. For example, a missing
    // tvRows gives a name ending in id/tvRows, and no later lookup is tried.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view fails here at bind time rather than at the first use of its field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
