/*
 * Delivers one untyped HashMap result to the implementer.
 */
package com.simple.music.adapter;

import java.util.HashMap;

public interface MapResultCallback {
    void onResult(HashMap result);
}
