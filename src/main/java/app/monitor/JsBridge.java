package app.monitor;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

/**
 * Added to tracked WebViews as "WebViewInterface". The page's scripts call back into it.
 */
public final class JsBridge {
    // Last tree handed back by window._automtj.getViewportTree, read by ViewTreeCollector
    public static volatile String result = "";

    @JavascriptInterface
    public void setViewportTreeToNative(String tree) {
        result = tree;
    }

    // A click seen by mtj_autoTracker.js, as a JSON object
    @JavascriptInterface
    public void onEvent(String event) {
        try {
            ClickTracker.instance.addEvent(new JSONObject(event));
        } catch (Exception e) {
            CoreUtils.logException(e);
        }
    }

    /**
     * Loads the tracker script into the page, then starts it with the activity's page name, the
     * rules (null for full tracking) and whether only the rules count.
     */
    public void runTracker(Activity activity, WebView webView, String script, JSONObject rule, boolean circle) {
        if (TextUtils.isEmpty(script)) {
            return;
        }
        String page = activity != null ? activity.getClass().getName() : "";
        webView.loadUrl("javascript:" + script);
        webView.loadUrl("javascript:window._automtj.track(" + JSONObject.quote(page) + ", " + rule + ", " + circle + ")");
    }
}
