package com.simple.music.notification;

/**
 * Holds the media session that MediaService made, for the classes that publish to it.
 */
public final class SessionHolder {
    public static SessionHolder instance;
    public Object session;

    public static SessionHolder getInstance() {
        synchronized (SessionHolder.class) {
            if (instance == null) {
                instance = new SessionHolder();
            }
            return instance;
        }
    }
}
