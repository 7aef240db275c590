/*
 * Robolectric tests for the tracker: config loading split into native and web parts, click
 * reporting for views the config matches, the connecting banner, crawl scheduling offline and
 * against a live local MonitorServer, scroll attribution, script injection into WebViews, and the
 * ChaCha20 routine with key creation. All tests share the EventTracker singleton and the
 * ClickTracker, FullTrackConfig and TrackerFlags instances, so values one test sets, such as
 * allowed origins or the socket URL, carry into the tests that run after it.
 */
package app.monitor;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import app.monitor.util.HashUtil;
import java.io.File;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import javax.crypto.Cipher;
import javax.crypto.spec.ChaCha20ParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import monitorserver.MonitorServer;
import org.json.JSONArray;
import org.java_websocket.client.WebSocketClient;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MonitorTest {
    /**
     * Each test sets the context or current activity it needs on this shared tracker before using
     * it.
     */
    private final EventTracker tracker = EventTracker.instance;

    // A plain Activity holding LinearLayout[TextView "Hello", Button "Buy"]
    private Activity activity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout layout = new LinearLayout(activity);
        TextView text = new TextView(activity);
        text.setText("Hello");
        Button button = new Button(activity);
        button.setText("Buy");
        layout.addView(text);
        layout.addView(button);
        activity.setContentView(layout);
        // Running the queued main-thread work lets layout finish before the test touches the
        // views.
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    /**
     * The content FrameLayout, whose children are the test layout and, while it is shown, the
     * banner.
     */
    private static ViewGroup content(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    @Test
    public void loadConfigSplitsNativeAndWebEntries() throws Exception {
        tracker.context = RuntimeEnvironment.getApplication();
        FullTrackConfig.instance.enabled = true;
        // Starting with closed set proves that loading the config clears it again.
        FullTrackConfig.instance.closed = true;
        tracker.loadConfig();
        JSONArray nativeData = tracker.nativeConfig.getJSONArray("data");
        JSONArray webData = tracker.webConfig.getJSONArray("data");
        assertEquals(1, nativeData.length());
        assertEquals("buy", nativeData.getJSONObject(0).getString("id"));
        assertEquals(1, webData.length());
        assertEquals("web_buy", webData.getJSONObject(0).getString("id"));
        // The two parts share the very same meta object rather than copies.
        assertSame(tracker.nativeConfig.get("meta"), tracker.webConfig.get("meta"));
        assertFalse(FullTrackConfig.instance.closed);
        // Restored so that later tests do not load with full tracking on.
        FullTrackConfig.instance.enabled = false;
    }

    @Test
    public void trackActivityReportsClicksOfMatchedViewsOnly() throws Exception {
        Activity activity = activity();
        EventTracker.trackActivity(activity, false);
        shadowOf(getMainLooper()).idle();
        JSONArray events = ClickTracker.instance.events;
        int before = events.length();
        ViewGroup layout = (ViewGroup) content(activity).getChildAt(0);
        // Only the Buy button matches the config, so clicking Hello adds nothing and exactly one
        // event appears.
        layout.getChildAt(0).performClick();
        layout.getChildAt(1).performClick();
        assertEquals(before + 1, events.length());
        JSONObject event = events.getJSONObject(before);
        // Button[1] is the button's index among its siblings; the text view before it is index 0.
        assertEquals("/FrameLayout[0]/LinearLayout[0]/Button[1]", event.getString("path"));
        assertEquals("Buy", event.getString("title"));
        assertEquals("android.app.Activity", event.getString("page"));
    }

    @Test
    public void bannerIsAddedOnceAndRemoved() {
        Activity activity = activity();
        tracker.currentActivity = activity;
        tracker.showConnectingView();
        // Calling it twice must still leave a single banner, so the content holds the layout plus
        // one banner.
        tracker.showConnectingView();
        shadowOf(getMainLooper()).idle();
        assertEquals(2, content(activity).getChildCount());
        assertTrue(HashUtil.findTaggedView(content(activity)) instanceof ConnectingTextView);
        tracker.removeConnectingView();
        assertNull(HashUtil.findTaggedView(content(activity)));
    }

    private void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Polls up to 250 times with 20 ms sleeps, about 5 seconds, running main-thread work each
        // time so callbacks posted from socket threads get to run; it never fails by itself, the
        // assertions after it do.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(getMainLooper()).idle();
    }

    private JSONArray trace() throws Exception {
        // The trace file is a JSON array of strings written by the tracker in the app's files
        // directory.
        File file = new File(tracker.context.getFilesDir(), "trace_circle.data");
        return new JSONArray(new String(Files.readAllBytes(file.toPath()), "UTF-8"));
    }

    @Test
    public void scheduleCrawlOfflineOnlyTraces() throws Exception {
        tracker.context = RuntimeEnvironment.getApplication();
        // With no active network the crawl must neither open a socket nor replace the client; the
        // sleep gives the background work time to write its trace.
        shadowOf((ConnectivityManager) tracker.context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        WebSocketClient client = tracker.webSocketClient;
        tracker.scheduleCrawl();
        Thread.sleep(100);
        assertSame(client, tracker.webSocketClient);
        // The field before the bar is 0 here and 1 in the connected test below.
        assertTrue(trace().getString(tracker.traceArray.length() - 1).matches("0_\\d+_0\\|"));
    }

    @Test
    public void scheduleCrawlTracesAndConnectsOnlyWhileTheSocketIsDown() throws Exception {
        Activity activity = activity();
        tracker.context = RuntimeEnvironment.getApplication();
        tracker.currentActivity = activity;
        int traced = tracker.traceArray.length();
        // Port 0 lets the server pick a free port; the latch confirms it is listening before the
        // client connects.
        MonitorServer server = new MonitorServer(0);
        server.start();
        assertTrue(server.started.await(5, TimeUnit.SECONDS));
        // Static, so the URL stays set for every later test.
        MonitorSocketClient.serverUrl = "ws://127.0.0.1:" + server.getPort();
        tracker.scheduleCrawl();
        waitFor(() -> !server.received.isEmpty());
        JSONObject snapshot = new JSONObject(server.received.get(0));
        assertEquals("android.app.Activity", snapshot.getString("page"));
        assertTrue(snapshot.getJSONArray("objects").toString().contains("\"value\":\"Buy\""));
        assertTrue(tracker.canCrawl());
        assertNotNull(HashUtil.findTaggedView(content(activity)));
        // A second crawl while the socket is up adds no trace entry, leaving exactly one new one.
        tracker.scheduleCrawl();
        assertEquals(traced + 1, trace().length());
        assertTrue(trace().getString(traced).matches("0_\\d+_1\\|"));
        // Stopping the server closes the socket; the tracker must then stop crawling, remove the
        // banner and trace the disconnect with the server URL.
        server.stop(2000);
        waitFor(() -> !tracker.canCrawl() && HashUtil.findTaggedView(content(activity)) == null);
        assertNull(HashUtil.findTaggedView(content(activity)));
        assertTrue(trace().getString(traced + 1).endsWith("|" + MonitorSocketClient.serverUrl));
    }

    // Two watched containers: the first scroll is recorded against the one that moved
    @Test
    public void firstScrollIsRecordedAgainstTheContainerThatMoved() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout layout = new LinearLayout(activity);
        ScrollView scroll = new ScrollView(activity);
        TextView tall = new TextView(activity);
        // A 5000-pixel child inside a 300-pixel ScrollView is what makes the 100-pixel scroll
        // possible.
        tall.setHeight(5000);
        scroll.addView(tall);
        ListView list = new ListView(activity);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new String[]{"a", "b"}));
        layout.addView(scroll, new LinearLayout.LayoutParams(300, 300));
        layout.addView(list, new LinearLayout.LayoutParams(300, 300));
        activity.setContentView(layout);
        shadowOf(getMainLooper()).idle();
        tracker.currentActivity = activity;
        EventTracker.trackActivity(activity, false);
        shadowOf(getMainLooper()).idle();
        scroll.scrollTo(0, 100);
        // A phone's next frame tells the observer of the scroll; Robolectric draws no frame
        Method dispatch = ViewTreeObserver.class.getDeclaredMethod("dispatchOnScrollChanged");
        dispatch.setAccessible(true);
        dispatch.invoke(scroll.getViewTreeObserver());
        shadowOf(getMainLooper()).idle();
        // The recorded path is prefixed with the page class name, and ScrollView[0] names the
        // first container, the one that moved, not the list.
        assertEquals("android.app.Activity/FrameLayout[0]/LinearLayout[0]/ScrollView[0]", ClickTracker.instance.viewPath);
    }

    // A page from an allowed origin gets the bridge, the scripts and its rules; a page from another gets nothing.
    @Test
    public void pageLoadInjectsTheScriptsAndThePageRules() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebView other = new WebView(activity);
        WebView webView = new WebView(activity);
        LinearLayout layout = new LinearLayout(activity);
        layout.addView(other);
        layout.addView(webView);
        activity.setContentView(layout);
        FullTrackConfig.instance.enabled = false;
        // Only the second WebView's origin is allowed, so the first serves as the control.
        TrackerFlags.instance.allowedOrigins.add("https://m.example.com");
        EventTracker.trackActivity(activity, true);
        shadowOf(getMainLooper()).idle();
        other.loadUrl("https://other.example.com/");
        TrackingChromeClient client = (TrackingChromeClient) shadowOf(other).getWebChromeClient();
        client.onProgressChanged(other, 40);
        // Progress reaching 100 triggers injection; for the other origin no interface is added and
        // the last loaded URL is still the page itself.
        client.onProgressChanged(other, 100);
        assertNull(shadowOf(other).getJavascriptInterface("WebViewInterface"));
        assertEquals("https://other.example.com/", shadowOf(other).getLastLoadedUrl());
        webView.loadUrl("https://m.example.com/buy");
        client = (TrackingChromeClient) shadowOf(webView).getWebChromeClient();
        client.onProgressChanged(webView, 40);
        client.onProgressChanged(webView, 100);
        assertSame(client.bridge, shadowOf(webView).getJavascriptInterface("WebViewInterface"));
        String js = shadowOf(webView).getLastLoadedUrl();
        // For the allowed page the last loaded URL is a javascript call carrying the page name and
        // the rules with web_buy, ending with a true argument.
        assertTrue(js, js.startsWith("javascript:window._automtj.track(\"android.app.Activity\", {"));
        assertTrue(js, js.contains("web_buy") && js.endsWith(", true)"));
    }

    @Test
    public void chaCha20MatchesRfc8439AndTheJdkFromBlock32() throws Exception {
        int[] state = {0x11111111, 0x01020304, 0x9b8d6f43, 0x01234567};
        ChaCha20.quarterRound(0, 1, 2, 3, state);
        // One quarter round on fixed words must give the standard's expected output.
        assertArrayEquals(new int[]{0xea2a92f4, 0xcb1cf8ce, 0x4581472e, 0x5881c4bb}, state);
        byte[] key = new byte[32];
        for (int i = 0; i < 32; i++) key[i] = (byte) i;
        byte[] nonce = {0, 0, 0, 0, 0, 0, 0, 0x4a, 0, 0, 0, 0};
        byte[] text = ("Ladies and Gentlemen of the class of '99: If I could offer you only one tip for the future,"
                + " sunscreen would be it.").getBytes("UTF-8");
        ByteBuffer out = ByteBuffer.allocate(text.length);
        ChaCha20.xorStream(nonce, key, out, ByteBuffer.wrap(text));
        Cipher jdk = Cipher.getInstance("ChaCha20", "SunJCE");
        // The JDK cipher starts at block counter 32, so equal output shows that xorStream's
        // keystream also begins at that block.
        jdk.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "ChaCha20"), new ChaCha20ParameterSpec(nonce, 32));
        assertArrayEquals(jdk.doFinal(text), out.array());
        HashUtil.seed = new byte[16];
        // With a 16-byte seed set the key is 32 bytes, and a second call returns the same array,
        // so the key is made once and kept.
        byte[] made = CoreUtils.getOrCreateKey();
        assertEquals(32, made.length);
        assertSame(made, CoreUtils.getOrCreateKey());
    }
}
