/*
 * Reacts to the media player finishing preparation: starts playback, publishes the current item's
 * details and duration to the shared media session, refreshes the notification, and posts a
 * follow-up task to the main handler one second later. The static updateProgress reports the play
 * position to the main screen and queues the same kind of task again, but only while the player is
 * playing.
 */
package com.simple.music.notification;

import android.media.MediaPlayer;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;

import com.simple.music.activity.MainActivity;
import com.simple.music.adapter.SwitchRunnable;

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
            // The first byte is unmasked with its own constant; every later byte is XORed with the
            // already decoded previous byte and the key, so one corrupted byte garbles everything
            // after it.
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
            // Input shorter than two characters fails on index 0 and lands here, so callers get an
            // empty string instead of an exception.
            return "";
        }
    }

    public MediaPrepareListener(MediaService service) {
        this.service = service;
    }

    @Override public final void onPrepared(MediaPlayer mp) {
        MediaService.getPlayer(service).start();
        MediaSessionCompat session = (MediaSessionCompat) SessionHolder.getInstance().session;
        MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder();
        // Each text field goes through String.valueOf, so a missing title, subtitle or description
        // is stored as the text null rather than left out; the media ID is passed as is.
        builder.putString(decodeString("1c2e2b373c272c6b6229202c296e62293034242434346e4b2c3b223d2c39272a3c3c3928"), String.valueOf(MediaService.getCurrentItem(service).getDescription().getTitle()));
        builder.putString(decodeString("1c2e2b373c272c6b6229202c296e62293034242434346e4b2c3b223d2c39272d2736373c3c3928"), String.valueOf(MediaService.getCurrentItem(service).getDescription().getSubtitle()));
        builder.putString(decodeString("1c2e2b373c272c6b6229202c296e62293034242434346e4229202c293f372c"), MediaService.getCurrentItem(service).getDescription().getMediaId());
        String durationKey = decodeString("1c2e2b373c272c6b6229202c296e62293034242434346e4b302632343c2720");
        // Duration in milliseconds is read from the now prepared player rather than from the item.
        long duration = MediaService.getPlayer(service).getDuration();
        builder.putLong(durationKey, duration);
        builder.putBitmap(decodeString("1c2e2b373c272c6b6229202c296e62293034242434346e4b2c3b223d2c3927372b2d20"), MediaService.getCurrentItem(service).getDescription().getIconBitmap());
        builder.putString(decodeString("1c2e2b373c272c6b6229202c296e62293034242434346e4b2c3b223d2c39273a203731303a38253c2720"), String.valueOf(MediaService.getCurrentItem(service).getDescription().getDescription()));
        MediaMetadataCompat data = builder.build();
        session.setMetadata(data);
        MediaService.updateNotification(service);
        PlayerNotification.getInstance();
        MediaBrowserCompat.MediaItem item = MediaService.getCurrentItem(service);
        int state = MediaService.getPlaybackState(service).getState();
        PlayerNotification.update(service, item, state);
        // The task goes to the main activity's handler, so it runs on that handler's thread one
        // second after preparation.
        MainActivity.handler.postDelayed(new SwitchRunnable(this, null, null, 2), 1000L);
    }

    // Sends the play time to the main screen each second while the player plays.
    public static void updateProgress(MediaPrepareListener listener) {
        MediaPlayer player = MediaService.getPlayer(listener.service);
        if (player.isPlaying()) {
            // The message carries the position as arg1 and the duration as arg2, both in
            // milliseconds.
            MainActivity.handler.obtainMessage(0x2766, player.getCurrentPosition(), player.getDuration()).sendToTarget();
            // Rescheduling happens only inside the isPlaying branch, so a paused or stopped player
            // ends the chain.
            MainActivity.handler.postDelayed(new SwitchRunnable(listener, null, null, 2), 1000L);
        }
    }
}
