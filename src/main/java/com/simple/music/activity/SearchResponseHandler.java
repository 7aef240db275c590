/*
 * Turns a search response into the search screen's list. The JSON text is parsed into a map, one
 * field under a decoded key is read again as a list of maps, and that list feeds a new adapter
 * whose taps go to SearchItemListener. A failed request only ends the refresh indicator.
 * decodeString is also the key decoder the item listener uses.
 */
package com.simple.music.activity;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.simple.music.adapter.MusicAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import com.simple.music.network.NetCallback;
import com.google.gson.JsonSyntaxException;
import com.google.gson.Gson;
import com.simple.music.utils.Utils;

public final class SearchResponseHandler extends NetCallback {
    public final SearchDetailActivity activity;

    @Override
    public final void onSuccess(int code, Object response) {
        String json = (String) response;
        SearchDetailActivity searchDetailActivity = this.activity;
        // The indicator is finished as successful before parsing, so it stops even when parsing
        // below throws.
        searchDetailActivity.binding.srl.finishRefresh(true);
        try {
            Gson gson = new Gson();
            Object results = ((HashMap) gson.fromJson(json, new Utils.MapToken().getType())).get(decodeString("1d190b051f001d"));
            // The field is serialised back to JSON and parsed again so its items come out typed as
            // a list of maps.
            SearchDetailActivity.setListmap(searchDetailActivity, (ArrayList) gson.fromJson(gson.toJson(results), new Utils.MapListToken().getType()));
            TransitionManager.beginDelayedTransition(searchDetailActivity.binding.rv, new AutoTransition());
            SearchDetailActivity.setMusicAdapter(searchDetailActivity, new MusicAdapter(SearchDetailActivity.getListmap(searchDetailActivity)));
            SearchDetailActivity.getMusicAdapter(searchDetailActivity).setOnItemClickListener(new SearchItemListener(this));
            // Row taps and more taps go to two separate SearchItemListener instances that share
            // this handler.
            SearchDetailActivity.getMusicAdapter(searchDetailActivity).setOnMoreClickListener(new SearchItemListener(this));
            searchDetailActivity.binding.rv.setAdapter(SearchDetailActivity.getMusicAdapter(searchDetailActivity));
        } catch (JsonSyntaxException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(Exception e) {
        this.activity.binding.srl.finishRefresh(false);
    }

    public SearchResponseHandler(SearchDetailActivity activity) {
        this.activity = activity;
    }

    // Decodes a hex string whose bytes are chained with XOR
    public static String decodeString(String hex) {
        try {
            // Two hex digits make one byte, and an odd trailing digit is ignored. Only lowercase
            // digits are recognised, since indexOf returns -1 for any other character.
            byte[] bytes = new byte[hex.length() / 2];
            char[] charArray = hex.toCharArray();
            for (int h = 0; h < bytes.length; h++) {
                int f = h * 2;
                bytes[h] = (byte) (("0123456789abcdef".indexOf(charArray[f]) << 4) | "0123456789abcdef".indexOf(charArray[f + 1]));
            }
            // The first byte is XORed with 0x7C, and each later byte with the already decoded byte
            // before it and 0x1A. Example: 343b gives 0x34^0x7C = 0x48 (H), then 0x3B^0x48^0x1A =
            // 0x69 (i), so the result is Hi.
            byte b1 = 0x7C;
            byte b2 = 0x1A;
            byte[] bArr = bytes;
            bArr[0] = (byte) (bArr[0] ^ b1);
            for (int l = 1; l < bArr.length; l++) {
                bArr[l] = (byte) (bArr[l] ^ bArr[l - 1] ^ b2);
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
