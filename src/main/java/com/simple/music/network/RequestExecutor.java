/*
 * Runs an HttpRequest as a plain GET on a shared thread pool and posts the outcome to the main
 * looper, so NetCallback methods run on the main thread. fetch sends the request to the address
 * that address() works out. For HTTPS it installs a socket factory from PlatformTrustManager and a
 * PlatformHostnameVerifier. It applies 15-second timeouts and the headers and reads the whole body
 * as UTF-8 text. A non-2xx status or any exception reaches onFailure, without the status code.
 */
package com.simple.music.network;

import android.os.Handler;
import android.os.Looper;

import com.simple.music.utils.PlatformHostnameVerifier;
import com.simple.music.utils.PlatformTrustManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

/**
 * Sends a request off the main thread and answers its callback on the main thread.
 */
public final class RequestExecutor {
    /** When set, every request goes to this address with its own path and query kept. */
    public static String baseAddress = System.getProperty("music.api.base");
    /**
     * A cached pool starts a thread when none is idle and reuses idle ones, so concurrent requests
     * each get a thread.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    /**
     * Bound to the main looper when the class loads, so every callback post lands on the main
     * thread whatever worker thread posts it.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final HttpRequest request;

    public RequestExecutor(HttpRequest request) {
        this.request = request;
    }

    public void enqueue(NetCallback callback) {
        EXECUTOR.execute(() -> {
            try {
                // A one-element array lets fetch hand the status out while returning the body, and
                // stays effectively final for the posted lambda.
                int[] code = new int[1];
                String body = fetch(code);
                MAIN.post(() -> callback.onSuccess(code[0], body));
            } catch (Exception e) {
                MAIN.post(() -> callback.onFailure(e));
            }
        });
    }

    private String fetch(int[] status) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(address(request.url)).openConnection();
        if (connection instanceof HttpsURLConnection) {
            // A fresh context per request; null key managers mean no client certificate, and null
            // randomness uses the default source.
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(null, new TrustManager[]{new PlatformTrustManager()}, null);
            ((HttpsURLConnection) connection).setSSLSocketFactory(ssl.getSocketFactory());
            ((HttpsURLConnection) connection).setHostnameVerifier(new PlatformHostnameVerifier());
        }
        // Connect and read each get their own 15000 ms limit; exceeding either throws and goes to
        // onFailure.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        // Null headers mean none are added.
        if (request.headers != null) {
            for (Map.Entry<String, String> header : request.headers.entrySet()) {
                // a header whose name is empty can't be sent
                if (!header.getKey().isEmpty()) {
                    // setRequestProperty replaces any value already set under the same name.
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
        }
        try {
            // getResponseCode sends the request; the status is stored before the range check.
            int code = status[0] = connection.getResponseCode();
            // e.g. 200 and 204 pass; 304 or 404 throw "HTTP 304" or "HTTP 404".
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                // Copies in 8 KB chunks until read returns -1 at end of stream.
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                // Decodes as UTF-8 whatever charset the response declares.
                return out.toString("UTF-8");
            }
        } finally {
            // Runs on success and on the non-2xx throw, releasing the connection either way.
            connection.disconnect();
        }
    }

    /** The address a request really goes to: the base address with the request's own path and query. */
    public static String address(String url) {
        // A null or empty base leaves every URL unchanged.
        if (baseAddress == null || baseAddress.isEmpty()) {
            return url;
        }
        int scheme = url.indexOf("://");
        String path = url;
        if (scheme >= 0) {
            int slash = url.indexOf('/', scheme + 3);
            path = slash < 0 ? "" : url.substring(slash);
        }
        return baseAddress + (path.startsWith("/") ? path : "/" + path);
    }
}
