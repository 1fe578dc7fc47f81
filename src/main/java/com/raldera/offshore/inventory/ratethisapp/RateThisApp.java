/*
 * Tracks launches in private preferences and asks for a store rating once enough use has built up.
 * onStart records the first launch time and increments a launch count. showRateDialogIfNeeded
 * reads the same keys and opens the dialog. Its buttons either stop all future prompts or reset
 * the counters to start a new waiting period.
 */
package com.raldera.offshore.inventory.ratethisapp;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.raldera.offshore.inventory.R;

/**
 * Asks for a store rating after 10 launches or 7 days from the first launch.
 */
public class RateThisApp {

    private static final String PREF_NAME = "rate_this_app";
    private static final String KEY_first_launch = "first_launch";
    private static final String KEY_launch_count = "launch_count";
    private static final String KEY_opt_out = "opt_out";
    private static final int LAUNCH_TIMES = 10;
    /**
     * Seven days in milliseconds: 7 × 24 × 60 × 60 × 1000 = 604,800,000.
     */
    private static final long DAYS_MILLIS = 7L * 24 * 60 * 60 * 1000;

    // Stores the first launch time once and counts this launch
    public static void onStart(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // A stored value of 0 means no first launch is recorded yet, so the time is written only
        // once and later calls keep it.
        if (prefs.getLong(KEY_first_launch, 0) == 0) {
            editor.putLong(KEY_first_launch, System.currentTimeMillis());
        }
        editor.putInt(KEY_launch_count, prefs.getInt(KEY_launch_count, 0) + 1);
        editor.apply();
    }

    public static void showRateDialogIfNeeded(final Context context, int themeId) {
        final SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        if (prefs.getBoolean(KEY_opt_out, false)) {
            return;
        }
        // When onStart has never run, this defaults to now, so the elapsed time is 0 and only the
        // launch count can trigger the dialog.
        long first_launch = prefs.getLong(KEY_first_launch, System.currentTimeMillis());
        // Returns only when both limits are unmet. For example, 3 launches after 8 days still
        // shows the dialog, and so do 10 launches on day one.
        if (prefs.getInt(KEY_launch_count, 0) < LAUNCH_TIMES
                && System.currentTimeMillis() - first_launch < DAYS_MILLIS) {
            return;
        }

        new AlertDialog.Builder(context, themeId)
                .setTitle(R.string.rate_title)
                .setMessage(R.string.rate_message)
                .setPositiveButton(R.string.rate_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String package_name = context.getPackageName();
                        try {
                            // Tries the store app first. If no activity handles that scheme, the
                            // catch opens the store's web page instead.
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + package_name)));
                        } catch (ActivityNotFoundException e) {
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + package_name)));
                        }
                        // Rated: do not ask again
                        prefs.edit().putBoolean(KEY_opt_out, true).apply();
                    }
                })
                .setNeutralButton(R.string.rate_later, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Start counting again
                        prefs.edit().putLong(KEY_first_launch, System.currentTimeMillis())
                                .putInt(KEY_launch_count, 0).apply();
                    }
                })
                .setNegativeButton(R.string.rate_never, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Declining has the same lasting effect as rating: the opt-out flag stops
                        // every later check at the first return.
                        prefs.edit().putBoolean(KEY_opt_out, true).apply();
                    }
                })
                .show();
    }
}
