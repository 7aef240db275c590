/*
 * Turns media-button broadcasts into playback commands without keeping any state of its own. Both
 * the expected action and the extras key holding the KeyEvent are decoded at run time by this
 * class's own routine, whose constants differ from those of the other classes, so an encoded
 * string only decodes properly here. Every command goes to the controller stored as the source of
 * the StreamImageReader singleton, which must already hold a MediaControllerCompat.
 */
package com.simple.music.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.media.session.MediaControllerCompat;
import android.view.KeyEvent;

/**
 * Handles media-button broadcasts by mapping the key code in the event extra to a transport
 * control on the media controller held by StreamImageReader.
 */
public class MusicIntentReceiver extends BroadcastReceiver {
    @Override public final void onReceive(Context ctx, Intent intent) {
        // Broadcasts with any other action are ignored.
        if (intent.getAction().equals(decodeString("302a2f333823286f62223f342e3f7f6a273238232465462d24282d3b383224253e24"))) {
            KeyEvent event = (KeyEvent) intent.getExtras().get(decodeString("302a2f333823286f62223f342e3f7f6e382923366a402b39233f36362e3f"));
            // A missing event extra is skipped; key codes other than the five media keys below
            // fall through the switch with no effect.
            if (event!= null)
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_MEDIA_STOP:
                        ((MediaControllerCompat) StreamImageReader.getInstance().source).getTransportControls().stop();
                        break;
                    case KeyEvent.KEYCODE_MEDIA_PLAY:
                        ((MediaControllerCompat) StreamImageReader.getInstance().source).getTransportControls().play();
                        break;
                    case KeyEvent.KEYCODE_MEDIA_PAUSE:
                        ((MediaControllerCompat) StreamImageReader.getInstance().source).getTransportControls().pause();
                        break;
                    case KeyEvent.KEYCODE_MEDIA_NEXT:
                        ((MediaControllerCompat) StreamImageReader.getInstance().source).getTransportControls().skipToNext();
                        break;
                    case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                        ((MediaControllerCompat) StreamImageReader.getInstance().source).getTransportControls().skipToPrevious();
                        break;
                }
        }}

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

            byte key = (byte) 37;
            // Same scheme as the other decoders, but with this class's own first-byte mask and
            // key.
            byte previous = (byte) (encryptedBytes[0] ^ 0x51);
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
}
