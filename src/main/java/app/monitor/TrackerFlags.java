package app.monitor;

public final class TrackerFlags {
    public static final TrackerFlags instance = new TrackerFlags();

    // When set, full tracking injects nothing into WebViews
    public volatile boolean skipBridge;
}
