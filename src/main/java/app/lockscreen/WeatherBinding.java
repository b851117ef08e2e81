/*
 * Resolves and holds the views of one location's weather page: a loading view, hourly and daily
 * RecyclerViews, and fourteen text views for current readings and details. inflate builds the
 * FrameLayout and passes its root to bind. bind looks up each view by ID in a fixed order and
 * returns a binding only when all seventeen are found. The binding only holds references; it sets
 * no text, adapters or visibility itself.
 */
package app.lockscreen;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.launcher.launcher2022.R;

/**
 * Binding for weather, one location's page: its conditions, details, hourly row and daily list.
 */
public final class WeatherBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * loadingView is typed only as View, so callers can toggle its visibility but get no
   * widget-specific methods without a cast.
   */
  @NonNull
  public final View loadingView;

  /**
   * Both lists are exposed as the concrete RecyclerView type, so callers can attach adapters and
   * layout managers without casting.
   */
  @NonNull
  public final RecyclerView rvDaily;

  @NonNull
  public final RecyclerView rvHourly;

  @NonNull
  public final TextView tvAirQuality;

  @NonNull
  public final TextView tvAqi;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvFeelsLike;

  @NonNull
  public final TextView tvHighLow;

  @NonNull
  public final TextView tvHumidity;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPressure;

  @NonNull
  public final TextView tvRainfall;

  @NonNull
  public final TextView tvSunrise;

  @NonNull
  public final TextView tvSunset;

  @NonNull
  public final TextView tvTemp;

  @NonNull
  public final TextView tvVisibility;

  @NonNull
  public final TextView tvWind;

  private WeatherBinding(@NonNull FrameLayout rootView, @NonNull View loadingView,
      @NonNull RecyclerView rvDaily, @NonNull RecyclerView rvHourly, @NonNull TextView tvAirQuality,
      @NonNull TextView tvAqi, @NonNull TextView tvDescription, @NonNull TextView tvFeelsLike,
      @NonNull TextView tvHighLow, @NonNull TextView tvHumidity, @NonNull TextView tvName,
      @NonNull TextView tvPressure, @NonNull TextView tvRainfall, @NonNull TextView tvSunrise,
      @NonNull TextView tvSunset, @NonNull TextView tvTemp, @NonNull TextView tvVisibility,
      @NonNull TextView tvWind) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.rvDaily = rvDaily;
    this.rvHourly = rvHourly;
    this.tvAirQuality = tvAirQuality;
    this.tvAqi = tvAqi;
    this.tvDescription = tvDescription;
    this.tvFeelsLike = tvFeelsLike;
    this.tvHighLow = tvHighLow;
    this.tvHumidity = tvHumidity;
    this.tvName = tvName;
    this.tvPressure = tvPressure;
    this.tvRainfall = tvRainfall;
    this.tvSunrise = tvSunrise;
    this.tvSunset = tvSunset;
    this.tvTemp = tvTemp;
    this.tvVisibility = tvVisibility;
    this.tvWind = tvWind;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so the root gets layout params from it, but attach false here keeps inflate
    // returning the root instead of parent. The addView below does the attaching when asked.
    View root = inflater.inflate(R.layout.weather, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID first and then looks it up, so when a lookup returns null and breaks
    // out, id names exactly that view. If both tvAqi and tvWind are absent, the lookups stop at
    // tvAqi and tvWind is never checked.
    missingId: {
      id = R.id.loadingView;
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.rvDaily;
      // The lookups run in alphabetical order of ID, matching the constructor's parameter order,
      // so the first missing ID in that order is the one reported.
      RecyclerView rvDaily = ViewBindings.findChildViewById(rootView, id);
      if (rvDaily == null) {
        break missingId;
      }

      id = R.id.rvHourly;
      RecyclerView rvHourly = ViewBindings.findChildViewById(rootView, id);
      if (rvHourly == null) {
        break missingId;
      }

      id = R.id.tvAirQuality;
      TextView tvAirQuality = ViewBindings.findChildViewById(rootView, id);
      if (tvAirQuality == null) {
        break missingId;
      }

      id = R.id.tvAqi;
      TextView tvAqi = ViewBindings.findChildViewById(rootView, id);
      if (tvAqi == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvFeelsLike;
      TextView tvFeelsLike = ViewBindings.findChildViewById(rootView, id);
      if (tvFeelsLike == null) {
        break missingId;
      }

      id = R.id.tvHighLow;
      TextView tvHighLow = ViewBindings.findChildViewById(rootView, id);
      if (tvHighLow == null) {
        break missingId;
      }

      id = R.id.tvHumidity;
      TextView tvHumidity = ViewBindings.findChildViewById(rootView, id);
      if (tvHumidity == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPressure;
      TextView tvPressure = ViewBindings.findChildViewById(rootView, id);
      if (tvPressure == null) {
        break missingId;
      }

      id = R.id.tvRainfall;
      TextView tvRainfall = ViewBindings.findChildViewById(rootView, id);
      if (tvRainfall == null) {
        break missingId;
      }

      id = R.id.tvSunrise;
      TextView tvSunrise = ViewBindings.findChildViewById(rootView, id);
      if (tvSunrise == null) {
        break missingId;
      }

      id = R.id.tvSunset;
      TextView tvSunset = ViewBindings.findChildViewById(rootView, id);
      if (tvSunset == null) {
        break missingId;
      }

      id = R.id.tvTemp;
      TextView tvTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvTemp == null) {
        break missingId;
      }

      id = R.id.tvVisibility;
      TextView tvVisibility = ViewBindings.findChildViewById(rootView, id);
      if (tvVisibility == null) {
        break missingId;
      }

      id = R.id.tvWind;
      TextView tvWind = ViewBindings.findChildViewById(rootView, id);
      if (tvWind == null) {
        break missingId;
      }

      // All seventeen lookups have passed here, so every @NonNull field is set. The cast throws
      // ClassCastException if the layout's root is not a FrameLayout.
      return new WeatherBinding((FrameLayout) rootView, loadingView, rvDaily, rvHourly,
          tvAirQuality, tvAqi, tvDescription, tvFeelsLike, tvHighLow, tvHumidity, tvName,
          tvPressure, tvRainfall, tvSunrise, tvSunset, tvTemp, tvVisibility, tvWind);
    }
    // Only a break reaches this point. NullPointerException here reports a layout that lacks a
    // required view, not a null argument.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
