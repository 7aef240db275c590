/*
 * Runs on a handler as one of two jobs chosen by type, and both write into the shared
 * ClickTracker. Type 1 attaches the tracker's single scroll listener to each listed view that is
 * neither in observedViews nor excluded, and records that view there as a weak reference. It then
 * posts a DelayedTask carrying this task. Type 0 resolves the activity and the clicked view from
 * weak references and finds the target view. When the target's direct parent is scrollable, it
 * stores the scroll time, page name, title, view path and view key on the tracker; otherwise it
 * clears them unless keepLastScroll is set.
 */
package app.monitor;

import android.app.Activity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ViewScanTask implements Runnable {

    public final ClickTracker owner;
    public final int type;
    public final long createTime;
    public final Object viewsOrActivityRef;
    public final Object titlesOrViewRef;
    public final KeyEvent.Callback activityOrView;

    /**
     * Type 1 batches scroll listener attachment. Its fields hold the view list, the title list and
     * the activity.
     */
    public ViewScanTask(ClickTracker tracker, ArrayList viewList, long createTime, ArrayList titleList, Activity activity) {
        this.type = 1;

        this.owner = tracker;
        this.viewsOrActivityRef = viewList;
        this.createTime = createTime;
        this.titlesOrViewRef = titleList;
        this.activityOrView = activity;
    }

    /**
     * Type 0 holds the activity and view weakly, so run does nothing once either has been
     * collected.
     */
    public ViewScanTask(ClickTracker tracker, WeakReference activityRef, WeakReference viewRef, View view, long createTime) {
        this.type = 0;

        this.owner = tracker;
        this.viewsOrActivityRef = activityRef;
        this.titlesOrViewRef = viewRef;
        this.activityOrView = view;
        this.createTime = createTime;
    }

    @Override
    public final void run() {
        ClickTracker tracker = this.owner;
        if (type != 0) {
            // Attach the scroll listener to every view not observed yet
            for (View view : (ArrayList<View>) viewsOrActivityRef) {
                // The listener is created once and then reused for every view the tracker
                // observes.
                if (tracker.scrollListener == null) {
                    tracker.scrollListener = new ScrollChangeListener(tracker);
                }
                ScrollChangeListener listener = tracker.scrollListener;
                if (view != null) {
                    // If observedViews is null, no listener is attached, because the check below
                    // requires the list.
                    List weakReferences = tracker.observedViews;
                    boolean alreadyObserved = false;
                    if (weakReferences != null && weakReferences.size() > 0) {
                        int size = weakReferences.size();
                        int index = 0;
                        while (true) {
                            if (index >= size) {
                                break;
                            }
                            WeakReference weakReference = null;
                            try {
                                // A failed get is treated as a missing entry, and the scan moves
                                // on to the next index.
                                weakReference = (WeakReference) weakReferences.get(index);
                            } catch (Exception e) {
                            }
                            // This compares by identity; a cleared reference returns null and
                            // never matches.
                            if (weakReference != null && view == weakReference.get()) {
                                alreadyObserved = true;
                                break;
                            }
                            index++;
                        }
                    }
                    if (!alreadyObserved && !tracker.isExcludedView(view)) {
                        ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
                        if (viewTreeObserver != null && viewTreeObserver.isAlive() && listener != null && weakReferences != null) {
                            try {
                                viewTreeObserver.addOnScrollChangedListener(listener);
                                weakReferences.add(new WeakReference(view));
                                ActivityUtils.tagScrollView((View) view.getParent());
                            } catch (Exception e2) {
                            }
                        }
                    }
                }
            }
            // Posted after the loop even when no view was attached.
            tracker.handler.post(new DelayedTask(1, this));
            return;
        }
        // If either reference was cleared, the tracker's fields are left unchanged.
        Activity activity = (Activity) ((WeakReference) viewsOrActivityRef).get();
        if (activity != null && ((WeakReference) this.titlesOrViewRef).get() != null) {
            View view = (View) this.activityOrView;
            View targetView = ActivityUtils.findTargetView(activity, view);
            View sceneRoot = null;
            if (targetView != null) {
                ViewParent parent = targetView.getParent();
                View parentView = parent instanceof View ? (View) parent : null;
                // Only the target's direct parent is checked; a scrollable grandparent does not
                // count.
                if (parentView != null && ActivityUtils.isScrollableView(parentView)) {
                    sceneRoot = parentView;
                }
            }
            if (sceneRoot != null && !tracker.isExcludedView(sceneRoot)) {
                tracker.scrollTime = this.createTime;
                tracker.pageName = ActivityUtils.getPageName(activity);
                tracker.title = "";
                HashMap map = ActivityUtils.getViewInfo(targetView, true);
                // title stays empty unless getViewInfo returns a non-empty title entry.
                if (map.size() > 0 && !TextUtils.isEmpty((CharSequence) map.get("title"))) {
                    tracker.title = (String) map.get("title");
                }
                tracker.viewPath = ActivityUtils.getViewPath(sceneRoot, tracker.pageName);
                ActivityUtils.tagScrollView(sceneRoot);
                tracker.viewKey = ClickTracker.buildViewKey(activity, targetView, sceneRoot);
                return;
            }
            // With keepLastScroll set, the previous scroll details are kept when no scrollable
            // parent was found.
            if (tracker.keepLastScroll) {
                return;
            }
            tracker.scrollTime = 0L;
            tracker.pageName = "";
            tracker.title = "";
            tracker.viewPath = "";
            tracker.viewKey = "";
        }
    }
}
