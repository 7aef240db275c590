/*
 * Packs one of three deferred actions into a Runnable, with target, payload and extra read
 * differently per index. Index 0 sends a search request for a result row, index 2 updates a
 * MediaPrepareListener's progress, and any other index loads lyrics into an LrcView. The caller
 * must pair each index with matching object types, or run throws ClassCastException.
 */
package com.simple.music.adapter;

import com.simple.music.databinding.ItemMusicKwBinding;
import com.simple.music.notification.MediaPrepareListener;

import java.io.Serializable;
import java.util.HashMap;

import me.wcy.lrcview.LrcView;

public final class SwitchRunnable implements Runnable {
    public final int index;
    public final Object target;
    public final Serializable payload;
    public final Object extra;

    public SwitchRunnable(Object target, Serializable payload,Object extra, int index) {
        this.index = index;
        this.target = target;
        this.payload = payload;
        this.extra =extra;
    }

    @Override
    public final void run() {
        switch (this.index) {
            case 0:
                MusicSearchAdapter.forwardSearchRequest((MusicSearchAdapter) this.target, (HashMap) this.payload, (ItemMusicKwBinding)this.extra);
                return;
            case 2:
                MediaPrepareListener.updateProgress((MediaPrepareListener) this.target);
                return;
            default:
                ((LrcView) this.target).loadLrc((String) this.payload,(String) this.extra);
                return;
        }
    }
}
