/*
 * Exercises the main activity against MusicApiServer: the launch configuration and its
 * announcement, drawer navigation into the home fragments, the home grid with its banner header,
 * the announcement's link buttons, suggestion chips, and a failed configuration. Each test serves
 * "/" before the request that should receive it. Serving "/" again after launch replaces the body
 * that the next request on that path gets. MainActivity.banner and StreamImageReader's source are
 * static, so they carry over between calls and are reset where a test depends on them. Results are
 * read through AppRun.screen, binding fields or the started intent once the looper has settled.
 */
package com.simple.music.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.media.session.MediaControllerCompat;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.chip.Chip;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import androidx.navigation.fragment.NavHostFragment;

import com.simple.music.AppRun;
import com.simple.music.R;
import com.simple.music.databinding.ActivityMainBinding;
import com.simple.music.fragment.HomeOneFragment;
import com.simple.music.notification.StreamImageReader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private final AppRun run = new AppRun();

    @After
    public void tearDown() {
        run.stop();
    }

    /**
     * Builds a one-entry map holding value, the row shape that DialogShowListener is given below.
     */
    private static HashMap<String, Object> item(Object value) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("", value);
        return map;
    }

    // Launch: the screen asks for its configuration, shows the announcement and connects to the media service.
    @Test
    public void launchShowsTheAnnouncementAndConnectsThePlayer() {
        // The announcement is a JSON string inside the JSON body, which is why its quotes are
        // escaped twice.
        run.server.serveJson("/", "{\"\": {\"\": {\"\": \"{\\\"\\\": [{\\\"\\\": \\\"Hi\\\"}]}\"}}}");
        // Cleared first so that the last assertion shows the launch itself set the controller.
        StreamImageReader.getInstance().source = null;
        MainActivity activity = run.launch();
        // The dialog title is the announcement list as Java prints it: one map holding "Hi" gives
        // "[{=Hi}]".
        assertTrue(AppRun.screen(activity.getWindow().getDecorView()).contains("DialogTitle: [{=Hi}]"));
        assertEquals(1, MainActivity.banner.size());
        assertTrue(StreamImageReader.getInstance().source instanceof MediaControllerCompat);
    }

    // The drawer's explore item shows the home fragments; "new songs" navigates to the next one.
    @Test
    public void drawerExploreShowsHomeFragmentsThatNavigate() {
        MainActivity activity = run.launch();
        // Served after launch, so this body answers the explore request and not the launch
        // configuration.
        run.server.serveJson("/", "{\"\": {\"\": [{\"\": \"5\"}]}}");
        MenuItem explore = activity.binding.drawerRoot.getMenu().findItem(R.id.nav_explore);
        // Calls the listener directly instead of tapping the drawer, passing a mode-0 handler and
        // an empty map.
        new ActionListener(1, new MusicResponseHandler(activity, 0), new HashMap()).onNavigationItemSelected(explore);
        AppRun.settle();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.home_host);
        // The primary navigation fragment is the NavHost's current destination, which is the first
        // home fragment here.
        HomeOneFragment home = (HomeOneFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        home.binding.newGo.performClick();
        AppRun.settle();
        assertEquals(R.id.nav_new, host.getNavController().getCurrentDestination().getId());
    }

    // The home list: a grid whose first row is the banner header, with the configuration's banner entries,
    // and whose cells open their playlist.
    @Test
    public void homeListShowsHeaderAndSongListsThatOpenTheirPlaylist() {
        // Two banner entries, which the banner pager inside the header later shows as 2 rows.
        run.server.serveJson("/", "{\"\": {\"\": {\"\": \"{\\\"\\\": [{\\\"\\\": \\\"b1\\\"}, {\\\"\\\": \\\"b2\\\"}]}\"}}}");
        MainActivity activity = run.launch();
        run.server.serveJson("/", "{\"\": {\"\": [{\"\": \"12\"}, {\"\": \"34\"}]}}");
        // The path "" requests "/" again, so the second body fills the grid.
        MainActivity.requestData(activity, "", new MainLoadCallback(new MusicResponseHandler(activity, 0)));
        AppRun.settle();
        ActivityMainBinding binding = activity.binding;
        // One header row plus the two served entries "12" and "34" gives 3.
        assertEquals(3, binding.newRv.getAdapter().getItemCount());
        // Without a measure and layout pass the RecyclerView creates no child views, and
        // getChildAt would return null.
        binding.newRv.measure(1080, 1920);
        binding.newRv.layout(0, 0, 1080, 1920);
        assertTrue(AppRun.screen(binding.newRv).contains("AppCompatTextView: 34"));
        assertTrue(AppRun.screen(binding.newRv).contains("RecyclerViewImpl: 2 rows")); // the banner pager
        // Child 0 is the header, so child 2 is the cell for "34".
        binding.newRv.getChildAt(2).performClick();
        assertEquals(PlayListDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    // The announcement hides each button whose link is empty; a shown one opens its link.
    @Test
    public void announcementButtonsFollowTheirLinks() {
        MainActivity activity = run.launch();
        MusicResponseHandler handler = new MusicResponseHandler(activity, 0);
        // One pass with an empty link and one with a real link, on a new dialog each time.
        for (String link : new String[]{"", "http://127.0.0.1/news"}) {
            AlertDialog dialog = new MaterialAlertDialogBuilder(activity).setTitle("t")
                    .setPositiveButton("a", null).setNegativeButton("b", null).setNeutralButton("c", null).create();
            // The listener is set before show(), because it adjusts the buttons when the dialog
            // appears.
            dialog.setOnShowListener(new DialogShowListener(handler, dialog, item(link), 0));
            dialog.show();
            // Runs the posted show callback so the button visibility is final before it is read.
            ShadowLooper.idleMainLooper();
            View positive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            assertEquals(link.isEmpty() ? View.GONE : View.VISIBLE, positive.getVisibility());
            if (!link.isEmpty()) {
                positive.performClick();
                assertEquals(link, shadowOf(activity).getNextStartedActivity().getDataString());
            }
        }
    }

    // Suggestion chips: one per served word, and a chip opens the search for its word.
    @Test
    public void chipsOpenTheSearchForTheirWord() {
        MainActivity activity = run.launch();
        // The body "ab" gives two chips, one per character, so chip 1 carries "b".
        new MusicResponseHandler(activity, 1).onSuccess(200, "ab");
        assertEquals(2, activity.binding.group.getChildCount());
        Chip chip = (Chip) activity.binding.group.getChildAt(1);
        chip.performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchDetailActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("b", search.getStringExtra(SearchDetailActivity.stringDecrypt("", 39)));
    }

    // A failed request leaves the screen as it was.
    @Test
    public void failedConfigurationLeavesTheScreenAsItWas() {
        run.server.fail("/", 500);
        // banner is static and earlier tests may have filled it, so it is emptied before the
        // failed launch.
        MainActivity.banner = new ArrayList<>();
        MainActivity activity = run.launch();
        // No "[dialog]" line means no announcement was shown.
        assertFalse(AppRun.screen(activity.getWindow().getDecorView()).contains("[dialog]"));
        assertEquals(0, activity.binding.group.getChildCount());
        assertEquals(0, MainActivity.banner.size());
    }
}
