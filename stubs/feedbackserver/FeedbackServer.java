/*
 * Replacement for the feedback server, whose real address (sdk.vendor.example) no machine serves.
 * It takes the rate dialog's request and keeps what it receives:
 *
 *   POST /android/apps/feedback.php   multipart form (phone_name, os_version, message, code, star)
 *                                     answers {"status":"ok"}; each form is kept as a JSON object
 *                                     in received() and, with a file given, appended to it as a line
 *
 * Arrangement: it lives in stubs/ and so compiles with the app; it uses Gson and LocalServer (the
 * HTTP part the stub servers share). Start it with java from the class path (see the README), or from a test with
 * new FeedbackServer(null).start(0). The app is pointed at it by the system property
 * feedback.server (RateDialogHelper), e.g. -Dfeedback.server=http://127.0.0.1:8092.
 */
package feedbackserver;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import localserver.LocalServer;

public class FeedbackServer extends LocalServer {
    private static final Pattern PART = Pattern.compile("name=\"([^\"]*)\"[^\\r\\n]*\\r\\n(?:[^\\r\\n]+\\r\\n)*\\r\\n(.*?)\\r\\n--", Pattern.DOTALL);
    private final File file;
    private final List<JsonObject> received = new ArrayList<>();

    /**
     * file: where each received form is appended as a JSON line (null keeps them in memory only).
     */
    public FeedbackServer(File file) {
        super("feedback-server");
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

    public synchronized List<JsonObject> received() {
        return new ArrayList<>(received);
    }

    @Override
    protected Reply answer(String method, String path, String query, byte[] body) throws IOException {
        if (method.equals("POST") && path.equals("/android/apps/feedback.php")) {
            keep(new String(body, StandardCharsets.UTF_8));
            return Reply.json(200, "{\"status\":\"ok\"}");
        }
        return Reply.json(404, "{\"message\":\"not found\"}");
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
}
