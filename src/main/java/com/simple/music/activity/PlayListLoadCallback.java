/*
 * Handles the reply to a playlist detail request for PlayListDetailActivity. It ends the refresh,
 * pulls one list of song maps out of the JSON and builds a MusicAdapter over it. The adapter is
 * stored on the activity through setMusicAdapter before its click listeners are attached and
 * before it is set on the RecyclerView. Later calls to getMusicAdapter, such as the selection
 * updates in PlaybackCallback, therefore reach the same instance.
 */
package com.simple.music.activity;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.simple.music.adapter.MusicAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.simple.music.network.NetCallback;
import com.simple.music.utils.Utils;

public final class PlayListLoadCallback
extends NetCallback {
    public final PlayListDetailActivity activity;

    public PlayListLoadCallback(PlayListDetailActivity playListDetailActivity) {
        this.activity = playListDetailActivity;
    }

    // Decodes a hex string whose bytes are chained together with XOR
    public static String decodeString(String string2) {
        try {
            char[] chars = string2.toCharArray();
            int length = chars.length / 2;
            byte[] bytes = new byte[length];
            for (int i2 = 0; i2 < length; ++i2) {
                // Two hex digits make one byte, high digit first: "4f" gives 4 << 4 | 15 = 79. An
                // odd trailing digit is dropped by the halved length.
                bytes[i2] = (byte)("0123456789abcdef".indexOf(chars[i2 * 2]) << 4 | "0123456789abcdef".indexOf(chars[i2 * 2 + 1]));
            }
            // by2 carries the last decoded byte. The first byte is XORed with 63, and each later
            // byte becomes the previous decoded byte XOR the encoded byte XOR 111. Empty input
            // throws at index 0 and falls through to the catch.
            byte by2 = (byte)(bytes[0] ^ 63);
            bytes[0] = by2;
            for (int i3 = 1; i3 < length; ++i3) {
                by2 = (byte)(by2 ^ bytes[i3] ^ 111);
                bytes[i3] = by2;
            }
            return new String(bytes, "UTF-8");
        }
        catch (Exception exception) {
            exception.printStackTrace();
            // Any failure is printed and returns an empty string instead of an exception.
            return "";
        }
    }

    /**
     * A failure ends the refresh and leaves the list as it was.
     */
    @Override
    public final void onFailure(Exception exception) {
        this.activity.binding.srl.finishRefresh(false);
    }

    @Override
    public final void onSuccess(int code, Object response) {
        PlayListDetailActivity playListDetailActivity = this.activity;
        String json = (String)response;
        // The refresh is marked successful before parsing, so the indicator stops even if the JSON
        // turns out to be bad.
        playListDetailActivity.binding.srl.finishRefresh(true);
        try {
            // The type tokens from Utils give a string-keyed map here and a list of such maps
            // below.
            HashMap hashMap = (HashMap)new Gson().fromJson(json, new Utils.MapToken().getType());
            // A missing key serializes to "null", so the list below may come out null instead of
            // the parse throwing.
            String songs = new Gson().toJson(hashMap.get(decodeString("5277697565606a7568")));
            ArrayList arrayList = (ArrayList)new Gson().fromJson(songs, new Utils.MapListToken().getType());
            TransitionManager.beginDelayedTransition(playListDetailActivity.binding.rv, new AutoTransition());
            // The adapter is stored on the activity first so the later getter calls and
            // PlaybackCallback find this instance.
            PlayListDetailActivity.setMusicAdapter(playListDetailActivity, new MusicAdapter(arrayList));
            // Item clicks go to ActionListener with code 2, this callback and the parsed list. The
            // more button uses code 16 with this callback.
            PlayListDetailActivity.getMusicAdapter(playListDetailActivity).setOnItemClickListener(new ActionListener(2, this, arrayList));
            PlayListDetailActivity.getMusicAdapter(playListDetailActivity).setOnMoreClickListener(new ActionListener(16, this));
            playListDetailActivity.binding.rv.setAdapter(PlayListDetailActivity.getMusicAdapter(playListDetailActivity));
        }
        catch (JsonSyntaxException jsonSyntaxException) {
            jsonSyntaxException.printStackTrace();
        }
        catch (NullPointerException nullPointerException) {
            nullPointerException.printStackTrace();
        }
    }
}
