package app.monitor;

import android.net.Uri;

import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class TrackerFlags {
    public static final TrackerFlags instance = new TrackerFlags();

    // When set, full tracking injects nothing into WebViews
    public volatile boolean skipBridge;

    // Origins (lowercase scheme://host[:port]) whose pages get the bridge; the caller adds its own
    public final Set<String> allowedOrigins = new CopyOnWriteArraySet<>();

    // Whether the page at url comes from one of the allowed origins
    public boolean allows(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String origin = uri.getScheme() + "://" + uri.getHost() + (uri.getPort() != -1 ? ":" + uri.getPort() : "");
        return allowedOrigins.contains(origin.toLowerCase(Locale.ROOT));
    }
}
