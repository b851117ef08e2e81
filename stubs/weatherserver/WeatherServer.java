/*
 * Replacement for the weather service, whose real address (api.weather.example) no machine serves.
 * It answers the four requests WeatherRepository makes, in the JSON shapes of model.WeatherData and
 * model.SearchLocation, computed from the request rather than stored:
 *
 *   GET /data/2.5/weather?lat=&lon=&units=         current weather (CurrentData)
 *   GET /data/2.5/forecast?lat=&lon=&units=        next 24 hours and 7 days (Forecast)
 *   GET /data/2.5/air_pollution?lat=&lon=          air quality index 1-5 (Air)
 *   GET /geo/1.0/direct?q=NAME                     places whose name or address holds NAME
 *
 * units is metric (°C), imperial (°F) or standard (K); wind is in km/h, visibility in metres.
 * The weather is a made-up but steady climate: temperature from latitude, season, local hour and
 * a per-place, per-day variation; conditions, humidity, wind and air quality from the place and
 * the time; sunrise and sunset from the sun's declination. The place name is the nearest place
 * of the data file places.json beside this file (within 50 km), which the place search looks up;
 * the local time uses that place's UTC offset, or longitude / 15 hours elsewhere. A request
 * without numeric lat and lon gets 400.
 *
 * Arrangement: it lives in stubs/ and so compiles with the app; it uses Gson and LocalServer (the
 * HTTP part the stub servers share). Start it with java from the class path (see the README),
 * or from a test with new WeatherServer(dataFile).start(0). The app is pointed at it by the system
 * property weather.server (WeatherRepository).
 */
package weatherserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.util.Locale;

import localserver.LocalServer;

public class WeatherServer extends LocalServer {
    private final File places;

    public WeatherServer(File places) {
        super("weather-server");
        this.places = places;
    }

    /**
     * Usage: WeatherServer [port (default 8091)] [data file (default stubs/weatherserver/places.json)]
     */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8091;
        File data = new File(args.length > 1 ? args[1] : "stubs/weatherserver/places.json");
        WeatherServer server = new WeatherServer(data);
        server.start(port);
        System.out.println("weather server at " + server.getAddress() + " with places from " + data.getAbsolutePath());
    }

    @Override
    protected Reply answer(String method, String path, String query, byte[] body) throws IOException {
        try {
            JsonElement json = weather(path, query);
            return json == null ? Reply.json(404, "{\"message\":\"not found\"}") : Reply.json(200, json.toString());
        } catch (IllegalArgumentException e) {
            return Reply.json(400, "{\"message\":\"" + e.getMessage() + "\"}");
        }
    }

    private JsonElement weather(String path, String query) throws IOException {
        if (path.equals("/geo/1.0/direct")) {
            return search(param(query, "q"));
        }
        Place place;
        try {
            place = place(Double.parseDouble(param(query, "lat")), Double.parseDouble(param(query, "lon")));
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("lat and lon must be numbers");
        }
        String units = param(query, "units");
        long now = System.currentTimeMillis() / 1000;
        switch (path) {
            case "/data/2.5/weather":
                return current(place, units, now);
            case "/data/2.5/forecast":
                return forecast(place, units, now);
            case "/data/2.5/air_pollution":
                JsonObject main = new JsonObject();
                main.addProperty("aqi", 1 + (int) (noise(place, now / 86400, 3) * 5));
                JsonObject air = new JsonObject();
                air.add("main", main);
                return air;
            default:
                return null;
        }
    }

    private JsonObject current(Place place, String units, long now) {
        Hour hour = new Hour(place, now);
        long dayStart = localDayStart(place, now);
        double low = Math.min(hour.temp, temperature(place, dayStart + 5 * 3600 - place.offset));
        double high = Math.max(hour.temp, temperature(place, dayStart + 15 * 3600 - place.offset));
        JsonObject main = hour.main(units);
        main.addProperty("temp_min", convert(low, units));
        main.addProperty("temp_max", convert(high, units));
        JsonObject wind = new JsonObject();
        wind.addProperty("speed", hour.wind);
        JsonObject sys = new JsonObject();
        double noon = 12 - (place.lon / 15 - place.offset / 3600.0);
        double halfDay = halfDayHours(place, now);
        sys.addProperty("sunrise", Double.isNaN(halfDay) ? "--:--" : clock(noon - halfDay));
        sys.addProperty("sunset", Double.isNaN(halfDay) ? "--:--" : clock(noon + halfDay));
        JsonObject current = new JsonObject();
        current.addProperty("name", place.name);
        current.addProperty("dt", now);
        current.add("weather", hour.weather());
        current.add("main", main);
        current.add("wind", wind);
        current.addProperty("visibility", hour.visibility);
        current.addProperty("rainfall", hour.rainfall);
        current.add("sys", sys);
        return current;
    }

    private JsonObject forecast(Place place, String units, long now) {
        JsonArray hourly = new JsonArray();
        for (int i = 1; i <= 24; i++) {
            Hour hour = new Hour(place, (now / 3600 + i) * 3600);
            JsonObject entry = new JsonObject();
            entry.addProperty("dt", hour.time);
            entry.add("main", hour.main(units));
            entry.add("weather", hour.weather());
            entry.addProperty("pop", hour.pop);
            hourly.add(entry);
        }
        JsonArray daily = new JsonArray();
        for (int d = 0; d < 7; d++) {
            long dayStart = localDayStart(place, now) + d * 86400L - place.offset;
            Hour noon = new Hour(place, dayStart + 12 * 3600);
            JsonObject temp = new JsonObject();
            temp.addProperty("min", convert(temperature(place, dayStart + 5 * 3600), units));
            temp.addProperty("max", convert(temperature(place, dayStart + 15 * 3600), units));
            JsonObject entry = new JsonObject();
            entry.addProperty("dt", noon.time);
            entry.add("temp", temp);
            entry.add("weather", noon.weather());
            entry.addProperty("pop", noon.pop);
            daily.add(entry);
        }
        JsonObject forecast = new JsonObject();
        forecast.addProperty("timezone_offset", place.offset);
        forecast.add("hourly", hourly);
        forecast.add("daily", daily);
        return forecast;
    }

    /**
     * The weather of one hour at a place.
     */
    private static class Hour {
        final long time;
        final double temp;
        final String main, description;
        final int humidity, pressure, wind, visibility, pop;
        final double rainfall;

        Hour(Place place, long time) {
            this.time = time;
            temp = temperature(place, time);
            // Conditions hold for three-hour spells of local time.
            double n = noise(place, (time + place.offset) / 10800, 2);
            if (n < 0.45) {
                main = "Clear";
                description = "clear sky";
            } else if (n < 0.75) {
                main = "Clouds";
                description = n < 0.6 ? "few clouds" : "overcast clouds";
            } else if (temp < 1) {
                main = "Snow";
                description = n < 0.9 ? "light snow" : "snow";
            } else {
                main = "Rain";
                description = n < 0.9 ? "light rain" : "moderate rain";
            }
            boolean wet = n >= 0.75;
            double m = noise(place, time / 3600, 4);
            humidity = (int) (wet ? 80 + m * 18 : n < 0.45 ? 35 + m * 25 : 55 + m * 25);
            pressure = (int) (wet ? 995 + m * 15 : 1005 + m * 20);
            wind = (int) (3 + noise(place, time / 3600, 5) * 27);
            visibility = wet ? (main.equals("Snow") ? 1500 : 4000) : n < 0.6 ? 10000 : 8000;
            rainfall = wet ? Math.round((0.2 + m * 3) * 10) / 10.0 : 0;
            pop = wet ? 70 + (int) (m * 3) * 10 : n < 0.45 ? 0 : 10 + (int) (m * 3) * 10;
        }

        JsonObject main(String units) {
            JsonObject main = new JsonObject();
            main.addProperty("temp", convert(temp, units));
            double feels = temp < 15 ? temp - wind / 8.0 : temp > 25 ? temp + humidity / 25.0 : temp;
            main.addProperty("feels_like", convert(feels, units));
            main.addProperty("temp_min", convert(temp, units));
            main.addProperty("temp_max", convert(temp, units));
            main.addProperty("pressure", pressure);
            main.addProperty("humidity", humidity);
            return main;
        }

        JsonArray weather() {
            JsonObject weather = new JsonObject();
            weather.addProperty("main", main);
            weather.addProperty("description", description);
            JsonArray list = new JsonArray();
            list.add(weather);
            return list;
        }
    }

    /**
     * °C at a time (seconds): mean by latitude, season by hemisphere, the local hour (warmest at
     * 15:00) and a variation per place and day.
     */
    private static double temperature(Place place, long time) {
        double dayOfYear = (time / 86400.0) % 365.2425;
        double season = 0.2 * Math.abs(place.lat) * Math.cos(2 * Math.PI * (dayOfYear - 196) / 365.2425) * Math.signum(place.lat);
        double hour = ((time + place.offset) % 86400 + 86400) % 86400 / 3600.0;
        double daily = 4 * Math.cos(2 * Math.PI * (hour - 15) / 24);
        double variation = (noise(place, (time + place.offset) / 86400, 1) - 0.5) * 6;
        return 28 - 0.0055 * place.lat * place.lat + season + daily + variation;
    }

    /**
     * Half the day's length in hours, NaN in polar day or night.
     */
    private static double halfDayHours(Place place, long time) {
        double dayOfYear = (time / 86400.0) % 365.2425;
        double declination = Math.toRadians(-23.44 * Math.cos(2 * Math.PI * (dayOfYear + 10) / 365.2425));
        double cos = -Math.tan(Math.toRadians(place.lat)) * Math.tan(declination);
        return cos <= -1 || cos >= 1 ? Double.NaN : Math.toDegrees(Math.acos(cos)) / 15;
    }

    private static long localDayStart(Place place, long time) {
        return Math.floorDiv(time + place.offset, 86400L) * 86400;
    }

    private static int convert(double celsius, String units) {
        if ("imperial".equals(units)) {
            return (int) Math.round(celsius * 9 / 5 + 32);
        }
        return (int) Math.round("standard".equals(units) ? celsius + 273.15 : celsius);
    }

    private static String clock(double hours) {
        int minutes = (int) Math.round((hours % 24 + 24) % 24 * 60) % (24 * 60);
        return String.format(Locale.US, "%02d:%02d", minutes / 60, minutes % 60);
    }

    /**
     * A steady number in [0, 1) for a place (to 0.1°), a time slot and a purpose.
     */
    private static double noise(Place place, long slot, int salt) {
        long z = ((Math.round(place.lat * 10) * 7919 + Math.round(place.lon * 10)) * 104729 + slot) * 31 + salt;
        z += 0x9E3779B97F4A7C15L;
        z = (z ^ (z >>> 30)) * 0xBF58476D1CE4E5B9L;
        z = (z ^ (z >>> 27)) * 0x94D049BB133111EBL;
        return ((z ^ (z >>> 31)) >>> 11) * 0x1.0p-53;
    }

    private static class Place {
        final String name;
        final double lat, lon;
        final int offset;

        Place(String name, double lat, double lon, int offset) {
            this.name = name;
            this.lat = lat;
            this.lon = lon;
            this.offset = offset;
        }
    }

    /**
     * The nearest place of the data file within 50 km, else the coordinates themselves.
     */
    private Place place(double lat, double lon) throws IOException {
        JsonObject nearest = null;
        double best = 50;
        for (JsonElement element : load()) {
            JsonObject p = element.getAsJsonObject();
            double km = distanceKm(lat, lon, p.get("latitude").getAsDouble(), p.get("longitude").getAsDouble());
            if (km <= best) {
                best = km;
                nearest = p;
            }
        }
        if (nearest != null) {
            return new Place(nearest.get("name").getAsString(), lat, lon, nearest.get("timezone").getAsInt());
        }
        return new Place(String.format(Locale.US, "%.2f, %.2f", lat, lon), lat, lon, (int) Math.round(lon / 15) * 3600);
    }

    private static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    /**
     * Places whose name or address holds the query, ignoring case and accents; at most 10.
     */
    private JsonArray search(String query) throws IOException {
        String q = plain(query);
        JsonArray found = new JsonArray();
        for (JsonElement element : load()) {
            JsonObject p = element.getAsJsonObject();
            if (!q.isEmpty() && found.size() < 10 && plain(p.get("name").getAsString() + ", " + p.get("address").getAsString()).contains(q)) {
                JsonObject place = new JsonObject();
                place.add("name", p.get("name"));
                place.add("address", p.get("address"));
                place.add("latitude", p.get("latitude"));
                place.add("longitude", p.get("longitude"));
                found.add(place);
            }
        }
        return found;
    }

    private static String plain(String text) {
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT).trim();
    }

    /**
     * The data file, read on every request so that edits show at once.
     */
    private JsonArray load() throws IOException {
        return JsonParser.parseString(new String(readAll(new FileInputStream(places)), StandardCharsets.UTF_8)).getAsJsonArray();
    }
}
