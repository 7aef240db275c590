package com.simple.music.activity;

/**
 * Marker interface with no methods; HomeCallback casts its LoadCallback to MainLoadCallback.
 */
public interface LoadCallback {
}
