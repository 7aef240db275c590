package app.monitor;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityEvent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The auto-event engine. It keeps the config's native rules, binds the views they match so their
 * clicks become events, and follows scrolling of the containers around the walked views. Views
 * are bound through their accessibility delegate, which sees every click without replacing the
 * app's own click listener. Runs on the main thread.
 */
public final class ClickTracker extends View.AccessibilityDelegate implements ClickCallback {
    public static final ClickTracker instance = new ClickTracker();

    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ArrayList<NativeRule> rules = new ArrayList<>();
    // Recorded events, oldest first: {page, path, title, time} for native clicks, as sent for web
    public final JSONArray events = new JSONArray();

    public ScrollChangeListener scrollListener;
    public final List<WeakReference> observedViews = new ArrayList<>();
    public final ArrayList<View> scannedViews = new ArrayList<>();
    public boolean keepLastScroll;

    // The last scroll: when, on which page and container, and the title near it
    public long scrollTime;
    public String pageName = "";
    public String title = "";
    public String viewPath = "";
    public String viewKey = "";

    public boolean isStopped() {
        return DeviceManager.getInstance().disabled;
    }

    /**
     * Keeps the entries of the config's "data" that have a native "path". Empty or unparsable JSON
     * leaves no rules.
     */
    public void applyConfig(String json) {
        rules.clear();
        try {
            JSONArray data = new JSONObject(json).getJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                JSONObject entry = data.getJSONObject(i);
                if (!TextUtils.isEmpty(entry.optString("path"))) {
                    rules.add(new NativeRule(entry.optString("page"), entry.optString("path"), entry.optInt("list") != 0));
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Walks root with the rules of the activity's page (or, under full tracking, the built-in
     * test), then has the scroll listener attached to the walked views that sit directly in a
     * scrolling container.
     */
    public void track(Activity activity, View root, boolean reportAll) {
        ViewTreeWalker walker = new ViewTreeWalker(activity, this, reportAll);
        for (NativeRule rule : rules) {
            if (ActivityUtils.getPageName(activity).equals(rule.page)) {
                walker.pageRules.add(rule);
            }
        }
        walker.fullTracking = FullTrackConfig.instance.enabled && !FullTrackConfig.instance.closed;
        scannedViews.clear();
        walker.traverse(activity, root, null, root);
        // No title list: a type 1 task never reads it
        handler.post(new ViewScanTask(this, new ArrayList<>(scannedViews), System.currentTimeMillis(), null, activity));
    }

    @Override
    public void onViewScanned(View view, boolean matched) {
        if (matched) {
            view.setAccessibilityDelegate(this);
        }
        ViewParent parent = view.getParent();
        if (parent instanceof View && ActivityUtils.isScrollableView((View) parent)) {
            scannedViews.add(view);
        }
    }

    @Override
    public void sendAccessibilityEvent(View host, int eventType) {
        if (eventType == AccessibilityEvent.TYPE_VIEW_CLICKED) {
            try {
                JSONObject event = new JSONObject();
                Activity activity = EventTracker.instance.currentActivity;
                event.put("page", activity != null ? ActivityUtils.getPageName(activity) : "");
                event.put("path", ActivityUtils.getViewPath(host));
                event.put("title", ActivityUtils.findText(host, true));
                event.put("time", System.currentTimeMillis());
                addEvent(event);
            } catch (Exception e) {
                CoreUtils.logException(e);
            }
        }
        super.sendAccessibilityEvent(host, eventType);
    }

    public void addEvent(JSONObject event) {
        synchronized (events) {
            events.put(event);
        }
    }

    public boolean isExcludedView(View view) {
        return ActivityUtils.isIgnored(null, view);
    }

    // A number for the scrolled container on its page and the type of the view scrolled in it
    public static String buildViewKey(Activity activity, View view, View sceneRoot) {
        return String.valueOf((ActivityUtils.getViewPath(sceneRoot, ActivityUtils.getPageName(activity)) + ActivityUtils.getViewType(view)).hashCode() & 0x7fffffff);
    }
}
