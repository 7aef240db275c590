/*
 * Toggles playback through the MediaControllerCompat held by StreamImageReader, based on the
 * playback state captured when the listener was built. Both type branches act the same way. Paused
 * or none sends play, playing sends pause, and any other state does nothing.
 */
package com.simple.music.activity;

import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;

import com.simple.music.notification.StreamImageReader;

public final class PlaybackClickListener implements View.OnClickListener {
    public final int type;
    public final PlaybackStateCompat state;
    /**
     * The state is the snapshot passed to the constructor, not read at click time, so a listener
     * built before a state change acts on the older state.
     */
    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0: {
                if (this.state.getState() != PlaybackStateCompat.STATE_PAUSED && this.state.getState() != PlaybackStateCompat.STATE_NONE) {
                    // The controller is fetched through StreamImageReader on every click, and its
                    // source must be a MediaControllerCompat.
                    if (this.state.getState() == PlaybackStateCompat.STATE_PLAYING) {
                        ((MediaControllerCompat) StreamImageReader.getInstance().source).getTransportControls().pause();
                        break;
                    }
                } else {
                    ((MediaControllerCompat) StreamImageReader.getInstance().source).getTransportControls().play();
                    break;
                }
                break;
            }
            // This branch matches case 0 step for step, so the type value does not change the
            // outcome.
            default: {
                if (this.state.getState() != PlaybackStateCompat.STATE_PAUSED && this.state.getState() != PlaybackStateCompat.STATE_NONE) {
                    if (this.state.getState() == PlaybackStateCompat.STATE_PLAYING) {
                        ((MediaControllerCompat) StreamImageReader.getInstance().source).getTransportControls().pause();
                        break;
                    }
                } else {
                    ((MediaControllerCompat) StreamImageReader.getInstance().source).getTransportControls().play();
                    break;
                }
                break;
            }
        }
    }

    public PlaybackClickListener(PlaybackStateCompat state, int type) {
        this.type = type;
        this.state = state;
    }
}
