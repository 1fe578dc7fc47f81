package com.raldera.offshore.inventory.general;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.raldera.offshore.inventory.notification.NotificationBroadcastReciever;

/**
 * Marks a new process for the rate check and schedules the weekly reminder.
 */
public class MyApplication extends Application {

    // Cleared by NavigationDrawer after the rate check
    public static boolean app_status = true;

    @Override
    public void onCreate() {
        super.onCreate();
        app_status = true;

        // Weekly reminder, first one a week from now
        Intent intent = new Intent(this, NotificationBroadcastReciever.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        long week = AlarmManager.INTERVAL_DAY * 7;
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + week, week, pendingIntent);
    }
}
