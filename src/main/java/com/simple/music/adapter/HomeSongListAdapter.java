/*
 * Binds the home list. Row 0 is a header with a button to the all-playlists screen and a banner
 * built from the static MainActivity.banner maps. Every other row shows a playlist's name,
 * formatted count and cover, each read from that row's map. The map keys and the transition name
 * all come from stringDecrypt.
 */
package com.simple.music.adapter;

import com.simple.music.utils.Utils;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.simple.music.activity.MainActivity;
import com.simple.music.activity.PlayListAllActivity;
import com.simple.music.base.BaseAdapter;
import com.simple.music.databinding.ItemHomeHeaderBinding;
import com.simple.music.databinding.ItemHomeSonglistBinding;
import com.simple.music.utils.BannerItem;

import java.util.ArrayList;
import java.util.HashMap;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

public class HomeSongListAdapter extends BaseAdapter<HashMap<String, Object>> {

    public HomeSongListAdapter(ArrayList<HashMap<String, Object>> list) {
        super(list);
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        // Because getItemViewType returns the position, only row 0 gets the header layout.
        if (viewType == 0) {
            return ItemHomeHeaderBinding.class;
        }
        return ItemHomeSonglistBinding.class;
    }

    @Override
    public void onBindView(ViewBinding itemBinding, HashMap<String, Object> data, final int position, int viewType, final ArrayList<HashMap<String, Object>> datas) {
        if (viewType == 0) {
            ItemHomeHeaderBinding binding = (ItemHomeHeaderBinding) itemBinding;
            ArrayList<Object> banners = new ArrayList<>();
            binding.newGo.setOnClickListener(i -> {
                openPlaylistActivity(i);
            });
            // Each map in MainActivity.banner becomes one BannerItem whose four fields are read
            // from that map through String.valueOf, so a missing key shows as the text "null".
            for (int i = 0; i < MainActivity.banner.size(); i++) {
                BannerItem banner = new BannerItem();
                banner.tag = String.valueOf(MainActivity.banner.get(i).get(stringDecrypt("", 107)));
                banner.message = String.valueOf(MainActivity.banner.get(i).get(stringDecrypt("", 107)));
                banner.url = String.valueOf(MainActivity.banner.get(i).get(stringDecrypt("", 107)));
                banner.title = String.valueOf(MainActivity.banner.get(i).get(stringDecrypt("", 107)));
                banners.add(banner);
                binding.banner.setAdapter(new BannerAdapter()).create(banners);
            }
        } else {
            ItemHomeSonglistBinding binding = (ItemHomeSonglistBinding) itemBinding;
            binding.name.setText(String.valueOf(data.get(stringDecrypt("", 107))));
            // The stored count is turned to text and parsed as an int before formatting, so a
            // missing value (read as "null") or non-numeric text throws NumberFormatException
            // here.
            binding.listencnt.setText(Utils.formatCount(Integer.parseInt(String.valueOf(data.get(stringDecrypt("", 107)))), false));
            // Integer.MIN_VALUE for both sizes is Glide's original-size value, so the cover is
            // decoded at full size, center-cropped, fetched at top priority and faded in over 300
            // ms.
            Glide.with(context).load(String.valueOf(data.get(stringDecrypt("", 107)))).centerCrop().override(Integer.MIN_VALUE, Integer.MIN_VALUE).priority(Priority.IMMEDIATE).transition(DrawableTransitionOptions.withCrossFade(new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true))).into(binding.image);
        }
    }

    private void openPlaylistActivity(View view) {
        // context must be an Activity for this cast; the clicked view is the shared element for
        // the transition into PlayListAllActivity.
        ActivityOptions transitionActivityOptions = ActivityOptions.makeSceneTransitionAnimation((Activity) context, view, stringDecrypt("", 107));
        Intent intent = new Intent(context, PlayListAllActivity.class);
        context.startActivity(intent, transitionActivityOptions.toBundle());
    }

    // Decodes an encoded string constant; each byte is XOR-chained with the previous one
    public static String stringDecrypt(String src, int i) {
        try {
            String key = "";
            // For the 107 passed everywhere in this file, the salt becomes 107 ^ 0x62 = 9.
            i = i ^ 0x62;
            int index = 0;
            byte[] bytes = new byte[(src.length() / 2)];
            while (true) {
                if (index >= bytes.length) {
                    break;
                }
                // Two input characters make one byte: the first gives the high four bits and the
                // second the low four, taken from their positions in key, so a src of length 5
                // yields 2 bytes and drops its last character.
                bytes[index] = (byte) ((key.indexOf(src.toCharArray()[index * 2]) << 4) | (key.indexOf(src.toCharArray()[(index * 2) + 1])));
                if (index == 0) {
                    bytes[0] = (byte) (bytes[0] ^ 0x30);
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
        return position;
    }

}
