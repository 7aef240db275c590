/*
 * Turns media-session transport commands into calls on MediaService's player and its published
 * state, using the last published PlaybackStateCompat as the only record of whether audio is
 * playing, paused or stopped. The queue and the current index live in the BitmapCompressor
 * singleton, which skip rewrites before MediaService.playCurrent starts loading the new entry.
 * Play and pause also refresh the notification, while stop and seek only republish state.
 */
package com.simple.music.notification;

import android.media.MediaPlayer;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import java.util.List;

/**
 * The session's transport controls: play (resume, or load the current queue entry), pause, stop,
 * skip to the next or previous entry (wrapping around the queue) and seek.
 */
public final class MediaSessionCallback extends MediaSessionCompat.Callback {
    /**
     * The service whose player, prepare listener and published state every callback reaches
     * through MediaService's static accessors.
     */
    public final MediaService service;

    public MediaSessionCallback(MediaService service) {
        this.service = service;
    }

    @Override
    public final void onPlay() {
        // The published state, not the player, picks the branch; this relies on the service having
        // published one already, which its onCreate does with STATE_NONE.
        int state = MediaService.getPlaybackState(service).getState();
        // A paused player is still prepared, so it resumes where it stopped instead of reloading
        // the entry, and the progress updates are restarted.
        if (state == PlaybackStateCompat.STATE_PAUSED) {
            MediaService.getPlayer(service).start();
            MediaService.setState(service, PlaybackStateCompat.STATE_PLAYING);
            PlayerNotification.update(service, MediaService.getCurrentItem(service), PlaybackStateCompat.STATE_PLAYING);
            MediaPrepareListener.updateProgress(MediaService.getPrepareListener(service));
        } else if (state != PlaybackStateCompat.STATE_PLAYING && !queue().isEmpty()) {
            MediaService.playCurrent(service);
        }
    }

    @Override
    public final void onPause() {
        // Pause acts only from the playing state, so a repeated pause, or one while buffering,
        // changes nothing.
        if (MediaService.getPlaybackState(service).getState() == PlaybackStateCompat.STATE_PLAYING) {
            MediaService.getPlayer(service).pause();
            MediaService.setState(service, PlaybackStateCompat.STATE_PAUSED);
            PlayerNotification.update(service, MediaService.getCurrentItem(service), PlaybackStateCompat.STATE_PAUSED);
        }
    }

    @Override
    public final void onStop() {
        // After reset the state is stopped, so the next play goes through playCurrent and loads
        // the entry again; the notification is left as it was.
        MediaService.getPlayer(service).reset();
        MediaService.setState(service, PlaybackStateCompat.STATE_STOPPED);
    }

    @Override
    public final void onSkipToNext() {
        skip(1);
    }

    @Override
    public final void onSkipToPrevious() {
        skip(-1);
    }

    @Override
    public final void onSeekTo(long pos) {
        MediaPlayer player = MediaService.getPlayer(service);
        player.seekTo((int) pos);
        // Republishing the unchanged state makes the session report the new position; pos is in
        // milliseconds and is narrowed to int for the player.
        MediaService.setState(service, MediaService.getPlaybackState(service).getState());
    }

    private void skip(int step) {
        int size = queue().size();
        if (size != 0) {
            // Adding size before the modulo keeps the index non-negative: with 3 entries at
            // position 0, step -1 gives (0 - 1 + 3) % 3 = 2, and step 1 from position 2 gives (2 +
            // 1 + 3) % 3 = 0.
            BitmapCompressor.getInstance().position = (BitmapCompressor.getInstance().position + step + size) % size;
            MediaService.playCurrent(service);
        }
    }

    /**
     * An unchecked raw cast of the shared payload; its elements are read as MediaItem by
     * MediaService.
     */
    private static List queue() {
        return (List) BitmapCompressor.getInstance().payload;
    }
}
