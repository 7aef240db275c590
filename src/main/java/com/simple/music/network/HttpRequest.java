package com.simple.music.network;

import java.util.Map;

/**
 * One GET request: the address and the headers to send with it (may be null).
 */
public final class HttpRequest {
    public final String url;
    public final Map<String, String> headers;

    public HttpRequest(String url, Map<String, String> headers) {
        this.url = url;
        this.headers = headers;
    }
}
