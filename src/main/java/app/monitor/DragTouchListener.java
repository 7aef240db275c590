/*
 * Moves the touched view vertically under the finger, using raw screen Y minus the grab offset
 * stored on press.
 */
package app.monitor;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

/**
 * Lets the banner be dragged up and down, kept inside its container.
 */
public final class DragTouchListener implements View.OnTouchListener {
    public final Activity activity;
    public final View container;
    public float offsetY;

    public DragTouchListener(Activity activity, View container) {
        this.activity = activity;
        this.container = container;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keeping the finger-to-top gap stops the view from jumping to the finger on the
                // first move.
                offsetY = event.getRawY() - view.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Example: a 1000px container and a 120px view give maxY 880, so Y stays within
                // 0..880.
                float maxY = container.getHeight() - view.getHeight();
                view.setY(Math.max(0, Math.min(maxY, event.getRawY() - offsetY)));
                return true;
            default:
                return false;
        }
    }
}
