/*
 * Wraps a context to build and post the weekly reminder on a dedicated notification channel, which
 * Android O and later require. The constructor registers the channel, getWeeklyNotification builds
 * a notification on that channel, and notify posts it through the same manager.
 */
package com.raldera.offshore.inventory.notification;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;

import com.raldera.offshore.inventory.R;

/**
 * Builds and posts the weekly reminder on its own channel. Only used on Android O and later.
 */
@TargetApi(Build.VERSION_CODES.O)
public class NotificationHelper extends ContextWrapper {

    /**
     * Used both when the channel is created and when each builder is made; the two must match or
     * the notification has no channel.
     */
    private static final String CHANNEL_ID = "weekly_reminder";
    private NotificationManager manager;

    public NotificationHelper(Context base) {
        super(base);
        manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                getString(R.string.notification_channel), NotificationManager.IMPORTANCE_DEFAULT);
        // Creating a channel whose id already exists does nothing new, so building this helper on
        // every reminder is harmless.
        manager.createNotificationChannel(channel);
    }

    public Notification.Builder getWeeklyNotification(String title, String body, PendingIntent intent) {
        return new Notification.Builder(getApplicationContext(), CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(body)
                .setSmallIcon(R.drawable.logo_noti)
                .setContentIntent(intent)
                .setAutoCancel(true);
    }

    public void notify(int id, Notification.Builder builder) {
        // Posting again with the same id replaces the earlier notification instead of adding
        // another.
        manager.notify(id, builder.build());
    }
}
