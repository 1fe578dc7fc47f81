/*
 * Shows a list of the two languages the app has strings for, with a tick on the one currently
 * stored. The rows come from parallel name and code arrays, and the adapter reads them from
 * arraylist_language. A tap stores the row's code and applies it to the running resources through
 * GlobalFunction. It then restarts NavigationDrawer as a fresh task, so every screen is rebuilt in
 * the new language.
 */
package com.raldera.offshore.inventory.change_language;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.raldera.offshore.inventory.R;
import com.raldera.offshore.inventory.change_language.models.All_Language;
import com.raldera.offshore.inventory.general.NavigationDrawer;
import com.raldera.offshore.inventory.utility.GlobalFunction;
import com.raldera.offshore.inventory.utility.SharedPreferenceManager;
import com.raldera.offshore.inventory.utility.TypefaceManager;

import java.util.ArrayList;

/**
 * Lists the languages the app has strings for. A tap saves and applies the choice, then restarts
 * the main screen in it.
 */
public class ChangeLanguage extends AppCompatActivity {

    /**
     * Filled once in onCreate. The adapter and the click handler both index into it by list
     * position.
     */
    ListView lv_language;
    ArrayList<All_Language> arraylist_language = new ArrayList<All_Language>();
    SharedPreferenceManager sharedPreferenceManager;
    TypefaceManager typefaceManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_language);

        sharedPreferenceManager = new SharedPreferenceManager(ChangeLanguage.this);
        typefaceManager = new TypefaceManager(getAssets(), ChangeLanguage.this);
        setTitle(R.string.Language);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Image 0: there is no flag art. Index "1" marks the current language.
        String current = sharedPreferenceManager.get_Language();
        // Entries line up with codes by index, so names[i] is the label for codes[i]; adding a
        // language means extending both arrays in step.
        String[] names = {getString(R.string.English), getString(R.string.Spanish)};
        String[] codes = {"en", "es"};
        for (int i = 0; i < codes.length; i++) {
            // Only a code equal to the stored language gets "1". If the stored value is neither
            // "en" nor "es", no row is ticked.
            arraylist_language.add(new All_Language(names[i], 0, codes[i], codes[i].equals(current) ? "1" : "0"));
        }

        lv_language = (ListView) findViewById(R.id.lv_language);
        lv_language.setAdapter(new Adapter_Language());
        lv_language.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Must run before set_locale_language, which reads the language back from
                // SharedPreferenceManager to build its Locale.
                sharedPreferenceManager.set_Language(arraylist_language.get(position).getAlpha2());
                // Updates the default Locale and the configuration of both this context and the
                // application context, so activities started next load strings in the chosen
                // language.
                new GlobalFunction(ChangeLanguage.this).set_locale_language();
                Intent intent = new Intent(ChangeLanguage.this, NavigationDrawer.class);
                // CLEAR_TASK with NEW_TASK drops every activity already on the back stack, so none
                // of them survive with text inflated in the old language.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar Up arrow closes this screen without changing the language.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // One row per language, ticked for the current one
    private class Adapter_Language extends BaseAdapter {

        @Override
        public int getCount() {
            return arraylist_language.size();
        }

        @Override
        public Object getItem(int position) {
            return arraylist_language.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Rows have no stable ids, so the position serves as one.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused when the list supplies one; only a null convertView
            // inflates a new layout.
            View v = convertView;
            if (v == null) {
                v = getLayoutInflater().inflate(R.layout.custom_language, parent, false);
            }
            TextView tv_language_name = (TextView) v.findViewById(R.id.tv_language_name);
            ImageView iv_language_checked = (ImageView) v.findViewById(R.id.iv_language_checked);
            All_Language language = arraylist_language.get(position);
            tv_language_name.setTypeface(typefaceManager.getSanFranciscoDisplayRegular());
            tv_language_name.setText(language.getName());
            // GONE rather than INVISIBLE, because recycled rows must clear a tick left over from
            // an earlier binding.
            iv_language_checked.setVisibility(language.getSelectedIndex().equals("1") ? View.VISIBLE : View.GONE);
            return v;
        }
    }
}
