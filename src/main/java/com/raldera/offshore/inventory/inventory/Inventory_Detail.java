/*
 * Shows the stock rows of one inventory, loaded from the database by the master id passed in the
 * intent, in a swipeable list whose rows offer quantity edit, delete and details. A button opens a
 * dialog that adds a row with item number, stock, quantity, unit and up to four extra fields,
 * whose labels and default behaviour come from shared preferences. Barcode buttons in that dialog
 * launch the ZXing scanner, and onActivityResult writes the scanned text into the box chosen by
 * barcode_type. Each add, quantity update and delete goes through DatabaseHelper and then
 * get_stock_detail, which rebuilds the list and pushes the row count back to the previous screen.
 * The dialog widget fields are reassigned whenever a dialog is built, so scan results and unit
 * picks always land in the most recently opened add dialog.
 */
package com.raldera.offshore.inventory.inventory;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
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
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.raldera.offshore.inventory.R;
import com.raldera.offshore.inventory.inventory.adapters.Adapter_Inventory_Detail;
import com.raldera.offshore.inventory.inventory.models.All_Inventory_Detail;
import com.raldera.offshore.inventory.utility.DatabaseHelper;
import com.raldera.offshore.inventory.utility.GlobalFunction;
import com.raldera.offshore.inventory.utility.SharedPreferenceManager;
import com.raldera.offshore.inventory.utility.TypefaceManager;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class Inventory_Detail extends AppCompatActivity {

    /**
     * Backing list for adapter_inventory_detail; the swipe menu's position argument indexes into
     * it, so it must stay in the same order as the rows on screen.
     */
    ArrayList<All_Inventory_Detail> arraylist_inventory_detail = new ArrayList<All_Inventory_Detail>();
    Adapter_Inventory_Detail adapter_inventory_detail;
    DatabaseHelper databaseHelper;
    SharedPreferenceManager sharedPreferenceManager;
    SwipeMenuListView lv_inventory_detail;
    /**
     * Master_Id selects which stored rows belong to this screen; Field1 to Field4 are user-chosen
     * column labels, and an empty label means that column is hidden in both the header and the add
     * dialog.
     */
    String Master_Id = "", Field1 = "", Field2 = "", Field3 = "", Field4 = "", defualt_unit = "", inventory_name = "";
    String barcode_item_no = "", barcode_stock = "", barcode_reader = "";
    TypefaceManager typefaceManager;
    GlobalFunction globalFunction;
    View view_field1, view_field2, view_field3, view_field4, view_title;
    ImageView iv_new_inventory_stock, iv_item_no_barcode, iv_stock_barcode;
    RelativeLayout layout_new_inventory;
    LinearLayout layout_title;
    /**
     * One dialog reference shared by the add, delete, update and details dialogs; opening any of
     * them overwrites it, and the dismiss calls always act on the latest one.
     */
    Dialog dialog1;
    TextView tv_item_no, tv_stock, tv_qty, tv_uom, tv_field1, tv_field2, tv_field3, tv_field4,
            tv_add, tv_cancel, tv_unit, tv_new_stock;
    EditText et_itemNo, et_stock, et_quantity, et_field1, et_field2, et_field3, et_field4;
    /**
     * Set just before a scan starts: 1 sends the result to the item number box, 2 to the stock
     * box.
     */
    int barcode_type;
    List<String> list_unit;
    private PopupWindow popupWindowUnit;
    ArrayList<String> arraylist_unit = new ArrayList<String>();
    ArrayAdapter<String> adapter_unit;
    ListView listViewUnit;
    /**
     * Compared against the literal "No", so quantity may be left blank only when the preference
     * holds some other value.
     */
    String add_without_quantity = "No";
    /**
     * Each holds "Yes" or another value; only "Yes" pre-fills that field from the last row when
     * the add dialog opens.
     */
    String last_value_as_added_field1 = "No", last_value_as_added_field2 = "No", last_value_as_added_field3 = "No", last_value_as_added_field4 = "No";

    Bundle extras;
    /**
     * Index of this inventory in the previous screen's list, used by get_stock_detail to update
     * that entry's count.
     */
    int position;

    String TAG = getClass().getSimpleName();
    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Set the layout of an Activity
        setContentView(R.layout.inventory_detail);

        databaseHelper = new DatabaseHelper(Inventory_Detail.this);
        sharedPreferenceManager = new SharedPreferenceManager(Inventory_Detail.this);
        globalFunction = new GlobalFunction(Inventory_Detail.this);
        typefaceManager = new TypefaceManager(getAssets(), Inventory_Detail.this);


        // Reports this screen to analytics under its simple class name.
        globalFunction.sendAnalyticsData(TAG, TAG);
        //Display home button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        //Find view By id
        lv_inventory_detail = (SwipeMenuListView) findViewById(R.id.lv_inventory_detail);
        iv_new_inventory_stock = (ImageView) findViewById(R.id.iv_new_inventory_stock);
        layout_new_inventory = (RelativeLayout) findViewById(R.id.layout_new_inventory);
        layout_title = (LinearLayout) findViewById(R.id.layout_title);
        tv_item_no = (TextView) findViewById(R.id.tv_item_no);
        tv_stock = (TextView) findViewById(R.id.tv_stock);
        tv_qty = (TextView) findViewById(R.id.tv_qty);
        tv_uom = (TextView) findViewById(R.id.tv_uom);
        tv_field1 = (TextView) findViewById(R.id.tv_field1);
        tv_field2 = (TextView) findViewById(R.id.tv_field2);
        tv_field3 = (TextView) findViewById(R.id.tv_field3);
        tv_field4 = (TextView) findViewById(R.id.tv_field4);
        view_field1 = findViewById(R.id.view_field1);
        view_field2 = findViewById(R.id.view_field2);
        view_field3 = findViewById(R.id.view_field3);
        view_field4 = findViewById(R.id.view_field4);
        view_title = findViewById(R.id.view_title);
        adView = (AdView) findViewById(R.id.adView);

        tv_item_no.setTypeface(null, Typeface.BOLD);
        tv_stock.setTypeface(null, Typeface.BOLD);
        tv_qty.setTypeface(null, Typeface.BOLD);
        tv_uom.setTypeface(null, Typeface.BOLD);
        tv_field1.setTypeface(null, Typeface.BOLD);
        tv_field2.setTypeface(null, Typeface.BOLD);
        tv_field3.setTypeface(null, Typeface.BOLD);
        tv_field4.setTypeface(null, Typeface.BOLD);


        // Remove ad or not enabled
        boolean removead = sharedPreferenceManager.get_Remove_Ad();

        // Enable ad then Banner ad load
        if (removead) {
            adView.setVisibility(View.GONE);
        } else {
            adView.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            adView.loadAd(adRequest);
            // The banner is shown only once an ad actually loads and is collapsed on failure, so a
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
        }


        // Get data from privious screen
        extras = getIntent().getExtras();
        // Missing keys fall back to an empty id, an empty title and position 0.
        Master_Id = extras.getString("Master_Id", "");
        inventory_name = extras.getString("Inventory_Name", "");
        position = extras.getInt("position", 0);
        getSupportActionBar().setTitle(inventory_name);

        //Here is read UOM from resources
        list_unit = Arrays.asList(getResources().getStringArray(R.array.UoM));


        //Here is get value from sharedPreferenceManager
        Field1 = sharedPreferenceManager.get_Field1();
        Field2 = sharedPreferenceManager.get_Field2();
        Field3 = sharedPreferenceManager.get_Field3();
        Field4 = sharedPreferenceManager.get_Field4();
        defualt_unit = sharedPreferenceManager.get_default_unit_of_measure();
        barcode_item_no = sharedPreferenceManager.get_barcode_item_no();
        barcode_stock = sharedPreferenceManager.get_barcode_stock();
        barcode_reader = sharedPreferenceManager.get_barcode_reader();
        add_without_quantity = sharedPreferenceManager.get_add_without_quantity();
        last_value_as_added_field1 = sharedPreferenceManager.get_last_value_as_added_field1();
        last_value_as_added_field2 = sharedPreferenceManager.get_last_value_as_added_field2();
        last_value_as_added_field3 = sharedPreferenceManager.get_last_value_as_added_field3();
        last_value_as_added_field4 = sharedPreferenceManager.get_last_value_as_added_field4();
        //Here is set data to textview
        tv_item_no.setText("Item No.");
        tv_stock.setText("Stock");
        tv_qty.setText("Qty");
        tv_uom.setText("UoM");

        //Here is check data as per sharedPreferenceManager
        if (!Field1.equals("")) {
            tv_field1.setVisibility(View.VISIBLE);
            tv_field1.setText(Field1);
        } else {
            tv_field1.setVisibility(View.GONE);
        }
        if (!Field2.equals("")) {
            tv_field2.setVisibility(View.VISIBLE);
            tv_field2.setText(Field2);
        } else {
            tv_field2.setVisibility(View.GONE);
        }
        if (!Field3.equals("")) {
            tv_field3.setVisibility(View.VISIBLE);
            tv_field3.setText(Field3);
        } else {
            tv_field3.setVisibility(View.GONE);
        }
        if (!Field4.equals("")) {
            tv_field4.setVisibility(View.VISIBLE);
            tv_field4.setText(Field4);
        } else {
            tv_field4.setVisibility(View.GONE);
        }

        //Here is get data from database for Inventory Details
        adapter_inventory_detail = new Adapter_Inventory_Detail(Inventory_Detail.this, arraylist_inventory_detail);
        lv_inventory_detail.setAdapter(adapter_inventory_detail);

        // Must run after the adapter is attached and the layout views are found, since it calls
        // notifyDataSetChanged and toggles those views.
        get_stock_detail();

        //Here is UOM option
        arraylist_unit.clear();
        // Copies the units into a mutable list owned by this screen for the popup adapter.
        for (int i = 0; i < list_unit.size(); i++) {
            arraylist_unit.add(list_unit.get(i));
        }
        adapter_unit = new ArrayAdapter<String>(this, R.layout.spinner_item, R.id.text1, arraylist_unit);


        //Here is create option for edit, delete and details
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

            private void createMenu1(SwipeMenu menu) {
                // create "edit" item
                SwipeMenuItem item1 = new SwipeMenuItem(getApplicationContext());
                // set item background
                item1.setBackground(new ColorDrawable(Color.rgb(0xE7, 0x4C, 0x3C)));
                // set item width
                item1.setWidth(dp2px(50));
                // add a icon
                item1.setIcon(R.drawable.rename);
                // add to menu
                menu.addMenuItem(item1);

                // create "delete" item
                SwipeMenuItem item2 = new SwipeMenuItem(getApplicationContext());
                // set item background
                item2.setBackground(new ColorDrawable(Color.rgb(0x1A,
                        0xBC, 0x9C)));
                // set item width
                item2.setWidth(dp2px(50));
                // set a icon
                item2.setIcon(R.drawable.delete);
                // add to menu
                menu.addMenuItem(item2);

                // create "details" item
                SwipeMenuItem item3 = new SwipeMenuItem(getApplicationContext());
                // set item background
                item3.setBackground(new ColorDrawable(Color.rgb(0x34,
                        0x98, 0xDB)));
                // set item width
                item3.setWidth(dp2px(50));
                // set a icon
                item3.setIcon(R.drawable.details);
                // add to menu
                menu.addMenuItem(item3);
            }
        };


        //Here is actual call for add new stock
        iv_new_inventory_stock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a fresh add dialog each time the button is tapped, so no input is carried
                // over except the fields pre-filled below.
                dialog1 = new Dialog(Inventory_Detail.this);
                dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog1.setContentView(R.layout.dialog_new_stock);
                // Not cancelable, so only Add with valid input or Cancel closes it.
                dialog1.setCancelable(false);

                //Find view by id
                tv_new_stock = (TextView) dialog1.findViewById(R.id.tv_new_stock);
                et_itemNo = (EditText) dialog1.findViewById(R.id.et_itemNo);
                et_stock = (EditText) dialog1.findViewById(R.id.et_stock);
                et_quantity = (EditText) dialog1.findViewById(R.id.et_quantity);
                tv_unit = (TextView) dialog1.findViewById(R.id.tv_unit);
                et_field1 = (EditText) dialog1.findViewById(R.id.et_field1);
                et_field2 = (EditText) dialog1.findViewById(R.id.et_field2);
                et_field3 = (EditText) dialog1.findViewById(R.id.et_field3);
                et_field4 = (EditText) dialog1.findViewById(R.id.et_field4);
                tv_add = (TextView) dialog1.findViewById(R.id.tv_add);
                tv_cancel = (TextView) dialog1.findViewById(R.id.tv_cancel);
                iv_item_no_barcode = (ImageView) dialog1.findViewById(R.id.iv_item_no_barcode);
                iv_stock_barcode = (ImageView) dialog1.findViewById(R.id.iv_stock_barcode);
                view_field1 = dialog1.findViewById(R.id.view_field1);
                view_field2 = dialog1.findViewById(R.id.view_field2);
                view_field3 = dialog1.findViewById(R.id.view_field3);
                view_field4 = dialog1.findViewById(R.id.view_field4);

                //Set font
                tv_new_stock.setTypeface(typefaceManager.getSanFranciscoDisplayRegular(), Typeface.BOLD);
                et_itemNo.setTypeface(typefaceManager.getSanFranciscoDisplayRegular());
                et_stock.setTypeface(typefaceManager.getSanFranciscoDisplayRegular());
                et_quantity.setTypeface(typefaceManager.getSanFranciscoDisplayRegular());
                tv_unit.setTypeface(typefaceManager.getSanFranciscoDisplayRegular());
                et_field1.setTypeface(typefaceManager.getSanFranciscoDisplayRegular());
                et_field2.setTypeface(typefaceManager.getSanFranciscoDisplayRegular());
                et_field3.setTypeface(typefaceManager.getSanFranciscoDisplayRegular());
                et_field4.setTypeface(typefaceManager.getSanFranciscoDisplayRegular());
                tv_add.setTypeface(typefaceManager.getSanFranciscoDisplayRegular());
                tv_cancel.setTypeface(typefaceManager.getSanFranciscoDisplayRegular());

                //Set default value for unit spinner
                tv_unit.setText(defualt_unit);

                //Check Prefence manager and its available or not
                tv_unit.setOnClickListener(showPopupWindowUnit());
                // Extra fields follow the same rule as the header: shown with the label as hint
                // when the label is set, hidden together with their divider otherwise.
                if (!Field1.equals("")) {
                    et_field1.setVisibility(View.VISIBLE);
                    et_field1.setHint(Field1);
                    view_field1.setVisibility(View.VISIBLE);
                } else {
                    et_field1.setVisibility(View.GONE);
                    view_field1.setVisibility(View.GONE);
                }
                if (!Field2.equals("")) {
                    et_field2.setVisibility(View.VISIBLE);
                    et_field2.setHint(Field2);
                    view_field2.setVisibility(View.VISIBLE);
                } else {
                    et_field2.setVisibility(View.GONE);
                    view_field2.setVisibility(View.GONE);
                }
                if (!Field3.equals("")) {
                    et_field3.setVisibility(View.VISIBLE);
                    et_field3.setHint(Field3);
                    view_field3.setVisibility(View.VISIBLE);
                } else {
                    et_field3.setVisibility(View.GONE);
                    view_field3.setVisibility(View.GONE);
                }
                if (!Field4.equals("")) {
                    et_field4.setVisibility(View.VISIBLE);
                    et_field4.setHint(Field4);
                    view_field4.setVisibility(View.VISIBLE);
                } else {
                    et_field4.setVisibility(View.GONE);
                    view_field4.setVisibility(View.GONE);
                }
                // A field whose "last value as default" toggle is Yes opens with the value of the
                // most recently added row
                if (!arraylist_inventory_detail.isEmpty()) {
                    // The last list entry is taken as the most recently added row; for example
                    // with rows A, B, C and only field 2 set to "Yes", the dialog opens with C's
                    // field 2 value and the other fields empty.
                    All_Inventory_Detail last_row = arraylist_inventory_detail.get(arraylist_inventory_detail.size() - 1);
                    if (last_value_as_added_field1.equals("Yes")) {
                        et_field1.setText(last_row.field1_value);
                    }
                    if (last_value_as_added_field2.equals("Yes")) {
                        et_field2.setText(last_row.field2_value);
                    }
                    if (last_value_as_added_field3.equals("Yes")) {
                        et_field3.setText(last_row.field3_value);
                    }
                    if (last_value_as_added_field4.equals("Yes")) {
                        et_field4.setText(last_row.field4_value);
                    }
                }

                iv_item_no_barcode.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Formats the scanner is allowed to accept, both linear barcodes and 2D
                        // codes.
                        SCAN_CODE_TYPES = list("UPC_A", "UPC_E", "EAN_8", "EAN_13", "CODE_39", "CODE_93", "CODE_128", "ITF", "RSS_14", "RSS_EXPANDED", "QR_CODE", "DATA_MATRIX");

                        // Recorded before launching the scanner because the result comes back
                        // asynchronously in onActivityResult, which uses this value to pick the
                        // target box.
                        barcode_type = 1;
                        IntentIntegrator integrator = new IntentIntegrator(Inventory_Detail.this);
                        integrator.initiateScan(SCAN_CODE_TYPES);

                    }
                });

                iv_stock_barcode.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SCAN_CODE_TYPES = list("UPC_A", "UPC_E", "EAN_8", "EAN_13", "CODE_39", "CODE_93", "CODE_128", "ITF", "RSS_14", "RSS_EXPANDED", "QR_CODE", "DATA_MATRIX");
                        barcode_type = 2;
                        IntentIntegrator integrator = new IntentIntegrator(Inventory_Detail.this);
                        integrator.initiateScan(SCAN_CODE_TYPES);

                    }
                });

                tv_add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Here is get Date and Time of add new stock.
                        String current_date_time = DateFormat.getDateTimeInstance().format(Calendar.getInstance().getTime());
                        // Checks run in order: a blank item number is always refused; a blank
                        // quantity is refused only when add_without_quantity is "No"; stock and
                        // the extra fields may be blank.
                        if (et_itemNo.getText().toString().trim().equals("")) {
                            Toast.makeText(getApplicationContext(), getString(R.string.Enter_Item_No), Toast.LENGTH_SHORT).show();
                        } else if (et_quantity.getText().toString().trim().equals("") && add_without_quantity.equals("No")) {
                            Toast.makeText(getApplicationContext(), getString(R.string.Enter_Quantity), Toast.LENGTH_SHORT).show();
                        } else {
                            // Inserts the row, then reloads so the list and the previous screen's
                            // count include it before the dialog closes.
                            databaseHelper.Insert_InventoryDetail(Master_Id, et_itemNo.getText().toString().trim(), et_stock.getText().toString().trim(), et_quantity.getText().toString().trim(), tv_unit.getText().toString().trim(), et_field1.getText().toString(), et_field2.getText().toString().trim(), et_field3.getText().toString().trim(), et_field4.getText().toString().trim(), current_date_time);
                            get_stock_detail();
                            dialog1.dismiss();
                        }
                    }
                });

                tv_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog1.dismiss();
                    }
                });

                dialog1.show();
            }
        });

        lv_inventory_detail.setMenuCreator(creator);

        lv_inventory_detail.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Index is the button's slot in the swipe menu built by createMenu1, and position
                // is the tapped row in arraylist_inventory_detail.
                if (index == 0) {
                    update_quantity(position);
                } else if (index == 1) {
                    delete(position);
                } else if (index == 2) {
                    details(position);
                }
                return false;
            }
        });


    } // OnCreate Closed


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns null when the result does not come from the scanner, in which case the call is
        // forwarded to the superclass.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            // Null contents means the user backed out of the scanner without reading a code.
            if (result.getContents() == null) {
                Toast.makeText(Inventory_Detail.this, getString(R.string.Cancelled), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(Inventory_Detail.this, getString(R.string.Scanned) + result.getContents(), Toast.LENGTH_LONG).show();

                //here is check barcode type

                if (barcode_type == 1) {
                    et_itemNo.setText(result.getContents().trim());
                } else if (barcode_type == 2) {
                    et_stock.setText(result.getContents().trim());
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * Converts density-independent pixels to pixels and truncates; for example 50 dp on a screen
     * with density 2.0 gives 100 px.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }


    /**
     * Format list passed to initiateScan, rebuilt on each barcode button tap.
     */
    Collection<String> SCAN_CODE_TYPES;

    /**
     * Reloads this inventory's rows from the database, refreshes the header and list visibility,
     * and updates the row count on the previous screen.
     */
    public void get_stock_detail() {
        Cursor cursor = databaseHelper.Get_InventoryDetail_By_Master_Id(Master_Id);
        // The row count is written back into the previous screen's shared list at the index
        // passed in the intent, so that screen shows the new total without reloading. This
        // index must still point at this inventory's entry, or another inventory's count is
        // overwritten.
        Fragment_Inventory_Main.arraylist_inventory_main.get(position).set_inventory_count(String.valueOf(cursor.getCount()));
        Fragment_Inventory_Main.adapter_inventory_main.notifyDataSetChanged();
        // check cursor has data or not
        if (cursor.getCount() != 0) {
            // Set layout visibility
            layout_title.setVisibility(View.VISIBLE);
            lv_inventory_detail.setVisibility(View.VISIBLE);
            layout_new_inventory.setVisibility(View.VISIBLE);
            view_title.setVisibility(View.VISIBLE);


            // Clear Arraylist of inventory details
            arraylist_inventory_detail.clear();

            // Here is get data from database to show the Inventory Details
            while (cursor.moveToNext()) {
                // Column 0 is kept as the stock id used by update and delete; columns 2 to 10 are
                // passed in order after the fixed header labels and the current field labels, and
                // column 1 is not read.
                arraylist_inventory_detail.add(new All_Inventory_Detail(cursor.getString(0), "Item No.", "Stock", "Qty", "UoM", Field1, Field2, Field3, Field4, cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7), cursor.getString(8), cursor.getString(9), cursor.getString(10)));
            }
            adapter_inventory_detail.notifyDataSetChanged();


        } else {
            // Set layout visibility
            layout_title.setVisibility(View.GONE);
            lv_inventory_detail.setVisibility(View.GONE);
            view_title.setVisibility(View.GONE);
            layout_new_inventory.setVisibility(View.VISIBLE);


        }
        // Closed after both branches, since the count was read in both.
        cursor.close();
    }


    // Custom spinner method to get value
    private View.OnClickListener showPopupWindowUnit() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowUnit().showAsDropDown(v, 0, 0);
            }
        };
    }

    /**
     * Builds a dropdown listing the units, sized to the unit box; picking one sets the box, saves
     * it as the default and closes the popup.
     */
    private PopupWindow popupWindowUnit() {


        // initialize a pop up window type
        popupWindowUnit = new PopupWindow(Inventory_Detail.this);

        // the drop down listview
        listViewUnit = new ListView(Inventory_Detail.this);

        //divider of listview
        listViewUnit.setDividerHeight(1);

        // set our adapter and pass our pop up window contents
        listViewUnit.setAdapter(adapter_unit);

        // set the item click listener
        listViewUnit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The picked unit becomes both the dialog's value and the saved default, so later
                // add dialogs open with it.
                defualt_unit = arraylist_unit.get(position).trim();
                Log.d("unit", "unit->" + defualt_unit);
                tv_unit.setText(defualt_unit);
                sharedPreferenceManager.set_Default_unit_of_measure(defualt_unit);
                dismissPopup();
            }
        });

        // some other visual settings
        popupWindowUnit.setFocusable(true);
        // The unit box is already laid out when it is tapped, so its measured width is available
        // and the list matches its width.
        popupWindowUnit.setWidth(tv_unit.getMeasuredWidth());
        popupWindowUnit.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindowUnit.setBackgroundDrawable(ContextCompat.getDrawable(getApplicationContext(), R.color.white));

        // set the list view as pop up window content
        popupWindowUnit.setContentView(listViewUnit);
        return popupWindowUnit;
    }

    private void dismissPopup() {
        // Guards the case where no popup has been built yet.
        if (popupWindowUnit != null) {
            popupWindowUnit.dismiss();
        }
    }

    //Delete particular stock
    public void delete(final int position) {
        // Here is make dialog for asking to delete record from database.
        dialog1 = new Dialog(Inventory_Detail.this);
        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog1.setContentView(R.layout.dialog_delete);
        dialog1.setCancelable(false);

        //Find View by id
        TextView tv_delete_lable = (TextView) dialog1.findViewById(R.id.tv_delete_lable);
        TextView tv_delete_detail = (TextView) dialog1.findViewById(R.id.tv_delete_detail);

        TextView tv_delete = (TextView) dialog1.findViewById(R.id.tv_delete);
        TextView tv_cancel = (TextView) dialog1.findViewById(R.id.tv_cancel);

        tv_delete_lable.setTypeface(null, Typeface.BOLD);
        tv_delete_lable.setText(getString(R.string.Warning));

        tv_delete_detail.setText(getString(R.string.Are_you_sure_you_want_to_delete_this_stock));

        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stock id is read from the list at click time, then get_stock_detail rebuilds
                // the list and the previous screen's count.
                databaseHelper.Delete_Inventory_Detail_by_Id(arraylist_inventory_detail.get(position).get_stock_id());
                get_stock_detail();
                dialog1.dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
            }
        });

        dialog1.show();
    }

    // When we update as per stock id
    public void update_quantity(final int position) {
        dialog1 = new Dialog(Inventory_Detail.this);
        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog1.setContentView(R.layout.dialog_new_edit_inventory_stock);
        dialog1.setCancelable(false);

        //Find View by id
        TextView tv_edit_inventory = (TextView) dialog1.findViewById(R.id.tv_edit_inventory);
        final EditText et_change_stock = (EditText) dialog1.findViewById(R.id.et_change_stock);

        TextView tv_update = (TextView) dialog1.findViewById(R.id.tv_update);
        TextView tv_cancel = (TextView) dialog1.findViewById(R.id.tv_cancel);

        tv_edit_inventory.setTypeface(null, Typeface.BOLD);
        tv_edit_inventory.setText(inventory_name);

        et_change_stock.setText(arraylist_inventory_detail.get(position).get_quantity());

        tv_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank value and the exact text "0" are refused with a toast; anything else is
                // stored as typed after trimming.
                if (et_change_stock.getText().toString().trim().equals("")) {
                    Toast.makeText(getApplicationContext(), getString(R.string.Enter_Quantity), Toast.LENGTH_SHORT).show();
                } else if (et_change_stock.getText().toString().trim().equals("0")) {
                    Toast.makeText(getApplicationContext(), getString(R.string.Quantity_should_be_greater_than), Toast.LENGTH_SHORT).show();
                } else {
                    // Updates by stock id, then reloads so the list shows the new quantity.
                    databaseHelper.Update_Inventory_Detail(et_change_stock.getText().toString().trim(), arraylist_inventory_detail.get(position).get_stock_id());
                    get_stock_detail();
                    dialog1.dismiss();
                }

            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
            }
        });

        dialog1.show();
    }

    /**
     * Shows the item number, stock, quantity, unit and time added for one row, with the inventory
     * name as title; for example item "A1", quantity "5" and unit "pcs" appear under their own
     * labels.
     */
    public void details(final int position) {
        dialog1 = new Dialog(Inventory_Detail.this);
        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog1.setContentView(R.layout.dialog_details);
        dialog1.setCancelable(false);

        //Find view by id
        TextView tv_detail_lable = (TextView) dialog1.findViewById(R.id.tv_detail_lable);
        TextView tv_detail = (TextView) dialog1.findViewById(R.id.tv_detail);
        TextView tv_close = (TextView) dialog1.findViewById(R.id.tv_close);

        tv_detail_lable.setTypeface(null, Typeface.BOLD);
        tv_detail_lable.setText(inventory_name);
        tv_detail.setText("Item no \n" +
                arraylist_inventory_detail.get(position).get_item_no_value() + "\n\n" +
                "Stock " + arraylist_inventory_detail.get(position).get_stock_value() + "\n\n" +
                "Quantity \n" + arraylist_inventory_detail.get(position).get_quantity() + "\n\n" +
                "UoM \n" + arraylist_inventory_detail.get(position).get_uom_value() + "\n\n" +
                "Added at " + arraylist_inventory_detail.get(position).get_date_time());
        // Logs the stored timestamp string of the row being shown.
        Log.d("date_time", "date_time->" + arraylist_inventory_detail.get(position).get_date_time());
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
            }
        });

        dialog1.show();
    }

    //method is responsible for clicking the home button in actionbar to go back to the previous activity
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's home arrow behaves like the back button.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    //Wrap the given values in an unmodifiable list
    private static List<String> list(String... varargs) {
        return Collections.unmodifiableList(Arrays.asList(varargs));
    }

}
