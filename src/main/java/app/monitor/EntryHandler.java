package app.monitor;

// Type of EntryBase.handler
public final class EntryHandler {
}
