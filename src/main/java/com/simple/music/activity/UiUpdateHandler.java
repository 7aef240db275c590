/*
 * Runs on its looper's thread and passes the position and duration carried by messages with one
 * fixed what code to MainActivity.updateUI. All other messages are ignored.
 */
package com.simple.music.activity;

import android.os.Handler;
import android.os.Message;

public final class UiUpdateHandler
extends Handler {
    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        if (message.what == 0x2766) {
            int position = message.arg1;
            int duration = message.arg2;
            MainActivity.updateUI(position, duration);
        }
    }
}
