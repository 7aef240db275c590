/*
 * Drives MediaService playback against MusicApiServer by calling MediaSessionCallback directly,
 * then checks the player, the session's playback state, the current item and the notification.
 * setUp starts the server, points RequestExecutor at it, sets MainActivity's static handler,
 * builds the service and seeds the shared BitmapCompressor queue with entry "7" at position 0.
 * startPlaying serves the song info, the stream address and the audio, registers that audio with
 * ShadowMediaPlayer, then plays and polls until the player runs. The skip and failure tests
 * inspect state before or after the network answers, and the media-button test records transport
 * calls on a proxy session binder.
 */
package com.simple.music.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.session.ISessionController;
import android.media.session.MediaSession;
import android.os.Process;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.KeyEvent;

import com.google.gson.Gson;
import com.simple.music.activity.MainActivity;
import com.simple.music.activity.UiUpdateHandler;
import com.simple.music.network.RequestExecutor;
import com.simple.music.utils.Utils;

import java.lang.reflect.Proxy;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import musicapi.MusicApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * Playing a queue entry through MediaService against the stand-in API server. Robolectric's MediaController
 * is not wired to sessions, so the test drives the service's session callback itself.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {
    private MusicApiServer server;
    private MediaService service;
    private MediaSessionCallback controls;

    /**
     * Keys come from PlaylistLoader's own decoder, so they match the names it reads.
     */
    private static String key(String hex) {
        return PlaylistLoader.decodeString(hex);
    }

    @Before
    public void setUp() {
        server = MusicApiServer.start();
        RequestExecutor.baseAddress = server.baseUrl();
        // No activity is launched in these tests, so the static handler is set directly.
        MainActivity.handler = new UiUpdateHandler();
        service = Robolectric.buildService(MediaService.class).create().get();
        // Every session call in these tests goes straight to this callback, which acts on the
        // service passed here.
        controls = new MediaSessionCallback(service);
        // The queue and its position are shared singletons; tests that need other values replace
        // both.
        BitmapCompressor.getInstance().payload = new ArrayList(Arrays.asList(item("7")));
        BitmapCompressor.getInstance().position = 0;
    }

    private static MediaBrowserCompat.MediaItem item(String id) {
        MediaMetadataCompat entry = new MediaMetadataCompat.Builder().putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, id).build();
        // Flag 2 is MediaItem.FLAG_PLAYABLE.
        return new MediaBrowserCompat.MediaItem(entry.getDescription(), 2);
    }

    @After
    public void tearDown() {
        server.stop();
        // Clears the base address so no later test reaches this stopped server.
        RequestExecutor.baseAddress = null;
    }

    private void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Polls at most 100 times at 50 ms, about five seconds, and idles the main looper each
        // time so posted callbacks run. On timeout it returns quietly and the caller's assertion
        // reports the failure.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    /** Serves entry 7 with its audio and plays it through the session callback. */
    private void startPlaying() throws Exception {
        // The song map and the one lyric line are nested into the info body below; the line's text
        // "la" is what playsEntryFromServer looks for in the description.
        Map<String, Object> song = new HashMap<>();
        song.put(key("5734292101072420"), "Song");
        song.put(key("453b2e35322f"), "Singer");
        song.put(key("4d25"), "7");
        song.put(key("543122"), server.baseUrl() + "/cover");
        Map<String, Object> line = new HashMap<>();
        line.put(key("50352c20"), 1.5);
        line.put(key("482d2f23011d233322"), "la");
        Map<String, Object> data = new HashMap<>();
        data.put(key("57342921262f2021"), song);
        data.put(key("483639272d322f"), Arrays.asList(line));
        server.serveJson("/7", new Gson().toJson(Map.of(key("402d3d3d"), data)));
        String audio = server.baseUrl() + "/song.mp3";
        // Serves the stream-address path as plain text whose body is the audio URL.
        server.serve(URI.create(RequestExecutor.address(key("4c34282c623d28692b2a25236f6d362a30696525696a2a25236f756471737e362a30617f64"))).getPath(),
                "text/plain", audio.getBytes("UTF-8"));
        // ShadowMediaPlayer only plays data sources it has info for, so the URL is registered
        // after the same replacement the test expects before playback. The info sets a 180000 ms
        // duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Utils.replace(audio, StreamLoader.decodeString("19061f50"), StreamLoader.decodeString("66"))),
                new ShadowMediaPlayer.MediaInfo(180000, 0));

        controls.onPlay();
        // Playback starts only after the info and address requests answer, which is why this
        // polls.
        waitFor(() -> MediaService.getPlayer(service).isPlaying());
    }

    @Test
    public void playsEntryFromServer() throws Exception {
        startPlaying();
        assertTrue(MediaService.getPlayer(service).isPlaying());
        // 180000 is the duration registered with ShadowMediaPlayer above.
        assertEquals(180000, MediaService.getPlayer(service).getDuration());
        assertEquals(PlaybackStateCompat.STATE_PLAYING, MediaService.getPlaybackState(service).getState());
        MediaDescriptionCompat entry = MediaService.getCurrentItem(service).getDescription();
        assertEquals("Song", String.valueOf(entry.getTitle()));
        assertEquals("Singer", String.valueOf(entry.getSubtitle()));
        assertTrue(String.valueOf(entry.getDescription()).contains("la"));
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up under PlayerNotification.ID.
        Notification notification = shadowOf(manager).getNotification(PlayerNotification.ID);
        assertEquals("Song", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE)));
    }

    @Test
    public void pauseThenPlayResumesSameEntry() throws Exception {
        startPlaying();
        controls.onPause();
        assertFalse(MediaService.getPlayer(service).isPlaying());
        assertEquals(PlaybackStateCompat.STATE_PAUSED, MediaService.getPlaybackState(service).getState());
        // Counted before resuming, so the last assertion shows that play after pause sends no new
        // request.
        int requests = server.requests().size();
        controls.onPlay();
        assertTrue(MediaService.getPlayer(service).isPlaying());
        assertEquals(PlaybackStateCompat.STATE_PLAYING, MediaService.getPlaybackState(service).getState());
        assertEquals(requests, server.requests().size());
    }

    @Test
    public void seekMovesPlayerPosition() throws Exception {
        startPlaying();
        controls.onSeekTo(60000);
        // Runs any state updates the seek posted to the main looper.
        ShadowLooper.idleMainLooper();
        assertEquals(60000, MediaService.getPlayer(service).getCurrentPosition());
        assertEquals(PlaybackStateCompat.STATE_PLAYING, MediaService.getPlaybackState(service).getState());
    }

    @Test
    public void skipWrapsAroundQueueEnds() throws Exception {
        // Three entries with position 2 on the last one, ready for both wrap cases.
        BitmapCompressor.getInstance().payload = new ArrayList(Arrays.asList(item("7"), item("8"), item("9")));
        BitmapCompressor.getInstance().position = 2;
        // Next from position 2 wraps to 0, which is "7"; previous from 0 then wraps to 2, which is
        // "9".
        controls.onSkipToNext();
        assertEquals("7", MediaService.getCurrentItem(service).getDescription().getMediaId());
        controls.onSkipToPrevious();
        assertEquals("9", MediaService.getCurrentItem(service).getDescription().getMediaId());
        // The state is read right after the skip, before the info for "9" has arrived, so it is
        // buffering.
        assertEquals(PlaybackStateCompat.STATE_BUFFERING, MediaService.getPlaybackState(service).getState());
        // The skip must still fetch the info for entry 9.
        waitFor(() -> server.requests().contains("/9"));
        assertTrue(server.requests().contains("/9"));
    }

    /**
     * Robolectric has no session service between controller and session, so the controller the receiver
     * finds is built on a session binder that records the transport calls it gets.
     */
    @Test
    public void mediaButtonsCallTransportControls() {
        List<String> calls = new ArrayList<>();
        // Each call on the binder records the method name and returns the default for its return
        // type: null, zero or false.
        ISessionController binder = (ISessionController) Proxy.newProxyInstance(ISessionController.class.getClassLoader(),
                new Class[]{ISessionController.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    return ReflectionHelpers.defaultValueForType(method.getReturnType().getName());
                });
        // The controller sits where MusicIntentReceiver looks for it and forwards transport calls
        // to the recording binder.
        StreamImageReader.getInstance().source = new MediaControllerCompat(service,
                MediaSessionCompat.Token.fromToken(new MediaSession.Token(Process.myUid(), binder)));
        for (int code : new int[]{KeyEvent.KEYCODE_MEDIA_NEXT, KeyEvent.KEYCODE_MEDIA_PAUSE}) {
            new MusicIntentReceiver().onReceive(service, new Intent(Intent.ACTION_MEDIA_BUTTON)
                    .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, code)));
        }
        // Only the last two calls are compared, because building the controller also calls the
        // binder.
        assertEquals(Arrays.asList("next", "pause"), calls.subList(calls.size() - 2, calls.size()));
    }

    @Test
    public void failedInfoRequestLeavesPlayerIdle() throws Exception {
        server.fail("/7", 500);
        controls.onPlay();
        waitFor(() -> server.requests().contains("/7"));
        // Extra time and a looper pass let the failure reach the main thread before the state is
        // read.
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();

        assertFalse(MediaService.getPlayer(service).isPlaying());
        // After a failed info request the state stays at buffering and never reaches playing.
        assertEquals(PlaybackStateCompat.STATE_BUFFERING, MediaService.getPlaybackState(service).getState());
    }
}
