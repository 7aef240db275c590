/*
 * Holds a timestamp and a page name, storing a null name as the empty string.
 */
package app.monitor;

public final class TimedLabel {
    public long timestamp;
    public final String pageName;

    public TimedLabel(long timestamp, String pageName) {
        this.timestamp = -1;

        if (pageName == null) {
            pageName = "";
        }
        this.timestamp = timestamp;
        this.pageName = pageName;
    }
}
