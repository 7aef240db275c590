/*
 * Finishes setup once the activity's media browser connects. It resubscribes to the browser's root
 * with the activity's subscription callback, then builds a controller from the session token and
 * shares it through the activity and the StreamImageReader singleton. Listeners that cast that
 * singleton's source to a controller depend on this having run.
 */
package com.simple.music.activity;

import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.text.TextUtils;

import com.simple.music.application.Application;
import com.simple.music.notification.StreamImageReader;

public final class MainConnectionCallback extends MediaBrowserCompat.ConnectionCallback {
    public final MainActivity activity;

    public MainConnectionCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onConnected() {
        MainActivity mainActivity = this.activity;
        String root = MainActivity.getBrowser(mainActivity).getRoot();
        // Drop any earlier subscription to the root before subscribing again
        MediaBrowserCompat browser = MainActivity.getBrowser(mainActivity);
        // An empty root throws before any subscription or controller is set up.
        if (TextUtils.isEmpty(root)) {
            throw new IllegalArgumentException("parentId is empty");
        }
        browser.unsubscribe(root);
        MediaBrowserCompat.SubscriptionCallback callback = MainActivity.getSubscriptionCallback(mainActivity);
        // These checks match what subscribe needs; a null subscription callback throws here after
        // the unsubscribe has already happened, leaving the root unsubscribed.
        if (TextUtils.isEmpty(root)) {
            throw new IllegalArgumentException("parentId is empty");
        }
        if (callback == null) {
            throw new IllegalArgumentException("callback is null");
        }
        browser.subscribe(root, callback);
        Application application = Application.instance;
        // The session token is read from the connected browser, so the controller can only be
        // built inside this callback.
        MediaSessionCompat.Token token = MainActivity.getBrowser(mainActivity).getSessionToken();
        MediaControllerCompat controller = new MediaControllerCompat(application, token);
        // The controller is attached to the activity, so both compat and framework lookups find it.
        MediaControllerCompat.setMediaController(mainActivity, controller);
        // The transport buttons and search taps read the controller from this field, so they work
        // only after a connection has completed.
        StreamImageReader.getInstance().source = controller;
        controller.registerCallback(MainActivity.getPlayerCallback(mainActivity));
    }
}
