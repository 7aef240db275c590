/*
 * Collects view data from an activity in two ways. captureBitmap runs a shared ViewSnapshotTask on
 * the main thread through a FutureTask, waits up to two seconds, and returns the first capture's
 * bitmap, or null when nothing came back. collectView walks a view tree recursively and appends
 * one JSON node per accepted view: path, type, value, frame in dp, alpha, page, z, edit flag and
 * children. For a WebView, collectView runs a JavaScript call and polls JsBridge.result for the
 * page's own element tree instead of walking native children.
 */
package app.monitor;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ViewTreeCollector {
    /**
     * One task instance is reused; captureBitmap sets its activity field before each run.
     */
    public final ViewSnapshotTask snapshotTask = new ViewSnapshotTask();
    public final Handler handler = new Handler(Looper.getMainLooper());

    public static volatile String lastPage;
    public static volatile int treeDepth;

    public Bitmap captureBitmap(Activity activity) {
        snapshotTask.activity = activity;

        FutureTask<List<ViewCapture>> futureTask =
                new FutureTask<>(snapshotTask);
        // The task runs on the main looper while this thread blocks in get below.
        handler.post(futureTask);
        List<ViewCapture> viewList = Collections.emptyList();
        try {
            // After two seconds get throws TimeoutException and viewList stays empty.
            viewList = futureTask.get(2, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            CoreUtils.logException(e);
        } catch (TimeoutException e) {
            // Walks the exception's cause chain looking for an UnknownHostException, and builds a
            // stack-trace string only when none is found.
            Throwable cause = e;
            while (cause != null && !(cause instanceof UnknownHostException)) {
                cause = cause.getCause();
            }

            if (cause == null) {
                StringWriter stringWriter = new StringWriter();
                PrintWriter pw = new PrintWriter(stringWriter);
                e.printStackTrace(pw);
                String stackLog = stringWriter.toString();
            }
        } catch (Exception e) {
            CoreUtils.logException(e);
        }

        // Any interruption, timeout or failure leaves the empty list, so the caller receives null
        // instead of an exception.
        if (viewList.size() == 0) {
            return null;
        }

        ViewCapture activityView = viewList.get(0);
        return (Bitmap) activityView.snapshot.bitmap;
    }

    /**
     * Skips a view, without adding a node for it or its subtree, when any of these holds: the view
     * is null, it has no rect, it is the connecting banner, it has no path, it is ignored for the
     * activity, or it lacks a non-negative numeric id. Children are appended into the node's own
     * child array.
     */
    public static void collectView(Activity activity, View view, JSONArray parent, String parentKey, View adapterView) throws JSONException {
        if (view == null) {
            return;
        }

        Rect rect = ActivityUtils.getViewRect(view);
        if (rect == null) {
            return;
        }

        Object tag = view.getTag(-5000);
        if (tag != null && tag instanceof String) {
            String tagStr = (String) tag;
            if (tagStr.equals("baidu_mtj_edit_txtview")) {
                return;
            }
        }

        String path = ActivityUtils.getViewPath(view);
        if (TextUtils.isEmpty(path)) {
            return;
        }

        if (ActivityUtils.isIgnored(activity, view)) {
            return;
        }

        // The id falls back from the view's id to a key based on parentKey, and then to the view's
        // index relative to adapterView.
        String id = ActivityUtils.getViewId(view);
        if (TextUtils.isEmpty(id)) {
            id = ActivityUtils.getViewKeyByPage(view, parentKey);
            if (TextUtils.isEmpty(id)) {
                id = ActivityUtils.getViewIndex(view, adapterView);
            }
        }
        if (TextUtils.isEmpty(id)) {
            return;
        }

        // An id that does not parse as a long leaves -1 and drops the view; for example, "12" is
        // kept and "abc" is skipped.
        long longId = -1L;
        try {
            longId = Long.valueOf(id);
        } catch (Exception e) {
        }
        if (longId < 0) {
            return;
        }

        JSONObject jsonObject = new JSONObject();
        // path
        JSONArray jsonPath = new JSONArray();
        // path id
        JSONObject jsonPathId = new JSONObject();
        jsonPathId.put("p", path);
        jsonPathId.put("i", id);
        String type = ActivityUtils.getViewType(view);
        jsonPathId.put("t", type);
        jsonPath.put(jsonPathId);
        jsonObject.put("path", jsonPath);
        // type
        jsonObject.put("type", type);
        // value
        jsonObject.put("value", ActivityUtils.getViewValue(view));
        // frame
        JSONObject frame = new JSONObject();
        frame.put("x", CoreUtils.pxToDp(activity, rect.left));
        frame.put("y", CoreUtils.pxToDp(activity, rect.top));
        frame.put("w", CoreUtils.pxToDp(activity, rect.width()));
        frame.put("h", CoreUtils.pxToDp(activity, rect.height()));
        jsonObject.put("frame", frame);
        // alpha
        jsonObject.put("alpha", (int) (view.getAlpha() * (view.getBackground() != null ? view.getBackground().getAlpha() : 0)));
        // page
        String page = activity.getClass().getName();
        jsonObject.put("page", page);
        // z
        jsonObject.put("z", view.getZ());

        boolean isWebView = view instanceof WebView;
        if (isWebView) {
            WebView webView = (WebView) view;

            // Clearing the shared result first keeps a value left over from an earlier WebView
            // from being read as this one's.
            JsBridge.result = "";
            int x = CoreUtils.pxToDp(activity, rect.left);
            int y = CoreUtils.pxToDp(activity, rect.top);
            int w = CoreUtils.pxToDp(activity, rect.width());
            int h = CoreUtils.pxToDp(activity, rect.height());

            WindowManager windowManager = activity.getWindowManager();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);

            int screenWidth = CoreUtils.pxToDp(activity, displayMetrics.widthPixels);
            windowManager = activity.getWindowManager();
            displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            int screenHeight = CoreUtils.pxToDp(activity, displayMetrics.heightPixels);
            // For example, x=0, y=80, w=360, h=640 on a 360×760 dp screen produces {"x": 0, "y":
            // 80, "w": 360, "h": 640, "sw": 360, "sh": 760}.
            String rectText = "{\"x\": " + x + ", \"y\": " + y + ", \"w\": " + w + ", \"h\": " + h
                    + ", \"sw\": " + screenWidth + ", \"sh\": " + screenHeight + "}";
            // 调js获取webview对应布局数据
            final String js = String.join("",
                    "javascript:window._automtj.getViewportTree('android', '",
                    rectText,
                    "', 'window.WebViewInterface.setViewportTreeToNative')");

            activity.runOnUiThread(new ScriptRunnable(4, webView, js));

            // 等待
            int count = 0;
            String jsOut = "";
            // Polls at most 15 times, 20 ms apart, for about 300 ms in total. If no result
            // arrives, the node gets an empty child array and the url "/".
            while (count < 15 && TextUtils.isEmpty(jsOut)) {
                count++;

                try {
                    // 等待 20ms
                    Thread.sleep(20L);
                } catch (Exception e) {
                }

                if (!TextUtils.isEmpty(JsBridge.result)) {
                    jsOut = JsBridge.result;
                }
            }

            JSONArray child = null;
            String url = "";
            if (!TextUtils.isEmpty(jsOut)) {
                // A reply that is not valid JSON throws JSONException out of collectView, after
                // the node has been built but before it has been added to parent.
                JSONObject result = new JSONObject(jsOut);
                url = result.optString("url");
                child = result.optJSONArray("objects");
            }
            jsonObject.put("child", child == null ? new JSONArray() : child);
            if (TextUtils.isEmpty(url)) {
                url = "/";
            }
            jsonObject.put("url", url);
        }
        // edit
        jsonObject.put("edit", ActivityUtils.isEditable(view, parentKey) ? 1 : 0);
        // json
        parent.put(jsonObject);
        // child
        if (isWebView) {
            // WebView is a ViewGroup, so this return keeps the children taken from the JS reply
            // from being replaced by a walk of its native children.
            return;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            JSONArray children = new JSONArray();
            // The child array is attached before it is filled; the node holds a reference to it,
            // so the nodes added by the recursion appear in the node already placed in parent.
            jsonObject.put("child", children);
            for (int index = 0; index < group.getChildCount(); ++index) {
                // The view's type is passed down as parentKey, so each child's key fallback and
                // edit check use its parent's type.
                collectView(activity, group.getChildAt(index), children, type, adapterView);
            }
        } else {
            jsonObject.put("child", new JSONArray());
        }
    }
}
