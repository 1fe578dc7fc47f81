/*
 * Shows the stored inventories in a swipeable list and lets the user add, rename, inspect, delete
 * and export each one as a CSV file. After every change, get_inventory_data rebuilds the shared
 * static list from the database and notifies the adapter, so the view follows the list. Tapping a
 * row opens the detail screen, sometimes behind an interstitial ad whose close callback does the
 * navigation using the saved list_position. Ads are skipped whenever the stored remove-ad flag is
 * set, and camera permission is requested when the view is built if it is not yet granted.
 */
package com.raldera.offshore.inventory.inventory;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.raldera.offshore.inventory.R;
import com.raldera.offshore.inventory.inventory.adapters.Adapter_Inventory_Main;
import com.raldera.offshore.inventory.inventory.models.All_Inventory_Main;
import com.raldera.offshore.inventory.utility.DatabaseHelper;
import com.raldera.offshore.inventory.utility.GlobalFunction;
import com.raldera.offshore.inventory.utility.SharedPreferenceManager;
import com.raldera.offshore.inventory.utility.TypefaceManager;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class Fragment_Inventory_Main extends Fragment {

    DatabaseHelper db;
    SwipeMenuListView lv_inventorylist;
    RelativeLayout layout_new_inventory;
    ImageView iv_new_inventory;
    /**
     * Each dialog method assigns a new Dialog here, and the button listeners dismiss through this
     * field, so they close whichever dialog was created last.
     */
    Dialog dialog1;
    /**
     * Static, so the list outlives one fragment view; each onCreateView binds a new adapter to
     * this same list, and get_inventory_data refills it in place rather than replacing it.
     */
    public static ArrayList<All_Inventory_Main> arraylist_inventory_main = new ArrayList<>();
    public static Adapter_Inventory_Main adapter_inventory_main;

    SharedPreferenceManager sharedPreferenceManager;

    AdView adView;
    InterstitialAd interstitial;

    TypefaceManager typefaceManager;
    /**
     * Column names for the four configurable CSV columns, reread from preferences on each export
     * that writes a title row.
     */
    String Field1 = "", Field2 = "", Field3 = "", Field4 = "";
    String write_title_row = "";
    String default_email = "";

    /**
     * Set by the row click handler and read later by the interstitial close callback and
     * showIntertitial, which run after the click has returned and need to know which row to open.
     */
    int list_position = 0;

    Uri share_uri;

    Toolbar toolbar;
    GlobalFunction globalFunction;

    String TAG = getClass().getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Helpers are created before the view is inflated because get_inventory_data, called
        // below, needs db, and the ad branch needs the preference manager.
        db = new DatabaseHelper(getActivity());
        sharedPreferenceManager = new SharedPreferenceManager(getActivity());
        globalFunction = new GlobalFunction(getActivity());
        typefaceManager = new TypefaceManager(getActivity().getAssets(), getActivity());
        globalFunction.sendAnalyticsData(TAG, TAG);

        View view = inflater.inflate(R.layout.main_inventory, container, false);

        lv_inventorylist = (SwipeMenuListView) view.findViewById(R.id.lv_inventorylist);
        layout_new_inventory = (RelativeLayout) view.findViewById(R.id.layout_new_inventory);
        iv_new_inventory = (ImageView) view.findViewById(R.id.iv_new_inventory);
        adView = (AdView) view.findViewById(R.id.adView);
        // The toolbar is looked up in the host activity rather than in this fragment's layout, so
        // the title set next changes the activity's bar.
        toolbar = (Toolbar)getActivity().findViewById(R.id.toolbar);

        toolbar.setTitle(getString(R.string.Inventory));

        // The adapter must exist before get_inventory_data runs, because that method ends by
        // calling notifyDataSetChanged on it.
        adapter_inventory_main = new Adapter_Inventory_Main(getActivity(), arraylist_inventory_main);
        lv_inventorylist.setAdapter(adapter_inventory_main);
        get_inventory_data();

        // With ads removed, the banner is hidden and interstitial stays null; onResume and
        // showIntertitial both check the same flag before using it.
        if (sharedPreferenceManager.get_Remove_Ad()) {
            adView.setVisibility(View.GONE);
        } else {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            interstitial = new InterstitialAd(getActivity());
            interstitial.setAdUnitId(getString(R.string.interstitial_ad));

            // The banner is shown only after an ad actually loads and is hidden on failure, so a
            // failed request leaves no empty space.
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    adView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    adView.setVisibility(View.GONE);
                }
            });

            // Once the ad has been shown, opening the detail screen happens here, after the user
            // closes it. The next ad is requested first so a later tap may have one ready.
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    interstitial.loadAd(new AdRequest.Builder().build());

                    Intent intent = new Intent(getActivity().getApplicationContext(), Inventory_Detail.class);
                    intent.putExtra("Master_Id", arraylist_inventory_main.get(list_position).get_inventory_id());
                    intent.putExtra("Inventory_Name", arraylist_inventory_main.get(list_position).get_inventory_name());
                    intent.putExtra("position", list_position);
                    startActivity(intent);
                }

                // A failed interstitial load immediately requests another ad, so the next tap may
                // find one loaded.
                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    interstitial.loadAd(new AdRequest.Builder().build());
                }
            });
        }

        if (!CameraPermission()) {
            requestCameraPermission();
        }

        // Row taps never open an ad-free path directly when ads are on; about half of them go
        // through showIntertitial instead.
        lv_inventorylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                list_position = position;
                // Math.random() is in [0, 1), so the product is in [0, 2) and the cast gives 0 or
                // 1; adding 1 gives 1 or 2. For example, 0.7 gives 1.4, then 1, then 2, which
                // shows the interstitial.
                int random_number = 1 + (int) (Math.random() * 2);
                System.out.println("random_number==>" + random_number);
                if (random_number == 2) {
                    showIntertitial();
                } else {

                    // The extras give the detail screen the master id, the display name and the
                    // list position of the tapped row.
                    Intent intent = new Intent(getActivity().getApplicationContext(), Inventory_Detail.class);
                    intent.putExtra("Master_Id", arraylist_inventory_main.get(list_position).get_inventory_id());
                    intent.putExtra("Inventory_Name", arraylist_inventory_main.get(list_position).get_inventory_name());
                    intent.putExtra("position", list_position);
                    startActivity(intent);
                }
            }
        });

        iv_new_inventory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The dialog cannot be dismissed by back press or an outside tap, so only the Add
                // or Cancel buttons close it.
                dialog1 = new Dialog(getActivity());
                dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog1.setContentView(R.layout.dialog_new_inventory);
                dialog1.setCancelable(false);

                final TextView tv_new_inventory = (TextView) dialog1.findViewById(R.id.tv_new_inventory);
                final EditText et_inventory_name = (EditText) dialog1.findViewById(R.id.et_inventory_name);
                TextView tv_add = (TextView) dialog1.findViewById(R.id.tv_add);
                TextView tv_cancel = (TextView) dialog1.findViewById(R.id.tv_cancel);

                tv_new_inventory.setTypeface(null, Typeface.BOLD);
                tv_new_inventory.setText(getString(R.string.New_Inventory));

                tv_new_inventory.setTypeface(typefaceManager.getSanFranciscoDisplayRegular());
                et_inventory_name.setTypeface(typefaceManager.getSanFranciscoDisplayRegular());
                tv_add.setTypeface(typefaceManager.getSanFranciscoDisplayRegular());
                tv_cancel.setTypeface(typefaceManager.getSanFranciscoDisplayRegular());

                tv_add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The creation timestamp uses the default locale's date-time format and is
                        // stored as text with the new master row, which is the value details later
                        // shows as the creation date.
                        String date_time = DateFormat.getDateTimeInstance().format(Calendar.getInstance().getTime());

                        // A name that is blank after trimming is rejected with a toast and the
                        // dialog stays open; otherwise the trimmed name is inserted and the list
                        // is reloaded before the dialog closes.
                        if (et_inventory_name.getText().toString().trim().equals("")) {
                            Toast.makeText(getActivity().getApplicationContext(), getString(R.string.Enter_Inventory_Name), Toast.LENGTH_SHORT).show();
                        } else {
                            db.Insert_InventoryMaster(et_inventory_name.getText().toString().trim(), date_time);
                            get_inventory_data();
                            dialog1.dismiss();
                        }
                    }
                });

                tv_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog1.dismiss();
                    }
                });

                dialog1.show();
            }
        });


        // Every view type from 0 to 2 gets the same four buttons, so the swipe menu looks the same
        // for all rows of those types.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                switch (menu.getViewType()) {
                    case 0:
                        createMenu1(menu);
                        break;
                    case 1:
                        createMenu1(menu);
                        break;
                    case 2:
                        createMenu1(menu);
                        break;
                }
            }

            // The order items are added here sets the index that onMenuItemClick receives: 0
            // export, 1 rename, 2 details, 3 delete. Reordering these items without changing that
            // handler would run the wrong action.
            private void createMenu1(SwipeMenu menu) {
                SwipeMenuItem item1 = new SwipeMenuItem(getActivity().getApplicationContext());
                item1.setBackground(new ColorDrawable(Color.rgb(0xE7, 0x4C,
                        0x3C)));
                // Each button is 50 dp wide, converted to pixels for the current screen density by
                // dp2px.
                item1.setWidth(dp2px(50));
                item1.setIcon(R.drawable.export);
                menu.addMenuItem(item1);

                SwipeMenuItem item2 = new SwipeMenuItem(getActivity().getApplicationContext());
                item2.setBackground(new ColorDrawable(Color.rgb(0x1A, 0xBC,
                        0x9C)));
                item2.setWidth(dp2px(50));
                item2.setIcon(R.drawable.rename);
                menu.addMenuItem(item2);

                SwipeMenuItem item3 = new SwipeMenuItem(getActivity().getApplicationContext());
                item3.setBackground(new ColorDrawable(Color.rgb(0x34, 0x98,
                        0xDB)));
                item3.setWidth(dp2px(50));
                item3.setIcon(R.drawable.details);
                menu.addMenuItem(item3);

                SwipeMenuItem item4 = new SwipeMenuItem(getActivity().getApplicationContext());
                item4.setBackground(new ColorDrawable(Color.rgb(0xf8, 0xc6,
                        0x3d)));
                item4.setWidth(dp2px(50));
                item4.setIcon(R.drawable.delete);
                menu.addMenuItem(item4);
            }
        };

        lv_inventorylist.setMenuCreator(creator);

        lv_inventorylist.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The index is the button's position within the swiped row's menu, and position is
                // the row index in arraylist_inventory_main.
                if (index == 0) {
                    Export(position);
                } else if (index == 1) {
                    Rename(position);
                } else if (index == 2) {
                    details(position);
                } else if (index == 3) {
                    System.out.println("pos-->" + position);
                    delete(position);
                }
                return false;
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (!sharedPreferenceManager.get_Remove_Ad()) {
            if (interstitial != null && !interstitial.isLoaded() && !interstitial.isLoading()) {
                interstitial.loadAd(new AdRequest.Builder().build());
            }
            // The banner is made visible again on resume, even before the load listener has
            // reported success.
            adView.setVisibility(View.VISIBLE);
        } else {
            adView.setVisibility(View.GONE);
        }
    }


    /**
     * Rebuilds the list from the master cursor, using columns 0, 1 and 2 of each master row and
     * column 0 of its count cursor. One entry is added per row of the count cursor, so a master
     * whose count query returns no rows is left out of the list.
     */
    public void get_inventory_data() {

        Cursor cursor = db.Get_InventoryMaster();
        Log.d("cursor_get_inventory", "cursor_get_inventory->" + cursor.getCount());
        // The list is cleared in place, not replaced, because the adapter holds this same list.
        arraylist_inventory_main.clear();

        if (cursor.getCount() != 0) {
            while (cursor.moveToNext()) {
                // Column 0 of the master row is the id passed to the per-inventory count query;
                // each inner cursor is closed before the next master row is read.
                Cursor cursor2 = db.Get_Inventory_Count(cursor.getString(0));

                while (cursor2.moveToNext()) {

                    Log.d("cursor_inventory_count", "cursor_inventory_count->" + cursor2.getString(0));

                    All_Inventory_Main all_inventory_main = new All_Inventory_Main(cursor.getString(0), cursor.getString(1),
                            cursor.getString(2), cursor2.getString(0));

                    arraylist_inventory_main.add(all_inventory_main);
                }
                cursor2.close();
            }
        }
        cursor.close();
        // Notifying after the loop makes the list view redraw once with the full rebuilt data.
        adapter_inventory_main.notifyDataSetChanged();

    }

    /**
     * Converts density-independent pixels to whole screen pixels, truncating. For example, 50 dp
     * at a density of 2.0 gives 100 px.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }


    /**
     * Writes the chosen inventory's detail rows to a CSV file under an InventoryBackup folder in
     * external storage, then offers it through the share chooser. Any exception closes the writer
     * if it was opened and shows the exception text in a toast.
     */
    public void Export(final int position) {

        FileWriter fw = null;
        try {
            // This first pass only decides whether there is anything to export: count keeps column
            // 0 of the last row, and an empty cursor leaves it at 0, which leads to the no-data
            // toast.
            Cursor c1 = db.Get_InventoryDetail_By_Master_Id(arraylist_inventory_main.get(position).inventory_id);
            int count = 0;
            while (c1.moveToNext()) {
                count = c1.getInt(0);
            }
            c1.close();

            if (count != 0) {

                File rootFolder = new File(Environment.getExternalStorageDirectory() + File.separator +
                        "InventoryBackup");
                // mkdir creates only this one folder level, directly under the external storage
                // root.
                if (!rootFolder.exists()) {
                    rootFolder.mkdir();
                }

                Calendar c = Calendar.getInstance();
                // Hours and minutes are not zero-padded, so 9:07 gives "_9_7" in the file name;
                // two exports in the same minute produce the same name.
                int hours = c.get(Calendar.HOUR_OF_DAY);
                int minutes = c.get(Calendar.MINUTE);

                // Calendar.MONTH is zero-based
                String current_date = c.get(Calendar.DAY_OF_MONTH) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.YEAR) + "_" + hours + "_" +
                        minutes;

                // The inventory name is used in the file name with each path separator made a "-".
                String filename = Environment.getExternalStorageDirectory() + File.separator +
                        "InventoryBackup" + File.separator + arraylist_inventory_main.get(position).get_inventory_name().replace(File.separatorChar, '-') + "_" +
                        current_date + ".csv";
                // FileWriter creates the file, or truncates it if a file with that name already
                // exists.
                fw = new FileWriter(filename);

                // The default email is read on every export, so a change in settings applies to
                // the next share without reloading the fragment.
                default_email = sharedPreferenceManager.get_DefaultEmail();
                write_title_row = sharedPreferenceManager.get_Writetitlerow();
                // write Title row
                if (write_title_row.equals("Yes")) {
                    fw.append("Item No.");
                    fw.append(',');

                    fw.append("Stock");
                    fw.append(',');

                    fw.append("Quantity");
                    fw.append(',');

                    fw.append("UoM");
                    fw.append(',');

                    Field1 = sharedPreferenceManager.get_Field1();
                    Field2 = sharedPreferenceManager.get_Field2();
                    Field3 = sharedPreferenceManager.get_Field3();
                    Field4 = sharedPreferenceManager.get_Field4();

                    // A blank configured name falls back to a numbered default label; either way
                    // the header is quoted, so a comma inside a name does not split the column.
                    if (!Field1.equals("")) {
                        fw.append('"' + Field1 + '"');
                        fw.append(',');
                    } else {
                        fw.append("\"Extra Field 1\"");
                        fw.append(',');
                    }

                    if (!Field2.equals("")) {
                        fw.append('"' + Field2 + '"');
                        fw.append(',');
                    } else {
                        fw.append("\"Extra Field 2\"");
                        fw.append(',');
                    }


                    if (!Field3.equals("")) {
                        fw.append('"' + Field3 + '"');
                        fw.append(',');
                    } else {
                        fw.append("\"Extra Field 3\"");
                        fw.append(',');
                    }

                    if (!Field4.equals("")) {
                        fw.append('"' + Field4 + '"');
                        fw.append(',');
                    } else {
                        fw.append("\"Extra Field 4\"");
                        fw.append(',');
                    }


                    // The last header cell has no trailing comma, while each data row below ends
                    // with one.
                    fw.append("Time Stamp");
                }
                Cursor c2 = db.Get_InventoryDetail_By_Master_Id(arraylist_inventory_main.get(position).inventory_id);
                // Each record is written as a newline followed by columns 2 through 10 of the
                // detail cursor, in that fixed order, each followed by a comma.
                while (c2.moveToNext()) {
                    fw.append("\n");
                    fw.append(c2.getString(2));
                    fw.append(',');
                    fw.append(c2.getString(3));
                    fw.append(',');
                    fw.append(c2.getString(4));
                    fw.append(',');
                    fw.append(c2.getString(5));
                    fw.append(',');
                    fw.append(c2.getString(6));
                    fw.append(',');
                    fw.append(c2.getString(7));
                    fw.append(',');
                    fw.append(c2.getString(8));
                    fw.append(',');
                    fw.append(c2.getString(9));
                    fw.append(',');
                    // Commas in column 10 are replaced by spaces because that value is written
                    // unquoted and would otherwise split into extra CSV columns.
                    fw.append(c2.getString(10).replace(",", " "));
                    fw.append(',');
                }
                c2.close();

                Log.d("csv", "csv->" + fw.toString());

                // The file is flushed and closed before the share intent is built, so the
                // receiving app reads the complete content.
                fw.flush();
                fw.close();


                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                // EXTRA_EMAIL is added only when a default address is stored, to prefill the
                // recipient in mail apps.
                if (!default_email.equals("")) {
                    shareIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{default_email});
                }

                // From Android 6.0 onward the file is shared through a FileProvider content URI;
                // the authority string must match the provider declared for this package. Older
                // versions receive a plain file URI.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    share_uri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".provider",
                            new File(filename));
                } else {
                    share_uri = Uri.fromFile(new File(filename));
                }

                shareIntent.putExtra(Intent.EXTRA_STREAM, share_uri);
                startActivity(Intent.createChooser(shareIntent, "Share via"));
            } else {
                Toast.makeText(getActivity(), getString(R.string.No_Data_To_Export), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            if (fw != null) {
                try {
                    fw.close();
                } catch (IOException ignored) {
                }
            }
            Toast.makeText(getActivity(), e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens a dialog prefilled with the current name. A non-blank trimmed entry updates the master
     * row by id and reloads the list; a blank one shows a toast and keeps the dialog open.
     */
    public void Rename(final int position) {
        dialog1 = new Dialog(getActivity());
        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog1.setContentView(R.layout.dialog_rename_inventory);
        dialog1.setCancelable(false);

        TextView tv_inventory_name = (TextView) dialog1.findViewById(R.id.tv_inventory_name);
        final EditText et_inventory_name = (EditText) dialog1.findViewById(R.id.et_inventory_name);
        TextView tv_cancel = (TextView) dialog1.findViewById(R.id.tv_cancel);
        TextView tv_reaname = (TextView) dialog1.findViewById(R.id.tv_reaname);

        tv_inventory_name.setTypeface(typefaceManager.getSanFranciscoDisplayRegular());
        et_inventory_name.setTypeface(typefaceManager.getSanFranciscoDisplayRegular());
        tv_cancel.setTypeface(typefaceManager.getSanFranciscoDisplayRegular());
        tv_reaname.setTypeface(typefaceManager.getSanFranciscoDisplayRegular());

        tv_inventory_name.setText(getString(R.string.Rename) + " " + arraylist_inventory_main.get(position).inventory_name + " Inventory");

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog1.dismiss();

            }
        });
        et_inventory_name.setText(arraylist_inventory_main.get(position).inventory_name);
        // Moving the cursor to the end of the prefilled name lets the user edit or append without
        // selecting text first.
        et_inventory_name.setSelection(arraylist_inventory_main.get(position).inventory_name.length());


        tv_reaname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (et_inventory_name.getText().toString().trim().equals("")) {
                    Toast.makeText(getActivity(), getString(R.string.Enter_Inventory_Name), Toast.LENGTH_SHORT).show();
                } else {
                    // The id is read from the list when Rename is tapped, not when the dialog
                    // opens, using the position captured when the dialog was created.
                    String inventory_id = arraylist_inventory_main.get(position).inventory_id;
                    String inventory_name = et_inventory_name.getText().toString().trim();

                    db.Update_Inventory_Master(inventory_name, inventory_id);

                    get_inventory_data();
                    dialog1.dismiss();
                }
            }
        });
        dialog1.show();
    }

    /**
     * Shows the creation timestamp and the row count for one inventory. The count is column 0 of
     * the last row of the count cursor, or an empty string if that cursor has no rows.
     */
    public void details(int position) {
        String total_row_count = "";

        Cursor cursor2 = db.Get_Inventory_Count(arraylist_inventory_main.get(position).inventory_id);
        while (cursor2.moveToNext()) {
            total_row_count = cursor2.getString(0);
        }
        cursor2.close();


        dialog1 = new Dialog(getActivity());
        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog1.setContentView(R.layout.dialog_details);
        dialog1.setCancelable(false);

        TextView tv_detail_lable = (TextView) dialog1.findViewById(R.id.tv_detail_lable);
        TextView tv_detail = (TextView) dialog1.findViewById(R.id.tv_detail);
        TextView tv_close = (TextView) dialog1.findViewById(R.id.tv_close);

        tv_detail_lable.setTypeface(typefaceManager.getSanFranciscoDisplayRegular());
        tv_detail.setTypeface(typefaceManager.getSanFranciscoDisplayRegular());
        tv_close.setTypeface(typefaceManager.getSanFranciscoDisplayRegular());

        tv_detail_lable.setText(arraylist_inventory_main.get(position).inventory_name);
        // The text is the creation label, the stored timestamp on the next line, a blank line,
        // then the row-count label followed directly by the count.
        tv_detail.setText(getString(R.string.Created_on) + " \n" + arraylist_inventory_main.get(position).get_date_time() + "\n\n " +
                getString(R.string.Stock_Rows_Count) + total_row_count);

        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog1.dismiss();
            }
        });
        dialog1.show();
    }


    /**
     * Asks for confirmation first; only the Delete button removes the master row by id, then
     * reloads the list so the removed entry disappears.
     */
    public void delete(final int position) {
        dialog1 = new Dialog(getActivity());
        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog1.setContentView(R.layout.dialog_delete);
        dialog1.setCancelable(false);

        final TextView tv_delete_lable = (TextView) dialog1.findViewById(R.id.tv_delete_lable);
        final TextView tv_delete_detail = (TextView) dialog1.findViewById(R.id.tv_delete_detail);
        TextView tv_delete = (TextView) dialog1.findViewById(R.id.tv_delete);
        TextView tv_cancel = (TextView) dialog1.findViewById(R.id.tv_cancel);

        tv_delete_lable.setTypeface(typefaceManager.getSanFranciscoDisplayRegular());
        tv_delete_detail.setTypeface(typefaceManager.getSanFranciscoDisplayRegular());
        tv_delete.setTypeface(typefaceManager.getSanFranciscoDisplayRegular());
        tv_cancel.setTypeface(typefaceManager.getSanFranciscoDisplayRegular());

        tv_delete_lable.setText("Warning!");
        // The name is inserted into HTML inside an italic tag, and Html.fromHtml turns the markup
        // into styled text for the dialog.
        tv_delete_detail.setText(Html.fromHtml(getString(R.string.Are_you_sure_you_want_to_delete) +
                " <i>" + arraylist_inventory_main.get(position).get_inventory_name() + "</i> inventory?"));


        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                db.Delete_Inventory_Master_by_Id(arraylist_inventory_main.get(position).get_inventory_id());
                get_inventory_data();
                dialog1.dismiss();
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog1.dismiss();
            }
        });

        dialog1.show();
    }

    private boolean CameraPermission() {
        return (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);
    }

    private void requestCameraPermission() {
        // When the system says a rationale should be shown, a toast explains the need before the
        // same request is made; otherwise the request is made directly.
        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                Manifest.permission.CAMERA)) {

            Toast.makeText(getActivity(), getString(R.string.permission_camera), Toast.LENGTH_LONG).show();
            requestForResultCameraPermission();
        } else {
            requestForResultCameraPermission();
        }
    }

    private void requestForResultCameraPermission() {
        // The request code 123 is what onRequestPermissionsResult checks to recognize this
        // request.
        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 123);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any result that is not this request code, or has an empty or non-granted first result,
        // shows the denied toast, including results for other request codes that reach this
        // fragment.
        if (requestCode == 123 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            Toast.makeText(getActivity(), getString(R.string.Permission_Granted), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getActivity(), getString(R.string.Permission_Denied), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the detail screen for list_position, showing an interstitial first when ads are
     * enabled and one is ready. When the ad is shown, navigation is left to the interstitial's
     * onAdClosed listener.
     */
    public void showIntertitial() {

        if (sharedPreferenceManager.get_Remove_Ad()) {
            Intent intent = new Intent(getActivity().getApplicationContext(), Inventory_Detail.class);
            intent.putExtra("Master_Id", arraylist_inventory_main.get(list_position).get_inventory_id());
            intent.putExtra("Inventory_Name", arraylist_inventory_main.get(list_position).get_inventory_name());
            intent.putExtra("position", list_position);
            startActivity(intent);

        } else {
            if (interstitial != null && interstitial.isLoaded()) {
                interstitial.show();
            } else {

                // If no ad is ready, a load is started unless one is already running, and the user
                // goes straight to the detail screen instead of waiting for the ad.
                if (!interstitial.isLoading()) {
                    interstitial.loadAd(new AdRequest.Builder().build());
                }
                Intent intent = new Intent(getActivity().getApplicationContext(), Inventory_Detail.class);
                intent.putExtra("Master_Id", arraylist_inventory_main.get(list_position).get_inventory_id());
                intent.putExtra("Inventory_Name", arraylist_inventory_main.get(list_position).get_inventory_name());
                intent.putExtra("position", list_position);
                startActivity(intent);
            }
        }
    }
}
