package app.monitor;

import android.app.Activity;
import android.content.Context;

import org.json.JSONObject;

/**
 * What TrackingChromeClient needs for rule-based (type 0) web tracking: the two scripts, read once
 * from the assets, the web rules and the activity being tracked.
 */
public final class AutoTrackConfig {
    public static final AutoTrackConfig instance = new AutoTrackConfig();

    public String vizParserScript;
    public String autoTrackerScript;
    public Context context;
    public JSONObject ruleJson;
    public Activity activity;
}
