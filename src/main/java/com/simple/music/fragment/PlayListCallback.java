/*
 * Parses the playlist response, takes the list of maps stored under one key and shows it in a new
 * PlayListAdapter on the page's list. Taps are routed to an ActionListener. Every outcome ends the
 * page's pull-to-refresh: success marks it finished, and a parse error, missing key or failed
 * request marks it failed.
 */
package com.simple.music.fragment;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.simple.music.activity.ActionListener;
import com.simple.music.adapter.PlayListAdapter;
import com.simple.music.databinding.FragmentPlaylistBinding;
import com.simple.music.network.NetCallback;
import com.simple.music.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Fills a category page with its playlists and ends the pull-to-refresh.
 */
public final class PlayListCallback extends NetCallback {
    public final PlayListFragment fragment;
    public final FragmentPlaylistBinding binding;

    public PlayListCallback(PlayListFragment fragment, FragmentPlaylistBinding binding) {
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public final void onSuccess(int code, Object response) {
        // The same stringDecrypt call with the same argument supplies the bundle key in
        // RcmTagCallback.
        String key = PlayListFragment.stringDecrypt("", 124);
        try {
            HashMap<String, Object> map = new Gson().fromJson((String) response, new Utils.MapToken().getType());
            // Re-serialising and parsing again turns the untyped value into a list of typed maps;
            // a missing key makes this null, and the adapter then shows no rows.
            ArrayList<HashMap<String, Object>> list = new Gson().fromJson(new Gson().toJson(map.get(key)), new Utils.MapListToken().getType());
            PlayListAdapter adapter = new PlayListAdapter(list);
            adapter.setOnItemClickListener(new ActionListener(21));
            // A new adapter replaces the old one on each success, so a refresh shows only the
            // latest list.
            binding.rv.setAdapter(adapter);
            // true tells the refresh layout the reload succeeded; false on the other paths still
            // stops the indicator.
            binding.srl.finishRefresh(true);
        } catch (JsonSyntaxException | NullPointerException e) {
            e.printStackTrace();
            // Reached for malformed JSON or an empty body, where fromJson returns null and map.get
            // throws.
            binding.srl.finishRefresh(false);
        }
    }

    @Override
    public final void onFailure(Exception e) {
        // Network errors and non-2xx statuses from RequestExecutor arrive here.
        binding.srl.finishRefresh(false);
    }
}
