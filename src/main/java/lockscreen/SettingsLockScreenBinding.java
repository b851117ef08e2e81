/*
 * Binds the lock screen settings screen. inflate builds activity_settings_lock_screen, and bind
 * finds its twelve views, throwing with the name of the first missing one. Rows are kept as plain
 * Views, the pattern and PIN choices and the two switches as CompoundButtons, and there is one
 * TutorialView. Field names differ from the layout ids: the llX ids feed the row fields, rbPattern
 * and rbPin the options, and swLockScreen and swSecurity the switches. The root must be a
 * RelativeLayout.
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
import com.ralrefen.openlauncher.widget.TutorialView;

/**
 * Binding for activity_settings_lock_screen: the lock screen's switches, security styles and screens.
 */
public final class SettingsLockScreenBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * View rather than a concrete class, so the only requirement is that the llBack id is present.
   */
  @NonNull
  public final View backButton;

  @NonNull
  public final View layoutRow;

  @NonNull
  public final View lockScreenRow;

  @NonNull
  public final View patternRow;

  @NonNull
  public final View pinRow;

  @NonNull
  public final View securityRow;

  @NonNull
  public final View wallpaperRow;

  /**
   * The pattern and PIN choices are CompoundButtons, so they are read and set through isChecked
   * and setChecked.
   */
  @NonNull
  public final CompoundButton patternOption;

  @NonNull
  public final CompoundButton pinOption;

  @NonNull
  public final CompoundButton lockScreenSwitch;

  @NonNull
  public final CompoundButton securitySwitch;

  /**
   * The only view of a custom class; its id must belong to a TutorialView, or bind fails with
   * ClassCastException.
   */
  @NonNull
  public final TutorialView tutorialView;

  /**
   * Argument order must match the call in bind, because the seven View parameters or the four
   * CompoundButtons could be swapped without a compile error.
   */
  private SettingsLockScreenBinding(@NonNull RelativeLayout rootView, @NonNull View backButton, @NonNull View layoutRow, @NonNull View lockScreenRow, @NonNull View patternRow, @NonNull View pinRow, @NonNull View securityRow, @NonNull View wallpaperRow, @NonNull CompoundButton patternOption, @NonNull CompoundButton pinOption, @NonNull CompoundButton lockScreenSwitch, @NonNull CompoundButton securitySwitch, @NonNull TutorialView tutorialView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.layoutRow = layoutRow;
    this.lockScreenRow = lockScreenRow;
    this.patternRow = patternRow;
    this.pinRow = pinRow;
    this.securityRow = securityRow;
    this.wallpaperRow = wallpaperRow;
    this.patternOption = patternOption;
    this.pinOption = pinOption;
    this.lockScreenSwitch = lockScreenSwitch;
    this.securitySwitch = securitySwitch;
    this.tutorialView = tutorialView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsLockScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsLockScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next step so the returned root is the layout's own. The parent only
    // gives layout params and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_settings_lock_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsLockScreenBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it names the view that was not found.
    int id;
    missingId: {
      // Lookups run rows first, then options, switches and the TutorialView, and only the first
      // missing view is reported.
      id = R.id.llBack;
      View backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.llLayout;
      View layoutRow = ViewBindings.findChildViewById(rootView, id);
      if (layoutRow == null) {
        break missingId;
      }

      id = R.id.llLockScreen;
      View lockScreenRow = ViewBindings.findChildViewById(rootView, id);
      if (lockScreenRow == null) {
        break missingId;
      }

      id = R.id.llPattern;
      View patternRow = ViewBindings.findChildViewById(rootView, id);
      if (patternRow == null) {
        break missingId;
      }

      id = R.id.llPin;
      View pinRow = ViewBindings.findChildViewById(rootView, id);
      if (pinRow == null) {
        break missingId;
      }

      id = R.id.llSecurity;
      View securityRow = ViewBindings.findChildViewById(rootView, id);
      if (securityRow == null) {
        break missingId;
      }

      id = R.id.llWallpaper;
      View wallpaperRow = ViewBindings.findChildViewById(rootView, id);
      if (wallpaperRow == null) {
        break missingId;
      }

      id = R.id.rbPattern;
      CompoundButton patternOption = ViewBindings.findChildViewById(rootView, id);
      if (patternOption == null) {
        break missingId;
      }

      id = R.id.rbPin;
      CompoundButton pinOption = ViewBindings.findChildViewById(rootView, id);
      if (pinOption == null) {
        break missingId;
      }

      id = R.id.swLockScreen;
      CompoundButton lockScreenSwitch = ViewBindings.findChildViewById(rootView, id);
      if (lockScreenSwitch == null) {
        break missingId;
      }

      id = R.id.swSecurity;
      CompoundButton securitySwitch = ViewBindings.findChildViewById(rootView, id);
      if (securitySwitch == null) {
        break missingId;
      }

      id = R.id.tutorialView;
      TutorialView tutorialView = ViewBindings.findChildViewById(rootView, id);
      if (tutorialView == null) {
        break missingId;
      }

      // All twelve views were found; the cast throws ClassCastException if the root is not a
      // RelativeLayout.
      return new SettingsLockScreenBinding((RelativeLayout) rootView, backButton, layoutRow, lockScreenRow, patternRow, pinRow, securityRow, wallpaperRow, patternOption, pinOption, lockScreenSwitch, securitySwitch, tutorialView);
    }
    // For example, with rbPin missing, the lookups stop after rbPattern, id holds R.id.rbPin, and
    // its full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
