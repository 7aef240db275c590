/*
 * Abstract base for entries: it fixes a name and timestamp at construction, and leaves the handler
 * and connection references open to be set later.
 */
package app.monitor;

public abstract class EntryBase {

    public static final ConstantHolder EMPTY = new ConstantHolder(0);

    public final String name;

    public final long timestamp;

    public EntryHandler handler;

    public EntryConnection connection;

    public EntryBase(String name, long timestamp) {
        this.name = name;
        this.timestamp = timestamp;
    }

}
