/*
 * Gives typed references to the weather settings screen's views, so callers need no repeated
 * lookups. inflate builds the layout and hands its root to bind. bind finds each required view by
 * ID and returns a binding holding all five, or throws naming the first one that is missing.
 * getRoot returns that root for the caller to show or attach.
 */
package app.lockscreen;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.launcher.launcher2022.R;

/**
 * Binding for activity_settings_weather: back button and the update interval and unit rows.
 */
public final class SettingsWeatherBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View back;

  @NonNull
  public final View llDelayTime;

  @NonNull
  public final View llUnits;

  @NonNull
  public final TextView tvDelayTime;

  @NonNull
  public final TextView tvUnits;

  private SettingsWeatherBinding(@NonNull LinearLayout rootView, @NonNull View back,
      @NonNull View llDelayTime, @NonNull View llUnits, @NonNull TextView tvDelayTime,
      @NonNull TextView tvUnits) {
    this.rootView = rootView;
    this.back = back;
    this.llDelayTime = llDelayTime;
    this.llUnits = llUnits;
    this.tvDelayTime = tvDelayTime;
    this.tvUnits = tvUnits;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsWeatherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the inflater give the root the parent's layout
    // params, and the inflater then returns the root itself rather than the parent, which bind
    // needs. Attaching is done separately just after.
    View root = inflater.inflate(R.layout.activity_settings_weather, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsWeatherBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last ID tried, so a break out of this block leaves the missing view's ID
    // for the message below. With back present and llDelayTime absent, the error names llDelayTime
    // and the later views are never checked.
    missingId: {
      id = R.id.back;
      View back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.llDelayTime;
      View llDelayTime = ViewBindings.findChildViewById(rootView, id);
      if (llDelayTime == null) {
        break missingId;
      }

      id = R.id.llUnits;
      View llUnits = ViewBindings.findChildViewById(rootView, id);
      if (llUnits == null) {
        break missingId;
      }

      id = R.id.tvDelayTime;
      TextView tvDelayTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDelayTime == null) {
        break missingId;
      }

      id = R.id.tvUnits;
      TextView tvUnits = ViewBindings.findChildViewById(rootView, id);
      if (tvUnits == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new SettingsWeatherBinding((LinearLayout) rootView, back, llDelayTime, llUnits,
          tvDelayTime, tvUnits);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
