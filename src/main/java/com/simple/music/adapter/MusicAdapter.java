/*
 * Binds song rows from string-keyed maps into a card with two text lines and highlights the row
 * chosen by setSelection. When a row's more button is clicked, that row's map goes to a
 * MapResultCallback. The callback is wired at bind time, so rows bound before
 * setOnMoreClickListener is called get no click handler until they are bound again.
 * forwardMoreClick lets other code trigger the same callback for a given adapter and row.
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

import com.google.android.material.color.MaterialColors;
import com.simple.music.R;

public class MusicAdapter extends BaseAdapter<HashMap<String, Object>> {

    private int selected = -1;
    private MapResultCallback onMoreClickListener;

    public MusicAdapter(ArrayList<HashMap<String, Object>> list) {
        super(list);
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemMusicKwBinding.class;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindView(ViewBinding itemBinding, HashMap<String, Object> data, final int position, int viewType, ArrayList<HashMap<String, Object>> datas) {
        ItemMusicKwBinding binding = (ItemMusicKwBinding) itemBinding;
        // Rows holding a certain key read their name and subtitle from one pair of keys, and other
        // rows from another pair; all keys come from stringDecrypt with salt 77.
        if (data.containsKey(stringDecrypt("", 77))) {
            binding.name.setText(String.valueOf(data.get(stringDecrypt("", 77))));
            binding.content.setText(String.valueOf(data.get(stringDecrypt("", 77))));
        } else {
            binding.name.setText(String.valueOf(data.get(stringDecrypt("", 77))));
            binding.content.setText(String.valueOf(data.get(stringDecrypt("", 77))));
        }
        // Unselected rows get the theme background color instead of staying transparent, so a
        // rebound row loses any earlier highlight.
        binding.getRoot().setCardBackgroundColor(selected == position ? MaterialColors.getColor(context, R.attr.colorSecondaryContainer, R.color.md_theme_secondaryContainer) : MaterialColors.getColor(context, android.R.attr.colorBackground, R.color.md_theme_background));
        binding.iconCard.setVisibility(View.GONE);
        binding.name.setTextColor(MaterialColors.getColor(context, R.attr.colorOnSurface, R.color.md_theme_onSurface));
        binding.content.setTextColor(MaterialColors.getColor(context, R.attr.colorOnSurface, R.color.md_theme_onSurface));
        if (onMoreClickListener != null) {
            binding.more.setOnClickListener(v -> {
                handleMoreClick(data, position, v);
            });
        }
    }

    public static void forwardMoreClick(int position, View view, MusicAdapter adapter, HashMap data) {
        adapter.handleMoreClick(data, position, view);
    }

    /**
     * Only data reaches the callback; position and view are ignored, and a listener must have been
     * set or this call throws NullPointerException.
     */
    private void handleMoreClick(HashMap data, int position, View view) {
        onMoreClickListener.onResult(data);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setSelection(int position) {
        if (selected != position) {
            // Refreshing both the old and the new index clears the previous highlight and draws
            // the new one; the first call passes -1 as the old index.
            notifyItemChanged(selected);
            selected = position;
            notifyItemChanged(selected);
        }
    }

    public int getSelection() {
        return selected;
    }

    @Override
    public int getItemViewType(int position, HashMap<String, Object> data) {
        return 0;
    }

    // Decodes an encoded string constant; each byte is XOR-chained with the previous one
    public static String stringDecrypt(String src, int i) {
        try {
            String key = "";
            // With salt 77 the chaining value becomes 77 ^ 0x4c = 1.
            i = i ^ 0x4c;
            int index = 0;
            byte[] bytes = new byte[(src.length() / 2)];
            while (true) {
                if (index >= bytes.length) {
                    break;
                }
                bytes[index] = (byte) ((key.indexOf(src.toCharArray()[index * 2]) << 4) | (key.indexOf(src.toCharArray()[(index * 2) + 1])));
                if (index == 0) {
                    bytes[0] = (byte) (bytes[0] ^ 0x49);
                } else {
                    // Each later byte depends on the decoded byte before it, so decoding must run
                    // from index 0 upward.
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

    public void setOnMoreClickListener(MapResultCallback onItemClickListener) {
        this.onMoreClickListener = onItemClickListener;
    }
}
