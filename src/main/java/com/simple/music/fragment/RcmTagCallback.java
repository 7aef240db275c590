/*
 * Builds the home fragment's tabbed pager from a response listing tags. Each tag becomes a
 * PlayListFragment whose arguments carry the tag's value, and the same value becomes its tab
 * title. Pages and titles are appended in step to the lists from HomeTwoFragment. A
 * ViewPager2Adapter and a TabLayoutMediator then link the pager and tab row. Parse errors are
 * printed and failures ignored.
 */
package com.simple.music.fragment;

import android.os.Bundle;

import com.google.android.material.tabs.TabLayoutMediator;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.simple.music.adapter.ViewPager2Adapter;
import com.simple.music.network.NetCallback;
import com.simple.music.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Makes one tab and one playlist page per recommended tag.
 */
public final class RcmTagCallback extends NetCallback {
    public final HomeTwoFragment fragment;

    public RcmTagCallback(HomeTwoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(int code, Object response) {
        // One key, computed once, is used both for the tag list and for reading each tag's value.
        String key = HomeTwoFragment.stringDecrypt("", 60);
        try {
            HashMap<String, Object> map = new Gson().fromJson((String) response, new Utils.MapToken().getType());
            ArrayList<HashMap<String, Object>> tags = new Gson().fromJson(new Gson().toJson(map.get(key)), new Utils.MapListToken().getType());
            // Pages and titles are appended in the same order, so index i of titles names page i,
            // which the mediator's lambda relies on.
            ArrayList fragments = HomeTwoFragment.getFragments(fragment);
            ArrayList titles = HomeTwoFragment.getTitles(fragment);
            for (HashMap<String, Object> tag : tags) {
                Bundle bundle = new Bundle();
                // The bundle key comes from the same PlayListFragment.stringDecrypt call and
                // argument that PlayListCallback uses as its key.
                bundle.putString(PlayListFragment.stringDecrypt("", 124), String.valueOf(tag.get(key)));
                PlayListFragment page = new PlayListFragment();
                page.setArguments(bundle);
                fragments.add(page);
                titles.add(String.valueOf(tag.get(key)));
            }
            // Set after the loop so the adapter is built over every new page.
            fragment.binding.viewPager.setAdapter(new ViewPager2Adapter(fragment.requireActivity(), fragments));
            // attach must follow setAdapter, since TabLayoutMediator needs the pager's adapter;
            // the cast works because only strings are added to titles.
            new TabLayoutMediator(fragment.binding.tab, fragment.binding.viewPager, (tab, position) -> tab.setText((String) titles.get(position))).attach();
        } catch (JsonSyntaxException | NullPointerException e) {
            // Reached for malformed JSON or a missing key, leaving the pager without a new
            // adapter.
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(Exception e) {
    }
}
