package app.monitor;

/**
 * A native rule from the config: views of the page whose path equals path are tracked. With
 * useListPath the path marks the list container nearest the view with "[-]".
 */
public final class NativeRule {
    public final String page;
    public final String path;
    public final boolean useListPath;

    public NativeRule(String page, String path, boolean useListPath) {
        this.page = page;
        this.path = path;
        this.useListPath = useListPath;
    }
}
