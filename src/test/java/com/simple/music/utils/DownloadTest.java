package com.simple.music.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.arialyy.aria.core.Aria;
import com.simple.music.R;
import com.simple.music.activity.DownloadActivity;
import com.simple.music.base.BaseAdapter;
import com.simple.music.databinding.ItemDownBinding;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Random;
import java.util.function.BooleanSupplier;

import musicapi.MusicApiServer;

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
    private MusicApiServer server;

    @Before
    public void setUp() {
        server = MusicApiServer.start();
        // Aria checks the free space before it writes
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void servedSongLandsInTheNamedFileAndTheListOpensAndDeletesIt() throws Exception {
        byte[] audio = new byte[300_000];
        new Random(1).nextBytes(audio);
        server.serve("/song.mp3", "audio/mpeg", audio);
        DownloadActivity activity = Robolectric.setupActivity(DownloadActivity.class);
        Utils.showLoading(activity);
        new DownloadTask2(activity, new HashMap(), new HashMap(), new String[]{"q"}, 0, activity.binding.getRoot())
                .onSuccess(200, server.baseUrl() + "/song.mp3");
        waitFor(() -> Aria.download(activity).getTaskList() != null && Aria.download(activity).getTaskList().get(0).isComplete());
        String path = Aria.download(activity).getTaskList().get(0).getFilePath();
        assertTrue(path.contains(activity.getString(R.string.app_dir)));
        assertArrayEquals(audio, Files.readAllBytes(new File(path).toPath()));

        // The list shows the finished task; its button opens the file through the FileProvider
        DownloadActivity list = Robolectric.setupActivity(DownloadActivity.class);
        RecyclerView rv = list.binding.rv;
        assertEquals(1, rv.getAdapter().getItemCount());
        ItemDownBinding row = (ItemDownBinding) ((BaseAdapter.BindingHolder) rv.findViewHolderForAdapterPosition(0)).binding;
        row.button.performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals("content", open.getData().getScheme());
        assertEquals(MimeTypeTable.getMimeType(path), open.getType());

        // A long press asks first; confirming removes the task, its file and its row
        row.getRoot().performLongClick();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !new File(path).exists());
        assertEquals(0, rv.getAdapter().getItemCount());
        assertFalse(new File(path).exists());
    }
}
