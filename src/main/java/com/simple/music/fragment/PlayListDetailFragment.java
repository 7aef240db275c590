/*
 * Shows a playlist's details. onInitView sets up transparent system bars and the collapsing title,
 * and sets a shared-element transition name on the header image. It loads the cover with Glide
 * from the fragment arguments, then posts ActionListener(13, this) to the root view.
 * reloadMusicList reads the playlist id from the arguments, and getMusicList requests the tracks
 * and hands the response to PlayListDetailCallback, which fills binding.rv. lazyLoad does nothing.
 */
package com.simple.music.fragment;

import com.simple.music.activity.ActionListener;
import androidx.core.view.ViewCompat;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.Priority;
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
    /**
     * Pops the navigation back stack of the NavController that owns the given view.
     */
    public static void onNavigateUpClick(@NonNull View view) {
        NavController nav = Navigation.findNavController(view);
        nav.navigateUp();
    }
    /**
     * The XOR key is derived from the length argument: every call here passes 96, and 96 ^ 0x20
     * gives 0x40. Character pairs become bytes through a nibble lookup string. The first byte is
     * XORed with 0x3c and each later byte with the transformed byte before it and with the key.
     */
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

    /**
     * Expects the fragment to have arguments; getArguments is read without a null check, unlike in
     * onInitView.
     */
    public static void reloadMusicList(@NonNull PlayListDetailFragment fragment) {
        Bundle bundle = fragment.getArguments();
        String id = bundle.getString(stringDecrypt("", 96));
        fragment.getMusicList(id);
    }
    public void getMusicList(String id) {
        // The URL is a fixed prefix, then the playlist id, then a fixed suffix; the request sends
        // no extra headers.
        String url = stringDecrypt("", 96) + id + stringDecrypt("", 96);
        HttpRequest request = new HttpRequest(url, null);
        new RequestExecutor(request).enqueue(new PlayListDetailCallback(this));
    }

    @Override
    public void onInitView(Bundle savedInstanceState, @NonNull FragmentPlaylistDetailBinding binding, @NonNull FragmentActivity fragmentActivity) {
        // 沉浸式状态栏
        ImmersionBar bar = ImmersionBar.with(this);
        bar.transparentBar();
        bar.titleBar(binding.toolbar);
        // Dark status-bar text and dark navigation icons are used unless uiMode is exactly 33,
        // which is night mode combined with the normal UI type.
        bar.statusBarDarkFont(getResources().getConfiguration().uiMode != 33);
        bar.navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33);
        bar.init();

        binding.ctl.setTitle(stringDecrypt("", 96));
        //ToolBar navigation dismiss
        binding.toolbar.setNavigationOnClickListener(new PlayerControlListener(4));
        // The header image gets a fixed transition name, so a shared-element transition from the
        // previous screen can land on it.
        binding.image.setTransitionName(stringDecrypt("", 96));
        // The window-insets listener is registered on the track list and receives the list itself
        // with code 0.
        ViewCompat.setOnApplyWindowInsetsListener(binding.rv, new ActionListener(0, binding.rv));
        Bundle args = getArguments();
        if (args != null) {
            binding.ctl.setSubtitle(args.getString(stringDecrypt("", 96)));
            // Glide loads the cover URL from the arguments, centre-cropped at original size
            // (Integer.MIN_VALUE is Glide's original-size value) and with immediate priority. It
            // cross-fades over 300 ms.
            Glide.with(context)
                    .load(args.getString(stringDecrypt("", 96)))
                    .centerCrop()
                    .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                    .priority(Priority.IMMEDIATE)
                    .transition(DrawableTransitionOptions.withCrossFade(new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true)))
                    .into(binding.image);
            // Posting to the root view delays the action until after the current layout pass; it
            // runs only when arguments exist.
            binding.getRoot().post(new ActionListener(13, this));
        }
    }
}
