/*
 * Groups the shapes the weather answers are parsed into. Each nested class mirrors one JSON
 * object, and its field names match the keys, so renaming a field leaves it at its default without
 * any error. Numbers the answer lacks stay 0 and objects stay null, so nested parts such as
 * getMain() need a null check before use. Weather maps its condition group to drawable resources,
 * and Forecast.init trims hours that have passed from a cached forecast.
 */
package com.ralrefen.openlauncher.model;

import com.launcher.launcher2022.R;

import java.util.ArrayList;

/**
 * The weather service's answers, read with Gson (see WeatherRepository): current weather, the
 * forecast and the air quality of a place. Temperatures come in the unit asked for, wind in km/h,
 * visibility in metres, times in seconds (UTC).
 */
public class WeatherData {

    /**
     * One condition: main is its group (Clear, Clouds, Rain, Snow...), which picks the icon and
     * the backgrounds.
     */
    public static class Weather {
        /**
         * main is compared case-sensitively; a null or unknown value falls into group 1.
         */
        private String main;
        private String description;

        public String getDescription() {
            return description;
        }

        public int getIcon() {
            // For example, main "Drizzle" gives group 2 and the rain icon, while "Mist" gives
            // group 1 and reaches the clouds icon through default.
            switch (group()) {
                case 0:
                    return R.drawable.weather_ic_clear;
                case 2:
                    return R.drawable.weather_ic_rain;
                case 3:
                    return R.drawable.weather_ic_snow;
                default:
                    return R.drawable.weather_ic_clouds;
            }
        }

        public int getBGImage() {
            switch (group()) {
                case 0:
                    return R.drawable.weather_bg_clear;
                case 2:
                    return R.drawable.weather_bg_rain;
                case 3:
                    return R.drawable.weather_bg_snow;
                default:
                    return R.drawable.weather_bg_clouds;
            }
        }

        /**
         * The placeholder art has one background per condition for both sizes.
         */
        public int getBGImageSmall() {
            return getBGImage();
        }

        /**
         * 0 clear, 1 clouds (also mist, fog and the like), 2 rain (drizzle, thunderstorm), 3 snow.
         */
        private int group() {
            if ("Clear".equals(main)) return 0;
            if ("Rain".equals(main) || "Drizzle".equals(main) || "Thunderstorm".equals(main)) return 2;
            if ("Snow".equals(main)) return 3;
            return 1;
        }
    }

    public static class Main {
        private int temp;
        /**
         * These snake_case names are how the parser matches the JSON keys, so they must stay as
         * they are even if the getters are renamed.
         */
        private int feels_like;
        private int temp_min;
        private int temp_max;
        private int pressure;
        private int humidity;

        public int getTemp() {
            return temp;
        }

        public int getFeels_like() {
            return feels_like;
        }

        public int getTemp_min() {
            return temp_min;
        }

        public int getTemp_max() {
            return temp_max;
        }

        public int getPressure() {
            return pressure;
        }

        public int getHumidity() {
            return humidity;
        }
    }

    public static class Wind {
        private int speed;

        public int getSpeed() {
            return speed;
        }
    }

    /**
     * Sunrise and sunset as the place's local time of day, e.g. "06:42".
     */
    public static class Sys {
        /**
         * Kept as ready-made strings rather than timestamps, so no time-zone shift is applied to
         * them here.
         */
        private String sunrise;
        private String sunset;

        public String getSunrise() {
            return sunrise;
        }

        public String getSunset() {
            return sunset;
        }
    }

    public static class CurrentData {
        private String name;
        private long dt;
        /**
         * A list, because the answer can hold several conditions. The icon and background helpers
         * work on a single entry, so callers pick which entry to use.
         */
        private ArrayList<Weather> weather;
        private Main main;
        private Wind wind;
        private int visibility;
        private double rainfall;
        private Sys sys;

        public String getName() {
            return name;
        }

        /**
         * When the data was measured, in seconds.
         */
        public long getDt() {
            return dt;
        }

        public ArrayList<Weather> getWeather() {
            return weather;
        }

        public Main getMain() {
            return main;
        }

        public Wind getWind() {
            return wind;
        }

        public int getVisibility() {
            return visibility;
        }

        public double getRainFall() {
            return rainfall;
        }

        public Sys getSys() {
            return sys;
        }
    }

    /**
     * One forecast hour; dt 0 stands for now. pop is the chance of rain or snow in percent.
     */
    public static class Hourly {
        private long dt;
        private Main main;
        private ArrayList<Weather> weather;
        private int pop;

        /**
         * Builds an hour in code, such as the "now" entry with dt 0. pop is not set and stays 0.
         */
        public Hourly(long dt, Main main, ArrayList<Weather> weather) {
            this.dt = dt;
            this.main = main;
            this.weather = weather;
        }

        public long getDt() {
            return dt;
        }

        public Main getMain() {
            return main;
        }

        public ArrayList<Weather> getWeather() {
            return weather;
        }

        public int getPop() {
            return pop;
        }
    }

    public static class Temp {
        private int min;
        private int max;

        public int getMin() {
            return min;
        }

        public int getMax() {
            return max;
        }
    }

    public static class Daily {
        /**
         * In seconds (UTC), like the other times; adding Forecast.getTimeZone() gives the place's
         * local day.
         */
        private long dt;
        private Temp temp;
        private ArrayList<Weather> weather;
        private int pop;

        public long getDt() {
            return dt;
        }

        public Temp getTemp() {
            return temp;
        }

        public ArrayList<Weather> getWeather() {
            return weather;
        }

        public int getPop() {
            return pop;
        }
    }

    public static class Forecast {
        private int timezone_offset;
        /**
         * Initialised empty, so if the answer has no hourly or daily array the getters return an
         * empty list rather than null.
         */
        private ArrayList<Hourly> hourly = new ArrayList<>();
        private ArrayList<Daily> daily = new ArrayList<>();

        /**
         * Drops the hours that have begun since the forecast was fetched, for a forecast read from
         * the cache ("now" is shown before the list).
         */
        public void init() {
            // now is in seconds to match dt. An hour stamped 10:00 is dropped once the clock
            // reaches 10:00, so a forecast read from the cache at 10:20 no longer lists it.
            long now = System.currentTimeMillis() / 1000;
            // Changes the list in place. Calling init again is harmless, because it only removes
            // hours that have begun since the last call.
            hourly.removeIf(hour -> hour.getDt() <= now);
        }

        public ArrayList<Hourly> getHourly() {
            return hourly;
        }

        public ArrayList<Daily> getDaily() {
            return daily;
        }

        /**
         * The place's offset from UTC, in seconds.
         */
        public int getTimeZone() {
            // For example, 3600 means one hour ahead of UTC; adding it to a dt gives the place's
            // local time.
            return timezone_offset;
        }
    }

    public static class Air {
        private AirMain main;

        public AirMain getMain() {
            return main;
        }
    }

    /**
     * aqi: 1 good, 2 fair, 3 moderate, 4 poor, 5 very poor.
     */
    public static class AirMain {
        private int aqi;

        public int getAqi() {
            return aqi;
        }
    }
}
