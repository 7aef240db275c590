/*
 * Record of a named entry with an id, start and end times and a validity flag; only the two times
 * can change after construction.
 */
package app.monitor;

public final class EntryRecord {

    public final long id;

    public final String name;

    public long endTime;

    public long startTime;

    public final boolean valid;

    /**
     * Arguments come in the order name, id, start, end, valid, which is not the order the fields
     * are declared in.
     */
    public EntryRecord(
            String name,
            long id,
            long startTime,
            long endTime,
            boolean valid) {
        this.name = name;
        this.id = id;
        this.startTime = startTime;
        this.endTime = endTime;
        this.valid = valid;
    }

}
