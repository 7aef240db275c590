/*
 * Immutable record of one measured span: two labelling strings, start and end times, the minimum,
 * maximum and average of a value, a ratio, a category and a unit. The constructor sets every
 * public final field once and checks nothing.
 */
package app.monitor;

public final class FrameStats {

    public final String tag;
    public final String label;
    public final long startTime;
    public final long endTime;
    public final float minValue;
    public final float maxValue;
    public final float averageValue;
    public final float ratio;
    public final String category;
    public final String unit;

    /**
     * Parameters follow field order, so swapped floats such as min and max still compile.
     */
    public FrameStats(String tag, String label, long startTime, long endTime, float minValue, float maxValue, float averageValue, float ratio, String category, String unit) {
        this.tag = tag;
        this.label = label;
        this.startTime = startTime;
        this.endTime = endTime;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.averageValue = averageValue;
        this.ratio = ratio;
        this.category = category;
        this.unit = unit;
    }
}
