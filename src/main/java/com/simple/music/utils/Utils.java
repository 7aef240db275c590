package com.simple.music.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.reflect.TypeToken;
import com.simple.music.databinding.DialogLoadBinding;
import com.simple.music.network.HttpRequest;
import com.simple.music.network.RequestExecutor;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * Helpers shared by the screens: the loading dialog, time and count formatting, string replace and the
 * download-choice request.
 */
public final class Utils {
    public static AlertDialog loadingDialog;

    /**
     * The subclass keeps the generic map type for Gson-style parsing at runtime.
     */
    public static class MapToken extends TypeToken<HashMap<String, Object>> {}

    /**
     * Keeps the list-of-maps element type so that each entry parses as a map.
     */
    public static class MapListToken extends TypeToken<ArrayList<HashMap<String, Object>>> {}

    public static void showLoading(Context context) {
        loadingDialog = new MaterialAlertDialogBuilder(context)
                .setView(DialogLoadBinding.inflate(LayoutInflater.from(context)).getRoot())
                .setCancelable(false)
                .show();
    }

    public static String replace(String text, String target, String replacement) {
        return text.replace(target, replacement);
    }

    /** The charset-aware form of replace that the config reader calls. */
    public static String replaceText(String text, String target, String replacement) throws UnsupportedEncodingException {
        return new String(text.replace(target, replacement).getBytes("UTF-8"), "UTF-8");
    }

    /** Milliseconds as mm:ss. */
    public static String formatTime(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** A play count, in tens of thousands from 10000 on; keepDecimal keeps one decimal place. */
    public static String formatCount(long count, Boolean keepDecimal) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        return keepDecimal ? String.format(Locale.ROOT, "%.1f万", count / 10000f) : (count / 10000) + "万";
    }

    /** Shows the loading dialog and asks for the song's download qualities; the answer opens the choice dialog. */
    public static void showDownloadChoices(Context context, String id, String url, View root) {
        showLoading(context);
        new RequestExecutor(new HttpRequest(DetailResponseHandler.decodeXorHex("") + id, null))
                .enqueue(new DetailResponseHandler(url, context, (CoordinatorLayout) root));
    }
}
