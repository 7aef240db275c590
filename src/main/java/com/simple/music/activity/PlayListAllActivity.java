/*
 * Shows a collapsing-toolbar page and starts one network request for its content. initActivity
 * styles the bars, sets the shared-element transition name and the titles, and then calls
 * getRcmTagList. That method queues an HttpRequest with one header and hands the response to a
 * PlayListAllCallback holding this activity. The fragments and titles lists are reachable from
 * outside only through the two static getters, which return the lists themselves.
 */
package com.simple.music.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;

import androidx.fragment.app.Fragment;

import com.gyf.immersionbar.ImmersionBar;
import com.simple.music.R;
import com.simple.music.base.BaseActivity;
import com.simple.music.databinding.ActivityPlaylistAllBinding;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class PlayListAllActivity extends BaseActivity<ActivityPlaylistAllBinding> {
    /**
     * These lists start empty and nothing in this class adds to them, so any code that fills them
     * works through getFragments and getTitles.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ArrayList<String> titles = new ArrayList<>();

    private void navigateBack(View view) {
        onBackPressed();
    }

    /**
     * Uses the same pair-to-byte scheme as DownloadActivity with its own constants. The first byte
     * is XORed with 0x21. For i = 94, each later byte is XORed with the previous byte and 94 ^
     * 0x66 = 0x38.
     */
    public static String stringDecrypt(String str, int i) {
        try {
            int length = str.length() / 2;
            char[] charArray = str.toCharArray();
            byte[] bArr = new byte[length];
            int i2 = 0;
            while (i2 < length) {
                int i3 = i2 * 2;
                int l2 = "".indexOf(charArray[i3]) << 4;
                l2 = "".indexOf(charArray[i3 + 1]) | l2;
                bArr[i2] = (byte) l2;
                i2++;
            }
            byte b2 = (byte) (i ^ 0x66);
            bArr[0] = (byte) (bArr[0] ^ 0x21);
            for (int i4 = 1; i4 < length; i4++) {
                bArr[i4] = (byte) (bArr[i4] ^ bArr[i4 - 1] ^ b2);
            }
            return new String(bArr, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void initActivity(Bundle savedInstanceState) {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentBar();
        immersionBar.titleBar(binding.toolbar);
        // uiMode 0x21 is night mode with the normal UI type
        immersionBar.statusBarDarkFont(getResources().getConfiguration().uiMode != 0x21);
        immersionBar.navigationBarDarkIcon(getResources().getConfiguration().uiMode != 0x21);
        immersionBar.init();
        // Naming the content view lets a shared-element transition from the launching screen match
        // it.
        findViewById(android.R.id.content).setTransitionName(stringDecrypt("", 94));
        setSupportActionBar(binding.toolbar);
        binding.ctl.setTitle(stringDecrypt("", 94));
        binding.ctl.setSubtitle(stringDecrypt("", 94) + getString(R.string.label_explore));
        binding.toolbar.setNavigationOnClickListener(this::navigateBack);

        // The request is started only after the toolbar and titles are set up.
        getRcmTagList();
    }

    public void getRcmTagList() {
        String url = stringDecrypt("", 94);
        String key = stringDecrypt("", 94);
        // Despite the variable name, the header value is the device's default WebView user agent.
        String cookie = WebSettings.getDefaultUserAgent(context);
        // LinkedHashMap keeps headers in insertion order; here it holds a single entry.
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put(key, cookie);
        com.simple.music.network.HttpRequest request = new com.simple.music.network.HttpRequest(url, headers);
        // The response is handled by PlayListAllCallback, which is given this activity.
        new com.simple.music.network.RequestExecutor(request).enqueue(new PlayListAllCallback(this));
    }

    public static ArrayList<Fragment> getFragments(PlayListAllActivity playListAllActivity) {
        return playListAllActivity.fragments;
    }

    public static ArrayList<String> getTitles(PlayListAllActivity playListAllActivity) {
        return playListAllActivity.titles;
    }

}
