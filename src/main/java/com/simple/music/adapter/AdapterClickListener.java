/*
 * Routes one click to one of two adapter actions, chosen by the integer fixed at construction:
 * kind 0 goes to MusicAdapter.forwardMoreClick, and any other kind goes to BaseAdapter.onItemClick
 * with the captured data and position.
 */
package com.simple.music.adapter;

import android.view.View;

import com.simple.music.base.BaseAdapter;

import java.util.HashMap;

public final class AdapterClickListener implements View.OnClickListener {
    public final int kind;
    public final BaseAdapter adapter;
    public final Object data;
    public final int position;

    public AdapterClickListener(BaseAdapter adapter, Object data, int position, int flag) {
        this.kind = flag;
        this.adapter = adapter;
        this.data = data;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // Kind 0 needs a MusicAdapter and HashMap data, or these casts throw
                // ClassCastException on click.
                MusicAdapter.forwardMoreClick(this.position, view, (MusicAdapter)this.adapter, (HashMap) this.data);
                return;
            default:
                BaseAdapter.onItemClick(this.adapter, this.data, this.position, view);
                return;
        }
    }
}
