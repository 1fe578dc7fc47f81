/*
 * Drives the app's start-up and main screens under Robolectric: the splash delay, the two-step
 * permission gate, drawer navigation, sharing, the double-back exit, the rate prompt, switching
 * language and the weekly reminder. Most tests build a NavigationDrawer through drawer(), act on
 * it through menu or view ids, and read results from shadows: the next started Intent, the latest
 * toast or dialog, the toolbar title. After each action idle() runs the work the activity posted
 * to the main looper, because assertions made before that would see the old state. reset_language
 * runs after every test, so a language chosen in one test cannot change titles read in the next.
 */
package com.raldera.offshore.inventory;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.raldera.offshore.inventory.change_language.ChangeLanguage;
import com.raldera.offshore.inventory.general.About_Us;
import com.raldera.offshore.inventory.general.Get_Permissions;
import com.raldera.offshore.inventory.general.MyApplication;
import com.raldera.offshore.inventory.general.NavigationDrawer;
import com.raldera.offshore.inventory.general.Splash;
import com.raldera.offshore.inventory.inventory.Fragment_Inventory_Main;
import com.raldera.offshore.inventory.notification.NotificationBroadcastReciever;
import com.raldera.offshore.inventory.settings.Fragment_Settings;
import com.raldera.offshore.inventory.utility.Constants;
import com.raldera.offshore.inventory.utility.GlobalFunction;
import com.raldera.offshore.inventory.utility.SharedPreferenceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

/** Jobs 1-3, 18, 19, 21, 22: start, permission gate, main screen, About, language, notification, ads. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * JUnit builds a new instance for each test method, so both fields are read again at the start
     * of every test.
     */
    Application app = RuntimeEnvironment.getApplication();
    /**
     * The JVM default locale as it stood before the test, put back by reset_language.
     */
    Locale before = Locale.getDefault();

    @After
    public void reset_language() {
        // Saving "en" and then applying it to the resources undoes change_language_to_spanish,
        // which leaves "es" saved and the resources in Spanish, so later title checks such as
        // "Settings" would fail.
        new SharedPreferenceManager(app).set_Language("en");
        new GlobalFunction(app).set_locale_language();
        Locale.setDefault(before);
    }

    static void idle() {
        // Runs only the tasks already due on the paused main looper and does not move its clock
        // forward; waits for delayed work use idleFor instead.
        shadowOf(Looper.getMainLooper()).idle();
    }

    NavigationDrawer drawer() {
        // Both permissions are granted before the activity is created, which matches the state in
        // which Get_Permissions starts NavigationDrawer directly.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        NavigationDrawer d = Robolectric.buildActivity(NavigationDrawer.class).setup().get();
        // Lets work posted during creation run before the caller asserts, such as the rate dialog
        // checked in rate_check_runs_once_per_process.
        idle();
        return d;
    }

    static Intent select(NavigationDrawer d, int item) {
        ((NavigationView) d.findViewById(R.id.shitstuff)).getMenu().performIdentifierAction(item, 0);
        idle();
        // Returns null when the item only swaps a fragment or shows a toast;
        // getNextStartedActivity removes the Intent it returns, so each started screen is seen
        // once.
        return shadowOf(d).getNextStartedActivity();
    }

    static Fragment shown(NavigationDrawer d) {
        // Whatever fragment currently fills containerView, which is how the tests tell Inventory
        // and Settings apart.
        return d.getSupportFragmentManager().findFragmentById(R.id.containerView);
    }

    static String title(NavigationDrawer d) {
        // String.valueOf turns a null title into "null" instead of throwing, so an unset title
        // fails the assertEquals with a readable message.
        return String.valueOf(((Toolbar) d.findViewById(R.id.toolbar)).getTitle());
    }

    /** Next started screen, skipping the system's permission prompts. */
    static Intent started(Activity a) {
        Intent i;
        // Drops queued Intents whose action is the permission request, stopping at the first other
        // screen; returns null once the queue is empty.
        do {
            i = shadowOf(a).getNextStartedActivity();
        } while (i != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(i.getAction()));
        return i;
    }

    @Test
    public void splash_opens_permissions_after_splash_time_and_stays_unpaid() {
        // Read before the activity is built, so the delay below is counted from before onCreate
        // posts its task.
        long start = SystemClock.uptimeMillis();
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(splash.getString(R.string.app_name), ((TextView) root.getChildAt(1)).getText().toString());
        // Moves the looper to one millisecond short of splash_time after start, less any clock
        // time setup already used; with splash_time 3000 and 40 ms used, it idles 2959 ms, so
        // nothing may have started yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(start + Constants.splash_time - 1 - SystemClock.uptimeMillis()));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
        // A full splash_time more passes the deadline by a wide margin, so the splash must by now
        // have started Get_Permissions and be finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Constants.splash_time));
        assertEquals(Get_Permissions.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The remove-ad flag stays false after the splash, so start-up does not mark the app as
        // paid.
        assertFalse(new SharedPreferenceManager(app).get_Remove_Ad());

        // closed with back before the delay: nothing opens afterwards
        ActivityController<Splash> closed = Robolectric.buildActivity(Splash.class).setup();
        // Back and full teardown before the delay expires; after waiting out splash_time no screen
        // may start, so the posted task must not fire once the splash is gone.
        closed.get().onBackPressed();
        closed.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Constants.splash_time));
        assertNull(shadowOf(closed.get()).getNextStartedActivity());
    }

    @Test
    public void permissions_camera_then_storage_then_continue() {
        Get_Permissions p = Robolectric.buildActivity(Get_Permissions.class).setup().get();
        // With neither permission granted the gate only shows itself and starts no other screen.
        assertNull(started(p));
        TextView allow = (TextView) p.findViewById(R.id.tv_allow_permission);
        allow.performClick();
        // The camera request uses code 123 and the storage request 112; the later tests tell which
        // request is pending by these codes.
        assertEquals(123, shadowOf(p).getLastRequestedPermission().requestCode);
        assertEquals(Manifest.permission.CAMERA, shadowOf(p).getLastRequestedPermission().requestedPermissions[0]);
        AppStart.allowAtPrompt(p);
        // granting the camera chains the storage request
        assertEquals(112, shadowOf(p).getLastRequestedPermission().requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(p).getLastRequestedPermission().requestedPermissions[0]);
        AppStart.allowAtPrompt(p);
        // Once both permissions are granted the button reads Continue, yet nothing starts until it
        // is tapped again.
        assertEquals(p.getString(R.string.Continue), allow.getText().toString());
        assertNull(started(p));
        allow.performClick();
        assertEquals(NavigationDrawer.class.getName(), started(p).getComponent().getClassName());
    }

    @Test
    public void permissions_refusal_warns_and_asks_again_only_on_next_tap() {
        Get_Permissions p = Robolectric.buildActivity(Get_Permissions.class).setup().get();
        TextView allow = (TextView) p.findViewById(R.id.tv_allow_permission);
        allow.performClick();
        // camera refused: warning on the camera, no new prompt
        ShadowActivity.PermissionsRequest asked = shadowOf(p).getLastRequestedPermission();
        AppStart.answerPrompt(p, PackageManager.PERMISSION_DENIED);
        // assertSame shows a refused camera request makes no new request on its own; the user has
        // to tap again.
        assertSame(asked, shadowOf(p).getLastRequestedPermission());
        assertEquals(R.drawable.warning, icon(p, R.id.iv_camera_permission));
        assertNull(started(p));

        // the next tap asks for the camera again; allowed, storage follows; refused: warning on storage
        allow.performClick();
        assertEquals(123, shadowOf(p).getLastRequestedPermission().requestCode);
        AppStart.allowAtPrompt(p);
        asked = shadowOf(p).getLastRequestedPermission();
        assertEquals(112, asked.requestCode);
        AppStart.answerPrompt(p, PackageManager.PERMISSION_DENIED);
        assertSame(asked, shadowOf(p).getLastRequestedPermission());
        // The camera tick stays after storage is refused, so each permission has its own icon
        // state.
        assertEquals(R.drawable.right_tick, icon(p, R.id.iv_camera_permission));
        assertEquals(R.drawable.warning, icon(p, R.id.iv_write_externalstorage_permission));
        allow.performClick();
        // The new request has code 112, so once the camera is granted a further tap asks only for
        // storage.
        assertNotSame(asked, shadowOf(p).getLastRequestedPermission());
        assertEquals(112, shadowOf(p).getLastRequestedPermission().requestCode);
        assertNull(started(p));

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Get_Permissions granted = Robolectric.buildActivity(Get_Permissions.class).setup().get();
        // When both permissions are already granted at creation, the gate forwards to
        // NavigationDrawer with no tap.
        assertEquals(NavigationDrawer.class.getName(), started(granted).getComponent().getClassName());
    }

    static int icon(Activity a, int id) {
        // Reads the resource id the ImageView's drawable was loaded from, so the icons can be
        // compared by R.drawable id.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void drawer_items_open_their_screens() {
        NavigationDrawer d = drawer();
        // On first show the drawer fills the container with the inventory list and titles the
        // toolbar to match.
        assertTrue(shown(d) instanceof Fragment_Inventory_Main);
        assertEquals(d.getString(R.string.Inventory), title(d));

        // no ad ever loads, so every random branch navigates directly
        select(d, R.id.nav_item_settings);
        assertTrue(shown(d) instanceof Fragment_Settings);
        assertEquals("Settings", title(d));
        select(d, R.id.nav_item_inventory);
        assertTrue(shown(d) instanceof Fragment_Inventory_Main);
        assertEquals(d.getString(R.string.Inventory), title(d));

        // On a fresh test install there is no backup, so Import starts no screen and only shows
        // the No_Backup_Found toast.
        assertNull(select(d, R.id.nav_item_import));
        assertEquals(d.getString(R.string.No_Backup_Found), ShadowToast.getTextOfLatestToast());

        Intent about = select(d, R.id.nav_item_about);
        assertEquals(About_Us.class.getName(), about.getComponent().getClassName());
        assertEquals(ChangeLanguage.class.getName(), select(d, R.id.nav_item_language).getComponent().getClassName());

        // About: app name, version, Up finishes
        About_Us a = Robolectric.buildActivity(About_Us.class, about).setup().get();
        assertEquals(a.getString(R.string.app_name), ((TextView) a.findViewById(R.id.tv_about_app_name)).getText().toString());
        assertEquals("Version 1.0", ((TextView) a.findViewById(R.id.tv_about_version)).getText().toString());
        // Up (android.R.id.home) finishes About_Us rather than starting another screen.
        shadowOf(a).clickMenuItem(android.R.id.home);
        assertTrue(a.isFinishing());
    }

    @Test
    public void share_icon_opens_chooser() {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.mail";
        info.activityInfo.name = "com.example.mail.Send";
        // Registers one app that handles a plain-text ACTION_SEND, so the share path has a target
        // to offer.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), info);
        NavigationDrawer d = drawer();
        NavigationView nav = (NavigationView) d.findViewById(R.id.shitstuff);
        nav.getHeaderView(0).findViewById(R.id.drawer_iv_share).performClick();
        Intent chooser = shadowOf(d).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent target = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The chooser's main Intent is addressed to the one package registered above, not left as
        // a bare ACTION_SEND.
        assertEquals("com.example.mail", target.getPackage());
        assertEquals(d.getString(R.string.invite_friends_share_other_message), target.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void back_twice_exits_or_shows_more_apps() {
        NavigationDrawer d = drawer();
        // presses on another screen do not count towards the double back
        select(d, R.id.nav_item_settings);
        d.onBackPressed();
        d.onBackPressed();
        select(d, R.id.nav_item_inventory);
        d.onBackPressed();
        // The first back on the inventory screen only warns with the toast and leaves the activity
        // running.
        assertFalse(d.isFinishing());
        assertEquals(d.getString(R.string.Press_back_again_to_exit), ShadowToast.getTextOfLatestToast());
        d.onBackPressed();
        // Runs the work the second press posted, so a dialog or finish shows up before the
        // assertion.
        idle();
        // random: exit, or the "More apps" dialog
        assertTrue(d.isFinishing() || "More apps".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
    }

    @Test
    public void remove_ad_hides_banner_skips_ads_and_back_twice_finishes() {
        // Set before the drawer is built, so the banner and ad logic read the paid state at
        // creation.
        new SharedPreferenceManager(app).set_Remove_Ad(true);
        NavigationDrawer d = drawer();
        assertEquals(View.GONE, d.findViewById(R.id.adView).getVisibility());
        assertEquals(About_Us.class.getName(), select(d, R.id.nav_item_about).getComponent().getClassName());
        d.onBackPressed();
        d.onBackPressed();
        // With ads removed the test expects two back presses to finish, not the More apps dialog.
        assertTrue(d.isFinishing());
    }

    @Test
    public void rate_check_runs_once_per_process() {
        // one launch short of the rate threshold
        app.getSharedPreferences("rate_this_app", Context.MODE_PRIVATE).edit()
                .putLong("first_launch", System.currentTimeMillis()).putInt("launch_count", 9).commit();
        // MyApplication.app_status is a static flag that is true before any drawer runs the rate
        // check.
        assertTrue(MyApplication.app_status);
        drawer();
        // Building the first drawer runs the check and clears the flag, which is what keeps the
        // check to one run.
        assertFalse(MyApplication.app_status);
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate instanceof android.support.v7.app.AlertDialog && rate.isShowing());
        rate.dismiss();
        drawer();
        // The second drawer opens no new dialog: the latest dialog is still the dismissed rate
        // prompt.
        assertSame(rate, ShadowDialog.getLatestDialog());
    }

    @Test
    public void change_language_to_spanish() {
        ChangeLanguage c = Robolectric.buildActivity(ChangeLanguage.class).setup().get();
        ListView lv = (ListView) c.findViewById(R.id.lv_language);
        // Lets the ListView lay out its rows, so getChildAt can read them below.
        idle();
        assertEquals(2, lv.getChildCount());
        String[] names = {"English", "Español"};
        for (int i = 0; i < 2; i++) {
            View row = lv.getChildAt(i);
            assertEquals(names[i], ((TextView) row.findViewById(R.id.tv_language_name)).getText().toString());
            // Only English shows its tick at first, since the saved language is English.
            assertEquals(i == 0 ? View.VISIBLE : View.GONE, row.findViewById(R.id.iv_language_checked).getVisibility());
        }
        // Taps row 1, passing 1 as both position and id.
        lv.performItemClick(lv.getChildAt(1), 1, 1);
        assertEquals("es", new SharedPreferenceManager(app).get_Language());
        Intent next = shadowOf(c).getNextStartedActivity();
        assertEquals(NavigationDrawer.class.getName(), next.getComponent().getClassName());
        assertTrue(c.isFinishing());
        // Built from the Intent ChangeLanguage started, so the new drawer is created with Spanish
        // already applied.
        NavigationDrawer d = Robolectric.buildActivity(NavigationDrawer.class, next).setup().get();
        idle();
        assertEquals("Inventario", title(d));
    }

    @Test
    public void weekly_notification_scheduled_and_posted_only_in_background() {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // One alarm exists before any activity is built, so it is scheduled when the application
        // starts.
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // Repeats every seven days.
        assertEquals(AlarmManager.INTERVAL_DAY * 7, alarm.getIntervalMs());
        assertEquals(NotificationBroadcastReciever.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // the app in the background: one reminder
        shadowOf(am).setProcesses(Collections.singletonList(process(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED)));
        new NotificationBroadcastReciever().onReceive(app, new Intent());
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertTrue(Arrays.asList(app.getResources().getStringArray(R.array.notification_text))
                .contains(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT))));
        // The reminder is one of the notification_text strings and, when tapped, opens Splash.
        assertEquals(Splash.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());

        // the app in the foreground: none posted, the shown one removed
        shadowOf(am).setProcesses(Collections.singletonList(process(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)));
        new NotificationBroadcastReciever().onReceive(app, new Intent());
        // With the app in the foreground the receiver posts nothing and removes the reminder
        // already shown, so the count drops from 1 to 0.
        assertEquals(0, shadowOf(nm).getAllNotifications().size());
    }

    ActivityManager.RunningAppProcessInfo process(int importance) {
        String pkg = app.getPackageName();
        // Describes the app's own package with pid 1 as the only process; the receiver's
        // foreground check sees only the importance set below.
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(pkg, 1, new String[]{pkg});
        info.importance = importance;
        return info;
    }
}
