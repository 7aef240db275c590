// Stand-in for the analytics SDK's visual-editor server (the WebSocket peer of app.monitor's
// MonitorSocketClient), which can't be had: it listens on 127.0.0.1 only and keeps every text
// message a client sends, in order.
package monitorserver;

import java.net.InetSocketAddress;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

public final class MonitorServer extends WebSocketServer {
    public final CopyOnWriteArrayList<String> received = new CopyOnWriteArrayList<>();
    public final CountDownLatch started = new CountDownLatch(1);

    // port 0 picks a free port; getPort() tells which once started
    public MonitorServer(int port) {
        super(new InetSocketAddress("127.0.0.1", port));
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        received.add(message);
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
    }
}
