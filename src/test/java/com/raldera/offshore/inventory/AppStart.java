/*
 * Walks the launch path a user sees on a simulated device: Splash, then the permission screen,
 * then the main drawer screen. Each step takes the intent the previous activity started and builds
 * the next activity from it. The main looper is advanced by hand so that delayed starts and queued
 * layout run. Along the way, show prints each screen's title and saves a PNG of it, which needs
 * native graphics mode to get real pixels.
 */
package com.raldera.offshore.inventory;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.raldera.offshore.inventory.general.Get_Permissions;
import com.raldera.offshore.inventory.general.NavigationDrawer;
import com.raldera.offshore.inventory.general.Splash;
import com.raldera.offshore.inventory.utility.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** The start: launches the app from Splash as a user does, saving target/screens/*.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        show(splash, "1_splash", String.valueOf(splash.getTitle()));
        // Advancing the clock by the splash delay lets Splash's delayed start run, which queues
        // the Get_Permissions intent read next.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Constants.splash_time));

        Get_Permissions permissions = Robolectric.buildActivity(Get_Permissions.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        show(permissions, "2_permissions", String.valueOf(permissions.getTitle()));
        // The shadow is kept because the same activity later records the start of the main screen,
        // after both prompts are answered.
        ShadowActivity gate = shadowOf(permissions);
        View allow = permissions.findViewById(R.id.tv_allow_permission);
        // The first tap triggers the camera prompt.
        allow.performClick();
        // The user taps Allow at each system prompt: camera, then storage.
        allowAtPrompt(permissions);
        allowAtPrompt(permissions);
        // With both permissions granted, a second tap lets the gate pass and start the main
        // screen.
        allow.performClick();

        Intent main = gate.getNextStartedActivity();
        NavigationDrawer drawer = Robolectric.buildActivity(NavigationDrawer.class, main).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The drawer screen's title lives on its own Toolbar rather than on the activity, so it is
        // read from there.
        show(drawer, "3_main", String.valueOf(((Toolbar) drawer.findViewById(R.id.toolbar)).getTitle()));
    }

    /** The system prompt answered with Allow, delivered as the system does. */
    static void allowAtPrompt(Activity activity) {
        // Granting in the shadow application first means later permission checks report granted,
        // matching what the delivered result says.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        answerPrompt(activity, PackageManager.PERMISSION_GRANTED);
    }

    /** The pending system prompt answered with the given result, delivered as the system does. */
    static void answerPrompt(Activity activity, int answer) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        Intent result = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{answer});
        // Goes through Activity's internal dispatch with the framework's extra names, so the
        // result reaches onRequestPermissionsResult the way a real system reply would. The single
        // result applies to the one permission each prompt asks for.
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "dispatchRequestPermissionsResult",
                ReflectionHelpers.ClassParameter.from(int.class, request.requestCode),
                ReflectionHelpers.ClassParameter.from(Intent.class, result));
    }

    private static void show(Activity activity, String name, String title) throws Exception {
        System.out.println("Screen " + activity.getClass().getSimpleName() + ": " + title);
        View root = activity.getWindow().getDecorView();
        // Idling first lets pending layout finish, so the decor view has a real size.
        // Bitmap.createBitmap rejects a width or height of 0.
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"));
        // PNG is lossless, so the quality argument of 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }
}
