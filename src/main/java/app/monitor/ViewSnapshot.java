/*
 * Carries the bitmap that ViewSnapshotTask draws the decor view into.
 */
package app.monitor;

public final class ViewSnapshot {
    // An android.graphics.Bitmap
    public final Object bitmap;

    public ViewSnapshot(Object bitmap) {
        this.bitmap = bitmap;
    }
}
