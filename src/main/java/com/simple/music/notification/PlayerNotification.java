/*
 * Builds and posts one media-style notification for a queue entry, replacing the previous one each
 * time because every post uses the same id. MediaService and MediaSessionCallback call update
 * after publishing a new state. Its three buttons are media-button pending intents for previous,
 * play or pause, and next, and the style is linked to the service's session token so the system
 * shows it as a media control.
 */
package com.simple.music.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.core.app.NotificationCompat;
import androidx.media.session.MediaButtonReceiver;

import com.simple.music.R;

/**
 * The playback notification: the playing entry with previous, play/pause and next buttons, which
 * send media-button broadcasts that MusicIntentReceiver turns into transport controls.
 */
public final class PlayerNotification {
    /**
     * Every post uses this id, so each update replaces the notification already shown.
     */
    public static final int ID = 1;
    public static PlayerNotification instance;

    /**
     * Creates the instance lazily under the class lock; update is static and never uses it.
     */
    public static PlayerNotification getInstance() {
        synchronized (PlayerNotification.class) {
            if (instance == null) {
                instance = new PlayerNotification();
            }
            return instance;
        }
    }

    public static void update(MediaService service, MediaBrowserCompat.MediaItem item, int state) {
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        String channel = service.getPackageName();
        // Channels exist only from Android O on; creating one whose id already exists on each
        // later call leaves that channel in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(channel, service.getApplicationInfo().loadLabel(service.getPackageManager()), NotificationManager.IMPORTANCE_LOW));
        }
        // Any state other than playing, such as paused, shows the play button and lets the user
        // swipe the notification away; while playing it stays ongoing.
        boolean playing = state == PlaybackStateCompat.STATE_PLAYING;
        MediaDescriptionCompat description = item.getDescription();
        // The middle button's icon and command change together, so it always sends the opposite of
        // the current state; the actions have empty titles, so only the icons tell them apart, and
        // the compact view shows all three in the order they are added.
        Notification notification = new NotificationCompat.Builder(service, channel)
                .setSmallIcon(R.drawable.ic_play)
                .setContentTitle(description.getTitle())
                .setContentText(description.getSubtitle())
                .setLargeIcon(description.getIconBitmap())
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setOngoing(playing)
                .addAction(R.drawable.ic_prev, "", MediaButtonReceiver.buildMediaButtonPendingIntent(service, PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS))
                .addAction(playing ? R.drawable.ic_pause : R.drawable.ic_play, "", MediaButtonReceiver.buildMediaButtonPendingIntent(service, playing ? PlaybackStateCompat.ACTION_PAUSE : PlaybackStateCompat.ACTION_PLAY))
                .addAction(R.drawable.ic_next, "", MediaButtonReceiver.buildMediaButtonPendingIntent(service, PlaybackStateCompat.ACTION_SKIP_TO_NEXT))
                .setStyle(new androidx.media.app.NotificationCompat.MediaStyle()
                        .setMediaSession(service.getSessionToken())
                        .setShowActionsInCompactView(0, 1, 2))
                .build();
        manager.notify(ID, notification);
    }
}
