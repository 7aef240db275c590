package com.simple.music.application;

/**
 * The app object; its one instance is reachable from anywhere that has no context of its own.
 */
public class Application extends android.app.Application {
    public static Application instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
