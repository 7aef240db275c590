/*
 * Bundles many small UI callbacks into one class so a single object can fill any of these listener
 * slots. The index chosen at construction selects a branch inside onClick and onItemClick. The
 * other callbacks ignore index and cast target, and sometimes extra, to the type their caller
 * passes. target and extra are fixed at construction, and a wrong type fails with a
 * ClassCastException only when the callback fires. The static play method turns row maps into a
 * media queue, stores it in MainActivity.playList and BitmapCompressor's payload, and restarts the
 * controller held by StreamImageReader at the chosen position.
 */
package com.simple.music.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.navigation.Navigation;

import com.google.android.material.chip.Chip;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.slider.LabelFormatter;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.simple.music.R;
import com.simple.music.adapter.BannerAdapter;
import com.simple.music.adapter.HomeSongListAdapter;
import com.simple.music.adapter.MapResultCallback;
import com.simple.music.adapter.MusicAdapter;
import com.simple.music.adapter.PlayListAdapter;
import com.simple.music.base.OnItemClickListener;
import com.simple.music.databinding.ActivityMainBinding;
import com.simple.music.databinding.FragmentPlaylistBinding;
import com.simple.music.fragment.PlayListDetailFragment;
import com.simple.music.fragment.PlayListFragment;
import com.simple.music.notification.BitmapCompressor;
import com.simple.music.notification.StreamImageReader;
import com.simple.music.utils.BannerItem;
import com.simple.music.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The screens' small listeners in one class: index picks what a click, item tap, tab, menu item, refresh,
 * insets change or posted run does with target and extra.
 */
public final class ActionListener implements View.OnClickListener, OnItemClickListener, MapResultCallback,
        TabLayoutMediator.TabConfigurationStrategy, NavigationView.OnNavigationItemSelectedListener, OnRefreshListener,
        OnApplyWindowInsetsListener, LabelFormatter, Runnable {
    /**
     * Selects the branch in onClick and onItemClick; any value without its own case falls to the
     * default branch there.
     */
    public final int index;
    /**
     * The object the callback acts on; its type depends on index and on which callback fires, and
     * it is cast without checks.
     */
    public final Object target;
    /**
     * Optional second argument, such as the Chip for click case 2 or the row list for item cases 2
     * and 19; it is null with the shorter constructors.
     */
    public final Object extra;

    public ActionListener(int index) {
        this(index, null, null);
    }

    public ActionListener(int index, Object target) {
        this(index, target, null);
    }

    public ActionListener(int index, Object target, Object extra) {
        this.index = index;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        // Cases 2, 9, 12 and 15 handle their own targets; every other index treats target as a
        // banner item.
        switch (this.index) {
            case 2:
                // Searches for the chip's own text, not the clicked view's, so extra must be that
                // Chip.
                MainActivity.openSearch(view.getContext(), ((Chip) this.extra).getText().toString());
                return;
            case 9:
                // the player sheet's lyrics/cover switch: hiding the cover gives the lyrics its room
                View cover = ((ActivityMainBinding) ((PlaybackCallback) this.target).activity.binding).sheet.sheetImageCard;
                cover.setVisibility(cover.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                return;
            case 12:
                SearchDetailActivity.callBackClick((SearchDetailActivity) this.target, view);
                return;
            case 15:
                ((Context) this.target).startActivity(new Intent((Context) this.target, DownloadActivity.class));
                return;
            default:
                BannerAdapter.handleItemClick((BannerItem) this.target, view);
                return;
        }
    }

    @Override
    public final void onItemClick(View itemView, int index, Object data) {
        // item is null unless data is a HashMap; the cases that read from item rely on rows being
        // maps.
        HashMap item = data instanceof HashMap ? (HashMap) data : null;
        switch (this.index) {
            case 2:
                // Marks the tapped row in the detail screen's adapter, then plays the list held in
                // extra starting from that row.
                PlayListDetailActivity.getMusicAdapter(((PlayListLoadCallback) this.target).activity).setSelection(index);
                play((ArrayList) this.extra, index);
                return;
            case 10:
                ((MusicAdapter) this.target).setSelection(index);
                play(((MusicAdapter) this.target).list, index);
                return;
            case 13:
                String key = HomeSongListAdapter.stringDecrypt("", 107);
                PlayListDetailActivity.start(itemView.getContext(), String.valueOf(item.get(key)), String.valueOf(item.get(key)), String.valueOf(item.get(key)));
                return;
            case 21:
                String cell = PlayListAdapter.stringDecrypt("", 33);
                PlayListDetailActivity.start(itemView.getContext(), String.valueOf(item.get(cell)), String.valueOf(item.get(cell)), String.valueOf(item.get(cell)));
                return;
            case 22:
                // Instead of starting an activity, this route passes one value from the row as a
                // navigation argument under the key the detail fragment uses.
                Bundle args = new Bundle();
                String from = HomeSongListAdapter.stringDecrypt("", 107);
                String to = PlayListDetailFragment.stringDecrypt("", 96);
                args.putString(to, String.valueOf(item.get(from)));
                Navigation.findNavController(itemView).navigate(R.id.nav_playlist_detail, args);
                return;
            case 18:
                // Wraps the single row in a one-item list so play can start it at position 0.
                ArrayList single = new ArrayList();
                single.add(item);
                play(single, 0);
                return;
            case 19:
                play((ArrayList) this.extra, index);
                return;
            case 20:
                // Taps in the queue dialog keep the current queue and only move the position, in
                // the same stop, set position, play order that play() uses.
                MediaControllerCompat controller = (MediaControllerCompat) StreamImageReader.getInstance().source;
                controller.getTransportControls().stop();
                BitmapCompressor.getInstance().position = index;
                controller.getTransportControls().play();
                return;
            default:
                // Any other index opens the artist page for the tapped row.
                ArtistDetailActivity.start(itemView.getContext(), item);
                return;
        }
    }

    /** The "more" button of a playlist row: the download choices for that song. */
    @Override
    public final void onResult(HashMap result) {
        // target must be the PlayListLoadCallback whose activity owns the list.
        PlayListDetailActivity activity = ((PlayListLoadCallback) this.target).activity;
        String key = MusicAdapter.stringDecrypt("", 77);
        Utils.showDownloadChoices(activity.context, String.valueOf(result.get(key)), String.valueOf(result.get(key)), activity.binding.getRoot());
    }

    @Override
    public final void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        // position indexes the titles list, so there must be at least as many titles as the
        // mediator has tabs.
        tab.setText(PlayListAllActivity.getTitles(((PlayListAllCallback) this.target).activity).get(position));
    }

    /** The drawer: downloads open their screen, other items open the link the configuration gives. */
    @Override
    public final boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // target is the MusicResponseHandler that built the drawer; its activity is cast to
        // MainActivity.
        MainActivity activity = (MainActivity) ((MusicResponseHandler) this.target).activity;
        if (item.getItemId() == R.id.nav_explore) {
            MainActivity.showHome(activity);
        } else if (item.getItemId() == R.id.nav_download) {
            activity.startActivity(new Intent(activity, DownloadActivity.class));
        } else {
            // extra must be a HashMap; the value it holds under this key is turned into the link
            // that the VIEW intent opens.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.valueOf(((HashMap) this.extra).get(MusicResponseHandler.decodeXorKey72("")))));
            activity.startActivity(intent);
        }
        // Returning true shows the item as selected in the drawer for every branch.
        return true;
    }

    @Override
    public final void onRefresh(@NonNull RefreshLayout refreshLayout) {
        PlayListFragment.refreshPlaylist((PlayListFragment) this.target, (FragmentPlaylistBinding) this.extra, (SmartRefreshLayout) refreshLayout);
    }

    /** Keeps a list's last rows clear of the navigation bar. */
    @NonNull
    @Override
    public final WindowInsetsCompat onApplyWindowInsets(@NonNull View view, @NonNull WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        // Only the bottom padding changes, set to the bars' bottom inset; the other sides keep
        // their padding, so repeated insets passes do not accumulate.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), bars.bottom);
        // Returns the insets unconsumed so they still reach other listeners and children.
        return insets;
    }

    /** The seek slider's value, in milliseconds, as mm:ss. */
    @NonNull
    @Override
    public final String getFormattedValue(float value) {
        // Truncates the float to whole milliseconds before formatting; for example, 61500.7
        // becomes 61500.
        return Utils.formatTime((long) value);
    }

    @Override
    public final void run() {
        // Posted run: reloads the detail fragment held in target.
        PlayListDetailFragment.reloadMusicList((PlayListDetailFragment) this.target);
    }

    /** Makes the rows the play queue and plays the row at index, stopping whatever played before. */
    public static void play(ArrayList rows, int index) {
        ArrayList queue = new ArrayList();
        String key = MusicAdapter.stringDecrypt("", 77);
        // Each row becomes one playable MediaItem built from its title, artist and media id
        // metadata, keeping the row order, so index keeps pointing at the same song.
        for (Object row : rows) {
            HashMap map = (HashMap) row;
            MediaMetadataCompat metadata = new MediaMetadataCompat.Builder()
                    .putString(MediaMetadataCompat.METADATA_KEY_TITLE, String.valueOf(map.get(key)))
                    .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, String.valueOf(map.get(key)))
                    .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, String.valueOf(map.get(key)))
                    .build();
            queue.add(new MediaBrowserCompat.MediaItem(metadata.getDescription(), MediaBrowserCompat.MediaItem.FLAG_PLAYABLE));
        }
        // The same queue object goes to both MainActivity.playList, which the queue dialog shows,
        // and BitmapCompressor's payload.
        MainActivity.playList = queue;
        BitmapCompressor.getInstance().payload = queue;
        MediaControllerCompat controller = (MediaControllerCompat) StreamImageReader.getInstance().source;
        // The controller is stopped, then the position is stored, and only then is play started.
        controller.getTransportControls().stop();
        BitmapCompressor.getInstance().position = index;
        controller.getTransportControls().play();
    }
}
