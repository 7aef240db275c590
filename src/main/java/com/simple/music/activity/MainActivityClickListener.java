/*
 * Routes a click to one of three MainActivity actions, chosen by the type set at construction.
 * Type 0 opens the drawer, type 1 shows the queue, and any other value expands the sheet.
 */
package com.simple.music.activity;

import android.view.View;

public final class MainActivityClickListener implements View.OnClickListener {
    public final int type;
    public final MainActivity activity;
    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                MainActivity.openDrawer(activity, view);
                break;
            case 1:
                MainActivity.showQueue(activity, view);
                break;
            default:
                MainActivity.expandSheet(activity, view);
                break;
        }
    }

    public MainActivityClickListener(MainActivity activity, int type) {
        this.type = type;
        this.activity = activity;

    }
}
