/*
 * Shows one playlist: its title, its cover image and the track list loaded from the network.
 * Callers open it with start, which puts the title, cover and id into the intent. initActivity
 * reads those extras back, loads the cover with Glide and fetches the tracks with getMusicList. It
 * also registers a callback on the MediaControllerCompat held by StreamImageReader's instance.
 * Pull-to-refresh repeats the fetch with the id from the intent, and onDestroy removes the
 * callback. musicAdapter is only read and written through the static accessors.
 */
package com.simple.music.activity;

import androidx.core.view.ViewCompat;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.media.session.MediaControllerCompat;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.gyf.immersionbar.ImmersionBar;
import com.simple.music.adapter.MusicAdapter;
import com.simple.music.base.BaseActivity;
import com.simple.music.databinding.ActivityPlaylistDetailBinding;
import com.simple.music.notification.StreamImageReader;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class PlayListDetailActivity extends BaseActivity<ActivityPlaylistDetailBinding> {
    private MusicAdapter musicAdapter;

    /**
     * Ignores the refresh layout and refetches with the id stored in the launching intent, so a
     * refresh always reloads the same playlist.
     */
    private void refreshMusicList(RefreshLayout refreshLayout) {
        String id = getIntent().getStringExtra(stringDecrypt("", 36));
        getMusicList(id);
    }

    /**
     * One instance is kept so that onDestroy can unregister exactly the callback initActivity
     * registered. A fresh instance would leave the old one attached.
     */
    private final MediaControllerCompat.Callback mediaControllerCallback = new PlaybackCallback(this, 1);

    private void navigateBack(View view) {
        onBackPressed();
    }

    /**
     * The URL is a fixed prefix, then the id, then a fixed suffix; a null id is appended as the
     * text null. The request carries no headers, and its result goes to PlayListLoadCallback.
     */
    public void getMusicList(String id) {
        String url = stringDecrypt("", 36) + id + stringDecrypt("", 36);
        com.simple.music.network.HttpRequest data = new com.simple.music.network.HttpRequest(url, null);
        new com.simple.music.network.RequestExecutor(data).enqueue(new PlayListLoadCallback(this));
    }

    /**
     * Uses the same pair-to-byte scheme as the other activities. Here the first byte is XORed with
     * 3, and later bytes with the previous byte and 36 ^ 0x55 = 0x71.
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
            byte b2 = (byte) (i ^ 0x55);
            bArr[0] = (byte) (bArr[0] ^ 3);
            for (int i4 = 1; i4 < length; i4++) {
                bArr[i4] = (byte) (bArr[i4] ^ bArr[i4 - 1] ^ b2);
            }
            return new String(bArr, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void initActivity(Bundle savedInstanceState) {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentBar();
        immersionBar.titleBar(binding.toolbar);
        // uiMode 0x21 is night mode with the normal UI type
        immersionBar.statusBarDarkFont(getResources().getConfiguration().uiMode != 0x21);
        immersionBar.navigationBarDarkIcon(getResources().getConfiguration().uiMode != 0x21);
        immersionBar.init();
        // The transition name lets a shared-element transition from the caller land on this
        // screen's content.
        findViewById(android.R.id.content).setTransitionName(stringDecrypt("", 36));
        setSupportActionBar(binding.toolbar);
        binding.ctl.setTitle(stringDecrypt("", 36));
        binding.ctl.setSubtitle(getIntent().getStringExtra(stringDecrypt("", 36)));
        binding.toolbar.setNavigationOnClickListener(this::navigateBack);
        ViewCompat.setOnApplyWindowInsetsListener(binding.rv, new ActionListener(0, binding.rv));

        // Integer.MIN_VALUE for both sides keeps the original image size
        Glide.with(context).load(getIntent().getStringExtra(stringDecrypt("", 36)))
                .centerCrop()
                .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                .priority(Priority.IMMEDIATE)
                .transition(DrawableTransitionOptions.withCrossFade(new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true)))
                .into(binding.image);
        // Each pull-to-refresh reloads the whole list through refreshMusicList.
        binding.srl.setOnRefreshListener(this::refreshMusicList);
        // The first load reads the id extra in the same way a refresh does. The controller
        // callback registered after it stays attached until onDestroy.
        getMusicList(getIntent().getStringExtra(stringDecrypt("", 36)));
        ((MediaControllerCompat) StreamImageReader.getInstance().source)
                .registerCallback(mediaControllerCallback);
    }

    /**
     * Unregistering before super.onDestroy stops playback events from reaching a destroyed
     * activity.
     */
    @Override
    protected void onDestroy() {
        ((MediaControllerCompat) StreamImageReader.getInstance().source).unregisterCallback(mediaControllerCallback);
        super.onDestroy();
    }

    /**
     * These static accessors give outside code read and write access to the adapter field, which
     * this class never assigns itself.
     */
    public static MusicAdapter getMusicAdapter(PlayListDetailActivity playListDetailActivity) {
        return playListDetailActivity.musicAdapter;
    }

    public static void setMusicAdapter(PlayListDetailActivity playListDetailActivity, MusicAdapter musicAdapter) {
        playListDetailActivity.musicAdapter = musicAdapter;
    }

    /** Opens a playlist's page with its title, cover and id. */
    public static void start(Context context, String title, String cover, String id) {
        Intent intent = new Intent(context, PlayListDetailActivity.class);
        intent.putExtra(stringDecrypt("", 36), title);
        intent.putExtra(stringDecrypt("", 36), cover);
        intent.putExtra(stringDecrypt("", 36), id);
        context.startActivity(intent);
    }
}
