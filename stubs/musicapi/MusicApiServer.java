// Stand-in for the music API server, which can't be had: a loopback HTTP server (JDK com.sun.net.httpserver)
// that answers with the documents a run registers (JSON, images, audio, files with byte ranges for Aria).
package musicapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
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
    private final HttpServer server;
    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    private final Map<String, Object[]> routes = new ConcurrentHashMap<>(); // {status, contentType, body}
    private final List<String> requests = new ArrayList<>();

    private MusicApiServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    public static MusicApiServer start() {
        try {
            return new MusicApiServer();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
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
        server.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath(), query = exchange.getRequestURI().getRawQuery();
        String key = query == null ? path : path + "?" + query;
        synchronized (requests) {
            requests.add(key);
        }
        exchange.getRequestBody().readAllBytes();
        Object[] route = routes.containsKey(key) ? routes.get(key) : routes.get(path);
        int status = route == null ? 404 : (Integer) route[0];
        byte[] body = route == null ? new byte[0] : (byte[]) route[2];
        int from = 0, to = body.length - 1;
        if (route != null) {
            if (route[1] != null) exchange.getResponseHeaders().set("Content-Type", (String) route[1]);
            exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        }
        Matcher range = RANGE.matcher(String.valueOf(exchange.getRequestHeaders().getFirst("Range")));
        if (status == 200 && range.matches()) {
            from = Integer.parseInt(range.group(1));
            if (!range.group(2).isEmpty()) to = Math.min(to, Integer.parseInt(range.group(2)));
            if (from >= body.length) {
                status = 416;
                exchange.getResponseHeaders().set("Content-Range", "bytes */" + body.length);
                from = to + 1;
            } else {
                status = 206;
                exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + body.length);
            }
        }
        int length = to - from + 1;
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        if (head) exchange.getResponseHeaders().set("Content-Length", String.valueOf(length));
        exchange.sendResponseHeaders(status, head || length == 0 ? -1 : length);
        if (!head && length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body, from, length);
            }
        }
        exchange.close();
    }
}
