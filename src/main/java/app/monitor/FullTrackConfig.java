package app.monitor;

/**
 * Full auto-tracking: every clickable view and every web page is tracked, not only what the
 * config's rules name.
 */
public final class FullTrackConfig {
    public static final FullTrackConfig instance = new FullTrackConfig();

    // Set by the caller to turn full tracking on
    public volatile boolean enabled;
    // The config's "full.close", read by loadConfig while enabled
    public volatile boolean closed;
}
