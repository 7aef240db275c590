package app.monitor;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * Posted by showConnectingView to run once the banner is in the layout: the banner spans the
 * screen width, is 40dp high and is drawn above the activity's own views.
 */
public final class BannerLayoutRunnable implements Runnable {
    public final ViewGroup layout;
    public final Activity activity;
    public final ConnectingTextView view;

    public BannerLayoutRunnable(ViewGroup layout, Activity activity, ConnectingTextView view) {
        this.layout = layout;
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void run() {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = activity.getResources().getDisplayMetrics().widthPixels;
        params.height = CoreUtils.dpToPx(40);
        view.setLayoutParams(params);
        layout.bringChildToFront(view);
    }
}
