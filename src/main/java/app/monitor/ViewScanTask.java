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
    public final Object cachedTag;
    public final Object cachedTitle;
    public final KeyEvent.Callback originalView;

    /**
     * Type 1 batches scroll listener attachment. Its fields hold the view list, the title list and
     * the activity, despite their names.
     */
    public ViewScanTask(ClickTracker tracker, ArrayList viewList, long createTime, ArrayList titleList, Activity activity) {
        this.type = 1;

        this.owner = tracker;
        this.cachedTag = viewList;
        this.createTime = createTime;
        this.cachedTitle = titleList;
        this.originalView = activity;
    }

    /**
     * Type 0 records the scroll target. Its fields hold the activity reference, a second reference
     * and the view.
     */
    public ViewScanTask(ClickTracker tracker, WeakReference activityRef, WeakReference viewRef, View tag, long createTime) {
        this.type = 0;

        this.owner = tracker;
        this.cachedTag = activityRef;
        this.cachedTitle = viewRef;
        this.originalView = tag;
        this.createTime = createTime;
    }

    @Override
    public final void run() {
        int i = this.type;
        ClickTracker tracker = this.owner;
        Object obj2 = this.cachedTag;
        if (i != 0) {
            // Attach the scroll listener to every view not observed yet
            for (View view : (ArrayList<View>) obj2) {
                if (tracker.scrollListener == null) {
                    tracker.scrollListener = new ScrollChangeListener(tracker);
                }
                ScrollChangeListener listener = tracker.scrollListener;
                if (view != null) {
                    List weakReferences = tracker.observedViews;
                    boolean viewIsValid = false;
                    // A view is treated as already observed if any stored weak reference still
                    // points to it. Cleared references never match.
                    if (weakReferences != null && weakReferences.size() > 0) {
                        int size = weakReferences.size();
                        int i2 = 0;
                        while (true) {
                            if (i2 >= size) {
                                break;
                            }
                            WeakReference weakReference = null;
                            try {
                                weakReference = (WeakReference) weakReferences.get(i2);
                            } catch (Exception e) {
                            }
                            if (weakReference != null && view == weakReference.get()) {
                                viewIsValid = true;
                                break;
                            }
                            i2++;
                        }
                    }
                    if (!viewIsValid && !tracker.isExcludedView(view)) {
                        ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
                        // The listener is added only to a live observer, and the view is recorded
                        // only after adding succeeds.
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
            // Runs on every batch, even when no view was attached.
            tracker.handler.post(new DelayedTask(1, this));
            return;
        }
        Activity activity = (Activity) ((WeakReference) obj2).get();
        // When either weak reference has been cleared, the tracker state is left as it was.
        if (activity != null && ((WeakReference) this.cachedTitle).get() != null) {
            View viewByViewClass = (View) this.originalView;
            View viewByViewClass2 = ActivityUtils.findTargetView(activity, viewByViewClass);
            View sceneRoot = null;
            if (viewByViewClass2 != null) {
                ViewParent parent = viewByViewClass2.getParent();
                View view2 = parent instanceof View ? (View) parent : null;
                // Only a direct parent that is scrollable becomes the scene root; ancestors higher
                // up are not checked.
                if (view2 != null && ActivityUtils.isScrollableView(view2)) {
                    sceneRoot = view2;
                }
            }
            if (sceneRoot != null && !tracker.isExcludedView(sceneRoot)) {
                tracker.scrollTime = this.createTime;
                tracker.pageName = ActivityUtils.getPageName(activity);
                tracker.title = "";
                HashMap map = ActivityUtils.getViewInfo(viewByViewClass2, true);
                // The title stays empty unless the view info has a non-empty "title" value.
                if (map.size() > 0 && !TextUtils.isEmpty((CharSequence) map.get("title"))) {
                    tracker.title = (String) map.get("title");
                }
                tracker.viewPath = ActivityUtils.getViewPath(sceneRoot, tracker.pageName);
                ActivityUtils.tagScrollView(sceneRoot);
                tracker.viewKey = ClickTracker.buildViewKey(activity, viewByViewClass2, sceneRoot);
                return;
            }
            // When keepLastScroll is set, the previous scroll record survives a miss. Otherwise
            // every field is cleared.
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
