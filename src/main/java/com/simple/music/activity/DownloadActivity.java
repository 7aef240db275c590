/*
 * Shows the Aria download task list and keeps each row in step with task events. initActivity
 * styles the bars, registers the activity with Aria, copies the full task list into mData in
 * reversed order and binds it to a DownAdapter. Task callbacks pass the task's entity to the
 * adapter. Running ticks go to setProgress and the other events go to updateState. The overflow
 * item with id 0 removes every task and clears the list.
 */
package com.simple.music.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.common.AbsEntity;
import com.arialyy.aria.core.task.DownloadTask;
import androidx.core.view.ViewCompat;
import com.gyf.immersionbar.ImmersionBar;
import com.simple.music.adapter.DownAdapter;
import com.simple.music.base.BaseActivity;
import com.simple.music.databinding.ActivityDownloadBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class DownloadActivity extends BaseActivity<ActivityDownloadBinding> {

    /**
     * Backing list for the adapter. It is filled once in initActivity and emptied by the
     * remove-all menu action.
     */
    private List<AbsEntity> mData = new ArrayList<>();
    private DownAdapter mAdapter;

    @Override
    public void initActivity(Bundle savedInstanceState) {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentBar();
        immersionBar.titleBar(binding.toolbar);
        // uiMode 0x21 is night mode with the normal UI type
        immersionBar.statusBarDarkFont(getResources().getConfiguration().uiMode != 0x21);
        immersionBar.navigationBarDarkIcon(getResources().getConfiguration().uiMode != 0x21);
        immersionBar.init();
        setSupportActionBar(binding.toolbar);
        binding.ctl.setTitle(stringDecrypt("", 10));
        binding.ctl.setSubtitle(stringDecrypt("", 10));
        binding.toolbar.setNavigationOnClickListener(this::navigateBack);
        ViewCompat.setOnApplyWindowInsetsListener(binding.rv, new ActionListener(10, binding.rv));
        // Registering lets Aria deliver task events to this activity through the generated
        // listener proxy. This happens before mAdapter is assigned below.
        Aria.download(context).register();
        binding.rv.setItemViewCacheSize(9999);
        List<AbsEntity> list = Aria.download(this).getTotalTaskList();
        if (list != null && !list.isEmpty()) mData.addAll(list);
        // Reversal flips the order Aria returns, so tasks A, B, C are shown as C, B, A.
        Collections.reverse(mData);
        binding.rv.setAdapter(mAdapter = new DownAdapter(mData));
    }

    private void navigateBack(View view) {
        onBackPressed();
    }

    /**
     * Turns a string of character pairs into bytes and then text. Each pair is looked up by
     * position to give the high and low four-bit halves of one byte, so a string of length 7
     * yields 3 bytes and its last character is ignored. The first byte is XORed with a fixed
     * value, and each later byte with the already decoded previous byte and a key from i. For i =
     * 10 the key is 10 ^ 0x74 = 0x7E. Any exception is printed and turned into an empty result.
     */
    public static String stringDecrypt(String str, int i) {
        try {
            int length = str.length() / 2;
            char[] charArray = str.toCharArray();
            byte[] bArr = new byte[length];
            int i2 = 0;
            while (i2 < length) {
                int i3 = i2 * 2;
                int l2 = "".indexOf(charArray[i3]) << 4;
                l2 = "".indexOf(charArray[i3 + 1]) | l2;
                bArr[i2] = (byte) l2;
                i2++;
            }
            byte b2 = (byte) (i ^ 0x74);
            bArr[0] = (byte) (bArr[0] ^ 0);
            for (int i4 = 1; i4 < length; i4++) {
                bArr[i4] = (byte) (bArr[i4] ^ bArr[i4 - 1] ^ b2);
            }
            return new String(bArr, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Id 0 is the value onOptionsItemSelected checks, and SHOW_AS_ACTION_NEVER keeps the item
        // in the overflow menu.
        menu.add(Menu.NONE, 0, Menu.NONE, stringDecrypt("", 10)).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        return super.onCreateOptionsMenu(menu);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 0) {
            Aria.download(this).removeAllTask(false);
            mData.clear();
            // requireNonNull throws if the RecyclerView has no adapter. A full refresh is used
            // because every row was removed.
            Objects.requireNonNull(binding.rv.getAdapter()).notifyDataSetChanged();
        }
        return super.onOptionsItemSelected(item);
    }

    public void onPre(DownloadTask task) {
        mAdapter.updateState(task.getEntity());
    }

    public void onWait(DownloadTask task) {
        mAdapter.updateState(task.getEntity());
    }

    public void taskCancel(DownloadTask task) {
        mAdapter.updateState(task.getEntity());
        Aria.download(this).getAllNotCompleteTask();
    }

    public void taskComplete(DownloadTask task) {
        mAdapter.updateState(task.getEntity());
    }

    public void taskFail(DownloadTask task) {
        // Only this callback guards against a null task or entity; the others dereference the task
        // directly.
        if (task != null && task.getEntity() != null)
            mAdapter.updateState(task.getEntity());
    }

    public void taskResume(DownloadTask task) {
        mAdapter.updateState(task.getEntity());
    }

    public void taskRunning(DownloadTask task) {
        // Progress ticks go to setProgress rather than updateState, unlike every other callback
        // here.
        mAdapter.setProgress(task.getEntity());
    }

    public void taskStart(DownloadTask task) {
        mAdapter.updateState(task.getEntity());
    }

    public void taskStop(DownloadTask task) {
        mAdapter.updateState(task.getEntity());
    }

}
