/*
 * Opens one of several links held in a response map in another app: the click index picks a
 * decoded map key, the value under it becomes the data of an intent with a decoded action, and
 * that intent is started from the host's activity. A failed start is printed and closes the
 * dialog.
 */
package com.simple.music.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.util.HashMap;

public final class ExternalAppClickListener implements View.OnClickListener {
    // Selects which link of the map is opened
    public final int index;
    public final MusicResponseHandler host;
    /**
     * Map the link values are read from; each branch looks up its own decoded key, and a missing
     * key reaches Uri.parse as the text null, since String.valueOf turns null into that string.
     */
    public final HashMap params;
    /**
     * Closed only when building or starting the intent throws; a successful start leaves it open.
     */
    public final AlertDialog dialog;

    public ExternalAppClickListener(MusicResponseHandler host, HashMap params, AlertDialog dialog, int index) {
        this.index = index;
        this.host = host;
        this.params = params;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Index 0 and 1 have their own branches, and any other value, negative ones included,
        // takes the default branch. All three use the same decoded action and differ only in the
        // key.
        switch (this.index) {
            case 0: {
                try {
                    Intent intent = new Intent();
                    intent.setAction(MusicResponseHandler.decodeXorKey72("2e47425e554e45020f4f5259435212074a5f554e49083057445a"));
                    intent.setData(Uri.parse(String.valueOf(params.get(MusicResponseHandler.decodeXorKey72("a935671a386e1e224d283374021470213265102063")))));
                    ((MainActivity) host.activity).startActivity(intent);
                } catch (Exception e) {
                    // Any exception inside the try lands here, including a ClassCastException when
                    // the host's activity is not a MainActivity.
                    e.printStackTrace();
                    dialog.dismiss();
                }
                return;
            }
            case 1: {
                try {
                    Intent intent = new Intent();
                    intent.setAction(MusicResponseHandler.decodeXorKey72("2e47425e554e45020f4f5259435212074a5f554e49083057445a"));
                    intent.setData(Uri.parse(String.valueOf(params.get(MusicResponseHandler.decodeXorKey72("a935671a386e1e224d28337402167e2d3265102063")))));
                    ((MainActivity) host.activity).startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    dialog.dismiss();
                }
                return;
            }
            default: {
                try {
                    Intent intent = new Intent();
                    intent.setAction(MusicResponseHandler.decodeXorKey72("2e47425e554e45020f4f5259435212074a5f554e49083057445a"));
                    intent.setData(Uri.parse(String.valueOf(params.get(MusicResponseHandler.decodeXorKey72("a935671a386e1e224d283374021479283265102063")))));
                    ((MainActivity) host.activity).startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    dialog.dismiss();
                }
                return;
            }
        }
    }
}
