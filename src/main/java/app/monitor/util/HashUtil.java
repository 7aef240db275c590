package app.monitor.util;

import android.view.View;
import android.view.ViewGroup;

public final class HashUtil {

    /**
     * The key seed behind CoreUtils.getOrCreateKey. The SDK's own seed is not part of the code, so
     * the caller sets at least 16 bytes before the key is first made.
     */
    public static volatile byte[] seed;

    public static byte[] getSeed() {
        return seed.clone();
    }

    // The direct child carrying the banner tag set by EventTracker.showConnectingView, or null
    public static View findTaggedView(ViewGroup layout) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if ("baidu_mtj_edit_txtview".equals(child.getTag(-5000))) {
                return child;
            }
        }
        return null;
    }
}
