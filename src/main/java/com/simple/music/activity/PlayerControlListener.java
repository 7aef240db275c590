/*
 * Click listener whose fixed index selects one action: skipping to the next or previous track
 * through the shared media controller, or handing the clicked view to one of three fragment
 * navigation helpers.
 */
package com.simple.music.activity;

import android.view.View;

import com.simple.music.fragment.HomeOneFragment;
import com.simple.music.fragment.HomeTwoFragment;
import com.simple.music.fragment.PlayListDetailFragment;
import com.simple.music.notification.StreamImageReader;

public final class PlayerControlListener implements View.OnClickListener {
    public final int index;

    public PlayerControlListener(int index) {
        this.index = index;
    }

    @Override
    public final void onClick(View it) {
        // Cases 0 and 1 cast the StreamImageReader source to a controller, so they need the
        // connection callback to have stored one first; any index above 3 or below 0 reaches the
        // default navigation.
        switch (this.index) {
            case 0:
                ((android.support.v4.media.session.MediaControllerCompat) StreamImageReader.getInstance().source).getTransportControls().skipToNext();
                return;
            case 1:
                ((android.support.v4.media.session.MediaControllerCompat) StreamImageReader.getInstance().source).getTransportControls().skipToPrevious();
                return;
            case 2:
                HomeOneFragment.navigateToNewGo(it);
                return;
            case 3:
                HomeTwoFragment.navigateUpOnClick(it);
                return;
            default:
                PlayListDetailFragment.onNavigateUpClick(it);
                return;
        }
    }
}
