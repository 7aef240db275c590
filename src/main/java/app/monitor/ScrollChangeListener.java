package app.monitor;

import android.app.Activity;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * Shared by every observed view. On a scroll it finds the containers, among the observed views'
 * parents, that moved since their last recorded scroll and has each one recorded.
 */
public final class ScrollChangeListener implements ViewTreeObserver.OnScrollChangedListener {
    public final ClickTracker tracker;

    public ScrollChangeListener(ClickTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onScrollChanged() {
        Activity activity = EventTracker.instance.currentActivity;
        if (activity == null) {
            return;
        }
        HashSet<ViewParent> seen = new HashSet<>();
        for (WeakReference reference : new ArrayList<>(tracker.observedViews)) {
            View view = (View) reference.get();
            ViewParent parent = view != null ? view.getParent() : null;
            if (parent instanceof View && seen.add(parent) && ActivityUtils.hasScrolled((View) parent)) {
                tracker.handler.post(new ViewScanTask(tracker, new WeakReference<>(activity), reference, view, System.currentTimeMillis()));
            }
        }
    }
}
