/*
 * Home tab screen. On init it asks for one playlist by id and wires the new-songs button; on lazy
 * load it starts three more requests, for the home list, hot artists and new songs. Each request
 * builds an HttpRequest, in most cases with one header whose value is the device's default WebView
 * user agent, wraps it in a RequestExecutor and enqueues a callback that holds this fragment or a
 * host object. URLs, header names and the id all come from stringDecrypt.
 */
package com.simple.music.fragment;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.Navigation;

import com.simple.music.R;
import com.simple.music.activity.PlayerControlListener;
import com.simple.music.base.BaseFragment;
import com.simple.music.databinding.FragmentHomeOneBinding;

import java.util.LinkedHashMap;

import com.simple.music.network.RequestExecutor;
import com.simple.music.network.HttpRequest;

public class HomeOneFragment extends BaseFragment<FragmentHomeOneBinding> {


    @Override
    public void onInitView(Bundle savedInstanceState, FragmentHomeOneBinding binding, FragmentActivity requireActivity) {
        // The playlist callback receives a host that wraps both this fragment and its binding, so
        // it can reach the views as well as the fragment.
        getPlayList(stringDecrypt("", 49), new HomeOnePlaylistHost(this, binding));

        //点击浏览新歌
        binding.newGo.setOnClickListener(new PlayerControlListener(2));
    }

    @Override
    public void lazyLoad() {
        // The three requests are started back to back; none of their results is read here, since
        // each callback receives the fragment.
        getList();
        getHotArtist();
        getNewSongList();
    }

    /**
     * Static, so a listener can trigger the navigation with only a View; the view must sit inside
     * a NavHost, or findNavController throws.
     */
    public static void navigateToNewGo(View view) {
        // 使用Navigation控制器导航到指定的目的地
        Navigation.findNavController(view).navigate(R.id.action_nav_one_to_nav_new);
    }



    /**
     * 获取首页列表
     */
    private void getList() {
        String url =stringDecrypt("", 49);
        String header = stringDecrypt("", 49);
        // requireContext throws IllegalStateException if the fragment is not attached when
        // lazyLoad runs.
        String ua = WebSettings.getDefaultUserAgent(requireContext());
        LinkedHashMap<String, String> headers = new LinkedHashMap<>();
        // One entry maps the decoded header name to the WebView user agent; LinkedHashMap keeps
        // insertion order.
        headers.put(header,ua);
        HttpRequest request = new HttpRequest(url,headers);
        RequestExecutor netClient = new RequestExecutor(request);
        netClient.enqueue(new HomeListCallback(this));
    }


    /**
     * 获取热门歌手列表
     */
    private void getHotArtist() {
        String url = stringDecrypt("", 49);
        // Null headers, so unlike the other requests no user-agent header is set on this one.
        HttpRequest request = new HttpRequest(url,null);
        RequestExecutor netClient = new RequestExecutor(request);
        netClient.enqueue(new HotArtistCallback(this));
    }


    /**
     * 获取新歌列表
     */
    private void getNewSongList() {
        String url =stringDecrypt("", 49);
        String header =stringDecrypt("", 49);
        String ua = WebSettings.getDefaultUserAgent(requireContext());
        LinkedHashMap<String, String> headers = new LinkedHashMap<>();
        headers.put(header,ua);
        HttpRequest request = new HttpRequest(url,headers);
        RequestExecutor netClient = new RequestExecutor(request);
        netClient.enqueue(new NewSongCallback(this));
    }
    /**
     * 根据歌单id获取歌单
     */
    private void getPlayList(String id, FragmentHost fragmentHost) {
        // The id is appended straight onto the decoded prefix, with no separator and no URL
        // encoding.
        String listSongUrl =stringDecrypt("", 49)+id;

        //2.设置普通请求参数:
        String header = stringDecrypt("", 49);
        // Reads context rather than calling requireContext(), unlike getList and getNewSongList.
        String ua = WebSettings.getDefaultUserAgent(context);
        LinkedHashMap<String, String> headers = new LinkedHashMap<>();
        headers.put(header,ua);

        //3.构建请求对象:
        HttpRequest request = new HttpRequest(listSongUrl,headers);
        // The callback is given the host passed in, not this fragment.
        RequestExecutor netClient = new RequestExecutor(request);
        //4.异步请求:
        netClient.enqueue(new HomeSongListCallback(fragmentHost));

    }

    /**
     * Same chained scheme as the binding's method, but with key mixed with 80 and first byte with
     * 21, so results differ for the same input.
     */
    public static String stringDecrypt(String input, int key) {
        try {
            int len = input.length() / 2;
            byte[] out = new byte[len];
            char[] ch = input.toCharArray();
            String enc = "";
                for (int i = 0; i < len; i++) {
                    out[i] = (byte) ((enc.indexOf(ch[2 * i]) << 4) | enc.indexOf(ch[2 * i + 1]));
                }
                byte k = (byte) (key ^ 80);
                out[0] ^= 21;
                for (int i = 1; i < len; i++) {
                    out[i] = (byte) (out[i] ^ out[i - 1] ^ k);
                }
            return new String(out, "");
        } catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }
    }
}
