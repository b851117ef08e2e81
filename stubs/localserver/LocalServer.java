/*
 * The HTTP part that the replacement servers in stubs/ (themeserver, weatherserver,
 * feedbackserver) share: it listens on 127.0.0.1, reads each request (request line, headers, a
 * body of Content-Length bytes) on its own thread, hands it to answer() and writes the reply with
 * Connection: close. It uses only java.net/java.io, which the app has on Android too.
 */
package localserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public abstract class LocalServer {
    private final String name;
    private ServerSocket serverSocket;

    protected LocalServer(String name) {
        this.name = name;
    }

    /**
     * A reply: its status, content type and body.
     */
    protected static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        public Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        public static Reply json(int status, String body) {
            return new Reply(status, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * The reply to a request; query is the part of the target after '?', or "".
     */
    protected abstract Reply answer(String method, String path, String query, byte[] body) throws IOException;

    /**
     * Listens on 127.0.0.1 at port (0 = any free port) and returns the port.
     */
    public int start(int port) throws IOException {
        serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        new Thread(this::acceptLoop, name).start();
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
                new Thread(() -> handle(socket), name + "-request").start();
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
            String[] parts = requestLine == null ? new String[0] : requestLine.split(" ");
            if (parts.length < 2) {
                return;
            }
            int q = parts[1].indexOf('?');
            Reply reply = answer(parts[0], q < 0 ? parts[1] : parts[1].substring(0, q), q < 0 ? "" : parts[1].substring(q + 1), body);
            String head = "HTTP/1.1 " + reply.status + (reply.status == 200 ? " OK" : reply.status == 400 ? " Bad Request" : " Not Found") + "\r\n"
                    + "Content-Type: " + reply.type + "\r\n"
                    + "Content-Length: " + reply.body.length + "\r\n"
                    + "Connection: close\r\n\r\n";
            OutputStream out = s.getOutputStream();
            out.write(head.getBytes(StandardCharsets.US_ASCII));
            out.write(reply.body);
            out.flush();
        } catch (Exception e) {
            System.err.println(name + ": " + e);
        }
    }

    /**
     * The URL-decoded value of the query's parameter, or "".
     */
    protected static String param(String query, String name) throws IOException {
        for (String pair : query.split("&")) {
            if (pair.startsWith(name + "=")) {
                return URLDecoder.decode(pair.substring(name.length() + 1), "UTF-8");
            }
        }
        return "";
    }

    protected static byte[] readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n = input.read(buffer); n != -1; n = input.read(buffer)) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toByteArray();
        }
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
