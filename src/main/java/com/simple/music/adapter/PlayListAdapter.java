/*
 * Binds each map-backed playlist item to an ItemHomeSonglistBinding row, setting its name, a
 * formatted listen count and a cover image loaded with Glide. Every map key comes from
 * stringDecrypt with key 33. The data list is passed to BaseAdapter, which owns the item storage.
 */
package com.simple.music.adapter;

import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.simple.music.utils.Utils;
import com.simple.music.base.BaseAdapter;
import com.simple.music.databinding.ItemHomeSonglistBinding;

import java.util.ArrayList;
import java.util.HashMap;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

public class PlayListAdapter extends BaseAdapter<HashMap<String, Object>> {
    @Override
    public int getItemViewType(int position, HashMap<String, Object> data) {
        return position;
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemHomeSonglistBinding.class;
    }

    @Override
    public void onBindView(ViewBinding itemBinding, HashMap<String, Object> dataBean, int position, int viewType, ArrayList<HashMap<String, Object>> dataList) {
        ItemHomeSonglistBinding binding = (ItemHomeSonglistBinding) itemBinding;
        binding.name.setText(String.valueOf(dataBean.get(stringDecrypt("", 33))));
        // The value must print as a plain integer: "1200" parses, while anything else throws
        // NumberFormatException, which nothing here catches.
        int listNum = Integer.parseInt(String.valueOf(dataBean.get(stringDecrypt("", 33))));
        binding.listencnt.setText(Utils.formatCount(listNum, Boolean.FALSE));

        Glide.with(context)
                .load(String.valueOf(dataBean.get(stringDecrypt("", 33))))
                .centerCrop()
                .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                .priority(Priority.IMMEDIATE)
                .transition(DrawableTransitionOptions.withCrossFade(new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true)))
                .into(binding.image);
    }

    public PlayListAdapter(ArrayList<HashMap<String, Object>> dataList) {
        super(dataList);
    }

    /**
     * Decodes a hex string and undoes its chained XOR.
     */
    public static String stringDecrypt(String input, int key) {
        try {
            int keyLength = input.length();
            // Two hex characters make one byte; an odd last character is ignored.
            int length = keyLength / 2;
            char[] hexChars = input.toCharArray();
            byte[] bytes = new byte[length];

            for (int i = 0; i < length; i++) {
                int firstDigit = ("").indexOf(hexChars[2 * i]) << 4;
                int secondDigit = ("").indexOf(hexChars[2 * i + 1]);
                bytes[i] = (byte) (firstDigit | secondDigit);
            }

            // The working key is the argument XOR 0x54, so 33 (0x21) gives 0x75. The first byte is
            // XORed with 0x6d, and each later byte is chained with the previous output and that
            // key. For example, 0x10, 0x20 gives 0x7d, then 0x7d^0x20^0x75 = 0x28.
            byte k = (byte) (key ^ 0x54);
            byte prev = (byte) (bytes[0] ^ 0x6d);
            bytes[0] = prev;
            for (int i = 1; i < length; i++) {
                byte curr = bytes[i];
                prev = (byte) (prev ^ curr ^ k);
                bytes[i] = prev;
            }

            return new String(bytes, "");
        } catch (Exception e) {
            // Empty input fails on bytes[0] and, like any other error, returns an empty string.
            e.printStackTrace();
            return "";
        }
    }
}
