package app.monitor;

public final class DeviceManager {
    private static final DeviceManager instance = new DeviceManager();

    // Global switch: when set, trackActivity does nothing and ClickTracker counts as stopped
    public volatile boolean disabled;

    public static DeviceManager getInstance() {
        return instance;
    }
}
