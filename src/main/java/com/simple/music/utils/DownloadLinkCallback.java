/*
 * Handles the answer to a download-link request. When the link arrives it closes the shared
 * loading dialog, makes the app's download folder on external storage, and hands the link to the
 * Aria download manager with a file path built from fileInfo and the chosen label, then shows a
 * Snackbar whose action is an ActionListener. Each fixed text it uses, path separators and map
 * keys included, is first passed through decodeString. A failed request only closes the dialog.
 */
package com.simple.music.utils;

import com.simple.music.activity.ActionListener;
import android.content.Context;
import android.os.Environment;
import android.view.View;

import com.arialyy.aria.core.Aria;

import com.simple.music.R;

import java.io.File;
import java.util.HashMap;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import com.google.android.material.snackbar.Snackbar;
import com.simple.music.network.NetCallback;

public final class DownloadLinkCallback extends NetCallback {

    public final Context context;
    /**
     * Serialised to JSON and attached to the download as its extend field.
     */
    public final HashMap extendFields;
    public final HashMap fileInfo;
    /**
     * labels[position] is the chosen entry whose text, with one substring replaced, ends the file
     * name.
     */
    public final String[] labels;
    public final int position;
    /**
     * Anchor view for the Snackbar shown once the download is created.
     */
    public final View view;

    public DownloadLinkCallback(Context context, HashMap extendFields, HashMap fileInfo, String[] labels, int position, View view) {
        this.context = context;
        this.extendFields = extendFields;
        this.fileInfo = fileInfo;
        this.labels = labels;
        this.position = position;
        this.view = view;
    }

    /**
     * 解码十六进制形式的混淆字符串，失败时返回空串
     */
    public static String decodeString(String input) {
        // Each pair of lowercase hex digits becomes one byte, so a trailing odd digit is dropped;
        // then the bytes are unchained in order from the first. Any exception is printed and turns
        // into an empty result.
        try {
            int len = input.length();
            char[] enc = input.toCharArray();
            byte[] dec = new byte[len / 2];
            for (int i = 0; i < dec.length; i++) {
                // indexOf gives each digit's value and the first digit fills the high four bits:
                // the pair "a3" gives 10 << 4 | 3 = 163, which the cast stores as -93.
                dec[i] = (byte) ("0123456789abcdef".indexOf(enc[i * 2]) << 4 | "0123456789abcdef".indexOf(enc[i * 2 + 1]));
            }
            byte key0 = 0x1c;
            byte key1 = 0x2f;
            dec[0] = (byte) (key0 ^ dec[0]);
            for (int i = 1; i < dec.length; i++) {
                // dec[i - 1] was already restored in the previous pass, so each byte depends on
                // the restored byte before it and the text must be decoded from the start.
                dec[i] = (byte) (dec[i - 1] ^ dec[i] ^ key1);
            }
            // Bytes that are not valid UTF-8 become replacement characters here rather than an
            // exception.
            return new String(dec, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public final void onSuccess(int code, Object response) {
        // The response is expected to be the link text as a String.
        String link = (String) response;
        // Relies on Utils.showLoading having set the dialog; closing it first means it goes away
        // even if building the download fails below.
        Utils.loadingDialog.dismiss();
        try {
            // Aria only writes into a folder that exists
            new File(Environment.getExternalStorageDirectory().getAbsolutePath() + decodeString("33") + context.getString(R.string.app_dir) + decodeString("33e9590375641c91")).mkdirs();
            // The builder skips Aria's own permission check and its check for a path already in
            // use, and create() starts the task.
            Aria.download(context)
                    .load(Utils.replace(link, decodeString("6928317e"), decodeString("16")))
                    .ignoreCheckPermissions()
                    .ignoreFilePathOccupy()
                    .setExtendField(new Gson().toJson(this.extendFields))
                    .setFilePath(
                            Environment.getExternalStorageDirectory().getAbsolutePath()
                                    + decodeString("33")
                                    + context.getString(R.string.app_dir) +
                                    decodeString("33e9590375641c91") +
                                    fileInfo.get(decodeString("6f332e2606002327")) +
                                    decodeString("31") +
                                    fileInfo.get(decodeString("7d3c29323528")) +
                                    decodeString("32") +
                                    Utils.replace(this.labels[this.position], decodeString("31"), decodeString("f37c1b")))
                    .create();
            Snackbar snackbar = Snackbar.make(this.view, decodeString("f97d2a7b7e237140056a42177b731c4c7a2f774230506626"), Snackbar.LENGTH_LONG);
            snackbar.setAction(decodeString("f9432b477411"), new ActionListener(15, context));
            snackbar.show();
        } catch (JsonSyntaxException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(Exception exc) {
        // A failed request closes the dialog and shows no message.
        Utils.loadingDialog.dismiss();
    }
}
