package com.simple.music.network;

/**
 * The answer to one request, delivered on the main thread: the status and body text, or the failure.
 */
public abstract class NetCallback {
    public abstract void onSuccess(int code, Object response);

    public abstract void onFailure(Exception e);
}
