/*
 * Keeps the tracker's shared state in one eager singleton and wires it to three handlers: one on
 * the main looper, and crawler and download handlers on their own background threads.
 * trackActivity hands an activity to LocalTrackerWrapper's handler through a weak reference.
 * loadConfig reads the bundled config asset, splits its entries into nativeConfig and webConfig,
 * and forwards the raw text to ClickTracker. scheduleCrawl uses canCrawl to check the websocket
 * and, when it is unusable, records a trace under lock and asks the crawler handler to run.
 * showConnectingView and removeConnectingView add and remove a draggable banner in the current
 * activity's content view.
 */
package app.monitor;

import android.app.Activity;
import android.content.Context;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONObject;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.enums.ReadyState;

import app.monitor.util.HashUtil;

public final class EventTracker {
    /**
     * Built when the class loads, so the crawler and download threads started in the constructor
     * exist from then on.
     */
    public static final EventTracker instance = new EventTracker();

    public Context context;
    public WebSocketClient webSocketClient;
    public final JSONObject nativeConfig = new JSONObject();
    public final JSONObject webConfig = new JSONObject();
    public volatile String configJson;

    public String sessionId;
    public long sessionStartTime;
    public Activity currentActivity;
    public long lastCheckTime;
    public boolean running;
    public volatile boolean enabled;
    public volatile boolean isActive;
    public String appVersion;

    public final TrackMode mode = TrackMode.DEFAULT;

    public final TrackerHandler mainHandler = new TrackerHandler(this, Looper.getMainLooper(), 0);

    public final SocketOpenRunnable socketOpenRunnable = new SocketOpenRunnable(this, 0);

    public long lastEventTime;

    public final TrackerHandler crawlerHandler;
    public final TrackerHandler downloadHandler;

    public boolean firstRun = true;
    public TraceRecorder traceRecorder;
    /**
     * Holds every trace written since this object was created; each writeTrace appends one entry
     * and rewrites the whole array to storage.
     */
    public JSONArray traceArray = new JSONArray();
    /**
     * Guards traceArray and its file write so that concurrent writeTrace calls append and save in
     * a consistent order.
     */
    public final Object lock = new Object();

    public final ViewTreeCollector viewTreeCollector = new ViewTreeCollector();

    public volatile boolean debugMode;

    public volatile boolean ready;
    public volatile boolean initialized;
    public volatile boolean startedBySdk;
    public volatile String deviceId;
    public volatile String pageName;

    /**
     * Returns without posting anything when DeviceManager is disabled or when the activity or its
     * application context is null. Both branches initialise the wrapper before posting, and only a
     * WeakReference to the activity is queued, so a pending runnable does not keep a finished
     * activity reachable.
     */
    public static void trackActivity(final Activity activity, final boolean needWebTag) {
        if (DeviceManager.getInstance().disabled) {
            // 如果被禁用，则直接return
            return;
        }

        // Only this branch also calls initWebTag and posts WebTagTrackRunnable; the other branch
        // posts TrackRunnable.
        if (needWebTag) {
            LocalTrackerWrapper wrapper = LocalTrackerWrapper.getInstance();
            if (activity != null) {
                Context applicationContext = activity.getApplicationContext();
                if (applicationContext != null) {
                    wrapper.init(applicationContext);
                    wrapper.initWebTag(applicationContext);
                    WeakReference<Activity> reference = new WeakReference<>(activity);
                    wrapper.handler.post(new WebTagTrackRunnable(wrapper, reference, applicationContext));
                }
            }
        } else {
            LocalTrackerWrapper wrapper = LocalTrackerWrapper.getInstance();
            if (activity != null) {
                Context applicationContext = activity.getApplicationContext();
                if (applicationContext != null) {
                    wrapper.init(applicationContext);
                    WeakReference<Activity> reference = new WeakReference<>(activity);
                    wrapper.handler.post(new TrackRunnable(wrapper, reference, true,
                            applicationContext, null, 0));
                }
            }
        }
    }

    /**
     * Each HandlerThread is started before getLooper is called, because HandlerThread.getLooper
     * returns null for a thread that is not alive. Neither thread is quit in this code.
     */
    public EventTracker() {
        HandlerThread crawlerThread = new HandlerThread("crawlerThread");
        crawlerThread.start();
        crawlerHandler = new TrackerHandler(this, crawlerThread.getLooper(), 2);

        HandlerThread downloadThread = new HandlerThread("downloadThread");
        downloadThread.start();
        downloadHandler = new TrackerHandler(this, downloadThread.getLooper(), 1);
    }

    /**
     * Does nothing without a current activity or a content view, and adds the banner only when
     * findTaggedView finds nothing. The -5000 tag set below is also what
     * ViewTreeCollector.collectView checks to leave this banner out of captured view trees.
     */
    public void showConnectingView() {
        final Activity activity = currentActivity;
        if (activity == null) {
            return;
        }
        final View decorView = ActivityUtils.getRootView(activity);

        ViewGroup layout = null;
        try {
            layout = decorView.findViewById(android.R.id.content);
        } catch (Exception e) {
        }

        if (layout == null) {
            return;
        }

        if (HashUtil.findTaggedView(layout) != null) {
            // 不重复添加
            return;
        }

        ConnectingTextView connectingView = new ConnectingTextView(activity);
        connectingView.setBackgroundColor(0xFF007AFF);
        connectingView.setGravity(Gravity.CENTER);
        connectingView.setText("连接中");
        connectingView.setTag(-5000, "baidu_mtj_edit_txtview");

        // The runnable is posted before addView, but it goes through the view's message queue, so
        // it runs on a later UI-thread pass, after the banner has been added.
        layout.post(new BannerLayoutRunnable(layout, activity, connectingView));
        layout.addView(connectingView);
        // The parent is read after addView, so it is the content layout that the drag listener
        // moves the banner within.
        final View containerView = (View) connectingView.getParent();
        connectingView.setOnTouchListener(new DragTouchListener(activity, containerView));
    }

    /**
     * Mirrors showConnectingView's lookup and is a no-op when there is no activity, no content
     * view or no tagged banner.
     */
    public void removeConnectingView() {
        Activity activity = currentActivity;
        if (activity == null) {
            return;
        }
        View decorView = ActivityUtils.getRootView(activity);

        ViewGroup layout = null;
        try {
            layout = decorView.findViewById(android.R.id.content);
        } catch (Exception e) {
        }

        if (layout == null) {
            return;
        }

        View connectingView = HashUtil.findTaggedView(layout);
        if (connectingView != null) {
            layout.removeView(connectingView);
        }
    }

    /**
     * 读取配置，拆分 native 和 web 配置信息
     */
    public void loadConfig() {
        // configJson is kept in its raw form for the full-tracking flag and ClickTracker below.
        // When it is empty, the split is skipped and nativeConfig and webConfig keep whatever they
        // held before.
        configJson = AssetReader.readAsset(context, "mtj_auto.config");

        if (!TextUtils.isEmpty(configJson)) {
            try {
                JSONObject file = new JSONObject(configJson);
                JSONObject meta = (JSONObject) file.get("meta");
                JSONArray data = (JSONArray) file.get("data");

                JSONArray nativeData = new JSONArray();
                JSONArray webData = new JSONArray();

                for (int i = 0; i < data.length(); i++) {
                    JSONObject entry = (JSONObject) data.get(i);
                    // A webLayout or url that is present but not a string throws
                    // ClassCastException. The catch below then abandons the whole split before
                    // either config object is written.
                    String webLayoutPath = (String) entry.opt("webLayout");
                    String url = (String) entry.opt("url");

                    // For example, {"url":"/home"} goes to webData, while an entry with neither
                    // key goes to nativeData.
                    if (TextUtils.isEmpty(webLayoutPath) && TextUtils.isEmpty(url)) {
                        // native UI
                        nativeData.put(entry);
                    } else {
                        webData.put(entry);
                    }
                }

                // Both configs share the same meta object and differ only in their data arrays.
                nativeConfig.put("meta", meta);
                nativeConfig.put("data", nativeData);

                webConfig.put("meta", meta);
                webConfig.put("data", webData);

            } catch (Exception e) {
            }
        }

        if (FullTrackConfig.instance.enabled) {
            FullTrackConfig fullConfig = FullTrackConfig.instance;
            if (!TextUtils.isEmpty(configJson)) {
                try {
                    // For example, "full":{"close":1} sets closed to true, while a missing "full"
                    // object or close key yields 0 and sets it to false.
                    JSONObject full = (JSONObject) new JSONObject(configJson).opt("full");
                    fullConfig.closed = (full != null ? full.optInt("close") : 0) != 0;
                } catch (Exception e) {
                }
            }
        }
        ClickTracker clickTracker = ClickTracker.instance;
        if (!clickTracker.isStopped()) {
            clickTracker.handler.post(new ScriptRunnable(0, clickTracker, configJson));
        }
    }

    public boolean canCrawl() {
        // websocket 已连接且未关闭
        boolean connected = false;
        if (webSocketClient != null) {
            ReadyState readyState = webSocketClient.getReadyState();
            // Any readyState other than CLOSING or CLOSED counts as connected, as long as the
            // connection is not flushing to close. A null client means not connected.
            if (readyState != ReadyState.CLOSED && readyState != ReadyState.CLOSING && !webSocketClient.isFlushAndClose()) {
                connected = true;
            }
        }

        return connected;
    }

    /**
     * Returns without recording anything until context is set. For example, errorCode 0 with a
     * null url at time 12345 while online produces the entry "0_12345_1|".
     */
    public void writeTrace(int errorCode, String url) {
        synchronized (lock) {
            if (context == null) {
                return;
            }

            url = url == null ? "" : url;
            long time = System.currentTimeMillis();
            boolean isNetConnected = DeviceUtils.isNetworkAvailable(context);

            String trace = errorCode + "_" + time + "_" + (isNetConnected ? 1 : 0) + "|" + url;
            traceArray.put(trace);
            String text = traceArray.toString();
            AssetReader.writeAsset(context, "trace_circle.data", text);
        }
    }

    /**
     * Does nothing while the websocket is usable. Otherwise it records a code-0 trace even when
     * offline, and it sends message 1 to the crawler handler only when the network is available.
     */
    public void scheduleCrawl() {
        if (canCrawl()) {
            return;
        }
        writeTrace(0, "");
        if (!DeviceUtils.isNetworkAvailable(context)) {
            return;
        }
        crawlerHandler.sendMessage(crawlerHandler.obtainMessage(1));
    }

}
