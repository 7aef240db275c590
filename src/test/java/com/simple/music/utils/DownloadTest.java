/*
 * Runs the download flow under Robolectric against a loopback MusicApiServer. A download link
 * callback's success, or the detail request behind the quality choice, leads to an Aria task or to
 * none, and the DownloadActivity list then shows each task as a row whose button and long press
 * act on it. setUp and tearDown bracket every test so that no server, speed limit, task or base
 * address carries over, because Aria keeps its state for the whole run. Background work is awaited
 * with waitFor, which lets real time pass for Aria's and the server's threads and also runs the
 * main looper so callbacks and row layout happen.
 */
package com.simple.music.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.common.AbsEntity;
import com.arialyy.aria.core.common.AbsNormalTarget;
import com.simple.music.R;
import com.simple.music.activity.DownloadActivity;
import com.simple.music.adapter.DownAdapter;
import com.simple.music.base.BaseAdapter;
import com.simple.music.databinding.ItemDownBinding;
import com.simple.music.network.RequestExecutor;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.Random;
import java.util.function.BooleanSupplier;

import musicapi.MusicApiServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

/** The answer to a download choice creates an Aria task; the list then opens and deletes it. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    /**
     * A fresh server per test; tests register routes on it and read back the paths it was asked
     * for.
     */
    private MusicApiServer server;

    @Before
    public void setUp() {
        // start() binds a free loopback port, so baseUrl() changes from test to test.
        server = MusicApiServer.start();
        // Aria checks the free space before it writes
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
    }

    @After
    public void tearDown() throws InterruptedException {
        // Aria keeps its tasks and settings for the whole run
        Aria.download(this).setMaxSpeed(0);
        // The speed reset just above undoes the 30 KB/s cap from listWithRunningTask, which Aria
        // would otherwise keep for later tests; after removing every task, the wait makes sure the
        // next test does not see tasks still being removed.
        Aria.download(this).removeAllTask(true);
        waitFor(() -> Aria.download(this).getTotalTaskList().isEmpty());
        server.stop();
        // baseAddress is static; tests that point it at this server for Utils.showDownloadChoices
        // must not leave it set for the next test.
        RequestExecutor.baseAddress = null;
    }

    /**
     * Opens the loading dialog and then hands DownloadLinkCallback a status 200 success whose body
     * is this server's URL for path, as an answered link request would; name is the only song
     * name, chosen by index 0.
     */
    private void create(DownloadActivity activity, String path, String name) {
        Utils.showLoading(activity);
        new DownloadLinkCallback(activity, new HashMap(), new HashMap(), new String[]{name}, 0, activity.binding.getRoot())
                .onSuccess(200, server.baseUrl() + path);
    }

    /**
     * Reads the entity behind a row straight from DownAdapter's list; in listWithRunningTask the
     * newest task is row 0.
     */
    private static AbsEntity task(DownloadActivity list, int row) {
        return ((DownAdapter) list.binding.rv.getAdapter()).list.get(row);
    }

    /**
     * findViewHolderForAdapterPosition gives null for a row that is not laid out, so callers run
     * this only after a waitFor has idled the looper.
     */
    private static void click(DownloadActivity list, int row) {
        ((ItemDownBinding) ((BaseAdapter.BindingHolder) list.binding.rv.findViewHolderForAdapterPosition(row)).binding).button.performClick();
    }

    /** Presses the running task's button; Aria marks the task stopped a moment before its scheduler takes it off the queue. */
    private static void stop(DownloadActivity list) throws InterruptedException {
        click(list, 0);
        waitFor(() -> task(list, 0).getState() == AbsEntity.STATE_STOP);
        Thread.sleep(300);
        waitFor(() -> Aria.download(list).getDRunningTask() == null);
        // Checked again once the scheduler is idle, so that it has not restarted the task in the
        // meantime.
        assertEquals(AbsEntity.STATE_STOP, task(list, 0).getState());
    }

    /** A list whose newest task is big and slowed to 30 KB/s, so it keeps running while the test works its button. */
    private DownloadActivity listWithRunningTask(DownloadActivity activity) throws InterruptedException {
        // 2,000,000 bytes at 30 KB/s take about 67 s, far longer than one waitFor's roughly 10 s,
        // so the task is still running whenever the test presses its button.
        server.serve("/big.mp3", "audio/mpeg", new byte[2_000_000]);
        Aria.download(activity).setMaxSpeed(30);
        create(activity, "/big.mp3", "big");
        // A new list is set up only after the task exists, so its adapter loads that task; the
        // activity passed in serves only as Aria's receiver and the callback's context.
        DownloadActivity list = Robolectric.setupActivity(DownloadActivity.class);
        waitFor(() -> task(list, 0).getState() == AbsEntity.STATE_RUNNING);
        return list;
    }

    /**
     * Up to 100 rounds, each 100 ms of real sleep plus 100 ms of main-looper time, about 10 s in
     * all. On a timeout it returns without failing, so the caller's next assertion is what reports
     * it.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the list lays out the rows that changed
    }

    @Test
    public void servedSongLandsInTheNamedFileAndTheListOpensAndDeletesIt() throws Exception {
        // 300,000 seeded random bytes, so comparing the saved file catches any misplaced or
        // missing byte.
        byte[] audio = new byte[300_000];
        new Random(1).nextBytes(audio);
        server.serve("/song.mp3", "audio/mpeg", audio);
        DownloadActivity activity = Robolectric.setupActivity(DownloadActivity.class);
        create(activity, "/song.mp3", "q");
        // getTaskList() can be null before Aria has recorded the task, hence the null check before
        // get(0).
        waitFor(() -> Aria.download(activity).getTaskList() != null && Aria.download(activity).getTaskList().get(0).isComplete());
        String path = Aria.download(activity).getTaskList().get(0).getFilePath();
        assertTrue(path.contains(activity.getString(R.string.app_dir)));
        assertArrayEquals(audio, Files.readAllBytes(new File(path).toPath()));

        // The list shows the finished task; its button opens the file through the FileProvider
        DownloadActivity list = Robolectric.setupActivity(DownloadActivity.class);
        RecyclerView rv = list.binding.rv;
        // Exactly one row, since tearDown removed every task from earlier tests.
        assertEquals(1, rv.getAdapter().getItemCount());
        ItemDownBinding row = (ItemDownBinding) ((BaseAdapter.BindingHolder) rv.findViewHolderForAdapterPosition(0)).binding;
        row.button.performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        // A content scheme means the file is shared as a content URI and not as a file path.
        assertEquals("content", open.getData().getScheme());
        assertEquals(MimeTypeTable.getMimeType(path), open.getType());

        // A long press asks first; confirming removes the task, its file and its row
        row.getRoot().performLongClick();
        // The long-press handler's confirmation dialog appears only after the main looper runs.
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deletion finishes in the background, so the file is polled before the row count is
        // checked.
        waitFor(() -> !new File(path).exists());
        assertEquals(0, rv.getAdapter().getItemCount());
        assertFalse(new File(path).exists());
    }

    @Test
    public void rowButtonStopsARunningTaskResumesTheOthersAndAsksForOnesWithoutId() throws Exception {
        DownloadActivity list = listWithRunningTask(Robolectric.setupActivity(DownloadActivity.class));
        AbsNormalTarget target = Aria.download(list).load(task(list, 0).getId());
        // Each round stops the task for real, then writes one of these state values over the
        // entity; for every one of them the button must resume the task.
        for (int state : new int[]{3, -1, 0, 2, 5, 6}) {
            stop(list);
            task(list, 0).setState(state);
            click(list, 0);
            waitFor(target::isRunning);
            assertEquals(AbsEntity.STATE_RUNNING, task(list, 0).getState());
        }
        stop(list);
        // With rowID set to -1 the button must open a dialog and leave the task stopped.
        task(list, 0).rowID = -1;
        click(list, 0);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(target.isRunning());
    }

    @Test
    public void secondTaskStopsAndResumesAloneAndClearAllEmptiesTheList() throws Exception {
        // A 1000-byte file finishes at once, so by the time the slowed task is created it is
        // complete and becomes row 1 below the running row 0.
        server.serve("/a.mp3", "audio/mpeg", new byte[1000]);
        DownloadActivity activity = Robolectric.setupActivity(DownloadActivity.class);
        create(activity, "/a.mp3", "a");
        waitFor(() -> Aria.download(activity).getTaskList().get(0).isComplete());
        DownloadActivity list = listWithRunningTask(activity);
        stop(list);
        click(list, 0);
        waitFor(() -> Aria.download(list).load(task(list, 0).getId()).isRunning());
        assertEquals(AbsEntity.STATE_RUNNING, task(list, 0).getState());
        // Resuming row 0 leaves the finished row 1 untouched.
        assertEquals(AbsEntity.STATE_COMPLETE, task(list, 1).getState());

        // Triggers toolbar menu item id 0; afterwards both the adapter and Aria's total task list
        // must be empty.
        list.binding.toolbar.getMenu().performIdentifierAction(0, 0);
        waitFor(() -> Aria.download(list).getTotalTaskList().isEmpty());
        assertEquals(0, list.binding.rv.getAdapter().getItemCount());
        assertTrue(Aria.download(list).getTotalTaskList().isEmpty());
    }

    // A song that offers no quality: the choice list is empty and OK does nothing.
    @Test
    public void okOnAnEmptyQualityListCreatesNoTask() throws Exception {
        // The detail answer for id 8 nests one data object holding a single field, which, by the
        // comment above, offers no quality.
        JSONObject data = new JSONObject().put(DetailResponseHandler.decodeXorHex("62333c2228372a"), DetailResponseHandler.decodeXorHex("6036342d"));
        server.serveJson("/8", new JSONObject().put(DetailResponseHandler.decodeXorHex("6a283838"), data).toString());
        // Sends the detail request from Utils.showDownloadChoices to this server; tearDown clears
        // it again.
        RequestExecutor.baseAddress = server.baseUrl();
        DownloadActivity activity = Robolectric.setupActivity(DownloadActivity.class);
        Utils.showDownloadChoices(activity, "8", "", activity.binding.getRoot());
        // The loading dialog closing marks that the detail request has been answered and the
        // choice dialog built.
        waitFor(() -> !Utils.loadingDialog.isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(0, dialog.getListView().getCount());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(Utils.loadingDialog.isShowing());
        // Only the detail request reached the server, so pressing OK sent no further request.
        assertEquals(1, server.requests().size());
        assertTrue(Aria.download(activity).getTotalTaskList().isEmpty());
    }

    @Test
    public void failedDetailRequestClosesTheLoadingDialogAndCreatesNoTask() throws Exception {
        // fail() registers status 500 with an empty body and no content type.
        server.fail("/7", 500);
        RequestExecutor.baseAddress = server.baseUrl();
        DownloadActivity activity = Robolectric.setupActivity(DownloadActivity.class);
        Utils.showDownloadChoices(activity, "7", "", activity.binding.getRoot());
        // The loading dialog opens at once, before the request has been answered.
        assertTrue(Utils.loadingDialog.isShowing());
        waitFor(() -> !Utils.loadingDialog.isShowing());
        assertFalse(Utils.loadingDialog.isShowing());
        // The latest dialog is still the loading one, so no choice dialog was opened after the
        // failure.
        assertEquals(Utils.loadingDialog, ShadowDialog.getLatestDialog());
        assertTrue(server.requests().contains("/7"));
        assertTrue(Aria.download(activity).getTotalTaskList().isEmpty());
    }
}
