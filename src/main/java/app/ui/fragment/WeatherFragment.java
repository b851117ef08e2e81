/*
 * Shows weather for one location: current conditions, air quality, an hourly strip and a daily
 * list. On first inflation, showWeather fills every section from WeatherRepository's cache, and
 * fetchWeather then decides per section whether to keep the cache or request fresh data. All three
 * cached sections are discarded together once the current-weather timestamp is older than the
 * configured delay. Network callbacks hop to the UI thread before touching views. The listener
 * hears each time current data is shown. A failed current or forecast request hides the spinner
 * and asks the hosting WeatherActivity for its location error dialog.
 */
package app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.database2.AppSettings;
import app.lockscreen.WeatherBinding;
import app.notification2.HourlyAdapter;
import app.notification2.WeatherDailyAdapter;
import util.Logger;
import app.weather.WeatherRepository;

import com.ralrefen.openlauncher.activity.WeatherActivity;
import com.ralrefen.openlauncher.model.LocationWeather;
import com.ralrefen.openlauncher.model.WeatherData;
import com.ralrefen.openlauncher.model.WeatherData.Air;
import com.ralrefen.openlauncher.model.WeatherData.CurrentData;
import com.ralrefen.openlauncher.model.WeatherData.Forecast;
import com.ralrefen.openlauncher.model.WeatherData.Hourly;
import com.launcher.launcher2022.R;

public class WeatherFragment extends Fragment {
    private FrameLayout container; private WeatherBinding binding; private LocationWeather location;
    /**
     * Set from the cache in showWeather and from the fetch callback. Whenever an adapter is built
     * while this is non-null, it is prepended to the hourly list.
     */
    public CurrentData currentWeather;

    /**
     * The location goes under "object", which onCreate reads back.
     */
    public static WeatherFragment newInstance(LocationWeather location) {
        Bundle args = new Bundle();
        args.putSerializable("object", location);
        WeatherFragment fragment = new WeatherFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Read directly by showWeather and showCurrent. It must be set before the view is first
     * created to hear the cached values; fetched results reach it whenever they arrive.
     */
    private WeatherListener listener;

    private void fetchWeather() {
        // The spinner is hidden by showCurrent, by showForecast or by a current or forecast
        // failure. The air-quality path never touches it.
        binding.loadingView.setVisibility(View.VISIBLE);

        CurrentData weatherCache = WeatherRepository.getCachedWeather(getContext(), location.getId());
        Forecast forecastCache = WeatherRepository.getCachedForecast(getContext(), location.getId());
        Air airqualCache = WeatherRepository.getCachedAir(getContext(), location.getId());

        // Cached data older than the configured delay (minutes) is refetched
        boolean expiredDate;
        if (weatherCache != null) {
            // dt is compared in epoch seconds against the delay in minutes times 60. With a
            // 30-minute delay (1800 s), a dt of 1000 and a current time of 2800 gives 1800 ≥ 1800,
            // so all three caches are dropped. Age is judged only when current weather is cached.
            // If it is missing, a cached forecast or air reading is used whatever its age.
            expiredDate = (System.currentTimeMillis() / 1000 - weatherCache.getDt()) >= AppSettings.getInstance().getWeatherDelayTime() * 60L;
            if (expiredDate) {
                weatherCache = null;
                forecastCache = null;
                airqualCache = null;
            }
        }

        // A fresh cache is shown at once, and no request is made for current data.
        if (weatherCache != null) {
            currentWeather = weatherCache;
            showCurrent();
        } else {
            // The callback may arrive off the UI thread, so view updates are posted with
            // runOnUiThread. They are skipped once the fragment has no activity.
            WeatherRepository.fetchCurrent(getContext(), location, new WeatherRepository.WeatherCallback() {
                @Override
                public void onCurrent(CurrentData currentData) {
                    currentWeather = currentData;
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(this::refreshCurrent);
                    }
                }

                @Override
                public void onFailure(String code, Exception exp) {
                    if (exp != null) {
                        Logger.logError("onFailure current " + code + " " + exp.getMessage());
                    }
                    if (getActivity() != null)
                        getActivity().runOnUiThread(this::hideLoadingAndShowError);
                }

                private void refreshCurrent() {
                    showCurrent();
                }

                // The cast requires the host activity to be a WeatherActivity.
                private void hideLoadingAndShowError() {
                    binding.loadingView.setVisibility(View.GONE);
                    if (getActivity() != null)
                        ((WeatherActivity) getActivity()).showLocationErrorDialog();
                }
            });
        }

        // The cached forecast goes straight to showForecast, which does not call init, unlike the
        // cached path in showWeather.
        if (forecastCache != null) {
            showForecast(forecastCache);
        } else {
            WeatherRepository.fetchForecast(getContext(), location, new WeatherRepository.WeatherCallback() {
                @Override
                public void onForecast(Forecast data) {
                    if (getActivity() != null)
                        getActivity().runOnUiThread(() -> showForecastFromCallback(data));
                }

                @Override
                public void onFailure(String code, Exception exp) {
                    if (exp != null) {
                        Logger.logError("onFailure forecast " + code + " " + exp.getMessage());
                    }
                    if (getActivity() != null)
                        getActivity().runOnUiThread(this::hideLoadingAndShowError);
                }

                private void hideLoadingAndShowError() {
                    binding.loadingView.setVisibility(View.GONE);
                    if (getActivity() != null)
                        ((WeatherActivity) getActivity()).showLocationErrorDialog();
                }

                private void showForecastFromCallback(Forecast data) {
                    showForecast(data);
                }
            });
        }

        // An air-quality failure only reaches the base onFailure; it leaves the spinner and the
        // error dialog untouched.
        if (airqualCache != null) {
            showAir(airqualCache);
        } else {
            WeatherRepository.fetchAir(getContext(), location, new WeatherRepository.WeatherCallback() {
                @Override
                public void onAir(Air data) {
                    super.onAir(data);
                    if (getActivity() != null)
                        getActivity().runOnUiThread(() -> showAirQuality(data));
                }

                private void showAirQuality(Air data) {
                    showAir(data);
                }

                @Override
                public void onFailure(String code, Exception exp) {
                    super.onFailure(code, exp);
                }
            });
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the arguments set by newInstance, with the location under "object".
        location = (LocationWeather) getArguments().get("object");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (this.container != null) {
            this.container.removeAllViews();
            this.container = null;
        }
        this.container = new FrameLayout(getActivity());

        // Because the binding is kept, a later onCreateView reuses the filled views and neither
        // reads the cache nor fetches again.
        if (binding == null) {
            binding = WeatherBinding.inflate(inflater, container, false);
            showWeather();
        }
        this.container.addView(binding.getRoot());

        return this.container;
    }

    private void showWeather() {
        currentWeather = WeatherRepository.getCachedWeather(getContext(), location.getId());
        if (currentWeather != null) {
            binding.tvName.setText(currentWeather.getName());
            // Upper-cases only the first character, so "light rain" shows as "Light rain". It
            // needs at least one weather entry with a non-empty description.
            binding.tvDescription.setText(currentWeather.getWeather().get(0).getDescription().substring(0, 1).toUpperCase() + currentWeather.getWeather().get(0).getDescription().substring(1));
            binding.tvTemp.setText(currentWeather.getMain().getTemp() + "°");
            binding.tvHighLow.setText("H:" + currentWeather.getMain().getTemp_max() + "°  L:" + currentWeather.getMain().getTemp_min() + "°");
            binding.tvFeelsLike.setText(currentWeather.getMain().getFeels_like() + "°");
            binding.tvWind.setText(currentWeather.getWind().getSpeed() + " km/h");
            binding.tvHumidity.setText(currentWeather.getMain().getHumidity() + "%");
            binding.tvPressure.setText(currentWeather.getMain().getPressure() + " hPa");
            // Values under 1000 keep the unit m, so 500 shows as "500 m". From 1000 upward, the
            // value is divided by 1000 and labelled km.
            if (currentWeather.getVisibility() < 1000) {
                binding.tvVisibility.setText(currentWeather.getVisibility() + " m");
            } else {
                binding.tvVisibility.setText((currentWeather.getVisibility() / 1000) + " km");
            }
            binding.tvRainfall.setText(currentWeather.getRainFall() + " mm");
            // The listener hears cached data here, before sunrise and sunset are filled.
            if (listener != null) {
                listener.onWeatherUpdated(currentWeather);
            }
            binding.tvSunrise.setText(currentWeather.getSys().getSunrise());
            binding.tvSunset.setText(getString(R.string.slide_menu_weather_sun_set) + ": " + currentWeather.getSys().getSunset());
        }

        Air airqual = WeatherRepository.getCachedAir(getContext(), location.getId());
        if (airqual != null) {
            // Only AQI values 1 to 5 map to a text; any other value leaves the previous
            // air-quality text in place.
            binding.tvAqi.setText(airqual.getMain().getAqi() + "");
            switch (airqual.getMain().getAqi()) {
                case 1:
                    binding.tvAirQuality.setText(R.string.slide_menu_weather_air_1);
                    break;
                case 2:
                    binding.tvAirQuality.setText(R.string.slide_menu_weather_air_2);
                    break;
                case 3:
                    binding.tvAirQuality.setText(R.string.slide_menu_weather_air_3);
                    break;
                case 4:
                    binding.tvAirQuality.setText(R.string.slide_menu_weather_air_4);
                    break;
                case 5:
                    binding.tvAirQuality.setText(R.string.slide_menu_weather_air_5);
                    break;
            }
        } else {
            // Without cached air data, both fields are cleared so no stale reading remains.
            binding.tvAqi.setText("");
            binding.tvAirQuality.setText("");
        }

        // The layout managers are set only here. showForecast just swaps adapters, so this must
        // run before fetchWeather can call it.
        binding.rvHourly.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        binding.rvHourly.setHasFixedSize(true);
        binding.rvDaily.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rvDaily.setHasFixedSize(true);
        // This cached path calls init(), which drops the hours already begun; showForecast shows a
        // forecast as it is.
        Forecast forecast = WeatherRepository.getCachedForecast(getContext(), location.getId());
        if (forecast != null) {
            forecast.init();
            // Both adapters receive the forecast's time zone along with the entries.
            HourlyAdapter hourlyAdapter = new HourlyAdapter(getContext(), forecast.getHourly(), forecast.getTimeZone());
            if (currentWeather != null) {
                // The current conditions are shown as the first hourly entry
                hourlyAdapter.hours.add(0, new Hourly(0L, currentWeather.getMain(), currentWeather.getWeather()));
            }
            binding.rvHourly.setAdapter(hourlyAdapter);

            WeatherDailyAdapter dailyAdapter = new WeatherDailyAdapter(getContext(), forecast.getDaily(), forecast.getTimeZone());
            binding.rvDaily.setAdapter(dailyAdapter);
        }

        // Runs last, so the cached views and layout managers are in place before any cache
        // decision or callback.
        fetchWeather();
    }

    /**
     * Notifies the listener before the views are filled, so the listener still hears the data if
     * filling fails.
     */
    private void showCurrent() {
        if (listener != null) {
            listener.onWeatherUpdated(currentWeather);
        }

        // Unlike showWeather, failures here, such as an empty weather list, are logged rather than
        // thrown.
        try {
            binding.loadingView.setVisibility(View.GONE);
            binding.tvName.setText(currentWeather.getName());
            binding.tvDescription.setText(currentWeather.getWeather().get(0).getDescription().substring(0, 1).toUpperCase() + currentWeather.getWeather().get(0).getDescription().substring(1));
            binding.tvTemp.setText(currentWeather.getMain().getTemp() + "°");
            binding.tvHighLow.setText("H:" + currentWeather.getMain().getTemp_max() + "°  L:" + currentWeather.getMain().getTemp_min() + "°");
            binding.tvFeelsLike.setText(currentWeather.getMain().getFeels_like() + "°");
            binding.tvWind.setText(currentWeather.getWind().getSpeed() + " km/h");
            binding.tvHumidity.setText(currentWeather.getMain().getHumidity() + "%");
            binding.tvPressure.setText(currentWeather.getMain().getPressure() + " hPa");

            if (currentWeather.getVisibility() < 1000) {
                binding.tvVisibility.setText(currentWeather.getVisibility() + " m");
            } else {
                binding.tvVisibility.setText((currentWeather.getVisibility() / 1000) + " km");
            }
            binding.tvRainfall.setText(currentWeather.getRainFall() + " mm");
            binding.tvSunrise.setText(currentWeather.getSys().getSunrise());
            binding.tvSunset.setText(getString(R.string.slide_menu_weather_sun_set) + ": " + currentWeather.getSys().getSunset());
        } catch (Exception ex) {
            Logger.logException("weather", ex);
        }
    }

    private void showForecast(Forecast forecastAll) {
        binding.loadingView.setVisibility(View.GONE);
        if (binding != null) {
            // A current-conditions entry is prepended only if currentWeather is already set. A
            // forecast that arrives before the current data shows without it.
            HourlyAdapter hourlyAdapter = new HourlyAdapter(getContext(), forecastAll.getHourly(), forecastAll.getTimeZone());
            if (currentWeather != null) {
                hourlyAdapter.hours.add(0, new Hourly(0L, currentWeather.getMain(), currentWeather.getWeather()));
            }
            binding.rvHourly.setAdapter(hourlyAdapter);
        }

        if (binding != null) {
            WeatherDailyAdapter dailyAdapter = new WeatherDailyAdapter(getContext(), forecastAll.getDaily(), forecastAll.getTimeZone());
            binding.rvDaily.setAdapter(dailyAdapter);
        }
    }

    /**
     * Same 1-to-5 mapping as showWeather. Other values only update the number and keep the old
     * text.
     */
    private void showAir(WeatherData.Air airqual) {
        binding.tvAqi.setText(airqual.getMain().getAqi() + "");
        switch (airqual.getMain().getAqi()) {
            case 1:
                binding.tvAirQuality.setText(R.string.slide_menu_weather_air_1);
                break;
            case 2:
                binding.tvAirQuality.setText(R.string.slide_menu_weather_air_2);
                break;
            case 3:
                binding.tvAirQuality.setText(R.string.slide_menu_weather_air_3);
                break;
            case 4:
                binding.tvAirQuality.setText(R.string.slide_menu_weather_air_4);
                break;
            case 5:
                binding.tvAirQuality.setText(R.string.slide_menu_weather_air_5);
                break;
        }
    }

    public void setListener(WeatherListener listener) {
        this.listener = listener;
    }

}
