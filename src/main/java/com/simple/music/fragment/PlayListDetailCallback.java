/*
 * Fills a playlist detail screen with its tracks. onSuccess parses the JSON response with Gson and
 * takes a list of track maps from one top-level key. It binds the list to the fragment's rv
 * through MusicAdapter and gives the same list to the click listener. JSON syntax errors and null
 * values are caught and printed. Request failures are ignored.
 */
package com.simple.music.fragment;

import com.simple.music.activity.ActionListener;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.simple.music.adapter.MusicAdapter;
import com.simple.music.base.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import com.simple.music.network.NetCallback;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.simple.music.utils.Utils;

public final class PlayListDetailCallback extends NetCallback {
    public final PlayListDetailFragment fragment;
    /**
     * Converts character pairs to bytes through a nibble lookup string. It XORs the first byte
     * with 0x14 and each later byte with the transformed byte before it and with 0x45. Any
     * exception returns the empty string.
     */
    public static String decryptString(String encrypted) {
        try {
            int len = encrypted.length() / 2;
            final char[] chars = encrypted.toCharArray();
            byte[] result = new byte[len];
            for (int i = 0; i < len; i++) {
                final int pos = i * 2;
                result[i] = (byte) (("".indexOf(chars[pos]) << 4) | ("".indexOf(chars[pos + 1])));
            }

            byte key = (byte) 0x45;
            result[0] = (byte) (result[0] ^ 0x14);
            for (int i = 1; i < result.length; i++) {
                result[i] = (byte) (result[i] ^ result[i-1] ^ key);
            }
            return new String(result, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public PlayListDetailCallback(PlayListDetailFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void onSuccess(int code, Object response) {
        String json = (String) response;
        PlayListDetailFragment fragment = this.fragment;
        try {
            HashMap<String, Object> map = new Gson().fromJson(json, new Utils.MapToken().getType());
            // Only one level is read here: the list sits directly under a key of the top-level
            // map.
            ArrayList<HashMap<String, Object>> list = new Gson().fromJson(new Gson().toJson(map.get(decryptString(""))), new Utils.MapListToken().getType());
            TransitionManager.beginDelayedTransition(fragment.binding.rv, new AutoTransition());
            BaseAdapter<HashMap<String, Object>> adapter = new MusicAdapter(list);
            // The listener gets the full list, not just the clicked position, together with code
            // 19.
            adapter.setOnItemClickListener(new ActionListener(19, list));
            fragment.binding.rv.setAdapter(adapter);
        } catch (JsonSyntaxException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(Exception e) {
    }
}
