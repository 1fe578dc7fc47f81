package com.raldera.offshore.inventory.utility;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

import java.util.Locale;

/**
 * Helpers shared by the screens: language, connectivity, toasts and screen logging.
 */
public class GlobalFunction {

    Context context;

    public GlobalFunction(Context context) {
        this.context = context;
    }

    /**
     * Applies the saved language to this context and to the application context, so screens
     * opened afterwards show in it.
     */
    public void set_locale_language() {
        Locale locale = new Locale(new SharedPreferenceManager(context).get_Language());
        Locale.setDefault(locale);
        update_locale(context.getResources(), locale);
        update_locale(context.getApplicationContext().getResources(), locale);
    }

    private void update_locale(Resources resources, Locale locale) {
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.locale = locale;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    public boolean isConnectingToInternet() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public void showToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    // No analytics service: the screen and action are only logged
    public void sendAnalyticsData(String screen, String action) {
        Log.d("Analytics", screen + ": " + action);
    }
}
