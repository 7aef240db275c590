/*
 * Shows search results from string-keyed maps; the row chosen with setSelection gets a highlighted
 * card and starts a lookup. Binding that row hands the adapter, the row's map and its binding to
 * SwitchRunnable on a background thread. startSearch builds a request string from the row's map
 * and enqueues it through RequestExecutor, with a MusicSearchCallback that receives the same
 * binding. Unselected rows get the plain background and a hidden icon card.
 */
package com.simple.music.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.simple.music.base.BaseAdapter;
import com.simple.music.databinding.ItemMusicKwBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executors;

import com.simple.music.network.RequestExecutor;
import com.simple.music.network.HttpRequest;
import com.google.android.material.color.MaterialColors;
import com.simple.music.R;
import com.simple.music.utils.Utils;

public class MusicSearchAdapter extends BaseAdapter<HashMap<String, Object>> {

    private int selected = -1;

    public MusicSearchAdapter(ArrayList<HashMap<String, Object>> list) {
        super(list);
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemMusicKwBinding.class;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindView(ViewBinding itemBinding, HashMap<String, Object> data, int position, int viewType, ArrayList<HashMap<String, Object>> datas) {
        ItemMusicKwBinding binding = (ItemMusicKwBinding) itemBinding;
        binding.name.setText(String.valueOf(data.get(stringDecrypt("", 97))));
        binding.content.setText(String.valueOf(data.get(stringDecrypt("", 97))));
        if (selected == position) {
            binding.getRoot().setCardBackgroundColor(MaterialColors.getColor(context, R.attr.colorSecondaryContainer, R.color.md_theme_secondaryContainer));
            // A new cached thread pool is created on each bind of the selected row, so every
            // rebind of that row submits another task.
            Runnable runnable = new SwitchRunnable(this, data, binding, 0);
            Executors.newCachedThreadPool().execute(runnable);
        } else {
            binding.getRoot().setCardBackgroundColor(MaterialColors.getColor(context, android.R.attr.colorBackground, R.color.md_theme_background));
            // Only unselected rows hide the icon card; the selected branch leaves its visibility
            // as it was.
            binding.iconCard.setVisibility(View.GONE);
        }
        binding.name.setTextColor(MaterialColors.getColor(context, R.attr.colorOnSurface, R.color.md_theme_onSurface));
        binding.content.setTextColor(MaterialColors.getColor(context, R.attr.colorOnSurface, R.color.md_theme_onSurface));
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setSelection(int position) {
        if (selected != position) {
            notifyItemChanged(selected);
            selected = position;
            notifyItemChanged(selected);
        }
    }

    // Decodes an encoded string constant; each byte is XOR-chained with the previous one
    public static String stringDecrypt(String src, int i) {
        try {
            String key = "";
            // With salt 97 the chaining value becomes 97 ^ 0x38 = 89.
            i = i ^ 0x38;
            int index = 0;
            byte[] bytes = new byte[(src.length() / 2)];
            while (true) {
                if (index >= bytes.length) {
                    break;
                }
                bytes[index] = (byte) ((key.indexOf(src.toCharArray()[index * 2]) << 4) | (key.indexOf(src.toCharArray()[(index * 2) + 1])));
                if (index == 0) {
                    bytes[0] = (byte) (bytes[0] ^ 0x5a);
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
        // Each index is its own view type, while onCreateView returns the same binding class for
        // all of them.
        return position;
    }

    /**
     * Static entry into the private startSearch for a given adapter, row map and binding.
     */
    public static void forwardSearchRequest(MusicSearchAdapter adapter, HashMap data, ItemMusicKwBinding binding) {
        adapter.startSearch(data, binding);
    }

    private void startSearch(HashMap data, ItemMusicKwBinding binding) {
        // The request string is a fixed prefix, then the row's value with one substring removed by
        // Utils.replace, then a fixed suffix; all three fixed parts come from stringDecrypt.
        String searchString = stringDecrypt("", 97) + Utils.replace(String.valueOf(data.get(stringDecrypt("", 97))), stringDecrypt("", 97), "") + stringDecrypt("", 97);
        // null is passed as the second argument, and the response arrives asynchronously in a
        // MusicSearchCallback that is given this adapter and the row's binding.
        HttpRequest url = new HttpRequest(searchString, null);
        new RequestExecutor(url)
                .enqueue(new MusicSearchCallback(this, binding));
    }
}
