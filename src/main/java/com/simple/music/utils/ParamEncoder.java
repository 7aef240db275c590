package com.simple.music.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Encodes a request's parameter text into one URL-safe query value.
 */
public final class ParamEncoder {
    public static final ParamEncoder instance = new ParamEncoder();

    public static String encode(String params) {
        return Base64.encodeToString(params.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP | Base64.URL_SAFE);
    }
}
