package app.monitor;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

/**
 * The "connecting" banner that EventTracker.showConnectingView puts over the activity.
 */
public final class ConnectingTextView extends TextView {

    public ConnectingTextView(Context context) {
        super(context);
        setTextColor(Color.WHITE);
    }
}
