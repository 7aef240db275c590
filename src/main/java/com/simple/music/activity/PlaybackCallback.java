/*
 * Copies media session changes onto the screen that created it, which is chosen by type. On new
 * metadata the search and playlist screens only move their list highlight. The main screen instead
 * refills its sheet with text, artwork, progress and seek ranges taken from the duration, lyrics
 * and fresh listeners. Only the main screen reacts to playback state changes: it swaps the play
 * and pause icons and rebinds its control buttons to listeners that hold the new state. The
 * activity passed in must be the class that matches type, because each branch casts it.
 */
package com.simple.music.activity;

import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.simple.music.R;
import com.simple.music.utils.Utils;
import com.simple.music.adapter.SwitchRunnable;
import com.simple.music.base.BaseActivity;
import com.simple.music.notification.BitmapCompressor;

import me.wcy.lrcview.LrcView;

import com.google.android.material.slider.Slider;

public final class PlaybackCallback 
extends MediaControllerCompat.Callback {
    /**
     * Cast in each branch to the activity class that matches type, so a mismatched pair throws
     * ClassCastException on the first callback.
     */
    public final BaseActivity activity;
    // 0: main screen, 1: playlist detail screen, anything else: search detail screen
    public final int type;

    public PlaybackCallback(BaseActivity baseActivity, int type) {
        super();
        this.type = type;
        this.activity = baseActivity;
    }

    // Decodes a hex string whose bytes are chained together with XOR
    public static String decodeString(String string2) {
        try {
            char[] chars = string2.toCharArray();
            int length = chars.length / 2;
            byte[] bytes = new byte[length];
            for (int i2 = 0; i2 < length; ++i2) {
                // Two hex digits make one byte, high digit first: "4f" gives 4 << 4 | 15 = 79.
                bytes[i2] = (byte)("0123456789abcdef".indexOf(chars[i2 * 2]) << 4 | "0123456789abcdef".indexOf(chars[i2 * 2 + 1]));
            }
            // The chain is the same as in the other callbacks but with 57 and 116 as constants, so
            // an encoded string from one class does not decode correctly in another. Empty input
            // throws here and returns an empty string through the catch.
            byte by2 = (byte)(bytes[0] ^ 57);
            bytes[0] = by2;
            for (int i3 = 1; i3 < length; ++i3) {
                by2 = (byte)(by2 ^ bytes[i3] ^ 116);
                bytes[i3] = by2;
            }
            return new String(bytes, "UTF-8");
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return "";
        }
    }

    @Override
    public final void onMetadataChanged(MediaMetadataCompat mediaMetadataCompat) {
        BaseActivity baseActivity = this.activity;
        // In every branch, null metadata ends the call without touching the views.
        switch (this.type) {
            default: {
                if (mediaMetadataCompat == null) break;
                // The list highlight follows the position held by the BitmapCompressor singleton,
                // not anything read from the metadata.
                SearchDetailActivity.getMusicAdapter((SearchDetailActivity)baseActivity).setSelection(BitmapCompressor.getInstance().position);
                break;
            }
            case 1: {
                if (mediaMetadataCompat == null) break;
                PlayListDetailActivity.getMusicAdapter((PlayListDetailActivity)baseActivity).setSelection(BitmapCompressor.getInstance().position);
                break;
            }
            case 0: {
                if (mediaMetadataCompat == null) break;
                MainActivity mainActivity = (MainActivity)baseActivity;
                // songName and sheetName are read from the identical key constant, as are
                // singerName and sheetSubname, so each pair always shows the same text.
                String text = mediaMetadataCompat.getString(decodeString("587b7e626972793e377c75797c3b377c6561717161613b1e796e7768796c727f69696c7d"));
                mainActivity.binding.sheet.songName.setText(text);
                text = mediaMetadataCompat.getString(decodeString("587b7e626972793e377c75797c3b377c6561717161613b1e796e7768796c727872636269696c7d"));
                mainActivity.binding.sheet.singerName.setText(text);
                text = mediaMetadataCompat.getString(decodeString("587b7e626972793e377c75797c3b377c6561717161613b1e796e7768796c727f69696c7d"));
                mainActivity.binding.sheet.sheetName.setText(text);
                text = mediaMetadataCompat.getString(decodeString("587b7e626972793e377c75797c3b377c6561717161613b1e796e7768796c727872636269696c7d"));
                mainActivity.binding.sheet.sheetSubname.setText(text);
                // Both artwork views get the bitmap stored under one key.
                mainActivity.binding.sheet.sheetIcon.setImageBitmap(mediaMetadataCompat.getBitmap(decodeString("587b7e626972793e377c75797c3b377c6561717161613b1e796e7768796c72627e7875")));
                mainActivity.binding.sheet.sheetImage.setImageBitmap(mediaMetadataCompat.getBitmap(decodeString("587b7e626972793e377c75797c3b377c6561717161613b1e796e7768796c72627e7875")));
                // The same long value is read four times: it is narrowed to int as the maximum of
                // both progress bars and for the max label, and used as a float for the slider's
                // upper bound.
                int duration = (int)mediaMetadataCompat.getLong(decodeString("587b7e626972793e377c75797c3b377c6561717161613b1e65736761697275"));
                mainActivity.binding.sheet.progressCircular.setMax(duration);
                duration = (int)mediaMetadataCompat.getLong(decodeString("587b7e626972793e377c75797c3b377c6561717161613b1e65736761697275"));
                mainActivity.binding.sheet.sheetProgressBar.setMax(duration);
                // The value is reset to 0 before the new upper bound is set, so a position from
                // the previous track cannot be left above a shorter track's maximum.
                mainActivity.binding.sheet.seekbar.setValueFrom(0.0f);
                mainActivity.binding.sheet.seekbar.setValue(0.0f);
                float valueTo = mediaMetadataCompat.getLong(decodeString("587b7e626972793e377c75797c3b377c6561717161613b1e65736761697275"));
                mainActivity.binding.sheet.seekbar.setValueTo(valueTo);
                // The slider's label text is produced by ActionListener with code 16.
                mainActivity.binding.sheet.seekbar.setLabelFormatter(new ActionListener(16));
                duration = (int)mediaMetadataCompat.getLong(decodeString("587b7e626972793e377c75797c3b377c6561717161613b1e65736761697275"));
                mainActivity.binding.sheet.max.setText(Utils.formatTime(duration));
                Slider seekbar = mainActivity.binding.sheet.seekbar;
                // The last track's listeners are removed before this track's are added, so each
                // seek is sent once.
                seekbar.clearOnChangeListeners();
                seekbar.addOnChangeListener(new SeekListener());
                seekbar.clearOnSliderTouchListeners();
                seekbar.addOnSliderTouchListener(new SeekTouchListener());
                // The lyrics text goes to the LrcView through a posted SwitchRunnable, which runs
                // on the view's message queue after this callback returns.
                LrcView lrcview = mainActivity.binding.sheet.lrcview;
                String lyrics = mediaMetadataCompat.getString(decodeString("587b7e626972793e377c75797c3b377c6561717161613b1e796e7768796c726f756264656f6d70697275"));
                lrcview.post(new SwitchRunnable(lrcview, lyrics, null, 1));
                // The switch button is rebound on every metadata change to ActionListener with
                // code 9 and this callback.
                mainActivity.binding.sheet.switchButton.setOnClickListener(new ActionListener(9, this));
                break;
            }
        }
    }

    @Override
    public final void onPlaybackStateChanged(PlaybackStateCompat playbackStateCompat) {
        // Only the main screen reacts to state changes; every other type returns at once.
        switch (this.type) {
            default: {
                return;
            }
            case 0: {
                if (playbackStateCompat == null) return;
                BaseActivity baseActivity = this.activity;
                int state = playbackStateCompat.getState();
                // No state and paused show the play icon and playing shows the pause icon. Any other
                // state keeps the current icon.
                if (state != PlaybackStateCompat.STATE_NONE) {
                    if (state == PlaybackStateCompat.STATE_PAUSED) {
                        ((MainActivity)baseActivity).binding.sheet.sheetPlayButton.setIconResource(R.drawable.ic_play);
                        ((MainActivity)baseActivity).binding.sheet.playFab.setImageResource(R.drawable.ic_play);
                    } else if (state == PlaybackStateCompat.STATE_PLAYING) {
                        ((MainActivity)baseActivity).binding.sheet.sheetPlayButton.setIconResource(R.drawable.ic_pause);
                        ((MainActivity)baseActivity).binding.sheet.playFab.setImageResource(R.drawable.ic_pause);
                    }
                } else {
                    ((MainActivity)baseActivity).binding.sheet.sheetPlayButton.setIconResource(R.drawable.ic_play);
                    ((MainActivity)baseActivity).binding.sheet.playFab.setImageResource(R.drawable.ic_play);
                }
                ((MainActivity)baseActivity).binding.sheet.sheetPlayButton.setOnClickListener(new PlaybackClickListener(playbackStateCompat, 0));
                ((MainActivity)baseActivity).binding.sheet.playFab.setOnClickListener(new PlaybackClickListener(playbackStateCompat, 1));
                ((MainActivity)baseActivity).binding.sheet.nextButton.setOnClickListener(new PlayerControlListener(0));
                ((MainActivity)baseActivity).binding.sheet.prevButton.setOnClickListener(new PlayerControlListener(1));
            }
        }
    }
}
