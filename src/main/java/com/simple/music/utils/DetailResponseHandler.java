/*
 * Parses a JSON response into nested maps and builds a list of choices from which markers appear
 * in the stored responseBody string. It shows those choices in a single-choice dialog whose
 * confirm button is a ChoiceClickListener. The responseBody given to the constructor is a
 * different string from the JSON passed to onSuccess: the JSON supplies the data and params maps,
 * while the stored body decides which rows are offered. decodeXorHex turns every fixed text here
 * into a string and is also used by ChoiceClickListener. Both callbacks close Utils.loadingDialog
 * first.
 */
package com.simple.music.utils;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;


import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.ArrayList;
import java.util.HashMap;

import com.simple.music.network.NetCallback;
import com.google.gson.JsonSyntaxException;
import com.google.gson.Gson;

public final class DetailResponseHandler extends NetCallback {
    public final View anchorView;
    public final String responseBody;
    public final Context hostContext;
    /**
     * Replaced with a new builder on each onSuccess whose item list is non-empty; otherwise it
     * keeps its previous value, which is null until the first such call.
     */
    public StringBuilder linkBuilder;

    // Decodes a hex string whose bytes are chained together with XOR.
    public static String decodeXorHex(String encodedString) {
        // Each pair of lowercase hex digits becomes one byte. A trailing odd digit is dropped by
        // the integer division. An uppercase or non-hex digit makes indexOf return -1, which
        // garbles that byte instead of failing.
        try {
            int len = encodedString.length() / 2;
            char[] chars = encodedString.toCharArray();
            byte[] byteData = new byte[len];
            for (int i = 0; i < len; i++) {
                byteData[i] =
                        (byte)
                                (("0123456789abcdef".indexOf(chars[i * 2]) << 4)
                                        | "0123456789abcdef".indexOf(chars[i * 2 + 1]));
            }
            byte xorKey = (byte) 45;
            // The first byte is XORed with 14 alone; each later byte is XORed with the already
            // decoded byte before it and with 45, so decoding must run left to right. For example,
            // bytes 0x10, 0x20 give 0x10^0x0e = 0x1e, then 0x1e^0x20^0x2d = 0x13.
            byteData[0] = (byte) (byteData[0] ^ 14);
            for (int i = 1; i < len; i++) {
                byteData[i] = (byte) (byteData[i - 1] ^ byteData[i] ^ xorKey);
            }
            return new String(byteData, "UTF-8");
        } catch (Exception e) {
            // An input shorter than two characters leaves byteData empty, so byteData[0] throws
            // and the method returns an empty string; any other exception ends the same way.
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The CoordinatorLayout is kept only as a View and handed on to ChoiceClickListener.
     */
    public DetailResponseHandler(String responseBody, Context context, CoordinatorLayout coordinatorLayout) {
        this.responseBody = responseBody;
        this.hostContext = context;
        this.anchorView = coordinatorLayout;
    }

    @Override
    public final void onSuccess(int i, Object obj) {
        String json = (String) obj;
        String body = this.responseBody;
        // Dismissed before parsing, so the loading dialog closes even when parsing below fails.
        Utils.loadingDialog.dismiss();
        try {
            // Each nested value is serialized back to JSON and parsed again with a map or list
            // token, so every level is read with the same token types as the root.
            HashMap root =
                    (HashMap) new Gson()
                            .fromJson(json, new Utils.MapToken().getType());
            HashMap data =
                    (HashMap)
                            new Gson()
                                    .fromJson(
                                            new Gson()
                                                    .toJson(root.get(decodeXorHex("6a283838"))),
                                            new Utils.MapToken().getType());
            HashMap params =
                    (HashMap)
                            new Gson()
                                    .fromJson(
                                            new Gson()
                                                    .toJson(
                                                            data.get(
                                                                    decodeXorHex(
                                                                            "7d312c24232a2524"))),
                                            new Utils.MapToken().getType());
            // String.valueOf turns a missing entry into the text "null", so the item list is read
            // whenever this entry's text differs from the decoded marker, including when it is
            // absent.
            if (!String.valueOf(data.get(decodeXorHex("62333c2228372a")))
                    .equals(decodeXorHex("6036342d"))) {
                ArrayList items =
                        (ArrayList)
                                new Gson()
                                        .fromJson(
                                                new Gson()
                                                        .toJson(
                                                                data.get(
                                                                        decodeXorHex(
                                                                                "62333c2228372a"))),
                                                new Utils.MapListToken().getType());
                if (items.size() != 0) {
                    this.linkBuilder = new StringBuilder();
                    for (int index = 0; index < items.size(); index++) {
                        // Each item appends a decoded opener, its time field formatted by
                        // Utils.formatTime, a decoded separator, a second field of the item and a
                        // decoded closer. The time text is parsed as a double, cut to int and
                        // multiplied by 1000, so 12.0 becomes 12000 before it is widened to long.
                        this.linkBuilder
                                .append(decodeXorHex("55"))
                                .append(
                                        Utils.formatTime(
                                                Long.parseLong(
                                                        String.valueOf(
                                                                (int)
                                                                                Double.parseDouble(
                                                                                        String.valueOf(
                                                                                                ((HashMap)
                                                                                                                items
                                                                                                                        .get(
                                                                                                                                index))
                                                                                                        .get(
                                                                                                                decodeXorHex(
                                                                                                                        "7a302925"))))
                                                                        * 1000))))
                                .append(decodeXorHex("20332d40"))
                                .append(
                                        ((HashMap) items.get(index))
                                                .get(decodeXorHex("62282a260418263627")))
                                .append(decodeXorHex("04"));
                    }
                }
            }
            // labels and links grow together, because each of the four checks below adds exactly
            // one label and one link. The dialog can therefore show zero to four rows, and row i
            // always maps to link i.
            ArrayList labels = new ArrayList();
            ArrayList links = new ArrayList();
            boolean matched = body.contains(decodeXorHex("3c2f2d2d"));
            Context context = this.hostContext;
            if (matched) {
                // The label joins a decoded prefix, the result of Utils.replace on the whole body,
                // and a decoded suffix.
                labels.add(
                        decodeXorHex("e85c1a6b463f9f6627202fa17e19")
                                + Utils.replace(
                                        body,
                                        decodeXorHex(
                                                "6c26302b3e383c72252f2d2d31672430322138637127202f6272373e3272"),
                                        decodeXorHex("6c"))
                                + decodeXorHex("6ca07e18"));
                links.add(decodeXorHex("3c2f2d2d762027202f"));
            }
            // The checks are independent, so a body that contains several markers yields several
            // rows, always in this fixed order.
            if (body.contains(decodeXorHex("3d2c2f"))) {
                labels.add(
                        decodeXorHex("e6731e4d5b3f816d306ef17e19")
                                + Utils.replace(
                                        body,
                                        decodeXorHex(
                                                "6c26302b3e383c72242c2f31672430322138637a306e3272373e3272"),
                                        decodeXorHex("6c"))
                                + decodeXorHex("6ca07e18"));
                links.add(decodeXorHex("3d2c2f762b306e"));
            }
            if (body.contains(decodeXorHex("3f2e27"))) {
                labels.add(
                        decodeXorHex("e76f1e505b3f816d306ef17e19")
                                + Utils.replace(
                                        body,
                                        decodeXorHex(
                                                "6c26302b3e383c72262e2739672430322138637a306e3272373e3272"),
                                        decodeXorHex("6c"))
                                + decodeXorHex("6ca07e18"));
                links.add(decodeXorHex("3f2e277e2b306e"));
            }
            if (body.contains(decodeXorHex("6f2d2f"))) {
                labels.add(
                        decodeXorHex("e87e194b5f3d85612d2fa17e19")
                                + Utils.replace(
                                        body,
                                        decodeXorHex(
                                                "6c26302b3e383c7223213967243032213863762d2f6272373e3272"),
                                        decodeXorHex("6c"))
                                + decodeXorHex("6ca07e18"));
                links.add(decodeXorHex("3a217e272d2f"));
            }
            // One array serves both the dialog rows and the listener, so the checked index lines
            // up with the same label the listener reads.
            String[] labelArray = (String[]) labels.toArray(new String[0]);
            // Row 0 starts checked when any rows exist. With none, -1 leaves nothing checked, so
            // pressing the confirm button makes ChoiceClickListener do nothing.
            AlertDialog dialog =
                    new MaterialAlertDialogBuilder(context)
                            .setPositiveButton(
                                    decodeXorHex("ea711e4e782d"),
                                    new ChoiceClickListener(
                                            this,
                                            context,
                                            links,
                                            labelArray,
                                            params,
                                            data,
                                            this.anchorView))
                            .setNegativeButton(decodeXorHex("eb47345d7d13"), null)
                            .setSingleChoiceItems(labelArray, labelArray.length == 0 ? -1 : 0, null)
                            .create();
            dialog.setTitle(decodeXorHex("e75b017671316c442442400f"));
            dialog.show();
        } catch (JsonSyntaxException | NullPointerException e) {
            // Reached on malformed JSON or on a null, such as a missing nested map; the stack
            // trace is printed and no dialog is shown.
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(Exception exc) {
        // A failed request only closes the loading dialog, and nothing is reported to the user.
        Utils.loadingDialog.dismiss();
    }
}
