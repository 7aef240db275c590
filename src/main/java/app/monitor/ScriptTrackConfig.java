package app.monitor;

import android.app.Activity;
import android.content.Context;

/**
 * What TrackingChromeClient needs for full web tracking: the tracker script and the activity.
 */
public final class ScriptTrackConfig {
    public static final ScriptTrackConfig instance = new ScriptTrackConfig();

    public String script;
    public Context context;
    public Activity activity;
}
