package app.monitor;

import android.view.View;

public interface ClickCallback {
    // matched is false only for views reported because the walker reports all
    void onViewScanned(View view, boolean matched);
}
