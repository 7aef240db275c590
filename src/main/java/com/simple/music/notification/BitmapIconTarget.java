/*
 * Turns a loaded bitmap into a playable media browser entry. When the image request completes,
 * onResourceReady combines the bitmap with text from the params map and the owner's playlist text
 * into MediaMetadataCompat. It then writes the resulting MediaItem into the shared list held by
 * the BitmapCompressor singleton, at that singleton's current position. Every metadata key and map
 * key is kept as hex text and passed through decodeHexString before use.
 */
package com.simple.music.notification;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.HashMap;
import java.util.List;

public final class BitmapIconTarget extends CustomTarget {

    public final PlaylistLoader owner;

    /**
     * Values read from this map are turned into text with String.valueOf, so a missing key yields
     * the text "null" rather than an error.
     */
    public final HashMap params;

    public BitmapIconTarget(PlaylistLoader owner, HashMap params) {
        this.owner = owner;
        this.params = params;
    }

    @Override
    public final void onResourceReady(Object bitmap, Transition resourceTransition) {

        MediaMetadataCompat.Builder metadataBuilder = new MediaMetadataCompat.Builder();

        metadataBuilder.putString(decodeHexString("541c19050e151e59501b121e1b5c501b0206161606065c791e09100f1e0b15180e0e0b1a"), String.valueOf(params.get(decodeHexString("460f121a3a3c1f1b"))));
        metadataBuilder.putString(decodeHexString("541c19050e151e59501b121e1b5c501b0206161606065c791e09100f1e0b151f1504050e0e0b1a"), String.valueOf(params.get(decodeHexString("5400150e0914"))));

        metadataBuilder.putBitmap(decodeHexString("541c19050e151e59501b121e1b5c501b0206161606065c791e09100f1e0b1505191f12"), (Bitmap) bitmap);
        metadataBuilder.putString(decodeHexString("541c19050e151e59501b121e1b5c501b0206161606065c701b121e1b0d051e"), String.valueOf(params.get(decodeHexString("5c1e"))));
        metadataBuilder.putString(decodeHexString("541c19050e151e59501b121e1b5c501b0206161606065c791e09100f1e0b150812050302080a170e1512"), owner.playlistText.toString());

        MediaMetadataCompat mediaMetadata = metadataBuilder.build();
        // Replaces, rather than appends, the item at the singleton's position, so the list must
        // already hold an entry there; List.set throws when the position is out of range.
        List mediaItems = ((List) BitmapCompressor.getInstance().payload);
        int position = BitmapCompressor.getInstance().position;
        mediaItems.set(position, new MediaBrowserCompat.MediaItem(mediaMetadata.getDescription(), MediaBrowserCompat.MediaItem.FLAG_PLAYABLE));
    }

    // Parses the hex text into bytes and undoes the chained XOR applied to them.
    public static String decodeHexString(String encoded) {
        try {
            // An odd trailing character is ignored, and only lowercase hex digits map to values
            // because indexOf returns -1 for any other character.
            int length = encoded.length() / 2;
            char[] chars = encoded.toCharArray();
            byte[] bytes = new byte[length];

            int i = 0;
            while (i < length) {
                int offset = i * 2;
                bytes[i] = (byte) ((("0123456789abcdef".indexOf(chars[offset]) << 4) | "0123456789abcdef".indexOf(chars[offset + 1])));
                ++i;
            }

            bytes[0] = (byte) (bytes[0] ^ 53);
            int index;
            for (index = 1; index < length; ++index) {
                // Each byte is XORed with the already decoded previous byte and 19; for hex "3000"
                // the bytes 0x30 and 0x00 become 0x30^53=0x05 and then 0x05^0x00^19=0x16.
                bytes[index] = (byte) (bytes[index - 1] ^ bytes[index] ^ 19);
            }

            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public final void onLoadCleared(Drawable placeholder) {
    }
}
