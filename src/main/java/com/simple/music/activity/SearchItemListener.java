/*
 * Handles taps on search results held by the search activity. A row tap turns the whole result
 * list into playable media items, shares them as the play list and restarts playback at the tapped
 * position through the shared controller. A more tap passes two fields of the row to the download
 * chooser. Both read map fields through SearchResponseHandler's decoded keys.
 */
package com.simple.music.activity;

import android.content.Context;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.view.View;

import com.simple.music.utils.Utils;
import com.simple.music.adapter.MapResultCallback;
import com.simple.music.base.OnItemClickListener;
import com.simple.music.notification.BitmapCompressor;
import com.simple.music.notification.StreamImageReader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class SearchItemListener implements OnItemClickListener, MapResultCallback {
    public final SearchResponseHandler searchCallback;

    public SearchItemListener(SearchResponseHandler searchCallback) {
        this.searchCallback = searchCallback;
    }

    @Override
    public final void onResult(HashMap it) {
        SearchDetailActivity searchDetailActivity = this.searchCallback.activity;
        Context context = searchDetailActivity.context;
        String valueOf = String.valueOf(it.get(SearchResponseHandler.decodeString("311e1d1213")));
        // The second field has a decoded substring removed by Utils.replace, the same cleanup
        // onItemClick applies before storing that field in the metadata.
        Utils.showDownloadChoices(context, valueOf, Utils.replace(String.valueOf(it.get(SearchResponseHandler.decodeString("31021c00100b0117"))), SearchResponseHandler.decodeString("31021c001006"), ""), searchDetailActivity.binding.getRoot());
    }

    @Override
    public final void onItemClick(View itemView, int index, Object data) {
        HashMap value = (HashMap) data;
        SearchDetailActivity searchDetailActivity = this.searchCallback.activity;
        // The index also fits the list built below, because the adapter was created from the same
        // listmap, so row n becomes media item n.
        SearchDetailActivity.getMusicAdapter(searchDetailActivity).setSelection(index);
        // A new list is assigned each time, so the previous play list is replaced rather than
        // extended.
        MainActivity.playList = new ArrayList();
        Iterator it = SearchDetailActivity.getListmap(searchDetailActivity).iterator();
        while (it.hasNext()) {
            HashMap next = (HashMap) it.next();
            MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder();
            // Each map becomes metadata with three string entries under decoded keys; absent
            // fields are stored as the text null.
            builder.putString(SearchResponseHandler.decodeString("1d15100c071c175059121b17125559120b0f1f1f0f0f55701700190617021c1107070213"), String.valueOf(next.get(SearchResponseHandler.decodeString("2f061b1313151612"))));
            builder.putString(SearchResponseHandler.decodeString("1d15100c071c175059121b17125559120b0f1f1f0f0f55701700190617021c161c0d0c07070213"), String.valueOf(next.get(SearchResponseHandler.decodeString("3d091c07001d"))));
            String decodeString = SearchResponseHandler.decodeString("1d15100c071c175059121b17125559120b0f1f1f0f0f5579121b1712040c17");
            builder.putString(decodeString, Utils.replace(String.valueOf(next.get(SearchResponseHandler.decodeString("31021c00100b0117"))), SearchResponseHandler.decodeString("31021c001006"), ""));
            MediaMetadataCompat build = builder.build();
            // Only the metadata's description is kept, flagged as playable.
            MediaBrowserCompat.MediaItem mediaItem = new MediaBrowserCompat.MediaItem(build.getDescription(), MediaBrowserCompat.MediaItem.FLAG_PLAYABLE);
            MainActivity.playList.add(mediaItem);
        }
        // The same list object is handed to the BitmapCompressor singleton, so both references see
        // one shared list.
        BitmapCompressor.getInstance().payload = MainActivity.playList;
        MediaControllerCompat controller = (MediaControllerCompat) StreamImageReader.getInstance().source;
        // The order is stop, then set the position, then play. Both controller casts assume the
        // browser connection has already stored a controller.
        controller.getTransportControls().stop();
        BitmapCompressor.getInstance().position = index;
        MediaControllerCompat playController = (MediaControllerCompat) StreamImageReader.getInstance().source;
        playController.getTransportControls().play();
    }
}
