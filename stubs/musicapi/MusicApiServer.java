// Stand-in for the music API server, which can't be had: a loopback HTTP/1.1 server on a plain socket
// that answers with the documents a run registers (JSON, images, audio, files with byte ranges for Aria).
// Plain socket because Aria reads "Content-Length"/"Content-Range" case-sensitively and the JDK's
// HttpServer rewrites header names to "Content-length"/"Content-range".
package musicapi;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class MusicApiServer {
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");
    private final ServerSocket socket;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Map<String, Object[]> routes = new ConcurrentHashMap<>(); // {status, contentType, body}
    private final List<String> requests = new ArrayList<>();

    private MusicApiServer() throws IOException {
        socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        executor.execute(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket client = socket.accept();
                    executor.execute(() -> handle(client));
                } catch (IOException e) {
                    return;
                }
            }
        });
    }

    public static MusicApiServer start() {
        try {
            return new MusicApiServer();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + socket.getLocalPort();
    }

    public void serve(String pathAndQuery, String contentType, byte[] body) {
        routes.put(pathAndQuery, new Object[]{200, contentType, body});
    }

    public void serveJson(String pathAndQuery, String json) {
        serve(pathAndQuery, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    public void fail(String pathAndQuery, int status) {
        routes.put(pathAndQuery, new Object[]{status, null, new byte[0]});
    }

    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    public void stop() {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
        executor.shutdownNow();
    }

    // One request per connection: request line and headers in, "Connection: close" answer out.
    private void handle(Socket client) {
        try (Socket c = client) {
            BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), StandardCharsets.ISO_8859_1));
            String[] line = String.valueOf(in.readLine()).split(" ");
            if (line.length < 2) return;
            String range = null;
            for (String h; (h = in.readLine()) != null && !h.isEmpty(); ) {
                if (h.regionMatches(true, 0, "Range:", 0, 6)) range = h.substring(6).trim();
            }
            String key = line[1], path = key.contains("?") ? key.substring(0, key.indexOf('?')) : key;
            synchronized (requests) {
                requests.add(key);
            }
            Object[] route = routes.containsKey(key) ? routes.get(key) : routes.get(path);
            int status = route == null ? 404 : (Integer) route[0];
            byte[] body = route == null ? new byte[0] : (byte[]) route[2];
            int from = 0, to = body.length - 1;
            StringBuilder head = new StringBuilder();
            if (route != null) {
                if (route[1] != null) head.append("Content-Type: ").append(route[1]).append("\r\n");
                head.append("Accept-Ranges: bytes\r\n");
            }
            Matcher m = RANGE.matcher(String.valueOf(range));
            if (status == 200 && m.matches()) {
                from = Integer.parseInt(m.group(1));
                if (!m.group(2).isEmpty()) to = Math.min(to, Integer.parseInt(m.group(2)));
                if (from >= body.length) {
                    status = 416;
                    head.append("Content-Range: bytes */").append(body.length).append("\r\n");
                    from = to + 1;
                } else {
                    status = 206;
                    head.append("Content-Range: bytes ").append(from).append('-').append(to).append('/').append(body.length).append("\r\n");
                }
            }
            int length = to - from + 1;
            OutputStream out = c.getOutputStream();
            out.write(("HTTP/1.1 " + status + " X\r\n" + head + "Content-Length: " + length + "\r\nConnection: close\r\n\r\n")
                    .getBytes(StandardCharsets.ISO_8859_1));
            if (!"HEAD".equals(line[0]) && length > 0) out.write(body, from, length);
            out.flush();
        } catch (IOException ignored) {
        }
    }
}
