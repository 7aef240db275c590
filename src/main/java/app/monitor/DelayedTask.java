package app.monitor;

import java.lang.ref.WeakReference;
import java.util.Iterator;

/**
 * kind 1: after a batch of scroll listeners, drops the observed references whose views are gone.
 */
public final class DelayedTask implements Runnable {
    public final int kind;
    public final ViewScanTask task;

    public DelayedTask(int kind, ViewScanTask task) {
        this.kind = kind;
        this.task = task;
    }

    @Override
    public void run() {
        if (kind == 1) {
            Iterator<WeakReference> iterator = task.owner.observedViews.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().get() == null) {
                    iterator.remove();
                }
            }
        }
    }
}
