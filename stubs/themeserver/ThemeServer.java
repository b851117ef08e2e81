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
 * Arrangement: it lives in stubs/ and so compiles with the app; it uses only java.net/java.io and
 * Gson, which the app has on Android too, so nothing JDK-only enters the build. Start it with java
 * from the class path (see the README), or from a test with new ThemeServer(dataFile).start(0).
 * The app is pointed at it by the system property themes.server (Application.getHttpClient).
 */
package themeserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public class ThemeServer {
    private final File data;
    private ServerSocket serverSocket;

    public ThemeServer(File data) {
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

    /**
     * Listens on 127.0.0.1 at port (0 = any free port) and returns the port.
     */
    public int start(int port) throws IOException {
        serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread thread = new Thread(this::acceptLoop, "theme-server");
        thread.start();
        return serverSocket.getLocalPort();
    }

    public String getAddress() {
        return "http://127.0.0.1:" + serverSocket.getLocalPort();
    }

    public void stop() throws IOException {
        serverSocket.close();
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                new Thread(() -> handle(socket), "theme-server-request").start();
            } catch (IOException e) {
                // closed by stop()
            }
        }
    }

    private void handle(Socket socket) {
        try (Socket s = socket) {
            InputStream in = s.getInputStream();
            String requestLine = readLine(in);
            // The headers are read and not used.
            for (String line = readLine(in); line != null && !line.isEmpty(); line = readLine(in)) {
            }
            String[] parts = requestLine == null ? new String[0] : requestLine.split(" ");
            if (parts.length < 2) {
                return;
            }
            String target = parts[1];
            String path = target.contains("?") ? target.substring(0, target.indexOf('?')) : target;
            String query = target.contains("?") ? target.substring(target.indexOf('?') + 1) : "";
            respond(s.getOutputStream(), path, query);
        } catch (Exception e) {
            System.err.println("theme server: " + e);
        }
    }

    private void respond(OutputStream out, String path, String query) throws IOException {
        if (path.startsWith("/img/") && !path.contains("..")) {
            File file = new File(new File(data.getParentFile(), "img"), path.substring(5));
            if (file.isFile()) {
                send(out, 200, path.endsWith(".png") ? "image/png" : "application/octet-stream", readAll(new FileInputStream(file)));
                return;
            }
        } else if (path.equals("/android/apps/launcher_themes.php")) {
            send(out, 200, "application/json", themes().toString());
            return;
        } else if (path.equals("/android/apps/launcher_themes_plus.php")) {
            send(out, 200, "application/json", widgets().toString());
            return;
        } else if (path.equals("/android/apps/detail_launcher_themes.php")) {
            JsonObject detail = detail(param(query, "id"));
            if (detail != null) {
                send(out, 200, "application/json", detail.toString());
                return;
            }
        }
        send(out, 404, "text/plain", "not found");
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

    private static String param(String query, String name) {
        for (String pair : query.split("&")) {
            if (pair.startsWith(name + "=")) {
                return pair.substring(name.length() + 1);
            }
        }
        return "";
    }

    private static void send(OutputStream out, int status, String type, String body) throws IOException {
        send(out, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(OutputStream out, int status, String type, byte[] body) throws IOException {
        String head = "HTTP/1.1 " + status + (status == 200 ? " OK" : " Not Found") + "\r\n"
                + "Content-Type: " + type + (type.startsWith("image") ? "" : "; charset=utf-8") + "\r\n"
                + "Content-Length: " + body.length + "\r\n"
                + "Connection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.US_ASCII));
        out.write(body);
        out.flush();
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') {
                line.append((char) c);
            }
        }
        return c == -1 && line.length() == 0 ? null : line.toString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n = input.read(buffer); n != -1; n = input.read(buffer)) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toByteArray();
        }
    }
}
