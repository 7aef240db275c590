package com.simple.music.activity;

import com.google.android.material.slider.LabelFormatter;
import com.simple.music.utils.Utils;

/**
 * Shows the seek slider's value, in milliseconds, as "mm:ss".
 */
public final class TimeLabelFormatter
implements LabelFormatter {
    @Override
    public final String getFormattedValue(float value) {
        return Utils.formatTime((long) value);
    }
}
