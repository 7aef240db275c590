/*
 * Handles the reply to an artist detail request for ArtistDetailActivity. On success it walks two
 * levels of a JSON object, builds a MusicAdapter over the list of maps found there and sets it on
 * the activity's RecyclerView with an animated transition. On failure it only closes the shared
 * loading dialog. Each map key is a hex constant that decodeString turns into text at the point of
 * use.
 */
package com.simple.music.activity;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.simple.music.utils.Utils;
import com.simple.music.adapter.MusicAdapter;
import com.simple.music.base.BaseAdapter;
import com.simple.music.databinding.ActivityArtistDetailBinding;

import java.util.ArrayList;
import java.util.HashMap;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.JsonSyntaxException;
import com.simple.music.network.NetCallback;

public final class ArtistLoadCallback extends NetCallback {
    /**
     * The activity whose binding receives the new adapter, so its binding must already be set when
     * a reply arrives.
     */
    public final ArtistDetailActivity activity;
    
    public ArtistLoadCallback(ArtistDetailActivity activityDetail) {
        this.activity = activityDetail;
    }
    
    // Decodes a hex string whose bytes are chained together with XOR
    public static String decodeString(String encodedHex) {
        try {
            // Each pair of hex digits becomes one byte, high digit first: the pair "4f" gives 4 <<
            // 4 | 15 = 79. The length is halved, so an odd trailing digit is dropped.
            char[] hexArray = encodedHex.toCharArray();
            byte[] decoded = new byte[hexArray.length / 2];
            
            for (int i = 0; i < decoded.length; i++) {
                int high = "0123456789abcdef".indexOf(hexArray[2 * i]) << 4;
                int low = "0123456789abcdef".indexOf(hexArray[2 * i + 1]);
                decoded[i] = (byte) (high | low);
            }
            
            byte key = 8;
            // Empty input makes this index throw, and the catch turns that into an empty result.
            // Each later byte is XORed with the previous byte after that one has been decoded,
            // plus the key, so decoding has to run from the front in order.
            decoded[0] ^= 0x7E;
            for (int i = 1; i < decoded.length; i++) {
                decoded[i] ^= decoded[i-1] ^ key;
            }
            return new String(decoded, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
    
    @Override
    public void onFailure(Exception e) {
        // Closing the shared dialog is the only reaction to a failed request; the list is left as
        // it was.
        Utils.loadingDialog.dismiss();
    }

    @Override
    public void onSuccess(int code, Object response) {
        String json = (String) response;
        Gson gson = new Gson();
        // The dialog is closed before parsing, so it goes away even when the reply cannot be
        // parsed.
        Utils.loadingDialog.dismiss();

        try {
            // The value under the first key is turned back into JSON and parsed again so the
            // nested object comes out as a HashMap. If the key is missing, toJson gives "null",
            // fromJson returns null, and the next get throws the NullPointerException caught
            // below.
            HashMap hashmap = (HashMap) gson.fromJson(json, new TypeToken<HashMap<String, Object>>() {}.getType());
            String s = gson.toJson(hashmap.get(decodeString("1a0d1d1d")));
            HashMap hashmap1 = (HashMap) gson.fromJson(s, new TypeToken<HashMap<String, Object>>() {}.getType());
            s = gson.toJson(hashmap1.get(decodeString("120d120f")));
            // The second key holds the rows, read as a list of string-keyed maps that the adapter
            // displays.
            ArrayList listArtist = (ArrayList) gson.fromJson(s, new TypeToken<ArrayList<HashMap<String, Object>>>() {}.getType());
            AutoTransition transition = new AutoTransition();
            ActivityArtistDetailBinding binding = activity.binding;
            // The delayed transition starts before the adapter is set, so the change in the list
            // is animated on the next layout.
            TransitionManager.beginDelayedTransition(binding.rv, transition);
            BaseAdapter<HashMap<String, Object>> artistAdapter = new MusicAdapter(listArtist);
            // Item clicks go to ActionListener with code 10 and a reference to this same adapter.
            artistAdapter.setOnItemClickListener(new ActionListener(10, artistAdapter));
            binding.rv.setAdapter(artistAdapter);
        } catch (JsonSyntaxException jsonsyntaxexception) {
            jsonsyntaxexception.printStackTrace();
        } catch (NullPointerException nullpointerexception) {
            nullpointerexception.printStackTrace();
        }

    }
}
