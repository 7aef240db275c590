/*
 * Turns a JSON response into a three-column grid in MainActivity's newRv. It unwraps a nested data
 * object, then a list inside that object. Each nested level is written back to JSON with Gson and
 * parsed again as a map or a list of maps. The LoadCallback given at construction must be a
 * MainLoadCallback, whose handler supplies the activity. Failures are ignored and leave the grid
 * as it was.
 */
package com.simple.music.activity;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.simple.music.adapter.HomeSongListAdapter;
import com.simple.music.base.BaseAdapter;
import com.simple.music.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

public final class HomeCallback extends com.simple.music.network.NetCallback {
    public final LoadCallback callback;
    /**
     * Each pair of characters becomes one byte: the first character's alphabet index gives the
     * high four bits and the second's the low four. A chained XOR then follows, with 0x68 applied
     * to the first byte and each later byte XORed with the previous result and 93. For example,
     * raw bytes 0x10, 0x20 become 0x78, then 0x78^0x20^0x5D = 0x05. Any exception prints its trace
     * and yields an empty string.
     */
    public static String decodeString() {
        try {
            byte[] arr = new byte[4];
            char[] chs = "".toCharArray();
            for (int i = 0; i < arr.length; i++) {
                arr[i] = (byte) (("".indexOf(chs[i * 2]) << 4) | ("".indexOf(chs[(i * 2) + 1])));
            }
            byte key = (byte) 93;
            byte before = (byte) (arr[0] ^ 0x68);
            arr[0] = before;
            for (int i = 1; i < arr.length; i++) {
                byte cur = arr[i];
                before = (byte) (before ^ cur ^ key);
                arr[i] = before;
            }
            return new String(arr, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Both lookups use the same decoded key, once on the outer object and once on the nested one.
     */
    @Override
    public final void onSuccess(int code, Object response) {
        String json = (String) response;
        HashMap map = (HashMap) new com.google.gson.Gson().fromJson(json, new Utils.MapToken().getType());
        Object data = map.get(decodeString());
        // Round-tripping through toJson lets a generic Gson value be parsed again as a typed map
        // or list.
        HashMap dataMap = (HashMap) new com.google.gson.Gson().fromJson(new com.google.gson.Gson().toJson(data), new Utils.MapToken().getType());
        Object playlists = dataMap.get(decodeString());
        ArrayList list = (ArrayList) new com.google.gson.Gson().fromJson(new com.google.gson.Gson().toJson(playlists), new Utils.MapListToken().getType());
        MainLoadCallback loadCallback = (MainLoadCallback) callback;
        MusicResponseHandler handler = loadCallback.handler;
        // The transition starts before the layout manager and adapter change, so the swap on newRv
        // animates.
        TransitionManager.beginDelayedTransition(((MainActivity) handler.activity).binding.newRv, new AutoTransition());
        // A null is prepended at index 0, so every real item sits one adapter position later than
        // in the parsed list.
        list.add(0, null);
        BaseAdapter<HashMap<String, Object>> adapter = new HomeSongListAdapter(list);
        adapter.setOnItemClickListener(new ActionListener(13, loadCallback));
        MainActivity activity = (MainActivity) handler.activity;
        // The grid has three spans per row; the span lookup decides how many of them each position
        // occupies.
        GridLayoutManager layoutManager = new GridLayoutManager(activity.context, 3);
        layoutManager.setSpanSizeLookup(new HeaderSpanSizeLookup());
        layoutManager.getSpanSizeLookup().setSpanIndexCacheEnabled(true);
        activity.binding.newRv.setLayoutManager(layoutManager);
        activity.binding.newRv.setAdapter(adapter);
    }

    /**
     * Errors are dropped silently, so the grid keeps whatever it showed before.
     */
    @Override
    public final void onFailure(Exception exc) {
    }

    public HomeCallback(LoadCallback callback) {
        this.callback = callback;
    }
}
