package app.monitor;

// Type of EntryBase.connection
public final class EntryConnection {
}
