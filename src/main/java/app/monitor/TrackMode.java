/*
 * An enum whose only constant is DEFAULT.
 */
package app.monitor;

public enum TrackMode {
    DEFAULT
}
