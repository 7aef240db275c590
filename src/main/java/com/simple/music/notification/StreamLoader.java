/*
 * Takes the stream address returned for a track, passes it through Utils.replace with two decoded
 * strings, and loads the result into the service's media player for asynchronous preparation.
 */
package com.simple.music.notification;

import android.media.MediaPlayer;


import java.io.IOException;

import com.simple.music.network.NetCallback;
import com.simple.music.utils.Utils;

public final class StreamLoader extends NetCallback {
    /**
     * Gives access to the service whose player is loaded; set once at construction.
     */
    public final PlaylistLoader owner;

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

            byte key = (byte) 1;
            byte previous = (byte) (encryptedBytes[0] ^ 0x6c);
            encryptedBytes[0] = previous;
            for (int i = 1; i < len; i++) {
                byte current = encryptedBytes[i];
                // The operand order differs from the other decoders, but XOR is commutative, so
                // the result is the same.
                byte decrypted = (byte) (current ^ previous ^ key);
                encryptedBytes[i] = decrypted;
                previous = decrypted;
            }

            return new String(encryptedBytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public final void onSuccess(int code, Object responseObj) {
        String response = (String) responseObj;
        try {
            MediaPlayer player = MediaService.getPlayer(owner.service);
            // setDataSource is accepted only while the player is idle; otherwise the
            // IllegalStateException is caught and printed, and prepareAsync is skipped because it
            // sits in the same try.
            player.setDataSource(Utils.replace(response, decodeString("19061f50"),
                    decodeString("66")));
            // prepareAsync returns at once; completion is reported through the player's
            // OnPreparedListener.
            MediaService.getPlayer(owner.service).prepareAsync();
        } catch (IllegalStateException | IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(Exception e) {
        // No-op
    }

    public StreamLoader(PlaylistLoader owner) {
        this.owner = owner;
    }
}
