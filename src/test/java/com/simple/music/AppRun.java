package com.simple.music;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.media.MediaBrowserServiceCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.simple.music.activity.MainActivity;
import com.simple.music.network.RequestExecutor;
import com.simple.music.notification.MediaService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import musicapi.MusicApiServer;

/** A run of the app against the stand-in API server: start, settle, and read the screen as a person would. */
public final class AppRun {
    public final MusicApiServer server = MusicApiServer.start();

    public AppRun() {
        RequestExecutor.baseAddress = server.baseUrl();
        // Robolectric binds a service only to a binder it is given: the app's own media service here
        Application app = RuntimeEnvironment.getApplication();
        MediaService service = Robolectric.buildService(MediaService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MediaService.class),
                service.onBind(new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)));
    }

    /** Runs the main looper, its clock included, while the requests in flight answer (about five seconds). */
    public static void settle() {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Launches the home screen; it connects to the media service and asks for its configuration. */
    public MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return activity;
    }

    public void stop() {
        server.stop();
        RequestExecutor.baseAddress = null;
    }

    /** The visible texts and control states under root, one line each. */
    public static List<String> screen(View root) {
        List<String> lines = new ArrayList<>();
        read(root, lines);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            lines.add("[dialog]");
            read(dialog.getWindow().getDecorView(), lines);
        }
        return lines;
    }

    private static void read(View view, List<String> lines) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String name = view.getClass().getSimpleName();
        if (view instanceof TextView && ((TextView) view).getText().length() == 0 && ((TextView) view).getHint() != null) {
            lines.add(name + " (hint): " + ((TextView) view).getHint());
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            lines.add(name + ": " + ((TextView) view).getText() + (view instanceof CompoundButton ? " checked=" + ((CompoundButton) view).isChecked() : ""));
        } else if (view instanceof RecyclerView) {
            RecyclerView.Adapter adapter = ((RecyclerView) view).getAdapter();
            lines.add(name + ": " + (adapter == null ? 0 : adapter.getItemCount()) + " rows");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                read(((ViewGroup) view).getChildAt(i), lines);
            }
        }
    }
}
