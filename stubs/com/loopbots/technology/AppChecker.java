// Stand-in for the maker's cross-promotion library: a plain "More apps" dialog.
package com.loopbots.technology;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class AppChecker {

    Activity activity;
    Boolean remove_ad;

    public AppChecker(Activity activity, Boolean remove_ad) {
        this.activity = activity;
        this.remove_ad = remove_ad;
    }

    // With exit true the button closes the app; otherwise it only dismisses the dialog.
    public void show_recommendedApps(final boolean exit) {
        new AlertDialog.Builder(activity)
                .setTitle("More apps")
                .setMessage("Try more apps from the same maker.")
                .setPositiveButton(exit ? "Exit" : "Close", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (exit) {
                            activity.finishAffinity();
                        }
                    }
                })
                .show();
    }
}
