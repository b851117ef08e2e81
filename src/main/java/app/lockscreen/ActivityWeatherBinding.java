/*
 * Binds activity_weather, a screen with a background image, a WeatherView, a ViewPager with a
 * CircleIndicator, and an AdView banner. bind looks each view up by ID and throws on the first one
 * missing, so screen code can use the fields directly. If a view in the layout has a different
 * type from its field, the assignment in bind throws ClassCastException.
 */
package app.lockscreen;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import app.ui.WeatherView;
import com.google.android.gms.ads.AdView;
import com.launcher.launcher2022.R;
import me.relex.circleindicator.CircleIndicator;

/**
 * Binding for activity_weather: background, weather view, pager of locations, page indicator and banner.
 */
public final class ActivityWeatherBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final CircleIndicator indicator;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final WeatherView weatherView;

  private ActivityWeatherBinding(@NonNull RelativeLayout rootView, @NonNull AdView adView,
      @NonNull CircleIndicator indicator, @NonNull ImageView ivBackground,
      @NonNull ViewPager viewPager, @NonNull WeatherView weatherView) {
    this.rootView = rootView;
    this.adView = adView;
    this.indicator = indicator;
    this.ivBackground = ivBackground;
    this.viewPager = viewPager;
    this.weatherView = weatherView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWeatherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate never lets LayoutInflater attach, so root is always the layout's own root and can be
    // handed to bind.
    View root = inflater.inflate(R.layout.activity_weather, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWeatherBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // adView is required, so a layout without the banner makes bind throw rather than leave the
      // field null.
      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.indicator;
      CircleIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      // viewPager is checked after ivBackground. Lookup order only changes which ID the error
      // message names.
      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.weatherView;
      WeatherView weatherView = ViewBindings.findChildViewById(rootView, id);
      if (weatherView == null) {
        break missingId;
      }

      // The root element must be a RelativeLayout for this cast to succeed.
      return new ActivityWeatherBinding((RelativeLayout) rootView, adView, indicator, ivBackground,
          viewPager, weatherView);
    }
    // When control breaks out of the block, id still holds the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
