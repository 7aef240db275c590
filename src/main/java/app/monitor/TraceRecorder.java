package app.monitor;

/**
 * Type of EventTracker.traceRecorder, a field nothing assigns; the trace itself is written by
 * EventTracker.writeTrace.
 */
public final class TraceRecorder {
}
