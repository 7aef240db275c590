package app.monitor;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Tracks one activity natively: it becomes the current activity and its view tree, from root or
 * else the content view, is walked by ClickTracker. Does nothing once the activity is gone.
 */
public final class TrackRunnable implements Runnable {
    public final LocalTrackerWrapper wrapper;
    public final WeakReference<Activity> activityRef;
    public final boolean reportAll;
    public final Context context;
    public final Object root;
    public final int kind;

    public TrackRunnable(LocalTrackerWrapper wrapper, WeakReference<Activity> activityRef, boolean reportAll, Context context, Object root, int kind) {
        this.wrapper = wrapper;
        this.activityRef = activityRef;
        this.reportAll = reportAll;
        this.context = context;
        this.root = root;
        this.kind = kind;
    }

    @Override
    public void run() {
        Activity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        EventTracker.instance.currentActivity = activity;
        View view = root != null ? (View) root : activity.findViewById(android.R.id.content);
        ClickTracker.instance.track(activity, view, reportAll);
    }
}
