/*
 * Shows a paged song list for a value taken from the launching intent, inside a collapsing toolbar
 * with pull-to-refresh and load-more. A refresh resets the page to 0 and sends its request to
 * SearchResponseHandler. A load-more advances the page and sends its request to
 * SearchLoadCallback. Both requests build the URL from the page number and the intent value. Those
 * callbacks read and replace the list and adapter through the static accessors at the end. A media
 * controller callback is registered in initActivity and removed in onDestroy.
 */
package com.simple.music.activity;

import androidx.core.view.ViewCompat;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.simple.music.R;
import com.simple.music.adapter.MusicAdapter;
import com.simple.music.base.BaseActivity;
import com.simple.music.databinding.ActivitySearchDetailBinding;
import com.simple.music.notification.StreamImageReader;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchDetailActivity extends BaseActivity<ActivitySearchDetailBinding> {
    /**
     * Current page number: 0 for the first page, raised by one per load-more and reset by refresh.
     */
    private int page = 0;
    private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
    private MusicAdapter musicAdapter;
    /**
     * Kept in a field so that the same instance registered in initActivity can be unregistered in
     * onDestroy.
     */
    private final android.support.v4.media.session.MediaControllerCompat.Callback mediaControllerCallback = new PlaybackCallback(this, 2);

    /**
     * 刷新数据
     */
    private void reloadFirstPage(RefreshLayout srl) {
        // The page is reset before the request, so the next load-more continues from page 1.
        page = 0;
        getMusicList(getIntent().getStringExtra(stringDecrypt("", 39)), page);
    }

    /**
     * 加载更多
     */
    private void loadNextPage(RefreshLayout srl) {
        // The counter is incremented before the request, so the first load-more after page 0 asks
        // for page 1.
        page++;
        getMusicListMore(getIntent().getStringExtra(stringDecrypt("", 39)), page);
    }

    /**
     * 获取音乐列表
     */
    public void getMusicList(String type,int offset){
        // The page number goes between the first two decoded parts of the URL, and the intent
        // value between the last two.
        String url = stringDecrypt("", 39) + offset + stringDecrypt("", 39) + type + stringDecrypt("", 39);
        com.simple.music.network.HttpRequest requestData = new com.simple.music.network.HttpRequest(url, null);
        com.simple.music.network.RequestExecutor request = new com.simple.music.network.RequestExecutor(requestData);
        request.enqueue(new SearchResponseHandler(this));
    }
    /**
     * Builds the same URL as getMusicList but hands the response to SearchLoadCallback instead of
     * SearchResponseHandler.
     */
    public void getMusicListMore(String type, int offset){
        String url = stringDecrypt("", 39) + offset + stringDecrypt("", 39) + type + stringDecrypt("", 39);
        com.simple.music.network.HttpRequest requestData = new com.simple.music.network.HttpRequest(url, null);
        com.simple.music.network.RequestExecutor request = new com.simple.music.network.RequestExecutor(requestData);
        request.enqueue(new SearchLoadCallback(this));
    }

    /**
     * The whole uiMode is compared, so only an exact value of 33 selects light status text and
     * navigation icons; every other value uses dark ones.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void initActivity(Bundle savedInstanceState) {
        final ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentBar();
        immersionBar.titleBar(binding.toolbar);
        if (getResources().getConfiguration().uiMode == 33) {
            immersionBar.statusBarDarkFont(false);
        } else {
            immersionBar.statusBarDarkFont(true);
        }
        if (getResources().getConfiguration().uiMode == 33) {
            immersionBar.navigationBarDarkIcon(false);
        } else {
            immersionBar.navigationBarDarkIcon(true);
        }
        // init applies the settings made above, so it must come after every setter call.
        immersionBar.init();
        // Naming the content view lets a shared-element transition from the launching screen match
        // it.
        findViewById(android.R.id.content).setTransitionName(stringDecrypt("", 39));
        setSupportActionBar(binding.toolbar);
        binding.ctl.setTitle(getIntent().getStringExtra(stringDecrypt("", 39)));
        binding.ctl.setSubtitle(stringDecrypt("", 39) + getString(R.string.label_explore));
        binding.toolbar.setNavigationOnClickListener(new ActionListener(12, this));

        RecyclerView recyclerView = binding.rv;
        ViewCompat.setOnApplyWindowInsetsListener(recyclerView, new ActionListener(0, recyclerView));
        // Separate SearchRefreshListener instances handle refresh and load-more on the same
        // layout.
        binding.srl.setOnRefreshListener(new SearchRefreshListener(this));
        binding.srl.setOnLoadMoreListener(new SearchRefreshListener(this));
        //网络请求播放列表
        getMusicList(getIntent().getStringExtra(stringDecrypt("", 39)), page);
        //注册媒体控制器回调
        android.support.v4.media.session.MediaControllerCompat mediaController = (android.support.v4.media.session.MediaControllerCompat) StreamImageReader.getInstance().source;
        // The first page is requested at startup with page still 0, then this activity's callback
        // is registered on the shared controller.
        mediaController.registerCallback(mediaControllerCallback);
    }

    /**
     * Unregistering in onDestroy stops the shared controller from calling back into this destroyed
     * activity.
     */
    @Override
    protected void onDestroy() {
        ((android.support.v4.media.session.MediaControllerCompat) StreamImageReader.getInstance().source).unregisterCallback(mediaControllerCallback);
        super.onDestroy();
    }
    private void handleBackClick(View view) {
        onBackPressed();
    }
    /**
     * keyIndex XOR 0x39 gives the chain key, so 39 (0x27) yields 0x1E. The first byte is XORed
     * with 0x46 and each later byte with the previous result and the key. For example, raw bytes
     * 0x10, 0x20 become 0x56, then 0x56^0x20^0x1E = 0x68.
     */
    public static String stringDecrypt(String string, int keyIndex) {
        final String keys = "";
        try {
            byte[] bytes = new byte[string.length() / 2];
            char[] chars = string.toCharArray();
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) ((keys.indexOf(chars[i * 2]) << 4) |keys.indexOf(chars[i * 2 + 1])
                );
            }
            byte key = (byte) (keyIndex ^ 0x39);
            byte previous = (byte) (bytes[0] ^ 0x46);
            bytes[0] = previous;
            for (int i = 1; i < bytes.length; i++) {
                byte current = bytes[i];
                previous = (byte) (previous ^ current ^ key);
                bytes[i] = previous;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
    /**
     * These static accessors let the listener and callback classes reach the activity's private
     * members.
     */
    public static void callBackClick(SearchDetailActivity searchDetailActivity, View view) {
        searchDetailActivity.handleBackClick(view);
    }

    /**
     * Replaces the list reference itself, so the activity no longer holds the previous list
     * object.
     */
    public static void setListmap(SearchDetailActivity searchDetailActivity, ArrayList arrayList) {
        searchDetailActivity.listmap = arrayList;
    }

    public static MusicAdapter getMusicAdapter(SearchDetailActivity searchDetailActivity) {
        return searchDetailActivity.musicAdapter;
    }

    public static void setMusicAdapter(SearchDetailActivity searchDetailActivity, MusicAdapter musicAdapter) {
        searchDetailActivity.musicAdapter = musicAdapter;
    }

    public static ArrayList getListmap(SearchDetailActivity searchDetailActivity) {
        return searchDetailActivity.listmap;
    }

    /**
     * The RefreshLayout is passed through, but the reload methods do not use it.
     */
    public static void refresh(SearchDetailActivity searchDetailActivity, RefreshLayout smartRefreshLayout) {
        searchDetailActivity.reloadFirstPage(smartRefreshLayout);
    }
    public static void loadMore(SearchDetailActivity searchDetailActivity, RefreshLayout refreshLayout) {
        searchDetailActivity.loadNextPage(refreshLayout);
    }
}
