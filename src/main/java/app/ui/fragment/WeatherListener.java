/*
 * Carries only the current conditions; forecast and air data are not passed through it.
 */
package app.ui.fragment;

import com.ralrefen.openlauncher.model.WeatherData;

/**
 * Told by a WeatherFragment when its page has (new) current weather.
 */
public interface WeatherListener {
    void onWeatherUpdated(WeatherData.CurrentData weatherData);
}
