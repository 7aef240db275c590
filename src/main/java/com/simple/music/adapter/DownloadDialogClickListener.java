/*
 * Serves both buttons of a download dialog with one class: kind 0 calls
 * DownAdapter.onDialogPositive and any other kind calls onDialogNegative, passing the captured
 * adapter, dialog and entity plus the clicked view.
 */
package com.simple.music.adapter;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.arialyy.aria.core.common.AbsEntity;

public final class DownloadDialogClickListener implements View.OnClickListener {
    /**
     * Chosen by whoever builds the listener; only 0 is special, so 1 or any other value selects
     * the negative action.
     */
    public final int kind;
    public final DownAdapter adapter;
    public final AlertDialog dialog;
    public final AbsEntity entity;

    public DownloadDialogClickListener(DownAdapter adapter, AlertDialog dialog, AbsEntity entity, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.dialog = dialog;
        this.entity = entity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                DownAdapter.onDialogPositive(this.adapter, this.dialog, this.entity, view);
                return;
            default:
                DownAdapter.onDialogNegative(this.adapter, this.dialog, this.entity, view);
                return;
        }
    }
}
