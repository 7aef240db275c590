package app.monitor;

import java.net.URI;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

/**
 * The socket to the visual editor. Opening shows the banner and sends a snapshot; closing, also
 * after a failed connect, records the close code in the trace and removes the banner.
 */
public final class MonitorSocketClient extends WebSocketClient {
    // The editor's ws:// address is not in the SDK's code, so the caller sets it
    public static volatile String serverUrl;

    public final EventTracker tracker;

    public MonitorSocketClient(EventTracker tracker, URI uri) {
        super(uri);
        this.tracker = tracker;
    }

    @Override
    public void onOpen(ServerHandshake handshake) {
        tracker.socketOpenRunnable.run();
    }

    @Override
    public void onMessage(String message) {
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        tracker.writeTrace(code, getURI().toString());
        tracker.mainHandler.sendEmptyMessage(2);
    }

    @Override
    public void onError(Exception ex) {
        CoreUtils.logException(ex);
    }
}
