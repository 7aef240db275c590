/*
 * Binds BannerItem pages for the bannerview library: each page loads an image and a label into
 * item_banner and gets a click listener. handleItemClick passes clicks to openItem, which uses
 * tokens found in the item title to open the playlist screen or send an implicit intent.
 * stringDecrypt builds those tokens, the intent action and the extra keys at run time.
 */
package com.simple.music.adapter;

import com.simple.music.activity.ActionListener;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.google.android.material.card.MaterialCardView;
import com.simple.music.R;
import com.simple.music.activity.PlayListDetailActivity;
import com.simple.music.utils.BannerItem;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;


public class BannerAdapter extends BaseBannerAdapter<BannerItem>{

    private static void openItem(BannerItem item, View view) {
        // The two title checks are independent ifs, so a title that contains both tokens starts
        // both activities.
        if (String.valueOf(item.title).contains(stringDecrypt("", 45))) {
            Intent intent = new Intent(view.getContext(), PlayListDetailActivity.class);
            // The playlist screen receives the item's message, tag and url under three decoded
            // extra keys.
            intent.putExtra(stringDecrypt("", 45), item.message);
            intent.putExtra(stringDecrypt("", 45), item.tag);
            intent.putExtra(stringDecrypt("", 45), item.url);
            view.getContext().startActivity(intent);
        }
        if (String.valueOf(item.title).contains(stringDecrypt("", 45))) {
            Intent intent = new Intent();
            intent.setAction(stringDecrypt("", 45));
            // The message is parsed as the intent's data URI, paired with a decoded action.
            intent.setData(Uri.parse(item.message));
            view.getContext().startActivity(intent);
        }
    }

    // Decodes a hex string whose bytes are XOR-chained with a key derived from keyBase
    public static String stringDecrypt(String input, int keyBase) {
        try {
            int length = input.length() / 2;
            char[] hexChars = input.toCharArray();
            byte[] encrypted = new byte[length];

            for (int i = 0; i < length; i++) {
                encrypted[i] = (byte) (("".indexOf(hexChars[i * 2]) << 4) | "".indexOf(hexChars[i * 2 + 1]));
            }

            // The key is derived from keyBase: for 45, 45 ^ 59 = 22, which is the key every call
            // in this class uses. The first byte is XORed with 2, and later bytes follow the same
            // chain as MusicResponseHandler's decoders.
            byte key = (byte) (keyBase ^ 59);
            encrypted[0] ^= 2;
            for (int j = 1; j < encrypted.length; j++) {
                encrypted[j] ^= encrypted[j - 1] ^ key;
            }
            return new String(encrypted, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public void bindData(BaseViewHolder<BannerItem> holder, BannerItem data, int position, int pageSize) {
        MaterialCardView cv = holder.findViewById(R.id.cardview);
        AppCompatImageView iv = holder.findViewById(R.id.imageview1);
        AppCompatTextView tv = holder.findViewById(R.id.title);
        // Glide loads the image from tag. Integer.MIN_VALUE is Glide's original-size value, so the
        // bitmap is not scaled down to the view. The image fades in over 300 ms.
        Glide.with(iv).load(data.tag).override(Integer.MIN_VALUE, Integer.MIN_VALUE).transition(DrawableTransitionOptions.withCrossFade(new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true))).into(iv);
        // The visible label comes from the url field.
        tv.setText(data.url);
        cv.setOnClickListener(new ActionListener(13, data));
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_banner;
    }

    public static void handleItemClick(BannerItem item, View view) {
        openItem(item, view);
    }
}
