package com.simple.music.activity;

import android.view.View;

import com.simple.music.databinding.ActivityMainBinding;

/**
 * The lyrics/cover switch of the player sheet: hides the cover so the lyrics take its room, or
 * shows it again.
 */
public final class LyricsSwitchListener implements View.OnClickListener {
    public final PlaybackCallback callback;

    public LyricsSwitchListener(PlaybackCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        View cover = ((ActivityMainBinding) this.callback.activity.binding).sheet.sheetImageCard;
        cover.setVisibility(cover.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }
}
