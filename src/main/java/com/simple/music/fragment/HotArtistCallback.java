/*
 * Fills the home screen's artist list from a network response. onSuccess parses the JSON with
 * Gson, takes a list of artist maps two levels deep, and binds it to artistList through
 * HotArtistAdapter. It animates the change, keeps many item views cached and attaches a
 * StartSnapHelper. JSON syntax errors and null lookups are caught and printed, and the list stays
 * unchanged. Failures of the request itself are ignored.
 */
package com.simple.music.fragment;

import com.simple.music.activity.ActionListener;
import android.view.Gravity;

import androidx.transition.Slide;
import androidx.transition.TransitionManager;

import com.simple.music.adapter.HotArtistAdapter;
import com.simple.music.base.BaseAdapter;
import com.simple.music.utils.StartSnapHelper;

import java.util.ArrayList;
import java.util.HashMap;

import com.simple.music.network.NetCallback;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.simple.music.utils.Utils;

public final class HotArtistCallback extends NetCallback {
    public final HomeOneFragment fragment;
    /**
     * Turns each pair of characters into one byte, taking each character's position in a lookup
     * string as one nibble; an odd trailing character is dropped. The first byte is XORed with
     * 0x68 and every later byte with the transformed byte before it and with 0x07. Any exception
     * prints a stack trace and returns the empty string.
     */
    public static String decryptString(String encryptedHex) {
        try {
            int len = encryptedHex.length() / 2;
            byte[] result = new byte[len];
            char[] chars = encryptedHex.toCharArray();
            for (int i = 0; i < len; i++) {
                final int pos = i * 2;
                result[i] = (byte) (("".indexOf(chars[pos]) << 4) | ("".indexOf(chars[pos + 1])));
            }
            byte key = (byte) 0x07;
            result[0] = (byte) (result[0] ^ 0x68);
            for (int i = 1; i < result.length; i++) {
                result[i] = (byte) (result[i] ^ result[i-1] ^ key);
            }
            return new String(result, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
    public HotArtistCallback(HomeOneFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void onSuccess(int code, Object response) {
        String json = (String) response;
        HomeOneFragment fragment = this.fragment;
        try {
            HashMap<String, Object> map = new Gson().fromJson(json, new Utils.MapToken().getType());
            // The value under the top-level key is serialised and parsed again to get a typed map,
            // and the list is then taken from it.
            HashMap<String, Object> listMap = new Gson().fromJson(new Gson().toJson(map.get(decryptString(""))), new Utils.MapToken().getType());
            ArrayList<HashMap<String, Object>> listLists = new Gson().fromJson(new Gson().toJson(listMap.get(decryptString(""))), new Utils.MapListToken().getType());
            // Starting the slide transition before setAdapter animates the new items in from the
            // end edge.
            TransitionManager.beginDelayedTransition(fragment.binding.artistList, new Slide(Gravity.END));
            BaseAdapter<HashMap<String, Object>> adapter = new HotArtistAdapter(listLists);
            // The click listener is given this callback along with code 17.
            adapter.setOnItemClickListener(new ActionListener(17, this));
            // Up to 99 items that are off screen keep their bound views instead of being rebound
            // while scrolling.
            fragment.binding.artistList.setItemViewCacheSize(99);
            fragment.binding.artistList.setAdapter(adapter);
            new StartSnapHelper().attachToRecyclerView(fragment.binding.artistList);
        } catch (JsonSyntaxException | NullPointerException e) {
            e.printStackTrace();
        }
    }
    @Override
    public final void onFailure(Exception e) {
    }
}
