/*
 * Handles one page of search results for SearchDetailActivity while the screen loads more. A
 * successful reply appends the page to the activity's list and tells the existing adapter about
 * only the inserted range. It then rebuilds MainActivity.playList from the whole list as playable
 * media items and gives it to the BitmapCompressor singleton as its payload. A failure only ends
 * the load-more as unsuccessful.
 */
package com.simple.music.activity;

import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;

import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.simple.music.utils.Utils;
import com.simple.music.databinding.ActivitySearchDetailBinding;
import com.simple.music.notification.BitmapCompressor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.simple.music.network.NetCallback;

public final class SearchLoadCallback extends NetCallback {
    public final SearchDetailActivity activity;
    
    public SearchLoadCallback(SearchDetailActivity activityDetail) {
        this.activity = activityDetail;
    }
    
    // Decodes a hex string whose bytes are chained together with XOR
    public static String decodeString(String encodedHex) {
        try {
            char[] hexArray = encodedHex.toCharArray();
            byte[] decoded = new byte[hexArray.length / 2];
            
            // Two hex digits make one byte, high digit first: "4f" gives 4 << 4 | 15 = 79.
            for (int i = 0; i < decoded.length; i++) {
                int high = "0123456789abcdef".indexOf(hexArray[2 * i]) << 4;
                int low = "0123456789abcdef".indexOf(hexArray[2 * i + 1]);
                decoded[i] = (byte) (high | low);
            }
            
            byte key = 54;
            // The first byte is XORed with 0x7A. Each later byte is XORed with the already decoded
            // byte before it and with 54. Empty input throws at index 0 and yields an empty string
            // through the catch.
            decoded[0] ^= 0x7A;
            for (int i = 1; i < decoded.length; i++) {
                decoded[i] ^= decoded[i-1] ^ key;
            }
            return new String(decoded, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure is printed and returns an empty string instead of propagating.
            return "";
        }
    }
    
    @Override
    public void onFailure(Exception e) {
        ActivitySearchDetailBinding binding;
        binding = activity.binding;
        binding.srl.finishLoadMore(false);
    }

    @Override
    public void onSuccess(int code, Object response) {
        ActivitySearchDetailBinding binding;
        String json = (String)response;
        Gson gson = new Gson();
        binding = activity.binding;
        // Load-more is marked successful before parsing, so the footer stops even if the reply
        // cannot be read.
        binding.srl.finishLoadMore(true);

        try {
            HashMap hashmap = (HashMap)gson.fromJson(json, (new Utils.MapToken()).getType());
            // A missing key leads to a null list, and the addAll below then throws the
            // NullPointerException caught at the end.
            String s = gson.toJson(hashmap.get(decodeString("1b352729332c31")));
            ArrayList listSearch = (ArrayList)gson.fromJson(s, (new Utils.MapListToken()).getType());
            AutoTransition transition = new AutoTransition();
            TransitionManager.beginDelayedTransition(binding.rv, transition);
            ArrayList listMap = SearchDetailActivity.getListmap(activity);
            listMap.addAll(listSearch);
            RecyclerView.Adapter adapter = (binding.rv.getAdapter());
            // Without an adapter this throws into the NullPointerException catch. By then the page
            // is already in the list and the play list has not been rebuilt.
            Objects.requireNonNull(adapter);
            // The range starts at the old size: with 20 rows and a page of 10 the list reaches 30,
            // and the notify covers positions 20 to 29.
            adapter.notifyItemRangeInserted(listMap.size() - listSearch.size(), listSearch.size());
            // clear empties the old list object wherever else it is still held, such as the
            // singleton's previous payload, before a new list replaces it.
            MainActivity.playList.clear();
            MainActivity.playList = new ArrayList();
            // The play list is rebuilt from every row and not only from the new page, so its order
            // matches the rows one for one.
            ArrayList listmap2 = SearchDetailActivity.getListmap(activity);
            Iterator iterator = listmap2.iterator();

            while(iterator.hasNext()) {
                HashMap map = (HashMap)iterator.next();
                MediaMetadataCompat.Builder metadatabuilder = new MediaMetadataCompat.Builder();
                // String.valueOf turns a missing field into the text "null" instead of throwing.
                metadatabuilder.putString(decodeString("1b393c202b303b7c753e373b3e79753e272333332323795c3b2c352a3b2e303d2b2b2e3f"), String.valueOf(map.get(decodeString("292a373f3f393a3e"))));
                String key = decodeString("1b393c202b303b7c753e373b3e79753e272333332323795c3b2c352a3b2e303a3021202b2b2e3f");
                String playPath = String.valueOf(map.get(decodeString("3b25302b2c31")));
                metadatabuilder.putString(key, playPath);
                key = decodeString("1b393c202b303b7c753e373b3e79753e27233333232379553e373b3e28203b");
                playPath = String.valueOf(map.get(decodeString("372e302c3c272d3b")));
                // Utils.replace strips every match of a decoded substring from this field before
                // it is stored.
                metadatabuilder.putString(key, Utils.replace(playPath, decodeString("372e302c3c2a"), ""));
                MediaMetadataCompat mediadata = metadatabuilder.build();
                // Each row becomes a playable media item built from the metadata's description.
                MediaBrowserCompat.MediaItem mediaitem = new MediaBrowserCompat.MediaItem(mediadata.getDescription(), MediaBrowserCompat.MediaItem.FLAG_PLAYABLE);
                MainActivity.playList.add(mediaitem);
            }

            // The singleton now points at the rebuilt list, so readers of its payload see the
            // whole current search result.
            BitmapCompressor.getInstance().payload = MainActivity.playList;
        } catch (JsonSyntaxException jsonsyntaxexception) {
            jsonsyntaxexception.printStackTrace();
        } catch (NullPointerException nullpointerexception) {
            nullpointerexception.printStackTrace();
        }

    }
}
