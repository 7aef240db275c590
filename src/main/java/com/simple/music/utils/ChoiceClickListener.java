/*
 * Handles the confirm button of a single-choice dialog. It reads which row is checked and calls
 * Utils.showLoading. It then builds a request URL from fixed decoded text, the chosen link, the
 * chosen label and one value from the params map, and enqueues that request with a
 * DownloadLinkCallback. Nothing happens when no row is checked. The links and labels arrays must
 * run in parallel, because one checked index picks from both.
 */
package com.simple.music.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;



import java.util.ArrayList;
import java.util.HashMap;

import com.simple.music.network.RequestExecutor;
import com.simple.music.network.HttpRequest;

public final class ChoiceClickListener implements DialogInterface.OnClickListener {
    public final View anchorView;
    public final Context context;
    public final DetailResponseHandler owner;
    public final ArrayList links;
    public final HashMap info;
    public final HashMap params;
    public final String[] labels;

    public ChoiceClickListener(
            DetailResponseHandler handler,
            Context context,
            ArrayList links,
            String[] labels,
            HashMap params,
            HashMap info,
            View view) {
        this.owner = handler;
        this.context = context;
        this.links = links;
        this.labels = labels;
        this.params = params;
        this.info = info;
        this.anchorView = view;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        final HashMap selectedInfo = this.info;
        final View view = this.anchorView;
        // The button index `which` is ignored; the choice comes from the dialog's list view, where
        // -1 means no row is checked, so no request is built.
        int checkedPosition = ((AlertDialog) dialogInterface).getListView().getCheckedItemPosition();
        if (checkedPosition != -1) {
            final Context context = this.context;
            Utils.showLoading(context);
            String prefix = DetailResponseHandler.decodeXorHex(
                    "66312d2967382d6f2f20266a68332f356c60206c6f2f20266a706174767b332f35647a61");
            String head = DetailResponseHandler.decodeXorHex(
                    "7b2b3b3a62203b6a22273b302b20161b2074203b7b2f3026747b312a312035313a00133e004a3b36363636333b6821302f607b332f356465263f2c3e3a6223387d32342b3e3a62283b36363636333b7831372a3c2b757b312a312035313a00133e004a3b363636363342133c361919232434223266623c36607b6f6f60213a652c362b3e2f2b75203b7f2024387573212c353e3a2b06072a337339693d62");
            String link = (String) this.links.get(checkedPosition);
            String middle = DetailResponseHandler.decodeXorHex("286d243032213864");
            String[] labels = this.labels;
            // The label text is passed through Utils.replace with two decoded strings before it is
            // joined into the URL, so the shown label and the sent label can differ.
            String label = Utils.replace(
                    labels[checkedPosition],
                    DetailResponseHandler.decodeXorHex("e17e19"),
                    DetailResponseHandler.decodeXorHex("e17e18"));
            String tail = DetailResponseHandler.decodeXorHex("2879362074");
            String paramKey = DetailResponseHandler.decodeXorHex("6720");
            HashMap params = this.params;
            // Only the assembled middle part is passed to ParamEncoder.encode. The prefix is
            // prepended unsigned.
            String url = prefix + ParamEncoder.encode(head + link + middle + label + tail + params.get(paramKey)
                    + DetailResponseHandler.decodeXorHex(
                            "287b2f362b30363020697226302b3e383c6e672e25232a16112074203b65263c2e3530347b4733222242672e25232a10172074203b662f262c7574263534"));
            // The finished URL is the only input to the request; the second HttpRequest argument
            // is passed as null.
            HttpRequest request = new HttpRequest(url, null);
            // The callback gets the same info, params, labels and checked index, so it can relate
            // the response to the row that was picked.
            new RequestExecutor(request)
                    .enqueue(new DownloadLinkCallback(context, selectedInfo, params, labels, checkedPosition, view));
        }
    }
}
