/*
 * Sets up tracking for one activity on whichever thread runs it. It does nothing once the weakly
 * held activity has been collected. Otherwise it runs the native TrackRunnable, hands the activity
 * to the two shared configs, and then walks the view tree from the root view. tagWebViews recurses
 * depth-first through every ViewGroup but stops at each WebView, so views inside a WebView are not
 * visited.
 */
package app.monitor;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Tracks one activity natively and its WebViews: each gets JavaScript and a TrackingChromeClient
 * for the config's web rules (type 0) and for full tracking (type 1).
 */
public final class WebTagTrackRunnable implements Runnable {
    public final LocalTrackerWrapper wrapper;
    public final WeakReference<Activity> activityRef;
    public final Context context;

    public WebTagTrackRunnable(LocalTrackerWrapper wrapper, WeakReference<Activity> activityRef, Context context) {
        this.wrapper = wrapper;
        this.activityRef = activityRef;
        this.context = context;
    }

    @Override
    public void run() {
        Activity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        // Runs the native tracking inline, on this same thread, before any WebView is tagged.
        new TrackRunnable(wrapper, activityRef, true, context, null, 0).run();
        // Both configs are shared singletons, so each run replaces the activity they hold with
        // this one.
        AutoTrackConfig.instance.activity = activity;
        ScriptTrackConfig.instance.activity = activity;
        tagWebViews(ActivityUtils.getRootView(activity));
    }

    public void tagWebViews(View view) {
        if (view instanceof WebView) {
            // A fresh tracker list is built for each WebView, so no two chrome clients share one.
            ArrayList<TrackerConfig> trackers = new ArrayList<>();
            trackers.add(new TrackerRule(0));
            trackers.add(new TrackerRule(1));
            WebView webView = (WebView) view;
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebChromeClient(new TrackingChromeClient(context, trackers, new JsBridge()));
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                tagWebViews(group.getChildAt(i));
            }
        }
    }
}
