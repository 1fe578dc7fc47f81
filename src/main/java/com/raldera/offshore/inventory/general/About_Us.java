/*
 * Shows the app name and the installed version in the shared typeface, with an Up button that
 * closes the screen. The version comes from the package manager at runtime, so it always matches
 * the build that is running.
 */
package com.raldera.offshore.inventory.general;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.TextView;

import com.raldera.offshore.inventory.R;
import com.raldera.offshore.inventory.utility.TypefaceManager;

/**
 * Shows the app name, its version and a short text about the app.
 */
public class About_Us extends AppCompatActivity {

    TextView tv_about_app_name, tv_about_version, tv_about_text;
    TypefaceManager typefaceManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_us);

        typefaceManager = new TypefaceManager(getAssets(), About_Us.this);
        setTitle(R.string.About);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        tv_about_app_name = (TextView) findViewById(R.id.tv_about_app_name);
        tv_about_version = (TextView) findViewById(R.id.tv_about_version);
        tv_about_text = (TextView) findViewById(R.id.tv_about_text);
        tv_about_app_name.setTypeface(typefaceManager.getSanFranciscoDisplayRegular());
        tv_about_version.setTypeface(typefaceManager.getSanFranciscoDisplayRegular());
        tv_about_text.setTypeface(typefaceManager.getSanFranciscoDisplayRegular());

        tv_about_app_name.setText(getString(R.string.app_name));
        // Stays empty if the package lookup fails, and the label then reads just the Version
        // string and a space.
        String version = "";
        try {
            // Flags 0 asks for the basic PackageInfo only, which is enough to read versionName for
            // this app's own package.
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        tv_about_version.setText(getString(R.string.Version) + " " + version);
    }

    // Up button goes back
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
