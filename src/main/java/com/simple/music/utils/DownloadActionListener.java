package com.simple.music.utils;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.simple.music.activity.DownloadActivity;

public final class DownloadActionListener implements View.OnClickListener {
    /**
     * 15 is the action of the "download created" snackbar: it opens the download list.
     */
    public final int index;
    public final Object target;

    public DownloadActionListener(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            default:
                ((Context) this.target).startActivity(new Intent((Context) this.target, DownloadActivity.class));
                return;
        }
    }
}
