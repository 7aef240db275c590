/*
 * Binds new-song rows from string-keyed maps. One value becomes the name text and another is the
 * image source loaded by Glide, with keys from stringDecrypt using salt 102.
 */
package com.simple.music.adapter;

import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.simple.music.base.BaseAdapter;
import com.simple.music.databinding.ItemNewsongBinding;

import java.util.ArrayList;
import java.util.HashMap;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

public class NewSongAdapter extends BaseAdapter<HashMap<String, Object>> {

    public NewSongAdapter(ArrayList<HashMap<String, Object>> list) {
        super(list);
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemNewsongBinding.class;
    }

    @Override
    public void onBindView(ViewBinding itemBinding, HashMap<String, Object> data, int position, int viewType, final ArrayList<HashMap<String, Object>> datas) {
        ItemNewsongBinding binding = (ItemNewsongBinding) itemBinding;
        binding.name.setText(String.valueOf(data.get(stringDecrypt("", 102))));
        // Glide loads at original size (Integer.MIN_VALUE), center-crops, uses top priority and
        // cross-fades in over 300 ms. String.valueOf turns a missing value into the text "null",
        // which is then used as the load source.
        Glide.with(context).load(String.valueOf(data.get(stringDecrypt("", 102)))).centerCrop().override(Integer.MIN_VALUE, Integer.MIN_VALUE).priority(Priority.IMMEDIATE).transition(DrawableTransitionOptions.withCrossFade(new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true))).into(binding.image);
    }

    // Decodes an encoded string constant; each byte is XOR-chained with the previous one
    public static String stringDecrypt(String src, int i) {
        try {
            String key = "";
            // With salt 102 the chaining value becomes 102 ^ 0x5c = 58.
            i = i ^ 0x5c;
            int index = 0;
            // Two characters of src make one byte, so the array holds half the length rounded
            // down; a src of length 7 gives 3 bytes.
            byte[] bytes = new byte[(src.length() / 2)];
            while (true) {
                if (index >= bytes.length) {
                    break;
                }
                bytes[index] = (byte) ((key.indexOf(src.toCharArray()[index * 2]) << 4) | (key.indexOf(src.toCharArray()[(index * 2) + 1])));
                if (index == 0) {
                    bytes[0] = (byte) (bytes[0] ^ 0x45);
                } else {
                    bytes[index] = (byte) (bytes[index] ^ (i ^ bytes[index - 1]));
                }
                index++;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public int getItemViewType(int position, HashMap<String, Object> data) {
        // The row index is the view type, but onCreateView ignores it and always builds
        // ItemNewsongBinding.
        return position;
    }

}
