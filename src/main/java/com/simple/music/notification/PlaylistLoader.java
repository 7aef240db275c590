/*
 * Handles the JSON response for a track: turns it into a playable media item with a time-stamped
 * text listing built from its track list, stores that item in the shared media-item list, starts
 * loading its cover image with Glide, and requests the stream address. Data flows from the JSON
 * through nested maps into a MediaMetadataCompat, whose description becomes the MediaItem; the
 * item's media ID then goes into the follow-up request, whose result StreamLoader hands to the
 * player. Malformed JSON or a missing nested object is printed and ends the chain, and network
 * failures are ignored.
 */
package com.simple.music.notification;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.simple.music.application.Application;
import com.simple.music.utils.ParamEncoder;
import com.simple.music.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import com.simple.music.network.RequestExecutor;

import com.simple.music.network.HttpRequest;


import com.simple.music.network.NetCallback;

import com.google.gson.JsonSyntaxException;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public final class PlaylistLoader extends NetCallback {
    public final MediaService service;
    /**
     * Rebuilt from scratch on every successful response; it stays empty when no track list is
     * present or the list is empty.
     */
    public StringBuilder playlistText;

    // Decodes a hex string whose bytes are XOR-chained with a fixed key
    public static String decodeString(String encodedHex) {
        try {
            int len = encodedHex.length() / 2;
            char[] hexChars = encodedHex.toCharArray();
            byte[] encryptedBytes = new byte[len];
            for (int i = 0; i < len; i++) {
                int firstDigit = "0123456789abcdef".indexOf(hexChars[i * 2]) << 4;
                int secondDigit = "0123456789abcdef".indexOf(hexChars[i * 2 + 1]);
                encryptedBytes[i] = (byte) (firstDigit | secondDigit);
            }

            byte key = (byte) 40;
            byte previous = (byte) (encryptedBytes[0] ^ 0x24);
            encryptedBytes[0] = previous;
            for (int i = 1; i < len; i++) {
                byte current = encryptedBytes[i];
                byte decrypted = (byte) (previous ^ current ^ key);
                encryptedBytes[i] = decrypted;
                previous = decrypted;
            }

            return new String(encryptedBytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public PlaylistLoader(MediaService service) {
        this.service = service;
    }

    @Override public final void onSuccess(int requestId, Object responseObj) {
        String json = (String) responseObj;
        HashMap firstMap;
        HashMap playlistInfo;
        HashMap metadata;
        try {
            firstMap = (HashMap) new Gson().fromJson(json, new TypeToken<HashMap<String, Object>>() {}.getType());
            // Each nested object is written back to JSON and parsed again so it arrives as a
            // HashMap rather than Gson's own map type; a missing key yields null, the next get
            // throws NullPointerException, and the catch below ends processing.
            playlistInfo = (HashMap) new Gson().fromJson(new Gson().toJson(firstMap.get(decodeString("402d3d3d"))), new TypeToken<HashMap<String, Object>>() {}.getType());
            metadata = (HashMap) new Gson().fromJson(new Gson().toJson(playlistInfo.get(decodeString("57342921262f2021"))), new TypeToken<HashMap<String, Object>>() {}.getType());
            this.playlistText = new StringBuilder();
            // The field is compared as text to a decoded sentinel; only when it does not match is
            // it parsed as an array of track objects.
            boolean cond = String.valueOf(playlistInfo.get(decodeString("483639272d322f"))).equals(decodeString("4a333128"));
            if (!cond) {
                ArrayList trackList = (ArrayList) new Gson().fromJson(new Gson().toJson(playlistInfo.get(decodeString("483639272d322f"))), new TypeToken<ArrayList<HashMap<String, Object>>>() {}.getType());
                if (trackList.size() != 0)
                    for (int i = 0; i < trackList.size(); i++) {
                        // Gson reads JSON numbers as Double, so the time field is parsed as a
                        // double, truncated to whole seconds and scaled to milliseconds in int
                        // arithmetic: 125 arrives as 125.0, becomes 125 and then 125000 before
                        // formatting. Values above 2147483 seconds wrap around.
                        this.playlistText.append(decodeString("7f")).append(Utils.formatTime(Long.parseLong(String.valueOf((int) Double.parseDouble(String.valueOf(((HashMap) trackList.get(i)).get(decodeString("50352c20")))) * 1000)))).append(decodeString("0a362845")).append(((HashMap) trackList.get(i)).get(decodeString("482d2f23011d233322"))).append(decodeString("2e"));
                    }
            }

            MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder();
            // Values go through String.valueOf, so an absent metadata field is stored as the text
            // null.
            builder.putString(decodeString("4527223e352e25626b20292520676b20393d2d2d3d3d674225322b3425302e2335353021"), String.valueOf(metadata.get(decodeString("5734292101072420"))));
            builder.putString(decodeString("4527223e352e25626b20292520676b20393d2d2d3d3d674225322b3425302e242e3f3e35353021"), String.valueOf(metadata.get(decodeString("453b2e35322f"))));
            builder.putString(decodeString("4527223e352e25626b20292520676b20393d2d2d3d3d674b20292520363e25"), String.valueOf(metadata.get(decodeString("4d25"))));
            builder.putString(decodeString("4527223e352e25626b20292520676b20393d2d2d3d3d674225322b3425302e33293e383933312c352e29"), this.playlistText.toString());
            MediaDescriptionCompat description = builder.build().getDescription();
            // The item built here replaces the entry at the shared list's current position, which
            // must already exist; List.set throws IndexOutOfBoundsException otherwise, and that
            // exception is not caught here.
            MediaBrowserCompat.MediaItem mediaItem = new MediaBrowserCompat.MediaItem(description, MediaBrowserCompat.MediaItem.FLAG_PLAYABLE);
            ((List) BitmapCompressor.getInstance().payload).set(BitmapCompressor.getInstance().position, mediaItem);

            RequestManager requestManager = Glide.with(Application.instance);
            RequestBuilder<Bitmap> loadRequest = requestManager.asBitmap()
                    .load(String.valueOf(metadata.get(decodeString("543122"))));
            // Both override sizes are Integer.MIN_VALUE, Glide's marker for keeping the source
            // size, and the request is given the highest priority.
            RequestBuilder<Bitmap> iconRequest = loadRequest.downsample(DownsampleStrategy.DEFAULT)
                    .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                    .priority(Priority.IMMEDIATE);
            // The image load runs on its own; nothing below waits for it, so the stream request
            // may finish first.
            iconRequest.into(new BitmapIconTarget(this, metadata));

            String baseUrl = decodeString("4c34282c623d28692b2a25236f6d362a30696525696a2a25236f756471737e362a30617f64");
            // The media ID sits between two decoded fragments, and the joined query is passed
            // through ParamEncoder.encode before being appended to the base address.
            String requestUrl = baseUrl + ParamEncoder.encode(decodeString("512e3e3f67253e6f27223e352e25131e2571253e7e2a3523717e342f342530343f05163b054f3e33333333363e6d24352a657e362a306160233a293b3f67263d7837312e3b3f672d3e33333333363e7d34322f392e707e342f342530343f05163b054f3e3333333336471639331c1c262131273763673933657e6a6a65243f6029332e3b2a2e70253e7a25213d70762429303b3f2e03022f36763c6c386721247b22282a6d68213537243d617322252a3739356b6735282a6d7d322672253e7c332571")
                    + mediaItem.getDescription().getMediaId()
                    + decodeString("027e2a332e353335256c7723352e3b3d396b622b20262f13142571253e6023392b3035317e4236272747622b20262f15122571253e632a23297071233031"));
            HttpRequest request = new HttpRequest(requestUrl, null);
            RequestExecutor call = new RequestExecutor(request);
            // StreamLoader receives this loader so it can reach the service's player.
            call.enqueue(new StreamLoader(this));
        } catch (JsonSyntaxException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * A failed request leaves the shared list, the player and playlistText untouched.
     */
    @Override public final void onFailure(Exception exception) {
        // no-op
    }
}
