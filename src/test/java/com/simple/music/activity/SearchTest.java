package com.simple.music.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.RecyclerView;

import com.simple.music.AppRun;
import com.simple.music.notification.BitmapCompressor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private final AppRun run = new AppRun();
    private ActivityController<SearchDetailActivity> screen;
    private SearchDetailActivity search;

    // A page of results under the key the handler reads, each row named by the key the list shows.
    private static String page(String key, String... names) {
        StringBuilder rows = new StringBuilder();
        for (String name : names) {
            rows.append(rows.length() == 0 ? "" : ",").append("{\"\": \"").append(name).append("\"}");
        }
        return "{\"" + key + "\": [" + rows + "]}";
    }

    @Before
    public void setUp() {
        run.server.serveJson("/0rock", page(SearchResponseHandler.decodeString("1d190b051f001d"), "A", "B"));
        run.server.serveJson("/1rock", page(SearchLoadCallback.decodeString("1b352729332c31"), "C"));
        MainActivity main = run.launch();
        MainActivity.openSearch(main, "rock");
        screen = Robolectric.buildActivity(SearchDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        search = screen.get();
        AppRun.settle();
    }

    @After
    public void tearDown() {
        run.stop();
    }

    private int rows() {
        return search.binding.rv.getAdapter().getItemCount();
    }

    // The first page fills the list; a pull-up appends the next page and makes all rows the play queue;
    // refresh goes back to the first page.
    @Test
    public void pagesLoadMoreAndRefresh() {
        assertEquals(2, rows());
        List<String> updates = new ArrayList<>();
        search.binding.rv.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                updates.add("inserted " + start + "+" + count);
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                updates.add("changed " + start + "+" + count);
            }
        });
        search.binding.srl.autoLoadMore();
        AppRun.settle();
        assertEquals(3, rows());
        assertEquals(Arrays.asList("inserted 2+1"), updates);
        assertEquals(3, ((java.util.List) BitmapCompressor.getInstance().payload).size());
        new SearchRefreshListener(search).onRefresh(search.binding.srl);
        AppRun.settle();
        assertEquals(2, rows());
    }

    // A failed load more ends the indicator and leaves the rows as they were.
    @Test
    public void failedLoadMoreKeepsTheRows() {
        run.server.fail("/1rock", 500);
        search.binding.srl.autoLoadMore();
        AppRun.settle();
        assertTrue(run.server.requests().contains("/1rock"));
        assertEquals(2, rows());
        assertFalse(search.binding.srl.isLoading());
    }

    // Closing the results takes their callback off the app-wide media controller.
    @Test
    public void closedResultsStopListeningToThePlayer() {
        int open = PlaylistTest.controllerCallbacks();
        screen.pause().stop().destroy();
        assertEquals(open - 1, PlaylistTest.controllerCallbacks());
    }
}
