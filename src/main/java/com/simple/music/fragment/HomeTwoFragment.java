/*
 * Explore screen with a collapsing toolbar. On init it makes the system bars transparent, picks
 * the icon shade from the night-mode setting, sets title and subtitle, and posts the tag request
 * to the root view so it runs after init returns. RcmTagCallback receives this fragment; static
 * helpers let other classes start the tag load and read the fragments and titles lists, which are
 * the live lists themselves.
 */
package com.simple.music.fragment;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.Navigation;

import com.gyf.immersionbar.ImmersionBar;
import com.simple.music.R;
import com.simple.music.activity.PlayerControlListener;
import com.simple.music.adapter.MusicAdapter;
import com.simple.music.base.BaseFragment;
import com.simple.music.databinding.FragmentHomeTwoBinding;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import com.simple.music.network.RequestExecutor;
import com.simple.music.network.HttpRequest;

public class HomeTwoFragment extends BaseFragment<FragmentHomeTwoBinding> {
    private ArrayList<Fragment> fragments;
    private ArrayList<String> titles;
    public MusicAdapter musicAdapter;

    /**
     * Both lists are created empty here, so the static getters never return null, even before
     * onInitView runs.
     */
    public HomeTwoFragment() {
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
    }

    public static void navigateUpOnClick(View view) {
        // 使用Navigation控制器返回上一级
        Navigation.findNavController(view).navigateUp();
    }

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentHomeTwoBinding binding, FragmentActivity requireActivity) {
        //内边距
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentBar();
        immersionBar.titleBar(binding.toolbar);
        // uiMode 33 is UI_MODE_TYPE_NORMAL with UI_MODE_NIGHT_YES. Only that exact value gets
        // light text and icons; night mode with any other type bits still gets dark ones.
        immersionBar.statusBarDarkFont(getResources().getConfiguration().uiMode != 33);
        immersionBar.navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33);
        // init applies all the settings made above, so any bar setting must be made before this
        // call.
        immersionBar.init();

        binding.ctl.setTitle(stringDecrypt("", 60));
        // The subtitle is a decoded prefix followed by the label_explore string.
        binding.ctl.setSubtitle(stringDecrypt("", 60) + getString(R.string.label_explore));

        //导航监听
        binding.toolbar.setNavigationOnClickListener(new PlayerControlListener(3));

        //稍后在主线程执行
        binding.getRoot().post(()->fetchRcmTags());
    }

    /**
     * Empty: this screen loads its data through the request posted in onInitView, not lazily.
     */
    @Override
    public void lazyLoad() {

    }

    //获取推荐标签
    public void getRcmTagList() {
        String url = stringDecrypt("", 60);
        String header = stringDecrypt("", 60);
        String ua = WebSettings.getDefaultUserAgent(requireContext());
        LinkedHashMap<String, String> headers = new LinkedHashMap<>();
        headers.put(header,ua);
        HttpRequest request = new HttpRequest(url,headers);
        RequestExecutor netClient = new RequestExecutor(request);
        netClient.enqueue(new RcmTagCallback(this));
    }

    /**
     * Private wrapper; loadRcmTags is the route for code outside this class.
     */
    private void fetchRcmTags() {
        getRcmTagList();
    }

    public static void loadRcmTags(HomeTwoFragment homeTwoFragment) { homeTwoFragment.fetchRcmTags();
    }

    /**
     * Returns the list itself as a raw ArrayList, so changes made by callers show in the fragment.
     */
    public static ArrayList getFragments(HomeTwoFragment homeTwoFragment) { return homeTwoFragment.fragments;
    }

    public static ArrayList getTitles(HomeTwoFragment homeTwoFragment) { return homeTwoFragment.titles;
    }

    /**
     * Same scheme again, with key mixed with 16 and first byte with 88.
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
                byte k = (byte) (key ^ 16);
                out[0] ^= 88;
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
