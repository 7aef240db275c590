/*
 * Parses the home list response text into a map, takes a list of maps from one key and builds one
 * BannerItem per element. It then gives the banners to the home fragment's banner through a new
 * BannerAdapter. Malformed JSON or a missing key is printed and leaves the banner as it was, and
 * onFailure does nothing.
 */
package com.simple.music.fragment;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.simple.music.adapter.BannerAdapter;
import com.simple.music.network.NetCallback;
import com.simple.music.utils.BannerItem;
import com.simple.music.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Fills the home fragment's banner from the home list.
 */
public final class HomeListCallback extends NetCallback {
    public final HomeOneFragment fragment;

    public HomeListCallback(HomeOneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(int code, Object response) {
        // One key is computed once and used both for the top-level list and for every field read
        // from each item.
        String key = HomeOneFragment.stringDecrypt("", 49);
        try {
            HashMap<String, Object> map = new Gson().fromJson((String) response, new Utils.MapToken().getType());
            // The value comes back from the first parse as an untyped object, so it is written
            // back to JSON and parsed again with the list-of-maps type to get typed elements.
            ArrayList<HashMap<String, Object>> list = new Gson().fromJson(new Gson().toJson(map.get(key)), new Utils.MapListToken().getType());
            ArrayList<BannerItem> banners = new ArrayList<>();
            for (HashMap<String, Object> item : list) {
                BannerItem banner = new BannerItem();
                // String.valueOf turns an absent field into the text "null" rather than a null
                // reference.
                banner.tag = String.valueOf(item.get(key));
                banner.message = String.valueOf(item.get(key));
                banner.url = String.valueOf(item.get(key));
                banner.title = String.valueOf(item.get(key));
                banners.add(banner);
            }
            fragment.binding.banner.setAdapter(new BannerAdapter()).create(banners);
        } catch (JsonSyntaxException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(Exception e) {
    }
}
