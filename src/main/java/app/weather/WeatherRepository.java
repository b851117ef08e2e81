/*
 * Every fetch reads the unit setting on the calling thread, then, on a background thread, GETs one
 * endpoint with the location's latitude and longitude and parses the JSON with Gson. It stores the
 * raw text in the weather_cache preferences under a type prefix plus the location id, and only
 * then hands the parsed object to the matching callback method. The getCached methods read those
 * entries back synchronously, so a page can show the last answer before a new fetch returns. The
 * location search takes the same background path but does not cache, and all HTTP goes through
 * get().
 */
package app.weather;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralrefen.openlauncher.Application;
import com.ralrefen.openlauncher.model.LocationWeather;
import com.ralrefen.openlauncher.model.SearchLocation;
import com.ralrefen.openlauncher.model.WeatherData.Air;
import com.ralrefen.openlauncher.model.WeatherData.CurrentData;
import com.ralrefen.openlauncher.model.WeatherData.Forecast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.function.Consumer;

import app.database2.AppSettings;
import okhttp3.Request;
import okhttp3.Response;
import util.AsyncExecutor;
import util.Logger;

/**
 * The weather service: current weather, forecast and air quality of a saved location by its
 * coordinates, in the unit set in SettingsWeather, and the place search. Each answer is cached per
 * location id until the next fetch. The service's host is a placeholder; with the system property
 * weather.server set (e.g. http://127.0.0.1:8091) the requests go to that address instead.
 */
public class WeatherRepository {
    private static final String SERVER = "https://api.weather.example";
    /**
     * Indexed by the stored unit setting. fetch clamps the index, so a setting of 5 picks index 2,
     * standard, and -1 picks index 0, metric.
     */
    private static final String[] UNITS = {"metric", "imperial", "standard"};
    /**
     * One Gson instance is shared by all background tasks; Gson instances are thread-safe.
     */
    private static final Gson gson = new Gson();

    /**
     * Each fetch calls back one of these from a background thread; the base only logs failures.
     */
    public abstract static class WeatherCallback {
        public void onCurrent(CurrentData data) {
        }

        public void onForecast(Forecast data) {
        }

        public void onAir(Air data) {
        }

        /**
         * code is the HTTP status as text, such as 404, or error for anything else, including a
         * parse failure.
         */
        public void onFailure(String code, Exception exp) {
            Logger.error("weather " + code, exp);
        }
    }

    /**
     * Called back from a background thread; an empty result is a failure.
     */
    public interface SearchCallback {
        /**
         * The list holds SearchLocation objects and is never empty.
         */
        void onSuccess(ArrayList list);

        void onFailure(String message);
    }

    /**
     * Returns null when this location was never fetched, the cache was cleared, or the stored text
     * no longer parses.
     */
    public static CurrentData getCachedWeather(Context context, String locationId) {
        return cached(context, "current_" + locationId, CurrentData.class);
    }

    public static Forecast getCachedForecast(Context context, String locationId) {
        return cached(context, "forecast_" + locationId, Forecast.class);
    }

    public static Air getCachedAir(Context context, String locationId) {
        return cached(context, "air_" + locationId, Air.class);
    }

    public static void fetchCurrent(Context context, LocationWeather location, WeatherCallback callback) {
        // The method reference routes the parsed CurrentData to onCurrent; forecast and air do the
        // same with their own path, prefix and type.
        fetch(context, "/data/2.5/weather", "current_", location, CurrentData.class, callback::onCurrent, callback);
    }

    public static void fetchForecast(Context context, LocationWeather location, WeatherCallback callback) {
        fetch(context, "/data/2.5/forecast", "forecast_", location, Forecast.class, callback::onForecast, callback);
    }

    public static void fetchAir(Context context, LocationWeather location, WeatherCallback callback) {
        fetch(context, "/data/2.5/air_pollution", "air_", location, Air.class, callback::onAir, callback);
    }

    /**
     * query comes URL-encoded.
     */
    public static void searchLocation(String query, SearchCallback callback) {
        AsyncExecutor.execute("weather search", () -> {
            try {
                ArrayList<SearchLocation> list = gson.fromJson(get("/geo/1.0/direct?q=" + query), new TypeToken<ArrayList<SearchLocation>>() {
                }.getType());
                // Gson returns null for an empty body, so both null and an empty array count as no
                // result.
                if (list == null || list.isEmpty()) {
                    callback.onFailure("no result");
                } else {
                    callback.onSuccess(list);
                }
            } catch (Exception e) {
                // getMessage() may be null, so onFailure can receive null.
                callback.onFailure(e.getMessage());
            }
        });
    }

    private static <T> void fetch(Context context, String path, String key, LocationWeather location, Class<T> type, Consumer<T> onData, WeatherCallback callback) {
        // Read before the task is queued, so a unit change made while the request is pending
        // applies only to the next fetch.
        String units = UNITS[Math.max(0, Math.min(2, AppSettings.getInstance().getWeatherUnits()))];
        AsyncExecutor.execute("weather " + key, () -> {
            T data;
            try {
                // For example, the current-weather call requests
                // /data/2.5/weather?lat=<latitude>&lon=<longitude>&units=metric.
                String json = get(path + "?lat=" + location.getLatitude() + "&lon=" + location.getLongitude() + "&units=" + units);
                data = gson.fromJson(json, type);
                // Written only after the JSON has parsed, so a malformed answer is reported
                // through onFailure and never replaces a good cached one. cache() may clear the
                // whole file just before this write; that clear is applied first, so this entry
                // survives.
                cache(context).edit().putString(key + location.getId(), json).apply();
            } catch (HttpException e) {
                // Caught before the general case so the status code reaches the callback.
                callback.onFailure(String.valueOf(e.code), e);
                return;
            } catch (Exception e) {
                callback.onFailure("error", e);
                return;
            }
            // Outside the try, so an exception thrown by the callback is not reported back through
            // onFailure.
            onData.accept(data);
        });
    }

    private static String get(String pathAndQuery) throws IOException {
        // Read on every request, so setting or clearing the property redirects later calls without
        // a restart; an empty value falls back to SERVER.
        String server = System.getProperty("weather.server");
        Request request = new Request.Builder().url((server == null || server.isEmpty() ? SERVER : server) + pathAndQuery).build();
        // try-with-resources closes the response, releasing its connection, both on success and
        // when HttpException is thrown.
        try (Response response = Application.get().getHttpClient().newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new HttpException(response.code());
            }
            // Reads the whole body into memory as one String.
            return response.body().string();
        }
    }

    private static <T> T cached(Context context, String key, Class<T> type) {
        String json = cache(context).getString(key, null);
        try {
            // A corrupt or outdated entry yields null instead of an exception, the same as a
            // missing one.
            return json == null ? null : gson.fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A changed unit or location list (the force-update flag) drops the whole cache once, so every
     * page fetches afresh.
     */
    private static SharedPreferences cache(Context context) {
        // MODE_PRIVATE keeps the cache file private to this app.
        SharedPreferences preferences = context.getSharedPreferences("weather_cache", Context.MODE_PRIVATE);
        // Checked on every cache access, reads included, so whichever call comes first after the
        // flag is set does the clearing.
        if (AppSettings.getInstance().isWeatherForceUpdate()) {
            // Reset before the clear so that later accesses keep the new entries.
            AppSettings.getInstance().setWeatherForceUpdate(false);
            preferences.edit().clear().apply();
        }
        return preferences;
    }

    private static class HttpException extends IOException {
        final int code;

        HttpException(int code) {
            super("HTTP " + code);
            this.code = code;
        }
    }
}
