package com.simple.music.activity;

import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.support.v4.media.session.MediaSessionCompat$Token;
import android.text.TextUtils;

import androidx.media.R;

import com.simple.music.application.Application;
import com.simple.music.notification.StreamImageReader;

/**
 * Once the media browser connects, it subscribes to the root, builds a controller from the session
 * token and publishes that controller for the rest of the app.
 */
public final class MainConnectionCallback extends android.support.v4.media.u62bu64au63au647_2 {
    public final MainActivity activity;

    public MainConnectionCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onConnected() {
        MainActivity mainActivity = this.activity;
        String root = MainActivity.getBrowser(mainActivity).ﻝبـق.ﺯﺵتﻝ.getRoot();
        // Drop any earlier subscription to the root before subscribing again
        android.support.v4.media.u633u64au642ufec9_2 browser = MainActivity.getBrowser(mainActivity);
        // Both the unsubscribe and subscribe calls reject an empty root id before being used.
        if (TextUtils.isEmpty(root)) {
            throw new IllegalArgumentException("parentId is empty");
        }
        browser.ﻝبـق.ﻝبـق(root);
        android.support.v4.media.u633u64au642ufec9_2 subscribingBrowser = MainActivity.getBrowser(mainActivity);
        android.support.v4.media.u63au637u62fu633_2 callback = MainActivity.getMediaControllerCallback(mainActivity);
        if (TextUtils.isEmpty(root)) {
            throw new IllegalArgumentException("parentId is empty");
        }
        if (callback == null) {
            // A null callback is rejected before the subscription is made.
            throw new IllegalArgumentException("callback is null");
        }
        subscribingBrowser.ﻝبـق.ﺯﺵتﻝ(root, callback);
        Application application = Application.instance;
        android.support.v4.media.ufeddu62cufeedu642_2 browserImpl = MainActivity.getBrowser(mainActivity).ﻝبـق;
        // The session token is wrapped once and cached on the browser, so later connections reuse
        // it.
        if (browserImpl.ﻭﻍﺫﻉ == null) {
            browserImpl.ﻭﻍﺫﻉ = MediaSessionCompat$Token.ﻝبـق(browserImpl.ﺯﺵتﻝ.getSessionToken(), null);
        }
        MediaSessionCompat$Token token = browserImpl.ﻭﻍﺫﻉ;
        android.support.v4.media.session.u63au637u62fu633_2 controller = new android.support.v4.media.session.u63au637u62fu633_2(application, token);
        // The controller is attached to the decor view tag and to the platform MediaController, so
        // both compat and framework lookups find it.
        mainActivity.getWindow().getDecorView().setTag(R.id.media_controller_compat_view_tag, controller);
        mainActivity.setMediaController(new MediaController(mainActivity, (MediaSession.Token) controller.ﺯﺵتﻝ.غﻝزث));
        // Other listeners read this shared source, so it is set before the player callback is
        // registered.
        StreamImageReader.getInstance().source = controller;
        controller.ﺯﺵتﻝ(MainActivity.getPlayerCallback(mainActivity));
    }
}
