/*
 * Replacement for the feedback server, whose real address (sdk.vendor.example) no machine serves.
 * It takes the rate dialog's request and keeps what it receives:
 *
 *   POST /android/apps/feedback.php   multipart form (phone_name, os_version, message, code, star)
 *                                     answers {"status":"ok"}; each form is kept as a JSON object
 *                                     in received() and, with a file given, appended to it as a line
 *
 * Arrangement: it lives in stubs/ and so compiles with the app; it uses only java.net/java.io and
 * Gson. Start it with java from the class path (see the README), or from a test with
 * new FeedbackServer(null).start(0). The app is pointed at it by the system property
 * feedback.server (RateDialogHelper), e.g. -Dfeedback.server=http://127.0.0.1:8092.
 */
package feedbackserver;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FeedbackServer {
    private static final Pattern PART = Pattern.compile("name=\"([^\"]*)\"[^\\r\\n]*\\r\\n(?:[^\\r\\n]+\\r\\n)*\\r\\n(.*?)\\r\\n--", Pattern.DOTALL);
    private final File file;
    private final List<JsonObject> received = new ArrayList<>();
    private ServerSocket serverSocket;

    /**
     * file: where each received form is appended as a JSON line (null keeps them in memory only).
     */
    public FeedbackServer(File file) {
        this.file = file;
    }

    /**
     * Usage: FeedbackServer [port (default 8092)] [file (default feedback.jsonl)]
     */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8092;
        File file = new File(args.length > 1 ? args[1] : "feedback.jsonl");
        FeedbackServer server = new FeedbackServer(file);
        server.start(port);
        System.out.println("feedback server at " + server.getAddress() + " writing " + file.getAbsolutePath());
    }

    /**
     * Listens on 127.0.0.1 at port (0 = any free port) and returns the port.
     */
    public int start(int port) throws IOException {
        serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        new Thread(this::acceptLoop, "feedback-server").start();
        return serverSocket.getLocalPort();
    }

    public String getAddress() {
        return "http://127.0.0.1:" + serverSocket.getLocalPort();
    }

    public void stop() throws IOException {
        serverSocket.close();
    }

    public synchronized List<JsonObject> received() {
        return new ArrayList<>(received);
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                new Thread(() -> handle(socket), "feedback-server-request").start();
            } catch (IOException e) {
                // closed by stop()
            }
        }
    }

    private void handle(Socket socket) {
        try (Socket s = socket) {
            InputStream in = s.getInputStream();
            String requestLine = readLine(in);
            int length = 0;
            for (String line = readLine(in); line != null && !line.isEmpty(); line = readLine(in)) {
                if (line.toLowerCase().startsWith("content-length:")) {
                    length = Integer.parseInt(line.substring(15).trim());
                }
            }
            byte[] body = new byte[length];
            for (int read = 0; read < length; ) {
                int n = in.read(body, read, length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            if (requestLine != null && requestLine.startsWith("POST /android/apps/feedback.php")) {
                keep(new String(body, StandardCharsets.UTF_8));
                send(s.getOutputStream(), 200, "{\"status\":\"ok\"}");
            } else {
                send(s.getOutputStream(), 404, "not found");
            }
        } catch (Exception e) {
            System.err.println("feedback server: " + e);
        }
    }

    private synchronized void keep(String form) throws IOException {
        JsonObject fields = new JsonObject();
        Matcher m = PART.matcher(form);
        while (m.find()) {
            fields.addProperty(m.group(1), m.group(2));
        }
        received.add(fields);
        if (file != null) {
            try (Writer w = new OutputStreamWriter(new FileOutputStream(file, true), StandardCharsets.UTF_8)) {
                w.write(fields + "\n");
            }
        }
    }

    private static void send(OutputStream out, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        String head = "HTTP/1.1 " + status + (status == 200 ? " OK" : " Not Found") + "\r\n"
                + "Content-Type: " + (status == 200 ? "application/json" : "text/plain") + "; charset=utf-8\r\n"
                + "Content-Length: " + bytes.length + "\r\n"
                + "Connection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.US_ASCII));
        out.write(bytes);
        out.flush();
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') {
                line.write(c);
            }
        }
        return c == -1 && line.size() == 0 ? null : line.toString(StandardCharsets.UTF_8.name());
    }
}
