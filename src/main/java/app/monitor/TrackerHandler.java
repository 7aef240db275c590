package app.monitor;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.net.URI;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * kind 0 (main thread): message 1 shows the banner, 2 removes it. kind 2 (crawler thread): message
 * 1 connects to the editor, 2 sends it a snapshot of the current activity. kind 1 (download
 * thread) is given no messages.
 */
public final class TrackerHandler extends Handler {
    public final EventTracker tracker;
    public final int kind;

    public TrackerHandler(EventTracker tracker, Looper looper, int kind) {
        super(looper);
        this.tracker = tracker;
        this.kind = kind;
    }

    @Override
    public void handleMessage(Message msg) {
        if (kind == 0) {
            if (msg.what == 1) {
                tracker.showConnectingView();
            } else if (msg.what == 2) {
                tracker.removeConnectingView();
            }
        } else if (kind == 2) {
            if (msg.what == 1) {
                connect();
            } else if (msg.what == 2) {
                crawl();
            }
        }
    }

    // The socket reports back through MonitorSocketClient; a failed connect ends in onClose
    public void connect() {
        if (TextUtils.isEmpty(MonitorSocketClient.serverUrl)) {
            return;
        }
        MonitorSocketClient client = new MonitorSocketClient(tracker, URI.create(MonitorSocketClient.serverUrl));
        tracker.webSocketClient = client;
        client.connect();
    }

    /**
     * Sends {page, objects, screenshot}: the view tree from the content view as collectView builds
     * it and the screen as a Base64 PNG ("" when it could not be drawn).
     */
    public void crawl() {
        Activity activity = tracker.currentActivity;
        if (activity == null || !tracker.canCrawl()) {
            return;
        }
        try {
            JSONArray objects = new JSONArray();
            ViewTreeCollector.collectView(activity, activity.findViewById(android.R.id.content), objects, null, null);
            String screenshot = "";
            Bitmap bitmap = tracker.viewTreeCollector.captureBitmap(activity);
            if (bitmap != null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                screenshot = Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
            }
            JSONObject snapshot = new JSONObject();
            snapshot.put("page", ActivityUtils.getPageName(activity));
            snapshot.put("objects", objects);
            snapshot.put("screenshot", screenshot);
            tracker.webSocketClient.send(snapshot.toString());
        } catch (Exception e) {
            CoreUtils.logException(e);
        }
    }
}
