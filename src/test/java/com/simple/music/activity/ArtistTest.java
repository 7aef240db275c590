/*
 * Opens the artist detail page from the home screen against MusicApiServer and checks what it
 * shows for a served response and for a failed one. open() launches the main activity, fires the
 * click listener as a tapped row would, builds the started page from the recorded intent and
 * settles so its request can answer. Each test registers its path before calling open(), because
 * the page sends its request during setup.
 */
package com.simple.music.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.simple.music.AppRun;
import com.simple.music.utils.Utils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class ArtistTest {
    /**
     * JUnit builds one instance per test, so each test gets its own server and its own base
     * address.
     */
    private final AppRun run = new AppRun();

    @After
    public void tearDown() {
        // Also clears RequestExecutor.baseAddress, so a later test cannot reach this server.
        run.stop();
    }

    // A hot artist opens the page: name, biography as the subtitle, the songs, and the loading dialog gone.
    private ArtistDetailActivity open() {
        MainActivity main = run.launch();
        HashMap<String, Object> artist = new HashMap<>();
        artist.put("", "Ada");
        // The intent this listener starts is read back from the main activity's shadow on the next
        // line.
        new ActionListener(17).onItemClick(main.binding.getRoot(), 0, artist);
        // getNextStartedActivity takes the intent off the queue; setup runs create, start and
        // resume, which sends the artist request that settle then waits for.
        ArtistDetailActivity page = Robolectric.buildActivity(ArtistDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        AppRun.settle();
        return page;
    }

    @Test
    public void pageShowsNameBiographyAndSongs() {
        // Both keys come from the callback's own decodeString, so they match the keys it reads.
        String songs = "{\"" + ArtistLoadCallback.decodeString("120d120f") + "\": [{\"\": \"One\"}, {\"\": \"Two\"}]}";
        run.server.serveJson("/Ada", "{\"" + ArtistLoadCallback.decodeString("1a0d1d1d") + "\": " + songs + ", \"\": {\"\": \"<b>Bio</b>\"}}");
        ArtistDetailActivity page = open();
        assertEquals("Ada", page.binding.ctl.getTitle().toString());
        assertEquals("Bio", page.binding.ctl.getSubtitle().toString());
        assertEquals(2, page.binding.rv.getAdapter().getItemCount());
        // loadingDialog is a static on Utils, so this checks the dialog the page showed.
        assertFalse(Utils.loadingDialog.isShowing());
    }

    // A failed request dismisses the loading dialog and leaves the list empty.
    @Test
    public void failedRequestDismissesTheDialog() {
        run.server.fail("/Ada", 500);
        ArtistDetailActivity page = open();
        assertFalse(Utils.loadingDialog.isShowing());
        // On failure no adapter is ever set, so the result is null rather than an empty list.
        assertNull(page.binding.rv.getAdapter());
    }
}
