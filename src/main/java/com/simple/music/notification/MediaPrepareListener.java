package com.simple.music.notification;

import android.media.MediaMetadata;
import android.media.MediaPlayer;
import android.os.Parcel;
import android.support.v4.media.MediaBrowserCompat$MediaItem;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.ufe9dufe8fufea9ufea1_2;
import android.support.v4.media.session.ufec1u648ufee1u636_2;
import android.support.v4.media.u63aufeddu632u62b_2;
import android.support.v4.media.ufeafu638ufe95u62d_2;

import androidx.collection.SimpleArrayMap;

import com.bumptech.glide.ufecdu63au62cufea1_2;
import com.simple.music.activity.MainActivity;

/**
 * Starts playback once the player is prepared, then publishes metadata to the session and
 * refreshes the notification.
 */
public final class MediaPrepareListener implements MediaPlayer.OnPreparedListener {
    public final MediaService service;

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

            byte key = (byte) 33;
            byte previous = (byte) (encryptedBytes[0] ^ 0x7d);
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

    public MediaPrepareListener(MediaService service) {
        this.service = service;
    }

    @Override public final void onPrepared(MediaPlayer mp) {
        // Playback starts before metadata is built, so the duration read below comes from a
        // prepared player.
        MediaService.getPlayer(service).start();
        ufe9dufe8fufea9ufea1_2 session = (ufe9dufe8fufea9ufea1_2) SessionHolder.getInstance().session;
        ufeafu638ufe95u62d_2 builder = new ufeafu638ufe95u62d_2();
        builder.بﺙذن(decodeString("1c2e2b373c272c6b6229202c296e62293034242434346e4b2c3b223d2c39272a3c3c3928"), String.valueOf(MediaService.getCurrentItem(service).غﻝزث.غﻝزث));
        builder.بﺙذن(decodeString("1c2e2b373c272c6b6229202c296e62293034242434346e4b2c3b223d2c39272d2736373c3c3928"), String.valueOf(MediaService.getCurrentItem(service).غﻝزث.ﺹﻅﻍز));
        builder.بﺙذن(decodeString("1c2e2b373c272c6b6229202c296e62293034242434346e4229202c293f372c"), MediaService.getCurrentItem(service).غﻝزث.ﻭﻍﺫﻉ);
        String durationKey = decodeString("1c2e2b373c272c6b6229202c296e62293034242434346e4b302632343c2720");
        long duration = MediaService.getPlayer(service).getDuration();
        SimpleArrayMap keyTypes = MediaMetadataCompat.ﺝمحﺯ;
        // The key must not be registered with a type other than long
        if (keyTypes.containsKey(durationKey) && ((Integer) keyTypes.get(durationKey)).intValue() != 0) {
            throw new IllegalArgumentException(u63aufeddu632u62b_2.ﺹﻅﻍز("The ", durationKey,
                    " key cannot be used to put a long"));
        }
        // Written straight into the bundle, bypassing the builder helper, after the check above.
        builder.ﻝبـق.putLong(durationKey, duration);
        builder.ﺯﺵتﻝ(decodeString("1c2e2b373c272c6b6229202c296e62293034242434346e4b2c3b223d2c3927372b2d20"), MediaService.getCurrentItem(service).غﻝزث.فﻍﺥﻙ);
        builder.بﺙذن(decodeString("1c2e2b373c272c6b6229202c296e62293034242434346e4b2c3b223d2c39273a203731303a38253c2720"), String.valueOf(MediaService.getCurrentItem(service).غﻝزث.ﺝمحﺯ));
        MediaMetadataCompat data = builder.ﻝبـق();
        ufec1u648ufee1u636_2 sessionImpl = session.ﻝبـق;
        sessionImpl.ﻝجﻭق = data;
        // The framework object is created lazily and cached on the compat object so later reads
        // reuse it.
        if (data.غﻝزث == null) {
            // Build the framework metadata object by round-tripping through a parcel
            Parcel parcel = Parcel.obtain();
            data.writeToParcel(parcel, 0);
            // Rewinding to zero is required before reading back what was just written.
            parcel.setDataPosition(0);
            data.غﻝزث = MediaMetadata.CREATOR.createFromParcel(parcel);
            // The parcel goes back to the pool only after the framework object has been read from
            // it.
            parcel.recycle();
        }
        MediaMetadata metadata = data.غﻝزث;
        sessionImpl.ﻝبـق.setMetadata(metadata);
        MediaService.updateNotification(service);
        PlayerNotification.getInstance();
        MediaBrowserCompat$MediaItem item = MediaService.getCurrentItem(service);
        int state = MediaService.getPlaybackState(service).state;
        PlayerNotification.update(service, item, state);
        // Schedules a follow-up task on the main handler one second after preparation.
        MainActivity.handler.postDelayed(new ufecdu63au62cufea1_2(2, this), 1000L);
    }
}
