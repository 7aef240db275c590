/*
 * Artist page. initActivity reads the values that start put into the intent, shows the title, and
 * loads the image with Glide. It then shows a loading indicator and sends two requests that append
 * the same id to two base URLs. ArtistLoadCallback answers one, and MusicResponseHandler in mode 2
 * answers the other. The toolbar's navigation icon acts as the back button.
 */
package com.simple.music.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.view.ViewCompat;

import com.bumptech.glide.Glide;
import com.simple.music.adapter.HotArtistAdapter;
import com.simple.music.base.BaseActivity;
import com.simple.music.databinding.ActivityArtistDetailBinding;
import com.simple.music.network.HttpRequest;
import com.simple.music.network.RequestExecutor;
import com.simple.music.utils.Utils;

import java.util.HashMap;

/**
 * An artist's page: the name, the photo, the biography as the toolbar's subtitle and the artist's songs.
 */
public class ArtistDetailActivity extends BaseActivity<ActivityArtistDetailBinding> {

    private void navigateBack(View view) {
        onBackPressed();
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        String key = ArtistLoadCallback.decodeString("");
        setSupportActionBar(binding.toolbar);
        binding.ctl.setTitle(getIntent().getStringExtra(key));
        binding.toolbar.setNavigationOnClickListener(this::navigateBack);
        // ActionListener in insets mode pads the song list's bottom by the system bar height; the
        // index it is given plays no part there.
        ViewCompat.setOnApplyWindowInsetsListener(binding.rv, new ActionListener(0, binding.rv));
        Glide.with(context).load(getIntent().getStringExtra(key)).centerCrop().into(binding.image);
        String id = getIntent().getStringExtra(key);
        Utils.showLoading(context);
        // The id is appended to the base URL as is, without encoding.
        new RequestExecutor(new HttpRequest(ArtistLoadCallback.decodeString("") + id, null)).enqueue(new ArtistLoadCallback(this));
        new RequestExecutor(new HttpRequest(MusicResponseHandler.decodeXorKey121("") + id, null)).enqueue(new MusicResponseHandler(this, 2));
    }

    /** Opens the page of a hot artist. */
    public static void start(Context context, HashMap item) {
        // Every value is read from the hot-artist row under this key and stored through
        // String.valueOf, so a missing entry arrives as the text "null".
        String from = HotArtistAdapter.stringDecrypt("", 88);
        String key = ArtistLoadCallback.decodeString("");
        Intent intent = new Intent(context, ArtistDetailActivity.class);
        intent.putExtra(key, String.valueOf(item.get(from)));
        intent.putExtra(key, String.valueOf(item.get(from)));
        intent.putExtra(key, String.valueOf(item.get(from)));
        context.startActivity(intent);
    }
}
