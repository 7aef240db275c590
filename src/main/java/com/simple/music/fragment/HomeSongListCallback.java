/*
 * Handles the network response for the home song-list section. onSuccess parses the JSON string
 * into nested maps with Gson, takes a list of item maps two levels deep, and shows it in a
 * three-column grid on the host's newRv list with a slide-in animation. The host passed to the
 * constructor must be a HomeOnePlaylistHost, because onSuccess casts it. A failed request is
 * ignored and leaves the list as it was.
 */
package com.simple.music.fragment;

import com.simple.music.activity.ActionListener;
import android.view.Gravity;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.transition.Slide;
import androidx.transition.TransitionManager;

import com.simple.music.adapter.HomeSongListAdapter;
import com.simple.music.base.BaseAdapter;
import com.simple.music.databinding.FragmentHomeOneBinding;

import java.util.ArrayList;
import java.util.HashMap;

import com.simple.music.network.NetCallback;
import com.google.gson.Gson;
import com.simple.music.utils.Utils;

public final class HomeSongListCallback extends NetCallback {
    public final FragmentHost host;

    public HomeSongListCallback(FragmentHost host) {
        this.host = host;
    }

    /**
     * Reads 8 characters as 4 bytes, taking each character's position in a lookup string as one
     * nibble. It XORs the first byte with 0x6d and each later byte with the already-transformed
     * byte before it and with 0x30. Any exception prints a stack trace and returns the empty
     * string.
     */
    public static String decryptString() {
        try {
            char[] chars = "".toCharArray();
            byte[] result = new byte[4];
            for (int i = 0; i < 4; i++) {
                final int pos = i * 2;
                result[i] = (byte) (("".indexOf(chars[pos]) << 4) | ("".indexOf(chars[pos + 1])));
            }
            byte key = 0x30;
            result[0] = (byte) (result[0] ^ 0x6d);
            for (int i = 1; i < result.length; i++) {
                result[i] = (byte) (result[i] ^ result[i - 1] ^ key);
            }
            return new String(result, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public final void onSuccess(int code, Object response) {
        String json = (String) response;
        HomeOnePlaylistHost fragment = (HomeOnePlaylistHost) this.host;
        // decryptString takes no input, so the same key is used at both levels here and on the
        // next two lines.
        HashMap<String, Object> map = new Gson().fromJson(json, new Utils.MapToken().getType());
        // The nested value is turned back into JSON and parsed again so Gson returns a typed
        // HashMap instead of its default tree types.
        HashMap<String, Object> listMap = new Gson().fromJson(new Gson().toJson(map.get(decryptString())), new Utils.MapToken().getType());
        ArrayList<HashMap<String, Object>> listLists = new Gson().fromJson(new Gson().toJson(listMap.get(decryptString())), new Utils.MapListToken().getType());
        FragmentHomeOneBinding binding = fragment.binding;
        Slide slide = new Slide(Gravity.END);
        // The transition must start before the adapter is set, so the layout change that follows
        // is animated as a slide from the end edge.
        TransitionManager.beginDelayedTransition(binding.newRv, slide);
        BaseAdapter<HashMap<String, Object>> adapter = new HomeSongListAdapter(listLists);
        // Item clicks go to an ActionListener created with code 22.
        adapter.setOnItemClickListener(new ActionListener(22));
        // Three equal columns; the layout manager uses the context of the fragment's owner.
        binding.newRv.setLayoutManager(new GridLayoutManager(fragment.owner.context, 3));
        binding.newRv.setAdapter(adapter);
    }

    @Override
    public final void onFailure(Exception e) {
    }
}
