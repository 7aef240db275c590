/*
 * Shows a playlist with pull-to-refresh. onInitView stores the playlist id from the arguments and
 * registers ActionListener(3, this, binding) as the refresh listener. lazyLoad starts an automatic
 * refresh, and refreshPlaylist builds the request URL from the id, adds a user-agent header and
 * enqueues it with PlayListCallback. Without arguments, id stays null and no refresh listener is
 * set.
 */
package com.simple.music.fragment;

import com.simple.music.activity.ActionListener;
import android.os.Bundle;
import android.webkit.WebSettings;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.simple.music.base.BaseFragment;
import com.simple.music.databinding.FragmentPlaylistBinding;

import java.util.LinkedHashMap;

import com.simple.music.network.RequestExecutor;
import com.simple.music.network.HttpRequest;

public class PlayListFragment extends BaseFragment<FragmentPlaylistBinding> {
    private String id;

    @Override
    public void lazyLoad() {
        binding.srl.autoRefresh();
    }

    /**
     * The header name is a fixed string and its value is the system WebView's default user agent.
     * requireContext throws if the fragment is not attached.
     */
    public static void refreshPlaylist(@NonNull PlayListFragment fragment, @NonNull FragmentPlaylistBinding binding, SmartRefreshLayout refreshLayout) {
        String url = stringDecrypt("", 124)+ fragment.id;
        String key = stringDecrypt("", 124);
        String value = WebSettings.getDefaultUserAgent(fragment.requireContext());
        // The header map is passed straight to HttpRequest; LinkedHashMap keeps the headers in
        // insertion order.
        LinkedHashMap<String,String> headers = new LinkedHashMap<>();
        headers.put(key,value);
        HttpRequest request = new HttpRequest(url, headers);
        new RequestExecutor(request).enqueue(new PlayListCallback(fragment, binding));
    }
    /**
     * With length 124, the key is 0x7c ^ 0x7b, which is 0x07. Character pairs become bytes through
     * a nibble lookup string. The first byte is XORed with 0x4f and each later byte with the
     * transformed byte before it and with the key.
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

            byte key = (byte) (length ^ 0x7b);
            result[0] = (byte) (result[0] ^ 0x4f);
            for (int i = 1; i < result.length; i++) {
                result[i] = (byte) (result[i] ^ result[i-1] ^ key);
            }
            return new String(result, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void onInitView(Bundle savedInstanceState, @NonNull FragmentPlaylistBinding binding, @NonNull FragmentActivity fragmentActivity) {
        Bundle args = getArguments();
        if (args != null) {
            id = args.getString(stringDecrypt("",124));
            // Keeps up to 9999 off-screen item views bound, so long playlists are not rebound
            // while scrolling.
            binding.rv.setItemViewCacheSize(9999);
            binding.srl.setOnRefreshListener(new ActionListener(3, this, binding));
        }
    }
}
