/*
 * Main screen. initActivity stores itself in the static current and creates the static handler. It
 * wires the search bar, the sheet buttons and the search field, connects a MediaBrowserCompat to
 * MediaService, and starts two home requests. The connection callback and the other classes reach
 * the private browser and callbacks through the static getters; onDestroy unregisters the player
 * callback and disconnects. The static fields are shared across classes: ActionListener.play
 * writes playList, the queue dialog reads it, and updateUI draws into whichever instance last ran
 * initActivity.
 */
package com.simple.music.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.simple.music.R;
import com.simple.music.adapter.ListDialogAdapter;
import com.simple.music.base.BaseActivity;
import com.simple.music.databinding.ActivityMainBinding;
import com.simple.music.databinding.DialogListBinding;
import com.simple.music.network.HttpRequest;
import com.simple.music.network.RequestExecutor;
import com.simple.music.notification.MediaService;
import com.simple.music.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The home screen: the home list with its banner, the search with suggestion chips, the drawer and the
 * player sheet, which follows the media service through the browser connection.
 */
public class MainActivity extends BaseActivity<ActivityMainBinding> {
    /**
     * The shared play queue of media items, replaced as a whole by ActionListener.play.
     */
    public static ArrayList playList = new ArrayList();
    public static ArrayList<HashMap<String, Object>> banner = new ArrayList<>();
    public static Handler handler;
    /**
     * The last main screen to initialise; updateUI draws into it and returns early while it is
     * null.
     */
    private static MainActivity current;
    private MediaBrowserCompat browser;
    private final MediaBrowserCompat.SubscriptionCallback subscriptionCallback = new RootSubscriptionCallback();
    private final MediaControllerCompat.Callback playerCallback = new PlaybackCallback(this, 0);

    @Override
    public void initActivity(Bundle savedInstanceState) {
        current = this;
        handler = new UiUpdateHandler();
        binding.searchBar.setNavigationOnClickListener(new MainActivityClickListener(this, 0));
        binding.sheet.listButton.setOnClickListener(new MainActivityClickListener(this, 1));
        // Both list buttons get index 1, so they behave the same.
        binding.sheet.sheetListButton.setOnClickListener(new MainActivityClickListener(this, 1));
        binding.sheet.bottomLayout.setOnClickListener(new MainActivityClickListener(this, 2));
        // Any editor action, not only the search key, starts a search with the field's text and is
        // reported as handled.
        binding.searchView.getEditText().setOnEditorActionListener((v, actionId, event) -> {
            openSearch(this, v.getText().toString());
            return true;
        });
        // Created once for each activity instance and connected right away; onDestroy disconnects
        // this same browser.
        browser = new MediaBrowserCompat(this, new ComponentName(this, MediaService.class), new MainConnectionCallback(this), null);
        browser.connect();
        new RequestExecutor(new HttpRequest(MusicResponseHandler.decodeXorKey72(""), null)).enqueue(new MusicResponseHandler(this, 0));
        new RequestExecutor(new HttpRequest(MusicResponseHandler.decodeXorKey61(""), null)).enqueue(new MusicResponseHandler(this, 1));
    }

    @Override
    protected void onDestroy() {
        // The controller can be absent, so the callback is unregistered only when one exists.
        MediaControllerCompat controller = MediaControllerCompat.getMediaController(this);
        if (controller != null) {
            controller.unregisterCallback(playerCallback);
        }
        browser.disconnect();
        super.onDestroy();
    }

    public static MediaBrowserCompat getBrowser(MainActivity mainActivity) {
        return mainActivity.browser;
    }

    public static MediaBrowserCompat.SubscriptionCallback getSubscriptionCallback(MainActivity mainActivity) {
        return mainActivity.subscriptionCallback;
    }

    public static MediaControllerCompat.Callback getPlayerCallback(MainActivity mainActivity) {
        return mainActivity.playerCallback;
    }

    /** Asks for the home list; HomeCallback fills it. */
    public static void requestData(MainActivity mainActivity, String url, LoadCallback callback) {
        new RequestExecutor(new HttpRequest(url, null)).enqueue(new HomeCallback(callback));
    }

    public static String getVersionName(MainActivity mainActivity, Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Falls back to an empty string when the package cannot be found.
            return "";
        }
    }

    /** The player sheet's position: the time, the slider and the progress bars, and the lyric line. */
    public static void updateUI(int position, int duration) {
        if (current == null) {
            return;
        }
        ActivityMainBinding binding = current.binding;
        // duration is passed in but not read here.
        binding.sheet.time.setText(Utils.formatTime(position));
        // A Material Slider rejects values above valueTo, so a position past the current end
        // leaves the slider where it is; for example, 200000 with valueTo 180000 is skipped.
        if (position <= binding.sheet.seekbar.getValueTo()) {
            binding.sheet.seekbar.setValue(position);
        }
        // The progress bars need no such guard, because a progress bar clamps progress to its own
        // range.
        binding.sheet.sheetProgressBar.setProgress(position);
        binding.sheet.progressCircular.setProgress(position);
        binding.sheet.lrcview.updateTime(position);
    }

    public static void openSearch(Context context, String keyword) {
        Intent intent = new Intent(context, SearchDetailActivity.class);
        // The keyword travels under the key that SearchDetailActivity reads back.
        intent.putExtra(SearchDetailActivity.stringDecrypt("", 39), keyword);
        context.startActivity(intent);
    }

    /** Shows the home fragments (playlists, hot artists, new songs) over the home list. */
    public static void showHome(MainActivity mainActivity) {
        // The drawer closes first so that it does not cover the new home content.
        mainActivity.binding.drawer.closeDrawer(GravityCompat.START);
        // The transaction goes on the back stack, so Back restores the previous content of
        // home_host.
        mainActivity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.home_host, NavHostFragment.create(R.xml.nav_home))
                .addToBackStack(null)
                .commit();
    }

    public static void openDrawer(MainActivity mainActivity, View view) {
        mainActivity.binding.drawer.openDrawer(GravityCompat.START);
    }

    /** The play queue in a dialog; a tapped entry plays. */
    public static void showQueue(MainActivity mainActivity, View view) {
        DialogListBinding list = DialogListBinding.inflate(mainActivity.getLayoutInflater());
        ListDialogAdapter adapter = new ListDialogAdapter(playList);
        // Taps go to ActionListener case 20, which replays from the tapped position without
        // rebuilding the queue.
        adapter.setOnItemClickListener(new ActionListener(20));
        list.rv.setAdapter(adapter);
        new MaterialAlertDialogBuilder(mainActivity).setView(list.getRoot()).show();
    }

    public static void expandSheet(MainActivity mainActivity, View view) {
        // BottomSheetBehavior.from needs the sheet root to sit in a CoordinatorLayout with that
        // behavior set, or it throws.
        BottomSheetBehavior.from(mainActivity.binding.sheet.getRoot()).setState(BottomSheetBehavior.STATE_EXPANDED);
    }
}
