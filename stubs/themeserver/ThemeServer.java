/*
 * Replacement for the theme server, whose real addresses (api.themes.example, sdk.themes.example)
 * no machine serves. It answers the three requests the theme store makes, in the JSON shapes the
 * store parses, from the data file themes.json beside this file, and serves the images in img/:
 *
 *   GET /android/apps/launcher_themes.php          [{"category": "<ThemeCategory as a JSON string>"}, ...]
 *   GET /android/apps/launcher_themes_plus.php     {"list_all_widgets": [{"category": "<WidgetCategory as a JSON string>"}, ...]}
 *   GET /android/apps/detail_launcher_themes.php?id=N   the ThemeDetail whose "id" is N (404 if none)
 *   GET /img/NAME                                  the file img/NAME
 *
 * In the data file "{server}" stands for this server's own address (e.g. in image URLs).
 *
 * Arrangement: it lives in stubs/ and so compiles with the app; it uses Gson and LocalServer (the
 * HTTP part the stub servers share), so nothing JDK-only enters the build. Start it with java
 * from the class path (see the README), or from a test with new ThemeServer(dataFile).start(0).
 * The app is pointed at it by the system property themes.server (Application.getHttpClient).
 */
package themeserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import localserver.LocalServer;

public class ThemeServer extends LocalServer {
    private final File data;

    public ThemeServer(File data) {
        super("theme-server");
        this.data = data;
    }

    /**
     * Usage: ThemeServer [port (default 8090)] [data file (default stubs/themeserver/themes.json)]
     */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        File data = new File(args.length > 1 ? args[1] : "stubs/themeserver/themes.json");
        ThemeServer server = new ThemeServer(data);
        server.start(port);
        System.out.println("theme server at " + server.getAddress() + " serving " + data.getAbsolutePath());
    }

    @Override
    protected Reply answer(String method, String path, String query, byte[] body) throws IOException {
        if (path.startsWith("/img/") && !path.contains("..")) {
            File file = new File(new File(data.getParentFile(), "img"), path.substring(5));
            if (file.isFile()) {
                return new Reply(200, path.endsWith(".png") ? "image/png" : "application/octet-stream", readAll(new FileInputStream(file)));
            }
        } else if (path.equals("/android/apps/launcher_themes.php")) {
            return Reply.json(200, themes().toString());
        } else if (path.equals("/android/apps/launcher_themes_plus.php")) {
            return Reply.json(200, widgets().toString());
        } else if (path.equals("/android/apps/detail_launcher_themes.php")) {
            JsonObject detail = detail(param(query, "id"));
            if (detail != null) {
                return Reply.json(200, detail.toString());
            }
        }
        return Reply.json(404, "{\"message\":\"not found\"}");
    }

    private JsonArray themes() throws IOException {
        JsonArray list = new JsonArray();
        for (JsonElement category : load().getAsJsonArray("themes")) {
            JsonObject entry = new JsonObject();
            entry.addProperty("category", category.toString());
            list.add(entry);
        }
        return list;
    }

    private JsonObject widgets() throws IOException {
        JsonArray list = new JsonArray();
        for (JsonElement category : load().getAsJsonArray("widgets")) {
            JsonObject entry = new JsonObject();
            entry.addProperty("category", category.toString());
            list.add(entry);
        }
        JsonObject body = new JsonObject();
        body.add("list_all_widgets", list);
        return body;
    }

    private JsonObject detail(String id) throws IOException {
        for (JsonElement detail : load().getAsJsonArray("details")) {
            if (detail.getAsJsonObject().get("id").getAsString().equals(id)) {
                return detail.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * The data file, read on every request so that edits show at once.
     */
    private JsonObject load() throws IOException {
        String text = new String(readAll(new FileInputStream(data)), StandardCharsets.UTF_8);
        return JsonParser.parseString(text.replace("{server}", getAddress())).getAsJsonObject();
    }
}
