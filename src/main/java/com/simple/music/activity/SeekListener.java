/*
 * A slider change listener that takes no action on any value change.
 */
package com.simple.music.activity;

import com.google.android.material.slider.Slider;

public final class SeekListener
implements Slider.OnChangeListener {
    @Override
    public final void onValueChange(Slider slider, float value, boolean fromUser) {
    }
}
