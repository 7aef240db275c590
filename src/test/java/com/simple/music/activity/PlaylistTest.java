/*
 * Covers the playlist screens: categories as tabs on the all-playlists screen, a detail page that
 * lists songs and sets the play queue, pull to refresh, and callback removal when a page is
 * destroyed. controllerCallbacks counts the callbacks on the platform MediaController behind
 * StreamImageReader's source, which is set during launch, so every test launches the main activity
 * first. SearchTest uses the same helper. Detail pages are opened through
 * PlayListDetailActivity.start and built from the intent it records.
 */
package com.simple.music.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.session.MediaController;
import android.support.v4.media.session.MediaControllerCompat;

import androidx.recyclerview.widget.RecyclerView;

import com.simple.music.AppRun;
import com.simple.music.databinding.FragmentPlaylistBinding;
import com.simple.music.fragment.PlayListFragment;
import com.simple.music.notification.BitmapCompressor;
import com.simple.music.notification.StreamImageReader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlaylistTest {
    private final AppRun run = new AppRun();

    @After
    public void tearDown() {
        run.stop();
    }

    /**
     * Takes the next started intent off the activity's queue, so each call returns a different
     * intent.
     */
    private Intent opened(android.app.Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /** The callbacks on the app-wide media controller. */
    static int controllerCallbacks() {
        // The cast needs the source that launch sets; if nothing has been launched this fails.
        Object controller = ((MediaControllerCompat) StreamImageReader.getInstance().source).getMediaController();
        return shadowOf((MediaController) controller).getCallbacks().size();
    }

    // All playlists: one tab and one page per category; a page loads its playlists and a tap opens one.
    @Test
    public void categoriesBecomeTabsWhosePagesListPlaylists() {
        // The two names in the second element, Pop and Rock, give the two tabs checked below.
        run.server.serveJson("/", "{\"\": [{}, {\"\": [{\"\": \"Pop\"}, {\"\": \"Rock\"}]}]}");
        // Only /Pop is served, because only the first page is expected to load in this test.
        run.server.serveJson("/Pop", "{\"\": [{\"\": \"5\"}, {\"\": \"7\"}]}");
        MainActivity main = run.launch();
        PlayListAllActivity all = Robolectric.buildActivity(PlayListAllActivity.class).setup().get();
        AppRun.settle();
        assertEquals(2, all.binding.tab.getTabCount());
        assertEquals("Rock", all.binding.tab.getTabAt(1).getText().toString());
        FragmentPlaylistBinding page = ((PlayListFragment) PlayListAllActivity.getFragments(all).get(0)).binding;
        RecyclerView grid = page.rv;
        // Two served playlists, "5" and "7", give two cells.
        assertEquals(2, grid.getAdapter().getItemCount());
        grid.measure(1080, 1920);
        // A measure and layout pass creates the cells so that one can be clicked.
        grid.layout(0, 0, 1080, 1920);
        grid.getChildAt(1).performClick();
        assertEquals(PlayListDetailActivity.class.getName(), opened(all).getComponent().getClassName());
    }

    // A playlist's page lists its songs; a tapped song is highlighted and plays with the list as its queue.
    @Test
    public void playlistSongsPlayFromTheTappedRow() {
        // "42" is the id passed to start below, so the page requests /42 and gets three songs.
        run.server.serveJson("/42", "{\"" + PlayListLoadCallback.decodeString("5277697565606a7568") + "\": [{\"\": \"S1\"}, {\"\": \"S2\"}, {\"\": \"S3\"}]}");
        MainActivity main = run.launch();
        PlayListDetailActivity.start(main, "Mix", "cover", "42");
        PlayListDetailActivity detail = Robolectric.buildActivity(PlayListDetailActivity.class, opened(main)).setup().get();
        AppRun.settle();
        RecyclerView rv = detail.binding.rv;
        assertEquals(3, rv.getAdapter().getItemCount());
        rv.measure(1080, 1920);
        rv.layout(0, 0, 1080, 1920);
        rv.getChildAt(1).performClick();
        // Row 1 is selected in the adapter, and the shared queue holds all three songs with
        // position 1.
        assertEquals(1, PlayListDetailActivity.getMusicAdapter(detail).getSelection());
        assertEquals(1, BitmapCompressor.getInstance().position);
        assertEquals(3, ((List) BitmapCompressor.getInstance().payload).size());
        // autoRefresh sends the request again; after settling the indicator must be off.
        detail.binding.srl.autoRefresh();
        AppRun.settle();
        assertFalse(detail.binding.srl.isRefreshing());
    }

    // Leaving a playlist's page takes its callback off the app-wide media controller.
    @Test
    public void closedPlaylistPageStopsListeningToThePlayer() {
        run.server.serveJson("/42", "{}");
        MainActivity main = run.launch();
        // Counts the callbacks present before the page exists, including those the main activity
        // registered.
        int before = controllerCallbacks();
        PlayListDetailActivity.start(main, "Mix", "cover", "42");
        ActivityController<PlayListDetailActivity> detail = Robolectric.buildActivity(PlayListDetailActivity.class, opened(main)).setup();
        // Setup of the page adds exactly one callback.
        assertEquals(before + 1, controllerCallbacks());
        // Destroying the page must remove that callback and bring the count back to its earlier
        // value.
        detail.pause().stop().destroy();
        assertEquals(before, controllerCallbacks());
    }

    // A failed request leaves the page as it was, and a pull to refresh that fails ends all the same.
    @Test
    public void failedPlaylistRequestLeavesThePageEmpty() {
        run.server.fail("/42", 500);
        MainActivity main = run.launch();
        PlayListDetailActivity.start(main, "Mix", "cover", "42");
        PlayListDetailActivity detail = Robolectric.buildActivity(PlayListDetailActivity.class, opened(main)).setup().get();
        AppRun.settle();
        // With the request failed, no adapter is set.
        assertNull(detail.binding.rv.getAdapter());
        detail.binding.srl.autoRefresh();
        AppRun.settle();
        // A refresh that fails still ends the indicator.
        assertFalse(detail.binding.srl.isRefreshing());
    }
}
