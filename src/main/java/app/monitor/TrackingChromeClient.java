/*
 * Wraps a WebView's chrome callbacks so that page-load progress drives tracker injection, while
 * every other callback is forwarded to an inner client or falls back to the stock WebChromeClient
 * behaviour. The constructor keeps a list of tracker entries and a JsBridge, and onProgressChanged
 * walks that list on each report while lastProgress is still 0 and again when progress reaches
 * 100. Each entry whose page URL passes TrackerFlags is cast to TrackerRule, and its type picks
 * between the auto-track path and the full-track path. The auto-track path injects two asset
 * scripts and a per-page rule set, while the full-track path runs one asset script when
 * FullTrackConfig is enabled. Script text read from assets is cached on shared singleton config
 * objects, so later loads reuse it.
 */
package app.monitor;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TrackingChromeClient extends WebChromeClient {
    /**
     * Inner client that receives each callback after this class's own work. The only constructor
     * sets it to null, so each void callback does nothing and each boolean one returns the
     * WebChromeClient default.
     */
    public final WebChromeClient delegate;
    public final JsBridge bridge;
    /**
     * Progress from the previous callback. While it is 0, the first pass in onProgressChanged
     * runs.
     */
    public int lastProgress = 0;
    /**
     * Raw list of tracker entries. Null entries are skipped, and any other entry must be a
     * TrackerRule or the casts in onProgressChanged throw ClassCastException.
     */
    public final ArrayList trackers;

    /**
     * The list and bridge are stored by reference, so changes the caller makes to the list show up
     * in the next progress callback.
     */
    public TrackingChromeClient(Context context, ArrayList list, JsBridge bridge) {
        new WeakReference<>(context);
        this.delegate = null;
        this.trackers = list;
        this.bridge = bridge;
    }

    @Override
    public final void onCloseWindow(WebView webView) {
        WebChromeClient webChromeClient = this.delegate;
        if (webChromeClient != null) {
            webChromeClient.onCloseWindow(webView);
        }
    }

    @Override
    public final void onConsoleMessage(String message, int lineNumber, String sourceID) {
        WebChromeClient webChromeClient = this.delegate;
        if (webChromeClient != null) {
            webChromeClient.onConsoleMessage(message, lineNumber, sourceID);
        }
    }

    @Override
    public final boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        WebChromeClient webChromeClient = this.delegate;
        // With no delegate this returns the WebChromeClient default of false, so new-window
        // requests are not opened.
        return webChromeClient != null ? webChromeClient.onCreateWindow(view, isDialog, isUserGesture, resultMsg) : super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
    }

    @Override
    public final void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
        WebChromeClient webChromeClient = this.delegate;
        if (webChromeClient != null) {
            webChromeClient.onExceededDatabaseQuota(url, databaseIdentifier, quota, estimatedDatabaseSize, totalQuota, quotaUpdater);
        }
    }

    @Override
    public final void onGeolocationPermissionsHidePrompt() {
        WebChromeClient webChromeClient = this.delegate;
        if (webChromeClient != null) {
            webChromeClient.onGeolocationPermissionsHidePrompt();
        }
    }

    @Override
    public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        WebChromeClient webChromeClient = this.delegate;
        if (webChromeClient != null) {
            webChromeClient.onGeolocationPermissionsShowPrompt(origin, callback);
        }
    }

    @Override
    public final void onHideCustomView() {
        WebChromeClient webChromeClient = this.delegate;
        if (webChromeClient != null) {
            webChromeClient.onHideCustomView();
        }
    }

    /**
     * The JS dialog callbacks fall back to the default of false when no delegate is set, leaving
     * the dialog to WebView's own handling.
     */
    @Override
    public final boolean onJsAlert(WebView webView, String url, String message, JsResult result) {
        WebChromeClient webChromeClient = this.delegate;
        return webChromeClient != null ? webChromeClient.onJsAlert(webView, url, message, result) : super.onJsAlert(webView, url, message, result);
    }

    @Override
    public final boolean onJsBeforeUnload(WebView webView, String url, String message, JsResult result) {
        WebChromeClient webChromeClient = this.delegate;
        return webChromeClient != null ? webChromeClient.onJsBeforeUnload(webView, url, message, result) : super.onJsBeforeUnload(webView, url, message, result);
    }

    @Override
    public final boolean onJsConfirm(WebView webView, String url, String message, JsResult result) {
        WebChromeClient webChromeClient = this.delegate;
        return webChromeClient != null ? webChromeClient.onJsConfirm(webView, url, message, result) : super.onJsConfirm(webView, url, message, result);
    }

    @Override
    public final boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult result) {
        WebChromeClient webChromeClient = this.delegate;
        return webChromeClient != null ? webChromeClient.onJsPrompt(webView, url, message, defaultValue, result) : super.onJsPrompt(webView, url, message, defaultValue, result);
    }

    @Override
    public final boolean onJsTimeout() {
        WebChromeClient webChromeClient = this.delegate;
        return webChromeClient != null ? webChromeClient.onJsTimeout() : super.onJsTimeout();
    }

    @Override
    public final void onPermissionRequest(PermissionRequest permissionRequest) {
        WebChromeClient webChromeClient = this.delegate;
        if (webChromeClient != null) {
            webChromeClient.onPermissionRequest(permissionRequest);
        }
    }

    @Override
    public final void onPermissionRequestCanceled(PermissionRequest permissionRequest) {
        WebChromeClient webChromeClient = this.delegate;
        if (webChromeClient != null) {
            webChromeClient.onPermissionRequestCanceled(permissionRequest);
        }
    }

    @Override
    public final void onProgressChanged(WebView webView, int newProgress) {
        // If the list is null, all tracker work is skipped and the event is only forwarded.
        ArrayList trackers = this.trackers;
        if (trackers != null) {
            TrackerFlags flags = TrackerFlags.instance;
            // First pass, which only attaches the bridge and injects no scripts. With reports 0,
            // 10 and 100 it runs for 0 and for 10, since lastProgress is still 0 both times, but
            // not for 100.
            if (this.lastProgress == 0) {
                Iterator iterator = trackers.iterator();
                while (iterator.hasNext()) {
                    TrackerConfig trackerConfig = (TrackerConfig) iterator.next();
                    // Null entries are skipped before the origin check, so an empty or all-null
                    // list attaches nothing.
                    if (trackerConfig == null) {
                        continue;
                    } else {
                        // Only pages from an allowed origin get the bridge
                        if (!flags.allows(webView.getUrl())) continue;
                        JsBridge bridge = this.bridge;
                        TrackerRule rule = (TrackerRule) trackerConfig;
                        // Type 0 attaches the bridge as soon as the origin check passes. Any other
                        // type also needs full tracking enabled and skipBridge false.
                        switch (rule.type) {
                            case 0:
                                webView.addJavascriptInterface(bridge, "WebViewInterface");
                                break;
                            default:
                                if (FullTrackConfig.instance.enabled && !flags.skipBridge) {
                                    webView.addJavascriptInterface(bridge, "WebViewInterface");
                                }
                                break;
                        }
                    }
                }
            }
            // Stored after the first pass has read the previous value, so the next callback
            // compares against this report.
            this.lastProgress = newProgress;
            // Second pass at completion: for each allowed entry the bridge is attached again under
            // the same JavaScript name, then the type-specific scripts run.
            if (newProgress == 100) {
                Iterator iterator2 = this.trackers.iterator();
                while (iterator2.hasNext()) {
                    TrackerConfig trackerConfig = (TrackerConfig) iterator2.next();
                    if (trackerConfig == null) {
                        continue;
                    } else {
                        // Only pages from an allowed origin get the bridge
                        if (!flags.allows(webView.getUrl())) continue;
                        JsBridge bridge = this.bridge;
                        TrackerRule rule = (TrackerRule) trackerConfig;
                        switch (rule.type) {
                            case 0: {
                                webView.addJavascriptInterface(bridge, "WebViewInterface");
                                AutoTrackConfig config = AutoTrackConfig.instance;
                                // Asset text is cached on the shared AutoTrackConfig. A null or
                                // empty cache triggers a fresh read, so an empty asset is read
                                // again on every completed load.
                                if (TextUtils.isEmpty(config.vizParserScript)) {
                                    config.vizParserScript = AssetReader.readAsset(config.context, "mtj_vizParser.js");
                                }
                                String vizParserScript = config.vizParserScript;
                                // The parser script is injected as a javascript: URL only when
                                // both the bridge and the script text are present. Otherwise this
                                // step is skipped and the tracker step still runs.
                                if (bridge != null && !TextUtils.isEmpty(vizParserScript)) {
                                    webView.loadUrl("javascript:" + vizParserScript);
                                }
                                if (TextUtils.isEmpty(config.autoTrackerScript)) {
                                    config.autoTrackerScript = AssetReader.readAsset(config.context, "mtj_autoTracker.js");
                                }
                                String autoTrackerScript = config.autoTrackerScript;
                                // autoTrackerScript is not checked for emptiness, so runTracker
                                // can receive null or an empty string.
                                if (bridge != null) {
                                    JSONObject webRules = config.ruleJson;
                                    Activity activity = config.activity;
                                    // The page key is the fully qualified class name of the
                                    // activity held by the config, e.g. com.example.MainActivity.
                                    // With no activity it is null and json stays null.
                                    String locationName = activity != null ? activity.getClass().getName() : null;
                                    // Keep only the rule entries for the current page
                                    JSONObject json = null;
                                    // Expected shape: {meta:{matchAll:int}, data:[{page:String},
                                    // ...]}. A missing key or a wrong type throws inside the try,
                                    // and the outer catch leaves json null.
                                    if (webRules != null && !TextUtils.isEmpty(locationName)) {
                                        try {
                                            JSONObject meta = (JSONObject) webRules.get("meta");
                                            int matchAll = meta.getInt("matchAll");
                                            JSONArray data = (JSONArray) webRules.get("data");
                                            JSONArray matchPage = new JSONArray();
                                            // Exact string match on page. With data entries for
                                            // MainActivity and SettingsActivity and the current
                                            // activity MainActivity, matchPage holds only the
                                            // MainActivity entry.
                                            for (int i = 0; i < data.length(); i++) {
                                                JSONObject pageData = (JSONObject) data.get(i);
                                                if (locationName.equals((String) pageData.get("page"))) {
                                                    matchPage.put(pageData);
                                                }
                                            }

                                            // A nonzero matchAll sends the rule object even when
                                            // data is empty. With matchAll 0 and no page match,
                                            // json stays null.
                                            boolean matchedAny = (matchAll != 0) || (matchPage.length() != 0);
                                            if (matchedAny) {
                                                JSONObject pageRule = new JSONObject();
                                                try {
                                                    pageRule.put("meta", meta);
                                                    pageRule.put("data", matchPage);
                                                } catch (Exception ignored) {
                                                }

                                                // The meta object from webRules is put by reference
                                                // alongside the filtered data array.
                                                json = pageRule;
                                            }
                                        } catch (Exception ignored) {
                                        }
                                    }

                                    // Runs with the filtered rules, or with null when filtering
                                    // found nothing or failed. The last argument is true here and
                                    // false on the full-track path.
                                    bridge.runTracker(config.activity, webView, autoTrackerScript, json, true);
                                }
                                break; }
                            default:
                                // When full tracking is disabled or skipBridge is set, nothing is
                                // attached or run for this entry.
                                if (FullTrackConfig.instance.enabled && !flags.skipBridge) {
                                    webView.addJavascriptInterface(bridge, "WebViewInterface");
                                    ScriptTrackConfig config = ScriptTrackConfig.instance;
                                    // Cached on ScriptTrackConfig, separately from
                                    // AutoTrackConfig, although both read the same
                                    // mtj_autoTracker.js asset, so that asset can be read once
                                    // into each cache.
                                    if (TextUtils.isEmpty(config.script)) {
                                        config.script = AssetReader.readAsset(config.context, "mtj_autoTracker.js");
                                    }

                                    String script = config.script;
                                    if (bridge != null) {
                                        // No page rules are passed on this path: the script runs
                                        // with null rules and false.
                                        bridge.runTracker(config.activity, webView, script, null, false);
                                    }
                                }
                                break;
                        }
                    }
                }
            }
        }
        // Forwarded last, after the tracker work, and also when trackers is null.
        WebChromeClient webChromeClient = this.delegate;
        if (webChromeClient != null) {
            webChromeClient.onProgressChanged(webView, newProgress);
        }
    }

    @Override
    public final void onReceivedIcon(WebView view, Bitmap bitmap) {
        WebChromeClient webChromeClient = this.delegate;
        if (webChromeClient != null) {
            webChromeClient.onReceivedIcon(view, bitmap);
        }
    }

    @Override
    public final void onReceivedTitle(WebView webView, String title) {
        WebChromeClient webChromeClient = this.delegate;
        if (webChromeClient != null) {
            webChromeClient.onReceivedTitle(webView, title);
        }
    }

    @Override
    public final void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
        WebChromeClient webChromeClient = this.delegate;
        if (webChromeClient != null) {
            webChromeClient.onReceivedTouchIconUrl(view, url, precomposed);
        }
    }

    @Override
    public final void onRequestFocus(WebView webView) {
        WebChromeClient webChromeClient = this.delegate;
        if (webChromeClient != null) {
            webChromeClient.onRequestFocus(webView);
        }
    }

    @Override
    public final void onShowCustomView(View view, int requestedOrientation, WebChromeClient.CustomViewCallback callback) {
        WebChromeClient webChromeClient = this.delegate;
        if (webChromeClient != null) {
            webChromeClient.onShowCustomView(view, requestedOrientation, callback);
        }
    }

    /**
     * The boolean callbacks fall back to super so WebView gets the stock answer. For the file
     * chooser that is false, so no chooser is shown.
     */
    @Override
    public final boolean onShowFileChooser(WebView view, ValueCallback valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        WebChromeClient webChromeClient = this.delegate;
        return webChromeClient != null ? webChromeClient.onShowFileChooser(view, valueCallback, fileChooserParams) : super.onShowFileChooser(view, valueCallback, fileChooserParams);
    }

    /**
     * This ConsoleMessage overload returns the delegate's answer or the default, while the string
     * overload only forwards.
     */
    @Override
    public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        WebChromeClient webChromeClient = this.delegate;
        return webChromeClient != null ? webChromeClient.onConsoleMessage(consoleMessage) : super.onConsoleMessage(consoleMessage);
    }

    @Override
    public final void onShowCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback) {
        WebChromeClient webChromeClient = this.delegate;
        if (webChromeClient != null) {
            webChromeClient.onShowCustomView(view, customViewCallback);
        }
    }
}
