package com.simple.music.notification;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.media.MediaBrowserServiceCompat;

import com.simple.music.activity.MainActivity;
import com.simple.music.network.HttpRequest;
import com.simple.music.network.RequestExecutor;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's media browser service: a media session whose transport controls (MediaSessionCallback)
 * drive a MediaPlayer over the queue held by BitmapCompressor.
 */
public class MediaService extends MediaBrowserServiceCompat {
    public static final String ROOT = "root";
    public static final long ACTIONS = PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PAUSE
            | PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_STOP | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
            | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS | PlaybackStateCompat.ACTION_SEEK_TO;
    private MediaSessionCompat session;
    private MediaPlayer player;
    private MediaPrepareListener prepareListener;
    private PlaybackStateCompat playbackState;

    @Override
    public void onCreate() {
        super.onCreate();
        session = new MediaSessionCompat(this, getClass().getSimpleName());
        session.setCallback(new MediaSessionCallback(this));
        SessionHolder.getInstance().session = session;
        setSessionToken(session.getSessionToken());
        player = new MediaPlayer();
        prepareListener = new MediaPrepareListener(this);
        player.setOnPreparedListener(prepareListener);
        setState(this, PlaybackStateCompat.STATE_NONE);
        session.setActive(true);
    }

    @Override
    public void onDestroy() {
        // Ends the progress updates before the player goes away.
        MainActivity.handler.removeCallbacksAndMessages(null);
        player.release();
        session.release();
        super.onDestroy();
    }

    @Override
    public BrowserRoot onGetRoot(String clientPackageName, int clientUid, Bundle rootHints) {
        return new BrowserRoot(ROOT, null);
    }

    @Override
    public void onLoadChildren(String parentId, Result<List<MediaBrowserCompat.MediaItem>> result) {
        result.sendResult(new ArrayList<MediaBrowserCompat.MediaItem>((List) BitmapCompressor.getInstance().payload));
    }

    public static MediaPlayer getPlayer(MediaService service) {
        return service.player;
    }

    public static MediaPrepareListener getPrepareListener(MediaService service) {
        return service.prepareListener;
    }

    public static PlaybackStateCompat getPlaybackState(MediaService service) {
        return service.playbackState;
    }

    /** The queue entry at the shared position. */
    public static MediaBrowserCompat.MediaItem getCurrentItem(MediaService service) {
        return (MediaBrowserCompat.MediaItem) ((List) BitmapCompressor.getInstance().payload).get(BitmapCompressor.getInstance().position);
    }

    /** Publishes the playing state of a track that has just started; the notification is built from it next. */
    public static void updateNotification(MediaService service) {
        setState(service, PlaybackStateCompat.STATE_PLAYING);
    }

    /** Publishes state with the player's position to the session. */
    public static void setState(MediaService service, int state) {
        service.playbackState = new PlaybackStateCompat.Builder()
                .setActions(ACTIONS)
                .setState(state, service.player.getCurrentPosition(), 1.0f)
                .build();
        service.session.setPlaybackState(service.playbackState);
    }

    /**
     * Plays the queue entry at the shared position: asks the API for its info; PlaylistLoader,
     * StreamLoader and MediaPrepareListener go on from there.
     */
    public static void playCurrent(MediaService service) {
        service.player.reset();
        setState(service, PlaybackStateCompat.STATE_BUFFERING);
        String url = PlaylistLoader.decodeString("") + getCurrentItem(service).getDescription().getMediaId();
        new RequestExecutor(new HttpRequest(url, null)).enqueue(new PlaylistLoader(service));
    }
}
