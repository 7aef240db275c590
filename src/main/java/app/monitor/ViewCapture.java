/*
 * Holds one ViewSnapshot; ViewSnapshotTask adds one per laid-out decor view.
 */
package app.monitor;

public final class ViewCapture {
    public final ViewSnapshot snapshot;

    public ViewCapture(ViewSnapshot snapshot) {
        this.snapshot = snapshot;
    }
}
