package app.monitor;

/**
 * kind 0 runs when the editor socket opens: the banner is shown and a snapshot is crawled.
 */
public final class SocketOpenRunnable implements Runnable {
    public final EventTracker owner;
    public final int kind;

    public SocketOpenRunnable(EventTracker owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            owner.mainHandler.sendEmptyMessage(1);
            owner.crawlerHandler.sendEmptyMessage(2);
        }
    }
}
