package com.simple.music.fragment;

import android.view.Gravity;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.transition.Slide;
import androidx.transition.TransitionManager;

import com.simple.music.adapter.HomeSongListAdapter;
import com.simple.music.base.BaseAdapter;
import com.simple.music.databinding.FragmentHomeOneBinding;

import java.util.ArrayList;
import java.util.HashMap;

import callback.NetCallback;
import u647u637u643u641.ufeafu643u639u636_2;

public final class HomeSongListCallback extends NetCallback {
    public final FragmentHost host;

    public HomeSongListCallback(FragmentHost host) {
        this.host = host;
    }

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
    public final void onSuccess(int id, Object o) {
        String json = (String) o;
        HomeOneHost fragment = (HomeOneHost) this.host;
        HashMap<String, Object> map = new ufeafu643u639u636_2().ﺯﺵتﻝ(json, new HomeSongListCallbackMapType().getType());
        HashMap<String, Object> listMap = new ufeafu643u639u636_2().ﺯﺵتﻝ(new ufeafu643u639u636_2().ثيغه(map.get(decryptString())), new HomeSongListCallbackListMapType().getType());
        ArrayList<HashMap<String, Object>> listLists = new ufeafu643u639u636_2().ﺯﺵتﻝ(new ufeafu643u639u636_2().ثيغه(listMap.get(decryptString())), new HomeSongListCallbackListTypeType().getType());
        FragmentHomeOneBinding binding = fragment.binding;
        Slide slide = new Slide(Gravity.END);
        TransitionManager.beginDelayedTransition(binding.newRv, slide);
        BaseAdapter<HashMap<String, Object>> adapter = new HomeSongListAdapter(listLists);
        adapter.setOnItemClickListener(new androidx.constraintlayout.core.state.ufeafufeb5u62aufedd(17));
        binding.newRv.setLayoutManager(new GridLayoutManager(fragment.owner.context, 3));
        binding.newRv.setAdapter(adapter);
    }

    @Override
    public final void onError(Exception e) {
        e.getMessage();
        host.getClass();
    }
}
