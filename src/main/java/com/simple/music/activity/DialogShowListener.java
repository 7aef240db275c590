/*
 * Reacts to an AlertDialog being shown, and the type fixed at construction decides what happens.
 * Type 0 treats the target as a MusicResponseHandler and the data as a map. It hides each of the
 * three buttons whose map entry is empty and gives every button an ExternalAppClickListener
 * numbered 0, 1 or 2. Any other type passes the target, dialog and data to
 * DownAdapter.onDownloadDialogShow.
 */
package com.simple.music.activity;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.arialyy.aria.core.common.AbsEntity;
import com.simple.music.adapter.DownAdapter;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Objects;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final int type;
    public final Object target;
    public final AlertDialog dialog;
    public final Serializable data;

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        switch (type) {
            case 0: {
                MusicResponseHandler handler = (MusicResponseHandler) target;
                HashMap map = (HashMap) data;
                // The buttons are looked up here, once the dialog is showing, because the dialog
                // has built them by this point.
                View positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                View negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                View neutralButton = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                // 对应的数据为空时隐藏按钮
                if (TextUtils.isEmpty(Objects.toString(map.get(MusicResponseHandler.decodeXorKey72("")), ""))) {
                    positiveButton.setVisibility(View.GONE);
                }
                if (TextUtils.isEmpty(Objects.toString(map.get(MusicResponseHandler.decodeXorKey72("")), ""))) {
                    negativeButton.setVisibility(View.GONE);
                }
                if (TextUtils.isEmpty(Objects.toString(map.get(MusicResponseHandler.decodeXorKey72("")), ""))) {
                    neutralButton.setVisibility(View.GONE);
                }
                // Listeners are attached even to hidden buttons; the index 0, 1 or 2 tells the
                // shared listener class which button it serves.
                positiveButton.setOnClickListener(new ExternalAppClickListener(handler, map, dialog, 0));
                negativeButton.setOnClickListener(new ExternalAppClickListener(handler, map, dialog, 1));
                neutralButton.setOnClickListener(new ExternalAppClickListener(handler, map, dialog, 2));
                break;
            }
            default:
                // Every type other than 0 lands here, so the target must be a DownAdapter and the
                // data an AbsEntity, or the casts throw ClassCastException.
                DownAdapter.onDownloadDialogShow(((DownAdapter) target), dialog, (AbsEntity) data, dialogInterface);
                break;
        }
    }

    /**
     * The type fixes what target and data must hold: a handler and a map for 0, an adapter and a
     * download entity otherwise.
     */
    public DialogShowListener(Object target, AlertDialog dialog, Serializable data, int type) {
        this.type = type;
        this.target = target;
        this.dialog = dialog;
        this.data = data;
    }
}
