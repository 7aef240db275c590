package app.monitor;

public final class TrackerRule implements TrackerConfig {
    // 0 = the config's web rules (visual editor), anything else = full tracking
    public final int type;

    public TrackerRule(int type) {
        this.type = type;
    }
}
