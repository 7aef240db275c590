package app.monitor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Owns the on-device tracking. The first init gives EventTracker the application context and loads
 * the config; the track runnables are posted on the main thread so they see the laid-out views.
 */
public final class LocalTrackerWrapper {
    public static final LocalTrackerWrapper instance = new LocalTrackerWrapper();

    public final Handler handler = new Handler(Looper.getMainLooper());
    public Context context;

    public static LocalTrackerWrapper getInstance() {
        return instance;
    }

    public void init(Context context) {
        if (this.context != null) {
            return;
        }
        this.context = context;
        EventTracker tracker = EventTracker.instance;
        if (tracker.context == null) {
            tracker.context = context;
        }
        tracker.loadConfig();
    }

    // Gives the WebView trackers the context their scripts are read with and the web rules
    public void initWebTag(Context context) {
        AutoTrackConfig.instance.context = context;
        AutoTrackConfig.instance.ruleJson = EventTracker.instance.webConfig;
        ScriptTrackConfig.instance.context = context;
    }
}
