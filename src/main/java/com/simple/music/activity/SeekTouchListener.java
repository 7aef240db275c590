package com.simple.music.activity;

import android.support.v4.media.session.MediaControllerCompat;

import com.google.android.material.slider.Slider;
import com.simple.music.notification.StreamImageReader;

/**
 * Touch listener on the seek slider: when the drag ends, the player seeks to the slider's value.
 */
public final class SeekTouchListener
implements Slider.OnSliderTouchListener {
    @Override
    public final void onStartTrackingTouch(Slider slider) {
    }

    @Override
    public final void onStopTrackingTouch(Slider slider) {
        ((MediaControllerCompat) StreamImageReader.getInstance().source).getTransportControls().seekTo((long) slider.getValue());
    }
}
