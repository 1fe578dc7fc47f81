/*
 * Reacts to a broadcast by posting a reminder with a randomly chosen text, or by cancelling that
 * reminder when this app's package is among the foreground packages. onReceive stores the
 * ActivityManager in the manager field before calling getActivePackages or
 * getActivePackagesCompat, which both read it, so neither may run first. On Oreo and later,
 * posting goes through postNotification and the NotificationHelper built at the start of
 * onReceive; earlier versions build and post the notification directly under id 1. The
 * PendingIntent for each post targets Splash.
 */
package com.raldera.offshore.inventory.notification;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.raldera.offshore.inventory.R;
import com.raldera.offshore.inventory.general.Splash;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class NotificationBroadcastReciever extends BroadcastReceiver
{
    /**
     * Assigned at the start of each onReceive call and read by both package lookups.
     */
    ActivityManager manager;
    /**
     * Id for the Oreo-and-later reminder, used both when posting and when cancelling so that a
     * later cancel matches the earlier post.
     */
    private static final int notification_weekly = 105;
    NotificationManager notifManager;
    /**
     * Created only on Oreo and later; postNotification dereferences it, which is why that method
     * is reached only from the Oreo branch.
     */
    private NotificationHelper notificationHelper;


    @Override
    public void onReceive(Context context, Intent intent)
    {

        /**
         * Shows a notification with a random text from the notification_text array.
         * For a foreground package that is this app, the notification is cancelled instead.
         * */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            notificationHelper = new NotificationHelper(context);
        }
        manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String[] activePackages;
        // Newer versions read foreground processes and older ones read the top running task. An
        // empty result means this app is not in the foreground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            activePackages = getActivePackages();
        }
        else
        {
            activePackages = getActivePackagesCompat();
        }
        Log.d("package_name", "package_name" + context.getPackageName());
        String[] notification_texts = context.getResources().getStringArray(R.array.notification_text);
        // nextInt(length) yields 0 to length-1, so with three texts the index is 0, 1 or 2; an
        // empty array makes nextInt throw IllegalArgumentException before anything is posted.
        String notification_text = notification_texts[new Random().nextInt(notification_texts.length)];
        PendingIntent resultPendingIntent;
        if (activePackages != null)
        {
            // Since Android 5.0 only this app's own processes are listed, so the reminder is
            // cancelled when this app is in the foreground and posted once otherwise.
            if (Arrays.asList(activePackages).contains(context.getPackageName()))
            {
                NotificationManager mNotificationManager = (NotificationManager) context
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                // Cancels the id this version posts under: notification_weekly on Oreo and later.
                mNotificationManager.cancel(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? notification_weekly : 1);
            }
            else
            {
                int icon = R.drawable.logo_noti;
                Bitmap icon_large = BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.ic_launcher);
                long when = System.currentTimeMillis();
                NotificationManager notificationManager = (NotificationManager) context
                        .getSystemService(Context.NOTIFICATION_SERVICE);

                Intent notificationIntent = new Intent(context, Splash.class);
                // CLEAR_TOP with SINGLE_TOP reuses an existing Splash instance and removes any
                // activities above it, rather than stacking a new one.
                notificationIntent.setFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // The current time cast to an int is the request code, so broadcasts in different
                // milliseconds get separate PendingIntents instead of reusing one; the cast keeps
                // only the low 32 bits and may be negative.
                resultPendingIntent = PendingIntent
                        .getActivity(context, (int) when, notificationIntent, 0);
                Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                {
                    postNotification(notification_weekly, context.getString(R.string.app_name),notification_text, resultPendingIntent);
                }
                else
                {
                    Notification.Builder builder = new Notification.Builder(context);
                    Notification notification = builder.setContentTitle(context.getString(R.string.app_name)).setContentText(notification_text)
                            .setSmallIcon(icon).setLargeIcon(icon_large).setSound(alarmSound).setContentIntent(resultPendingIntent)
                            .setAutoCancel(true).build();
                    // The fixed id 1 makes each new reminder replace the previous one, and it is
                    // the id the pre-Oreo cancel targets.
                    notificationManager.notify(1, notification);
                }

            }
        }
    }

    /**
     * Asks for only the top task and returns its top activity's package as a one-element array; an
     * empty task list makes get(0) throw IndexOutOfBoundsException.
     */
    public String[] getActivePackagesCompat()
    {
        @SuppressWarnings("deprecation")
        final List<ActivityManager.RunningTaskInfo> taskInfo =
                manager.getRunningTasks(1);
        final ComponentName componentName = taskInfo.get(0).topActivity;
        final String[] activePackages = new String[1];
        activePackages[0] = componentName.getPackageName();
        return activePackages;
    }


    @SuppressLint("NewApi")
    public String[] getActivePackages()
    {
        final Set<String> activePackages = new HashSet<String>();
        final List<ActivityManager.RunningAppProcessInfo> processInfos =
                manager.getRunningAppProcesses();
        // Only processes at IMPORTANCE_FOREGROUND count; each may list several packages in
        // pkgList, and the set keeps each package once. A null list from getRunningAppProcesses
        // would make this loop throw NullPointerException.
        for (ActivityManager.RunningAppProcessInfo processInfo : processInfos)
        {
            if (processInfo.importance ==
                    ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
            {
                activePackages.addAll(Arrays.asList(processInfo.pkgList));
            }
        }
        return activePackages.toArray(new String[activePackages.size()]);
    }
    @TargetApi(Build.VERSION_CODES.O)
    public void postNotification(int notification_id, String title, String body, PendingIntent intent)
    {
        Notification.Builder builder = null;
        // Only notification_weekly maps to a builder. Any other id posts nothing.
        if (notification_id == NotificationBroadcastReciever.notification_weekly)
        {
            // The helper supplies the builder, and notify then posts it under the same id so that
            // the cancel in onReceive can remove it.
            builder = notificationHelper.getWeeklyNotification(title, body, intent);
        }
        if (builder != null)
        {
            notificationHelper.notify(notification_id, builder);
        }
    }
}
