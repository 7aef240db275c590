package app.monitor;

/**
 * One entry of TrackingChromeClient's tracker list.
 */
public interface TrackerConfig {
}
