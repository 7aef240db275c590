/*
 * Network callback for one search-result row. On success it parses the response JSON into nested
 * maps three levels deep, takes an image URL from the innermost map, shows the icon card and loads
 * the image with Glide. The key for each level comes from decryptString. Failures are ignored, so
 * the row keeps its current look.
 */
package com.simple.music.adapter;

import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.simple.music.databinding.ItemMusicKwBinding;

import java.util.HashMap;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

import com.google.gson.JsonSyntaxException;
import com.google.gson.Gson;

import com.simple.music.network.NetCallback;
import com.simple.music.utils.Utils;

public final class MusicSearchCallback extends NetCallback {
    public final MusicSearchAdapter adapter;
    public final ItemMusicKwBinding binding;

    /**
     * Decodes a hex string and undoes its chained XOR.
     */
    public static String decryptString(String encrypted) {
        try {
            // Two hex characters form one byte, so an odd trailing character is dropped; for
            // example, 7 characters give 3 bytes.
            int hexLength = encrypted.length() / 2;
            char[] hexArray = encrypted.toCharArray();
            byte[] byteArray = new byte[hexLength];

            for (int i = 0; i < hexLength; i++) {
                int highNibble = "".indexOf(hexArray[i * 2]) << 4;
                int lowNibble = "".indexOf(hexArray[i * 2 + 1]);
                byteArray[i] = (byte) (highNibble | lowNibble);
            }

            byte key = 0x11;
            // The first byte is XORed with 0x1f alone, and each later byte with the previous
            // decoded byte and 0x11. For example, 0x20, 0x05 becomes 0x3f, then 0x3f^0x05^0x11 =
            // 0x2b.
            byte prev = (byte) (0x1f ^ byteArray[0]);
            byteArray[0] = prev;

            for (int i = 1; i < hexLength; i++) {
                byte current = byteArray[i];
                prev = (byte) (prev ^ current ^ key);
                byteArray[i] = prev;
            }

            return new String(byteArray, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public final void onSuccess(int code, Object response) {
        // The response must be a String, or this cast throws before the try.
        String result = (String) response;
        ItemMusicKwBinding b = this.binding;
        try {
            // Each level is written back to JSON and parsed again so that whatever Gson built for
            // the nested value becomes a HashMap through Utils.MapToken.
            HashMap dataMap = (HashMap) new Gson().fromJson(result, new Utils.MapToken().getType());
            HashMap dataValue = (HashMap) new Gson().fromJson(new Gson().toJson(dataMap.get(decryptString(""))), new Utils.MapToken().getType());
            HashMap songInfo = (HashMap) new Gson().fromJson(new Gson().toJson(dataValue.get(decryptString(""))), new Utils.MapToken().getType());

            b.iconCard.setVisibility(View.VISIBLE);
            // Integer.MIN_VALUE is Glide's original-size marker, and the cross-fade runs for 300
            // ms.
            Glide.with(this.adapter.context).load(String.valueOf(songInfo.get(decryptString("")))).centerCrop().override(Integer.MIN_VALUE, Integer.MIN_VALUE).priority(Priority.IMMEDIATE).transition(DrawableTransitionOptions.withCrossFade(new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true))).into(b.image);

        } catch (JsonSyntaxException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(Exception e) {
    }

    public MusicSearchCallback(MusicSearchAdapter adapter, ItemMusicKwBinding binding) {
        super();
        this.adapter = adapter;
        this.binding = binding;
    }
}
