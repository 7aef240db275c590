package com.simple.music.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.google.android.material.internal.u640ufeedufeb1u645_2;
import com.gyf.immersionbar.ImmersionBar;
import com.simple.music.activity.PlayerControlListener;
import com.simple.music.base.BaseFragment;
import com.simple.music.databinding.FragmentPlaylistDetailBinding;

import com.simple.music.network.RequestExecutor;
import com.simple.music.network.HttpRequest;

public class PlayListDetailFragment extends BaseFragment<FragmentPlaylistDetailBinding> {
    @Override
    public void lazyLoad() {
    }
    public static void onNavigateUpClick(@NonNull View m) {
        NavController nav = Navigation.findNavController(m);
        nav.navigateUp();
    }
    public static String stringDecrypt(String encrypted, int length) {
        try {
            int len = encrypted.length() / 2;
            final char[] chars = encrypted.toCharArray();
            byte[] result = new byte[len];
            for (int i = 0; i < len; i++) {
                final int pos = i * 2;
                result[i] = (byte) (("".indexOf(chars[pos]) << 4) | ("".indexOf(chars[pos + 1])));
            }

            byte key = (byte) (length ^ 0x20);
            result[0] = (byte) (result[0] ^ 0x3c);
            for (int i = 1; i < result.length; i++) {
                result[i] = (byte) (result[i] ^ result[i-1] ^ key);
            }
            return new String(result, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static void reloadMusicList(@NonNull PlayListDetailFragment m) {
        Bundle bundle = m.getArguments();
        String id = bundle.getString(stringDecrypt("", 96));
        m.getMusicList(id);
    }
    public void getMusicList(String id) {
        String URL = stringDecrypt("", 96) + id + stringDecrypt("", 96);
        HttpRequest api = new HttpRequest(URL, null);
        new RequestExecutor(api).enqueue(new PlayListDetailCallback(this));
    }

    @Override
    public void onInitView(Bundle savedInstanceState, @NonNull FragmentPlaylistDetailBinding m, @NonNull FragmentActivity fragmentActivity) {
        // 沉浸式状态栏
        ImmersionBar bar = ImmersionBar.with(this);
        bar.ﺹﻅﻍز();
        bar.غﻝزث(m.toolbar);
        bar.ﻭﻍﺫﻉ(getResources().getConfiguration().uiMode != 33);
        bar.ﺙلﺩج(getResources().getConfiguration().uiMode != 33);
        bar.ﺵﺱﻭع();

        m.ctl.setTitle(stringDecrypt("", 96));
        //ToolBar navigation dismiss
        m.toolbar.setNavigationOnClickListener(new PlayerControlListener(4));
        m.image.setTransitionName(stringDecrypt("", 96));
        u640ufeedufeb1u645_2.بﺙذن(m.rv, new com.google.android.material.sidesheet.u641u645u636ufe9d_2(0, m.rv));
        Bundle args = getArguments();
        if (args != null) {
            m.ctl.setSubtitle(args.getString(stringDecrypt("", 96)));
            Glide.ﺯﺵتﻝ(context).ﻭﻍﺫﻉ(context)
                    .load(args.getString(stringDecrypt("", 96)))
                    .ثيغه()
                    .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                    .priority(Priority.IMMEDIATE)
                    .ﺵكـﻅ(u633u64au642ufec9.u628ufe99u630u646_2.ﺯﺵتﻝ(new u637u643u632ufeb9.ufeafufeb5u62aufedd(300, true)))
                    .into(m.image);
            m.getRoot().post(new androidx.constraintlayout.helper.widget.ufeddu628u640u642_2(13, this));
        }
    }
}
