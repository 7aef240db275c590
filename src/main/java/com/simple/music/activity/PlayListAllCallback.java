/*
 * Fills PlayListAllActivity's tabbed pager from a JSON response. It reads a list of groups and
 * takes the entry at index 1. For each tab in that group it builds a PlayListFragment whose
 * arguments hold the tab's id as a string. It appends the page to the activity's fragment list and
 * the tab's title to its title list in the same pass. The ViewPager2 then receives those fragments
 * and is linked to the TabLayout. Null values or malformed JSON are caught and printed, and any
 * pages added before the error stay in the lists.
 */
package com.simple.music.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.simple.music.adapter.ViewPager2Adapter;
import com.simple.music.fragment.PlayListFragment;
import com.simple.music.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

public final class PlayListAllCallback extends com.simple.music.network.NetCallback {
    public final PlayListAllActivity activity;
    /**
     * Uses the same pair-to-byte and chained-XOR decoding, here with 0x6A on the first byte and 34
     * as the chain key.
     */
    public static String decodeString(String str) {
        try {
            byte[] arr = new byte[str.length() / 2];
            char[] chs = str.toCharArray();
            for (int i = 0; i < arr.length; i++) {
                arr[i] = (byte) (("".indexOf(chs[i * 2]) << 4) | ("".indexOf(chs[(i * 2) + 1])));
            }
            byte key = (byte) 34;
            byte before = (byte) (arr[0] ^ 0x6A);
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

    @Override
    public final void onSuccess(int code, Object response) {
        String json = (String) response;
        try {
            HashMap map = (HashMap) new com.google.gson.Gson().fromJson(json, new Utils.MapToken().getType());
            Object groups = map.get(decodeString(""));
            ArrayList list = (ArrayList) new com.google.gson.Gson().fromJson(new com.google.gson.Gson().toJson(groups), new Utils.MapListToken().getType());
            String key = decodeString("");
            // Index 1 is read directly, so the parsed group list needs at least two entries.
            HashMap group = (HashMap) list.get(1);
            Object tabs = group.get(key);
            ArrayList tabList = (ArrayList) new com.google.gson.Gson().fromJson(new com.google.gson.Gson().toJson(tabs), new Utils.MapListToken().getType());
            for (int i = 0; i < tabList.size(); i++) {
                Bundle bundle = new Bundle();
                Object id = ((HashMap) tabList.get(i)).get(decodeString(""));
                // String.valueOf turns a missing id into the text "null" instead of failing.
                bundle.putString(decodeString(""), String.valueOf(id));
                Fragment page = new PlayListFragment();
                page.setArguments(bundle);
                // Fragments and titles are appended in the same iteration, so index i in both
                // lists refers to the same tab.
                PlayListAllActivity.getFragments(activity).add(page);
                PlayListAllActivity.getTitles(activity).add(String.valueOf(((HashMap) tabList.get(i)).get(decodeString(""))));
            }
            ViewPager2Adapter adapter = new ViewPager2Adapter((FragmentActivity) activity.context, PlayListAllActivity.getFragments(activity));
            // Keeps up to three pages on each side of the current one alive instead of recreating
            // them on swipe.
            activity.binding.viewPager.setOffscreenPageLimit(3);
            activity.binding.viewPager.setAdapter(adapter);
            // attach must run after setAdapter, because TabLayoutMediator.attach throws
            // IllegalStateException when the ViewPager2 has no adapter.
            new com.google.android.material.tabs.TabLayoutMediator(activity.binding.tab, activity.binding.viewPager, new ActionListener(14, this)).attach();
        } catch (NullPointerException | com.google.gson.JsonSyntaxException e) {
            e.printStackTrace();
        }
    }
    /**
     * Network failures are ignored, so the pager stays empty.
     */
    @Override
    public final void onFailure(final Exception e) {

    }

    public PlayListAllCallback(PlayListAllActivity activity) {
        this.activity = activity;
    }
}
