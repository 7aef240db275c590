package com.simple.music.activity;

import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;

import com.simple.music.notification.StreamImageReader;

public final class PlaybackClickListener implements View.OnClickListener {
    public final int type;
    public final PlaybackStateCompat state;
    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0: {
                PlaybackStateCompat state1 = this.state;
                if (state1.getState() != PlaybackStateCompat.STATE_PAUSED && state1.getState() != PlaybackStateCompat.STATE_NONE) {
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
            default: {
                PlaybackStateCompat state1 = this.state;
                if (state1.getState() != PlaybackStateCompat.STATE_PAUSED && state1.getState() != PlaybackStateCompat.STATE_NONE) {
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

    public PlaybackClickListener(PlaybackStateCompat state2, int type) {
        this.type = type;
        this.state = state2;
    }
}
