package app.monitor;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Runs on the main thread: draws the activity's decor view into a bitmap. A view that has not been
 * laid out yet gives an empty list.
 */
public final class ViewSnapshotTask implements Callable<List<ViewCapture>> {
    public volatile Activity activity;

    @Override
    public List<ViewCapture> call() {
        List<ViewCapture> captures = new ArrayList<>();
        View decorView = ActivityUtils.getRootView(activity);
        if (decorView.getWidth() > 0 && decorView.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(decorView.getWidth(), decorView.getHeight(), Bitmap.Config.ARGB_8888);
            decorView.draw(new Canvas(bitmap));
            captures.add(new ViewCapture(new ViewSnapshot(bitmap)));
        }
        return captures;
    }
}
