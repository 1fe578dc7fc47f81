/*
 * Runs the inventory app's settings screen. onCreateView inflates the layout, reads every stored
 * setting from SharedPreferenceManager into string fields, paints the rows from those copies, and
 * then attaches click handlers that open dialogs or flip checkboxes. Each handler changes three
 * things together (the field copy, the stored preference and the row text), so the screen and
 * storage stay in step without a reload. The four optional field labels form a chain in which a
 * later label row opens only once the earlier one is named. Banner and interstitial ads, the
 * remove-ad purchase through BillingProcessor, and a clear-all-data confirmation all share one
 * stored remove-ad flag.
 */
package com.raldera.offshore.inventory.settings;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.raldera.offshore.inventory.R;
import com.raldera.offshore.inventory.general.About_Us;
import com.raldera.offshore.inventory.inventory.Fragment_Inventory_Main;
import com.raldera.offshore.inventory.recomended_apps.adapters.RecommendedApp_Adapter;
import com.raldera.offshore.inventory.recomended_apps.models.RecommendedApp_Arraylist;
import com.raldera.offshore.inventory.settings.adapters.Adapter_Barcode_Item_No;
import com.raldera.offshore.inventory.settings.adapters.Adapter_Barcode_Item_Stock;
import com.raldera.offshore.inventory.settings.adapters.Adapter_Barcode_Reader;
import com.raldera.offshore.inventory.settings.adapters.Adapter_Default_UoM;
import com.raldera.offshore.inventory.settings.models.All_Barcode_Item_Number;
import com.raldera.offshore.inventory.settings.models.All_Barcode_Item_Stock;
import com.raldera.offshore.inventory.settings.models.All_Barcode_Reader;
import com.raldera.offshore.inventory.settings.models.All_Default_UoM;
import com.raldera.offshore.inventory.utility.DatabaseHelper;
import com.raldera.offshore.inventory.utility.GlobalFunction;
import com.raldera.offshore.inventory.utility.SharedPreferenceManager;
import com.raldera.offshore.inventory.utility.TypefaceManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Registers itself as the billing handler when BillingProcessor is built in onCreateView, so
 * setup, purchase and error events from the billing library arrive in the four callbacks near the
 * end of this class. Those callbacks keep the stored remove-ad flag and the price label in the
 * in-app row in agreement.
 */
public class Fragment_Settings extends Fragment implements BillingProcessor.IBillingHandler {
    public int pos = 0;
    /**
     * Label views found once in onCreateView and kept as fields, because the anonymous handlers,
     * dialogs and billing callbacks update them long after that method returns. The ones ending in
     * status show a row's current value on its right, for example "Yes" or "No" for a toggle, or
     * the chosen option text for a list setting.
     */
    TextView tv_csv_export, tv_default_email, tv_write_title_row, tv_write_title_row_status, tv_scan_settings,
            tv_barcode_item_no, tv_barcode_item_stock, tv_barcode_stock, tv_barcode_reader_status, tv_barcode_stock_status, tv_barcode_reader, tv_default_email_id,
            tv_counting, tv_add_without_stock, tv_all_without_stock_status, tv_default_unit_measure_status, tv_default_unit_measure, tv_field1_title, tv_optional_fields,
            tv_field1, tv_last_value_as_default, tv_last_value_as_default_status, tv_field2_title, tv_field2, tv_filed2_last_value_as_default, tv_filed2_last_value_as_default_status,
            tv_field3, tv_field3_title, tv_filed3_last_value_as_default, tv_filed3_last_value_as_default_status, tv_field4, tv_field4_title,
            tv_filed4_last_value_as_default, tv_filed4_last_value_as_default_status, tv_about_the_developers, tv_about_us, tv_about_inapp, tv_removeadds, tv_price_ad_unlimited, tv_reset, tv_cleardata, textview_recommended_apps, tv_arrow;
    /**
     * Each box mirrors a stored "Yes" or "No" string. Its change listener is attached late in
     * onCreateView and writes that string back, so any setChecked call made after that point also
     * stores a value.
     */
    CheckBox checkbox_write_title_row, checkbox_add_without_quantity, checkbox_last_value_as_default, checkbox_field2_last_value_as_default, checkbox_field3_last_value_as_default, checkbox_field4_last_value_as_default;
    /**
     * Row containers. Most LinearLayout rows open a dialog when tapped, and the RelativeLayout
     * rows that have handlers flip the checkbox they contain.
     */
    LinearLayout layout_default_email, layout_default_unit_of_measure, layout_barcode_stock, layout_barcode_item_no, layout_barcode_reader, layout_field1, layout_field2, layout_field3, layout_field4, layout_about_us, layout_inapp, layout_cleardata, ll_recommended_app;
    RelativeLayout layout_write_title_row, layout_add_without_quantity, layout_last_value_as_default, layout_field_2_last_value_as_default, layout_field_3_last_value_as_default, layout_field_4_last_value_as_default, ll_remove_ads;
    View view1, view_barcode_no, view_default_email, view_barcode_stock, view_barcode_reader, view_add_without_quantity, view_last_value_as_default1, view_last_value_as_default2, view_last_value_as_default3, view_field1, view_field2, view_field3, view_field4;
    /**
     * Working copies of the stored settings, loaded from SharedPreferenceManager in onCreateView.
     * Every handler updates a copy together with its stored value, and later handlers test the
     * copies; for example, Field1 decides whether field 2 may open. A change that writes only one
     * side leaves the screen and storage disagreeing. The "" initial values are replaced before
     * any test runs.
     */
    String default_email = "", write_title_row = "", barcode_item_no = "", barcode_stock = "", barcode_reader = "", add_without_quantity = "", default_unit_of_measure = "", Field1 = "", last_value_as_added_field1 = "", Field2 = "", last_value_as_added_field2 = "", Field3 = "", last_value_as_added_field3 = "", Field4 = "", last_value_as_added_field4 = "";
    int current = -1;
    /**
     * Option texts read from string-array resources on each view creation. The status lists below
     * are rebuilt from them. list_barcode_item_no feeds both the item-number choices and the stock
     * choices.
     */
    List<String> list_barcode_item_no;
    List<String> list_barcode_reader;
    List<String> list_default_uom;
    /**
     * Row models for the four choice dialogs. Each entry pairs an option text with a status
     * string: "1" for the saved choice and "0" for every other. The lists are cleared and refilled
     * in place and never reassigned, so each stays the same object that was handed to its adapter.
     */
    ArrayList<All_Barcode_Item_Number> arraylist_barcode_item_no = new ArrayList<>();
    ArrayList<All_Barcode_Item_Stock> arraylist_barcode_item_stock = new ArrayList<>();
    ArrayList<All_Barcode_Reader> arraylist_barcode_reader = new ArrayList<>();
    ArrayList<All_Default_UoM> arraylist_default_uom = new ArrayList<>();
    /**
     * Created once per onCreateView and reused by every opening of the matching dialog, so a
     * dialog shows whatever statuses the previous opening left in its list.
     */
    Adapter_Barcode_Item_No adapter_barcode_item_no;
    Adapter_Barcode_Item_Stock adapter_barcode_item_stock;
    Adapter_Barcode_Reader adapter_barcode_reader;
    Adapter_Default_UoM adapter_default_uom;
    SharedPreferenceManager sharedPreferenceManager;
    TypefaceManager typefaceManager;
    Toolbar toolbar;
    DatabaseHelper databaseHelper;
    ImageView iv_barcode_item_checked;
    AdView adView;
    InterstitialAd interstitial;
    GlobalFunction globalFunction;
    RecyclerView recyclerview_recommendedapp;
    RecommendedApp_Adapter recommendedApp_adapter;
    /**
     * Entries for the horizontal recommended-apps strip, one per name in the recommended_app_name
     * resource, built from the three parallel arrays below.
     */
    ArrayList<RecommendedApp_Arraylist> recommendedApp_arraylist = new ArrayList<>();
    String[] recommended_appname, recommended_appicon, recommended_applink;
    /**
     * Set to the simple class name in onCreateView and sent as both arguments of the analytics
     * call.
     */
    String TAG;
    /**
     * Kept as a field so the buttons wired in delete() can dismiss it. Each call to delete()
     * replaces it with a new dialog.
     */
    Dialog dialog1;
    /**
     * Stays null when no connection was detected as the view was created. The in-app row and
     * onBillingInitialized check for null before using it.
     */
    BillingProcessor billingProcessor;

    /**
     * The framework recreates fragments through a public no-argument constructor, so this one must
     * stay. Any setup belongs in the lifecycle methods rather than here.
     */
    public Fragment_Settings() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The helpers are rebuilt from the host activity on each view creation. This needs the
        // fragment to be attached, so that getActivity() is not null.
        sharedPreferenceManager = new SharedPreferenceManager(getActivity());
        typefaceManager = new TypefaceManager(getActivity().getAssets(), getActivity());
        globalFunction = new GlobalFunction(getActivity());
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.settings, container, false);
        // Billing setup is tried only when a connection is found at this moment. Otherwise
        // billingProcessor stays null for the life of this view, and a later tap on the in-app row
        // repeats only the connection check, not the setup.
        if (globalFunction.isConnectingToInternet()) {
            billingProcessor = new BillingProcessor(getActivity(), getString(R.string.base64), this);
        }

        TAG = getClass().getSimpleName();
        globalFunction.sendAnalyticsData(TAG, TAG);
        databaseHelper = new DatabaseHelper(getActivity());
        // findViewById returns null for an id that is not in the inflated settings layout, and the
        // first call made on that field then throws. The dialogs below look up their own views in
        // their own layouts instead.
        tv_csv_export = rootView.findViewById(R.id.tv_csv_export);
        tv_default_email = rootView.findViewById(R.id.tv_default_email);
        tv_write_title_row = rootView.findViewById(R.id.tv_write_title_row);
        tv_write_title_row_status = rootView.findViewById(R.id.tv_write_title_row_status);
        tv_scan_settings = rootView.findViewById(R.id.tv_scan_settings);
        tv_barcode_item_no = rootView.findViewById(R.id.tv_barcode_item_no);
        tv_barcode_item_stock = rootView.findViewById(R.id.tv_barcode_item_stock);
        tv_barcode_stock = rootView.findViewById(R.id.tv_barcode_stock);
        tv_barcode_reader_status = rootView.findViewById(R.id.tv_barcode_reader_status);
        tv_barcode_reader = rootView.findViewById(R.id.tv_barcode_reader);
        tv_barcode_stock_status = rootView.findViewById(R.id.tv_barcode_stock_status);
        tv_counting = rootView.findViewById(R.id.tv_counting);
        tv_add_without_stock = rootView.findViewById(R.id.tv_add_without_stock);
        tv_all_without_stock_status = rootView.findViewById(R.id.tv_all_without_stock_status);
        tv_default_unit_measure = rootView.findViewById(R.id.tv_default_unit_measure);
        tv_default_unit_measure_status = rootView.findViewById(R.id.tv_default_unit_measure_status);
        tv_optional_fields = rootView.findViewById(R.id.tv_optional_fields);
        tv_field1 = rootView.findViewById(R.id.tv_field1);
        tv_last_value_as_default = rootView.findViewById(R.id.tv_last_value_as_default);
        tv_last_value_as_default_status = rootView.findViewById(R.id.tv_last_value_as_default_status);
        tv_field2 = rootView.findViewById(R.id.tv_field2);
        tv_filed2_last_value_as_default = rootView.findViewById(R.id.tv_filed2_last_value_as_default);
        tv_filed2_last_value_as_default_status = rootView.findViewById(R.id.tv_filed2_last_value_as_default_status);
        tv_field3 = rootView.findViewById(R.id.tv_field3);
        tv_filed3_last_value_as_default = rootView.findViewById(R.id.tv_filed3_last_value_as_default);
        tv_filed3_last_value_as_default_status = rootView.findViewById(R.id.tv_filed3_last_value_as_default_status);
        tv_field4 = rootView.findViewById(R.id.tv_field4);
        tv_filed4_last_value_as_default = rootView.findViewById(R.id.tv_filed4_last_value_as_default);
        tv_filed4_last_value_as_default_status = rootView.findViewById(R.id.tv_filed4_last_value_as_default_status);
        tv_about_the_developers = rootView.findViewById(R.id.tv_about_the_developers);
        tv_about_us = rootView.findViewById(R.id.tv_about_us);
        tv_field1_title = rootView.findViewById(R.id.tv_field1_title);
        tv_field2_title = rootView.findViewById(R.id.tv_field2_title);
        tv_field3_title = rootView.findViewById(R.id.tv_field3_title);
        tv_field4_title = rootView.findViewById(R.id.tv_field4_title);
        tv_default_email_id = rootView.findViewById(R.id.tv_default_email_id);
        tv_about_inapp = rootView.findViewById(R.id.tv_about_inapp);
        tv_removeadds = rootView.findViewById(R.id.tv_removeadds);
        tv_price_ad_unlimited = rootView.findViewById(R.id.tv_price_ad_unlimited);
        tv_arrow = rootView.findViewById(R.id.tv_arrow);
        tv_reset = rootView.findViewById(R.id.tv_reset);
        tv_cleardata = rootView.findViewById(R.id.tv_cleardata);
        textview_recommended_apps = rootView.findViewById(R.id.textview_recommended_apps);
        view_barcode_no = rootView.findViewById(R.id.view_barcode_no);
        view_default_email = rootView.findViewById(R.id.view_default_email);
        view_last_value_as_default1 = rootView.findViewById(R.id.view_last_value_as_default1);
        view_last_value_as_default2 = rootView.findViewById(R.id.view_last_value_as_default2);
        view_last_value_as_default3 = rootView.findViewById(R.id.view_last_value_as_default3);
        view_barcode_stock = rootView.findViewById(R.id.view_barcode_stock);
        view_barcode_reader = rootView.findViewById(R.id.view_barcode_reader);
        view_add_without_quantity = rootView.findViewById(R.id.view_add_without_quantity);
        view_field1 = rootView.findViewById(R.id.view_field1);
        view_field2 = rootView.findViewById(R.id.view_field2);
        view_field3 = rootView.findViewById(R.id.view_field3);
        view_field4 = rootView.findViewById(R.id.view_field4);
        checkbox_write_title_row = rootView.findViewById(R.id.checkbox_write_title_row);
        checkbox_add_without_quantity = rootView.findViewById(R.id.checkbox_add_without_quantity);
        checkbox_last_value_as_default = rootView.findViewById(R.id.checkbox_last_value_as_default);
        checkbox_field2_last_value_as_default = rootView.findViewById(R.id.checkbox_field2_last_value_as_default);
        checkbox_field3_last_value_as_default = rootView.findViewById(R.id.checkbox_field3_last_value_as_default);
        checkbox_field4_last_value_as_default = rootView.findViewById(R.id.checkbox_field4_last_value_as_default);
        layout_write_title_row = rootView.findViewById(R.id.layout_write_title_row);
        layout_add_without_quantity = rootView.findViewById(R.id.layout_add_without_quantity);
        layout_last_value_as_default = rootView.findViewById(R.id.layout_last_value_as_default);
        layout_field_2_last_value_as_default = rootView.findViewById(R.id.layout_field_2_last_value_as_default);
        layout_field_3_last_value_as_default = rootView.findViewById(R.id.layout_field_3_last_value_as_default);
        layout_field_4_last_value_as_default = rootView.findViewById(R.id.layout_field_4_last_value_as_default);
        ll_remove_ads = rootView.findViewById(R.id.ll_remove_ads);
        layout_default_email = rootView.findViewById(R.id.layout_default_email);
        layout_default_unit_of_measure = rootView.findViewById(R.id.layout_default_unit_of_measure);
        layout_barcode_stock = rootView.findViewById(R.id.layout_barcode_stock);
        layout_barcode_item_no = rootView.findViewById(R.id.layout_barcode_item_no);
        layout_barcode_reader = rootView.findViewById(R.id.layout_barcode_reader);
        layout_field1 = rootView.findViewById(R.id.layout_field1);
        layout_field2 = rootView.findViewById(R.id.layout_field2);
        layout_field3 = rootView.findViewById(R.id.layout_field3);
        layout_field4 = rootView.findViewById(R.id.layout_field4);
        layout_about_us = rootView.findViewById(R.id.layout_about_us);
        layout_inapp = rootView.findViewById(R.id.layout_inapp);
        layout_cleardata = rootView.findViewById(R.id.layout_cleardata);
        ll_recommended_app = rootView.findViewById(R.id.ll_recommended_app);
        recyclerview_recommendedapp = rootView.findViewById(R.id.recyclerview_recommendedapp);
        adView = rootView.findViewById(R.id.adView);

        // The toolbar is looked up in the host activity, not in rootView, so the activity layout
        // must contain R.id.toolbar or setTitle throws. The title is set again each time the view
        // is created.
        toolbar = getActivity().findViewById(R.id.toolbar);
        toolbar.setTitle("Settings");
        // Every label gets the same regular face from TypefaceManager. The dialog headings further
        // down apply Typeface.BOLD when each dialog opens, either on this face or on the default
        // one.
        tv_csv_export.setTypeface(typefaceManager.getSanFranciscoDisplayRegular());
        tv_default_email.setTypeface(typefaceManager.getSanFranciscoDisplayRegular());
        tv_default_email_id.setTypeface(typefaceManager.getSanFranciscoDisplayRegular());
        tv_write_title_row.setTypeface(typefaceManager.getSanFranciscoDisplayRegular());
        tv_write_title_row_status.setTypeface(typefaceManager.getSanFranciscoDisplayRegular());
        tv_scan_settings.setTypeface(typefaceManager.getSanFranciscoDisplayRegular());
        tv_barcode_item_no.setTypeface(typefaceManager.getSanFranciscoDisplayRegular());
        tv_barcode_item_stock.setTypeface(typefaceManager.getSanFranciscoDisplayRegular());
        tv_barcode_stock.setTypeface(typefaceManager.getSanFranciscoDisplayRegular());
        tv_barcode_stock_status.setTypeface(typefaceManager.getSanFranciscoDisplayRegular());
        tv_barcode_reader.setTypeface(typefaceManager.getSanFranciscoDisplayRegular());
        tv_barcode_reader_status.setTypeface(typefaceManager.getSanFranciscoDisplayRegular());
        tv_counting.setTypeface(typefaceManager.getSanFranciscoDisplayRegular());
        tv_add_without_stock.setTypeface(typefaceManager.getSanFranciscoDisplayRegular());
        tv_all_without_stock_status.setTypeface(typefaceManager.getSanFranciscoDisplayRegular());
        tv_default_unit_measure.setTypeface(typefaceManager.getSanFranciscoDisplayRegular());
        tv_default_unit_measure_status.setTypeface(typefaceManager.getSanFranciscoDisplayRegular());
        tv_optional_fields.setTypeface(typefaceManager.getSanFranciscoDisplayRegular());
        tv_field1.setTypeface(typefaceManager.getSanFranciscoDisplayRegular());
        tv_field1_title.setTypeface(typefaceManager.getSanFranciscoDisplayRegular());
        tv_last_value_as_default.setTypeface(typefaceManager.getSanFranciscoDisplayRegular());
        tv_last_value_as_default_status.setTypeface(typefaceManager.getSanFranciscoDisplayRegular());
        tv_field2.setTypeface(typefaceManager.getSanFranciscoDisplayRegular());
        tv_field2_title.setTypeface(typefaceManager.getSanFranciscoDisplayRegular());
        tv_filed2_last_value_as_default.setTypeface(typefaceManager.getSanFranciscoDisplayRegular());
        tv_filed2_last_value_as_default_status.setTypeface(typefaceManager.getSanFranciscoDisplayRegular());
        tv_field3.setTypeface(typefaceManager.getSanFranciscoDisplayRegular());
        tv_field3_title.setTypeface(typefaceManager.getSanFranciscoDisplayRegular());
        tv_filed3_last_value_as_default.setTypeface(typefaceManager.getSanFranciscoDisplayRegular());
        tv_filed3_last_value_as_default_status.setTypeface(typefaceManager.getSanFranciscoDisplayRegular());
        tv_field4.setTypeface(typefaceManager.getSanFranciscoDisplayRegular());
        tv_field4_title.setTypeface(typefaceManager.getSanFranciscoDisplayRegular());
        tv_filed4_last_value_as_default.setTypeface(typefaceManager.getSanFranciscoDisplayRegular());
        tv_filed4_last_value_as_default_status.setTypeface(typefaceManager.getSanFranciscoDisplayRegular());
        tv_about_the_developers.setTypeface(typefaceManager.getSanFranciscoDisplayRegular());
        tv_about_us.setTypeface(typefaceManager.getSanFranciscoDisplayRegular());
        tv_about_inapp.setTypeface(typefaceManager.getSanFranciscoDisplayRegular());
        tv_removeadds.setTypeface(typefaceManager.getSanFranciscoDisplayRegular());
        tv_price_ad_unlimited.setTypeface(typefaceManager.getSanFranciscoDisplayRegular());
        tv_reset.setTypeface(typefaceManager.getSanFranciscoDisplayRegular());
        tv_cleardata.setTypeface(typefaceManager.getSanFranciscoDisplayRegular());
        // The loop below walks these three arrays in step using the length of the names array.
        // The icon and link arrays need at least as many entries, or it throws
        // ArrayIndexOutOfBoundsException.
        recommended_appname = this.getResources().getStringArray(R.array.recommended_app_name);
        recommended_appicon = this.getResources().getStringArray(R.array.recommended_app_image);
        recommended_applink = this.getResources().getStringArray(R.array.recommended_app_link);

        // The flag is read here only once for the banner and the recommended strip, so a purchase
        // made while this view is shown leaves them visible until the view is created again. With
        // the flag set, interstitial is never created and stays null, which showIntertitial and
        // onResume allow for by testing the flag first.
        if (sharedPreferenceManager.get_Remove_Ad()) {
            ll_recommended_app.setVisibility(View.GONE);
            adView.setVisibility(View.GONE);
        } else {
            // The banner is requested as soon as the view is created. Its listener shows it on a
            // successful load and sets it to GONE on failure, so a failed ad leaves no empty
            // space.
            AdRequest request = new AdRequest.Builder().build();
            adView.loadAd(request);
            // The interstitial only gets its unit id here and is not loaded. Its first request is
            // made in onResume, which runs after onCreateView.
            interstitial = new InterstitialAd(getActivity());
            interstitial.setAdUnitId(getString(R.string.interstitial_ad));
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
            // After the interstitial closes, preload the next one and open the About screen
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    interstitial.loadAd(new AdRequest.Builder().build());
                    Intent it = new Intent(getActivity(), About_Us.class);
                    startActivity(it);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    interstitial.loadAd(new AdRequest.Builder().build());
                }
            });
        }

        // Arrays.asList gives fixed-size lists backed by the resource arrays. They are only read
        // here; adding or removing entries would throw UnsupportedOperationException.
        list_barcode_item_no = Arrays.asList(getResources().getStringArray(R.array.barcode));
        list_barcode_reader = Arrays.asList(getResources().getStringArray(R.array.BarcodeReader));
        list_default_uom = Arrays.asList(getResources().getStringArray(R.array.PreUoM));

        // The model constructor takes name, link and icon in that order, unlike the order in which
        // the arrays are read above. Swapping the last two would put links where icons are
        // expected.
        for (int i = 0; i < recommended_appname.length; i++) {
            recommendedApp_arraylist.add(new RecommendedApp_Arraylist(recommended_appname[i], recommended_applink[i], recommended_appicon[i]));
        }

        // Horizontal, non-reversed layout, so the strip scrolls sideways in array order.
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerview_recommendedapp.setLayoutManager(layoutManager1);
        recommendedApp_adapter = new RecommendedApp_Adapter(getActivity(), recommendedApp_arraylist);
        recyclerview_recommendedapp.setAdapter(recommendedApp_adapter);

        // Every stored setting is read into its working copy before any view is painted, because
        // all the branches below and the dialog handlers compare against these copies.
        default_email = sharedPreferenceManager.get_DefaultEmail();
        write_title_row = sharedPreferenceManager.get_Writetitlerow();
        barcode_item_no = sharedPreferenceManager.get_barcode_item_no();
        barcode_stock = sharedPreferenceManager.get_barcode_stock();
        barcode_reader = sharedPreferenceManager.get_barcode_reader();
        add_without_quantity = sharedPreferenceManager.get_add_without_quantity();
        default_unit_of_measure = sharedPreferenceManager.get_default_unit_of_measure();
        Field1 = sharedPreferenceManager.get_Field1();
        Field2 = sharedPreferenceManager.get_Field2();
        Field3 = sharedPreferenceManager.get_Field3();
        Field4 = sharedPreferenceManager.get_Field4();
        last_value_as_added_field1 = sharedPreferenceManager.get_last_value_as_added_field1();
        last_value_as_added_field2 = sharedPreferenceManager.get_last_value_as_added_field2();
        last_value_as_added_field3 = sharedPreferenceManager.get_last_value_as_added_field3();
        last_value_as_added_field4 = sharedPreferenceManager.get_last_value_as_added_field4();
        // Marks each option by exact, case-sensitive equality with the saved text. With options
        // [A, B, C] and a saved item number of B, the item-number list gets statuses 0, 1, 0. If
        // the saved text matches no option, for example an empty string, every status is 0 and no
        // entry starts ticked. Both lists are cleared first because the fields outlive a view, and
        // a second creation of the view would otherwise append a second copy.
        arraylist_barcode_item_no.clear();
        arraylist_barcode_item_stock.clear();
        for (int i = 0; i < list_barcode_item_no.size(); i++) {
            if (list_barcode_item_no.get(i).equals(barcode_item_no)) {
                arraylist_barcode_item_no.add(new All_Barcode_Item_Number(list_barcode_item_no.get(i), "1"));
            } else {
                arraylist_barcode_item_no.add(new All_Barcode_Item_Number(list_barcode_item_no.get(i), "0"));
            }
            if (list_barcode_item_no.get(i).equals(barcode_stock)) {
                arraylist_barcode_item_stock.add(new All_Barcode_Item_Stock(list_barcode_item_no.get(i), "1"));
            } else {
                arraylist_barcode_item_stock.add(new All_Barcode_Item_Stock(list_barcode_item_no.get(i), "0"));
            }
        }

        // Same marking rule for the barcode reader options, compared against barcode_reader.
        arraylist_barcode_reader.clear();
        for (int i = 0; i < list_barcode_reader.size(); i++) {
            if (list_barcode_reader.get(i).equals(barcode_reader)) {
                arraylist_barcode_reader.add(new All_Barcode_Reader(list_barcode_reader.get(i), "1"));
            } else {
                arraylist_barcode_reader.add(new All_Barcode_Reader(list_barcode_reader.get(i), "0"));
            }
        }

        // Same marking rule for the unit-of-measure options, compared against
        // default_unit_of_measure.
        arraylist_default_uom.clear();
        for (int i = 0; i < list_default_uom.size(); i++) {
            if (list_default_uom.get(i).equals(default_unit_of_measure)) {
                arraylist_default_uom.add(new All_Default_UoM(list_default_uom.get(i), "1"));
            } else {
                arraylist_default_uom.add(new All_Default_UoM(list_default_uom.get(i), "0"));
            }
        }

        // Each adapter receives the list object it will draw. The dialogs below change those same
        // lists and then call notifyDataSetChanged on the matching adapter.
        adapter_barcode_item_no = new Adapter_Barcode_Item_No(getActivity(), arraylist_barcode_item_no);
        adapter_barcode_item_stock = new Adapter_Barcode_Item_Stock(getActivity(), arraylist_barcode_item_stock);
        adapter_barcode_reader = new Adapter_Barcode_Reader(getActivity(), arraylist_barcode_reader);
        adapter_default_uom = new Adapter_Default_UoM(getActivity(), arraylist_default_uom);


        // Only the exact string "Yes" checks the box; "No", an empty string or any other text
        // shows "No". The checkbox listener is attached further down, so this setChecked stores
        // nothing.
        if (write_title_row.equals("Yes")) {
            checkbox_write_title_row.setChecked(true);
            tv_write_title_row_status.setText("Yes");
        } else {
            checkbox_write_title_row.setChecked(false);
            tv_write_title_row_status.setText("No");
        }

        // INVISIBLE keeps the label's space, so the row does not change height when an address
        // appears. The email dialog's Add makes the label visible again.
        if (!default_email.equals("")) {
            tv_default_email_id.setVisibility(View.VISIBLE);
            tv_default_email_id.setText(default_email);
        } else {
            tv_default_email_id.setVisibility(View.INVISIBLE);
            tv_default_email_id.setText("");
        }
        // The item-number choice is written to tv_barcode_item_stock and the stock choice to
        // tv_barcode_stock_status. The Add buttons of the two dialogs update these same views.
        tv_barcode_item_stock.setText(barcode_item_no);
        tv_barcode_stock_status.setText(barcode_stock);
        tv_barcode_reader_status.setText(barcode_reader);

        // Same rule as the title-row toggle: only "Yes" checks the box, and its listener is
        // attached later, so nothing is written here.
        if (add_without_quantity.equals("Yes")) {
            tv_all_without_stock_status.setText("Yes");
            checkbox_add_without_quantity.setChecked(true);
        } else {
            tv_all_without_stock_status.setText("No");
            checkbox_add_without_quantity.setChecked(false);
        }

        // Shows the saved unit text as it is, even when it matches none of the PreUoM options.
        tv_default_unit_measure_status.setText(default_unit_of_measure);

        // The saved last-value toggles are shown the same way, before their listeners are attached.
        checkbox_last_value_as_default.setChecked(last_value_as_added_field1.equals("Yes"));
        tv_last_value_as_default_status.setText(last_value_as_added_field1.equals("Yes") ? "Yes" : "No");
        checkbox_field2_last_value_as_default.setChecked(last_value_as_added_field2.equals("Yes"));
        tv_filed2_last_value_as_default_status.setText(last_value_as_added_field2.equals("Yes") ? "Yes" : "No");
        checkbox_field3_last_value_as_default.setChecked(last_value_as_added_field3.equals("Yes"));
        tv_filed3_last_value_as_default_status.setText(last_value_as_added_field3.equals("Yes") ? "Yes" : "No");
        checkbox_field4_last_value_as_default.setChecked(last_value_as_added_field4.equals("Yes"));
        tv_filed4_last_value_as_default_status.setText(last_value_as_added_field4.equals("Yes") ? "Yes" : "No");

        // Field 1 heads the chain, so its own label row stays tappable whether or not it has a
        // label; only its last-value row depends on the label. An empty label turns that row's
        // texts to the hint colour and makes them unclickable, and the title view is hidden.
        if (!Field1.equals("")) {
            layout_last_value_as_default.setEnabled(true);
            layout_last_value_as_default.setClickable(true);
            tv_last_value_as_default.setClickable(true);
            tv_last_value_as_default_status.setClickable(true);
            tv_field1_title.setVisibility(View.VISIBLE);
            tv_field1_title.setText(Field1);
            tv_field1.setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.black));
            tv_field1_title.setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.black));
            tv_last_value_as_default.setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.black));
            tv_last_value_as_default_status.setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.black));
        } else {
            layout_field1.setEnabled(true);
            layout_field1.setClickable(true);
            tv_field1.setClickable(true);
            // setOnClickListener, called further down for this layout, makes it clickable again.
            // So it is setEnabled(false) that keeps its handler from running while field 1 is
            // unnamed.
            layout_last_value_as_default.setEnabled(false);
            layout_last_value_as_default.setClickable(false);
            tv_last_value_as_default.setClickable(false);
            tv_last_value_as_default_status.setClickable(false);
            tv_field1_title.setVisibility(View.INVISIBLE);
            tv_field1_title.setText(Field1);
            tv_field1.setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.black));
            tv_field1_title.setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.black));
            tv_last_value_as_default.setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.hint_color));
            tv_last_value_as_default_status.setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.hint_color));
        }

        // Fields 2 to 4 differ from field 1: an unnamed field also disables its own label row.
        // That row cannot be opened until the previous field's Add handler enables it, and all its
        // texts take the hint colour.
        if (!Field2.equals("")) {
            layout_field2.setEnabled(true);
            layout_field2.setClickable(true);
            tv_field2.setEnabled(true);
            tv_field2.setClickable(true);
            layout_field_2_last_value_as_default.setEnabled(true);
            layout_field_2_last_value_as_default.setClickable(true);
            tv_filed2_last_value_as_default.setClickable(true);
            tv_filed2_last_value_as_default_status.setClickable(true);
            tv_field2_title.setVisibility(View.VISIBLE);
            tv_field2_title.setText(Field2);
            tv_field2.setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.black));
            tv_field2_title.setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.black));
            tv_filed2_last_value_as_default.setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.black));
            tv_filed2_last_value_as_default_status.setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.black));
        } else {
            layout_field2.setEnabled(false);
            layout_field2.setClickable(false);
            tv_field2.setEnabled(false);
            tv_field2.setClickable(false);
            layout_field_2_last_value_as_default.setEnabled(false);
            layout_field_2_last_value_as_default.setClickable(false);
            tv_filed2_last_value_as_default.setClickable(false);
            tv_filed2_last_value_as_default_status.setClickable(false);
            tv_field2_title.setVisibility(View.INVISIBLE);
            tv_field2_title.setText(Field2);
            tv_field2.setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.hint_color));
            tv_field2_title.setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.hint_color));
            tv_filed2_last_value_as_default.setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.hint_color));
            tv_filed2_last_value_as_default_status.setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.hint_color));
        }

        if (!Field3.equals("")) {
            layout_field3.setEnabled(true);
            layout_field3.setClickable(true);
            tv_field3.setEnabled(true);
            tv_field3.setClickable(true);
            layout_field_3_last_value_as_default.setEnabled(true);
            layout_field_3_last_value_as_default.setClickable(true);
            tv_filed3_last_value_as_default.setClickable(true);
            tv_filed3_last_value_as_default_status.setClickable(true);
            tv_field3_title.setVisibility(View.VISIBLE);
            tv_field3_title.setText(Field3);
            tv_field3.setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.black));
            tv_field3_title.setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.black));
            tv_filed3_last_value_as_default.setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.black));
            tv_filed3_last_value_as_default_status.setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.black));
        } else {
            layout_field3.setEnabled(false);
            layout_field3.setClickable(false);
            tv_field3.setEnabled(false);
            tv_field3.setClickable(false);
            layout_field_3_last_value_as_default.setEnabled(false);
            layout_field_3_last_value_as_default.setClickable(false);
            tv_filed3_last_value_as_default.setClickable(false);
            tv_filed3_last_value_as_default_status.setClickable(false);
            tv_field3_title.setVisibility(View.INVISIBLE);
            tv_field3_title.setText(Field3);
            tv_field3.setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.hint_color));
            tv_field3_title.setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.hint_color));
            tv_filed3_last_value_as_default.setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.hint_color));
            tv_filed3_last_value_as_default_status.setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.hint_color));
        }

        // Same as fields 2 and 3, except that the named branch sets no text colours, so those
        // views keep the colours the layout gives them.
        if (!Field4.equals("")) {
            layout_field4.setEnabled(true);
            layout_field4.setClickable(true);
            tv_field4.setEnabled(true);
            tv_field4.setClickable(true);
            layout_field_4_last_value_as_default.setEnabled(true);
            layout_field_4_last_value_as_default.setClickable(true);
            tv_filed4_last_value_as_default.setClickable(true);
            tv_filed4_last_value_as_default_status.setClickable(true);
            tv_field4_title.setVisibility(View.VISIBLE);
            tv_field4_title.setText(Field4);
        } else {
            layout_field4.setEnabled(false);
            layout_field4.setClickable(false);
            tv_field4.setEnabled(false);
            tv_field4.setClickable(false);
            layout_field_4_last_value_as_default.setEnabled(false);
            layout_field_4_last_value_as_default.setClickable(false);
            tv_filed4_last_value_as_default.setClickable(false);
            tv_filed4_last_value_as_default_status.setClickable(false);
            tv_field4_title.setVisibility(View.INVISIBLE);
            tv_field4_title.setText(Field4);
            tv_field4.setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.hint_color));
            tv_field4_title.setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.hint_color));
            tv_filed4_last_value_as_default.setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.hint_color));
            tv_filed4_last_value_as_default_status.setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.hint_color));
        }

        // Builds a fresh dialog on every tap. setCancelable(false) ignores back presses and
        // outside taps, so only Add or Cancel closes it. The input box starts empty rather than
        // showing the saved address.
        layout_default_email.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                final Dialog dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_default_email);
                dialog.setCancelable(false);
                TextView tv_default_email = dialog.findViewById(R.id.tv_default_email);
                EditText et_email = dialog.findViewById(R.id.et_email);
                TextView tv_add = dialog.findViewById(R.id.tv_add);
                TextView tv_cancel = dialog.findViewById(R.id.tv_cancel);
                tv_default_email.setTypeface(null, Typeface.BOLD);
                tv_add.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The address is trimmed and stored with no format check. An empty entry
                        // is stored as "", and the label is still made visible, showing nothing.
                        default_email = et_email.getText().toString().trim();
                        sharedPreferenceManager.set_DefaultEmail(default_email);
                        tv_default_email_id.setVisibility(View.VISIBLE);
                        tv_default_email_id.setText(default_email);
                        dialog.dismiss();
                    }
                });
                tv_cancel.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();

            }
        });

        // Tapping the row only flips the checkbox. The change listener below does the storing and
        // the relabelling, whereas the other toggle rows also write directly.
        layout_write_title_row.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (checkbox_write_title_row.isChecked()) {
                    checkbox_write_title_row.setChecked(false);
                } else {
                    checkbox_write_title_row.setChecked(true);
                }
            }
        });

        // Runs for taps on the box itself and for the row flip above; both paths store "Yes" or
        // "No" and show the same text.
        checkbox_write_title_row.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    write_title_row = "Yes";
                    sharedPreferenceManager.set_Writetitlerow(write_title_row);
                    tv_write_title_row_status.setText(write_title_row);
                } else {
                    write_title_row = "No";
                    sharedPreferenceManager.set_Writetitlerow(write_title_row);
                    tv_write_title_row_status.setText(write_title_row);
                }
            }
        });

        // Builds a new dialog per tap but hands it the shared adapter. The ticks shown are
        // therefore the statuses in arraylist_barcode_item_no as the last tap or rebuild left
        // them.
        layout_barcode_item_no.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                final Dialog dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_barcode_item_no);
                dialog.setCancelable(false);
                TextView tv_barcode_item_no = dialog.findViewById(R.id.tv_barcode_item_no);
                ListView lv_barcode_item_no = dialog.findViewById(R.id.lv_barcode_item_no);
                TextView tv_add = dialog.findViewById(R.id.tv_add);
                TextView tv_cancel = dialog.findViewById(R.id.tv_cancel);
                tv_barcode_item_no.setTypeface(null, Typeface.BOLD);
                lv_barcode_item_no.setAdapter(adapter_barcode_item_no);
                lv_barcode_item_no.setOnItemClickListener(new OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The tapped position becomes "1" and every other entry "0", so exactly
                        // one entry is ticked afterwards. With three options and a tap on position
                        // 2, the statuses become 0, 0, 1, and the third text is stored at once
                        // through set_BarcodeitemNo. notifyDataSetChanged then redraws the list,
                        // so the tick moves while the dialog stays open.
                        for (int i = 0; i < arraylist_barcode_item_no.size(); i++) {
                            if (i == position) {
                                arraylist_barcode_item_no.get(position).set_status("1");
                            } else {
                                arraylist_barcode_item_no.get(i).set_status("0");
                            }
                        }
                        barcode_item_no = arraylist_barcode_item_no.get(position).get_title();
                        sharedPreferenceManager.set_BarcodeitemNo(barcode_item_no);
                        adapter_barcode_item_no.notifyDataSetChanged();

                    }
                });
                // The choice was already stored on tap, so Add only rebuilds the entries from
                // list_barcode_item_no against barcode_item_no and copies that text into the row.
                // Cancel just dismisses, without undoing a choice tapped before it.
                tv_add.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        arraylist_barcode_item_no.clear();
                        for (int i = 0; i < list_barcode_item_no.size(); i++) {
                            if (list_barcode_item_no.get(i).equals(barcode_item_no)) {
                                arraylist_barcode_item_no.add(new All_Barcode_Item_Number(list_barcode_item_no.get(i), "1"));
                            } else {
                                arraylist_barcode_item_no.add(new All_Barcode_Item_Number(list_barcode_item_no.get(i), "0"));
                            }
                        }
                        tv_barcode_item_stock.setText(barcode_item_no);
                        dialog.dismiss();
                    }
                });
                tv_cancel.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();

            }
        });

        // Same flow for the stock choice. A tap stores barcode_stock through set_BarcodeStock, and
        // Add writes it to tv_barcode_stock_status.
        layout_barcode_stock.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                final Dialog dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_barcode_item_stock);
                dialog.setCancelable(false);
                TextView tv_barcode_item_stock = dialog.findViewById(R.id.tv_barcode_item_stock);
                ListView lv_barcode_item_stock = dialog.findViewById(R.id.lv_barcode_item_stock);
                TextView tv_add = dialog.findViewById(R.id.tv_add);
                TextView tv_cancel = dialog.findViewById(R.id.tv_cancel);
                tv_barcode_item_stock.setTypeface(null, Typeface.BOLD);

                lv_barcode_item_stock.setAdapter(adapter_barcode_item_stock);
                lv_barcode_item_stock.setOnItemClickListener(new OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        for (int i = 0; i < arraylist_barcode_item_stock.size(); i++) {
                            if (i == position) {
                                arraylist_barcode_item_stock.get(position).set_Status("1");
                            } else {
                                arraylist_barcode_item_stock.get(i).set_Status("0");
                            }
                        }
                        barcode_stock = arraylist_barcode_item_stock.get(position).get_Title();
                        sharedPreferenceManager.set_BarcodeStock(barcode_stock);
                        adapter_barcode_item_stock.notifyDataSetChanged();

                    }
                });
                tv_add.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        arraylist_barcode_item_stock.clear();
                        // The stock options come from list_barcode_item_no, the same resource
                        // array the item-number dialog uses, so both dialogs offer the same texts.
                        for (int i = 0; i < list_barcode_item_no.size(); i++) {
                            if (list_barcode_item_no.get(i).equals(barcode_stock)) {
                                arraylist_barcode_item_stock.add(new All_Barcode_Item_Stock(list_barcode_item_no.get(i), "1"));
                            } else {
                                arraylist_barcode_item_stock.add(new All_Barcode_Item_Stock(list_barcode_item_no.get(i), "0"));
                            }
                        }
                        tv_barcode_stock_status.setText(barcode_stock);
                        dialog.dismiss();
                    }
                });
                tv_cancel.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();

            }
        });

        // Same flow for the reader choice. A tap stores barcode_reader at once, and Add rebuilds
        // arraylist_barcode_reader from list_barcode_reader and updates tv_barcode_reader_status.
        layout_barcode_reader.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                final Dialog dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_barcode_reader);
                dialog.setCancelable(false);
                TextView tv_barcode_reader = dialog.findViewById(R.id.tv_barcode_reader);
                ListView lv_barcode_reader = dialog.findViewById(R.id.lv_barcode_reader);
                TextView tv_add = dialog.findViewById(R.id.tv_add);
                TextView tv_cancel = dialog.findViewById(R.id.tv_cancel);
                tv_barcode_reader.setTypeface(null, Typeface.BOLD);
                lv_barcode_reader.setAdapter(adapter_barcode_reader);
                lv_barcode_reader.setOnItemClickListener(new OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        for (int i = 0; i < arraylist_barcode_reader.size(); i++) {
                            if (i == position) {
                                arraylist_barcode_reader.get(position).setStatus("1");
                            } else {
                                arraylist_barcode_reader.get(i).setStatus("0");
                            }
                        }
                        barcode_reader = arraylist_barcode_reader.get(position).getTitle();
                        sharedPreferenceManager.set_BarcodeReader(barcode_reader);
                        adapter_barcode_reader.notifyDataSetChanged();

                    }
                });
                tv_add.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        arraylist_barcode_reader.clear();
                        for (int i = 0; i < list_barcode_reader.size(); i++) {
                            if (list_barcode_reader.get(i).equals(barcode_reader)) {
                                arraylist_barcode_reader.add(new All_Barcode_Reader(list_barcode_reader.get(i), "1"));
                            } else {
                                arraylist_barcode_reader.add(new All_Barcode_Reader(list_barcode_reader.get(i), "0"));
                            }
                        }
                        tv_barcode_reader_status.setText(barcode_reader);
                        dialog.dismiss();
                    }
                });
                tv_cancel.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();

            }
        });

        // The row handler writes the value itself and also calls setChecked. That call fires the
        // listener below, which stores the same value again, so both writes agree.
        layout_add_without_quantity.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (checkbox_add_without_quantity.isChecked()) {
                    checkbox_add_without_quantity.setChecked(false);
                    add_without_quantity = "No";
                    sharedPreferenceManager.set_AddwithoutQuantity(add_without_quantity);
                    tv_all_without_stock_status.setText(add_without_quantity);
                } else {
                    checkbox_add_without_quantity.setChecked(true);
                    add_without_quantity = "Yes";
                    sharedPreferenceManager.set_AddwithoutQuantity(add_without_quantity);
                    tv_all_without_stock_status.setText(add_without_quantity);
                }

            }
        });

        checkbox_add_without_quantity.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    add_without_quantity = "Yes";
                    sharedPreferenceManager.set_AddwithoutQuantity(add_without_quantity);
                    tv_all_without_stock_status.setText(add_without_quantity);
                } else {
                    add_without_quantity = "No";
                    sharedPreferenceManager.set_AddwithoutQuantity(add_without_quantity);
                    tv_all_without_stock_status.setText(add_without_quantity);
                }

            }
        });

        // Same choose-then-Add flow as the barcode dialogs, over arraylist_default_uom and
        // adapter_default_uom.
        layout_default_unit_of_measure.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_default_unit_of_measure);
                dialog.setCancelable(false);
                TextView tv_defualt_unit_of_measure = dialog.findViewById(R.id.tv_defualt_unit_of_measure);
                ListView lv_defualt_uom = dialog.findViewById(R.id.lv_defualt_uom);
                TextView tv_add = dialog.findViewById(R.id.tv_add);
                TextView tv_cancel = dialog.findViewById(R.id.tv_cancel);
                tv_defualt_unit_of_measure.setTypeface(null, Typeface.BOLD);

                lv_defualt_uom.setAdapter(adapter_default_uom);
                lv_defualt_uom.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        for (int i = 0; i < arraylist_default_uom.size(); i++) {
                            if (i == position) {
                                arraylist_default_uom.get(position).setStatus("1");
                                // Debug log of the status just set on the tapped entry.
                                Log.d("after_set_status", "after_set_status->" + arraylist_default_uom.get(position).getStatus());
                            } else {
                                arraylist_default_uom.get(i).setStatus("0");
                            }
                        }
                        default_unit_of_measure = arraylist_default_uom.get(position).getTitle();
                        sharedPreferenceManager.set_Default_unit_of_measure(default_unit_of_measure);
                        adapter_default_uom.notifyDataSetChanged();

                    }
                });
                tv_add.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        arraylist_default_uom.clear();
                        for (int i = 0; i < list_default_uom.size(); i++) {
                            if (list_default_uom.get(i).equals(default_unit_of_measure)) {
                                arraylist_default_uom.add(new All_Default_UoM(list_default_uom.get(i), "1"));
                            } else {
                                arraylist_default_uom.add(new All_Default_UoM(list_default_uom.get(i), "0"));
                            }
                        }
                        // Add stores the unit again, the same text the tap already stored, and
                        // then shows it in the row.
                        sharedPreferenceManager.set_Default_unit_of_measure(default_unit_of_measure);
                        tv_default_unit_measure_status.setText(default_unit_of_measure);
                        dialog.dismiss();
                    }
                });
                tv_cancel.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();

            }
        });

        // Opens the label editor shared by all four field rows. Only the heading, the field copy
        // and the stored key differ. The box is prefilled with the current label, so pressing Add
        // without edits keeps it.
        layout_field1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                final Dialog dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_new_fields);
                dialog.setCancelable(false);
                TextView tv_field_lable = dialog.findViewById(R.id.tv_field_lable);
                EditText et_field_name = dialog.findViewById(R.id.et_field_name);
                TextView tv_add = dialog.findViewById(R.id.tv_add);
                TextView tv_cancel = dialog.findViewById(R.id.tv_cancel);
                tv_field_lable.setText(getString(R.string.Field1_Label));
                et_field_name.setHint(getString(R.string.Label));
                tv_field_lable.setTypeface(typefaceManager.getSanFranciscoDisplayRegular(), Typeface.BOLD);
                et_field_name.setTypeface(typefaceManager.getSanFranciscoDisplayRegular());
                if (!Field1.equals("")) {
                    et_field_name.setText(Field1);
                }
                tv_add.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // An empty box clears the label. The stored value becomes "", the title is
                        // reset to the Field1 string and hidden, and the last-value row is
                        // disabled and turned to the hint colour. Field 1's own row stays
                        // tappable, so a label can be given again.
                        if (et_field_name.getText().toString().equals("")) {
                            Field1 = "";
                            sharedPreferenceManager.set_Field1(Field1);
                            tv_field1_title.setText(getString(R.string.Field1));
                            tv_field1_title.setVisibility(View.INVISIBLE);
                            layout_field1.setEnabled(true);
                            layout_field1.setClickable(true);
                            tv_field1.setClickable(true);
                            layout_last_value_as_default.setEnabled(false);
                            layout_last_value_as_default.setClickable(false);
                            tv_last_value_as_default.setClickable(false);
                            tv_last_value_as_default_status.setClickable(false);
                            tv_field1.setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.black));
                            tv_field1_title.setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.black));
                            tv_last_value_as_default.setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.hint_color));
                            tv_last_value_as_default_status.setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.hint_color));
                        } else {
                            // A non-empty entry is trimmed before storing, so " Size " is saved
                            // and shown as "Size". The last-value row then opens with black text.
                            Field1 = et_field_name.getText().toString().trim();
                            sharedPreferenceManager.set_Field1(Field1);
                            tv_field1_title.setText(Field1);
                            tv_field1_title.setVisibility(View.VISIBLE);

                            layout_field1.setEnabled(true);
                            layout_field1.setClickable(true);
                            layout_last_value_as_default.setEnabled(true);
                            layout_last_value_as_default.setClickable(true);
                            tv_last_value_as_default.setClickable(true);
                            tv_last_value_as_default_status.setClickable(true);
                            tv_field1.setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.black));
                            tv_field1_title.setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.black));
                            tv_last_value_as_default.setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.black));
                            tv_last_value_as_default_status.setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.black));
                        }
                        // Once field 1 has a label, field 2 becomes editable
                        if (Field2.equals("")) {
                            if (!Field1.equals("")) {
                                layout_field2.setEnabled(true);
                                layout_field2.setClickable(true);
                                tv_field2.setEnabled(true);
                                tv_field2.setClickable(true);
                                // Field 2's last-value row stays disabled here, because field 2
                                // has no label yet; only its label row opens.
                                layout_field_2_last_value_as_default.setEnabled(false);
                                layout_field_2_last_value_as_default.setClickable(false);
                                tv_filed2_last_value_as_default.setClickable(false);
                                tv_filed2_last_value_as_default_status.setClickable(false);
                                tv_field2_title.setVisibility(View.INVISIBLE);
                                tv_field2_title.setText(Field2);
                                tv_field2.setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.black));
                                tv_field2_title.setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.black));
                                tv_filed2_last_value_as_default.setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.hint_color));
                                tv_filed2_last_value_as_default_status.setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.hint_color));
                            }
                        }
                        dialog.dismiss();
                    }
                });
                tv_cancel.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        // Same pattern as the add-without-quantity row. setChecked fires its listener below,
        // which stores the same "Yes" or "No".
        layout_last_value_as_default.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (checkbox_last_value_as_default.isChecked()) {
                    last_value_as_added_field1 = "No";
                    checkbox_last_value_as_default.setChecked(false);
                    tv_last_value_as_default_status.setText("No");
                    sharedPreferenceManager.set_last_value_as_added_field1(last_value_as_added_field1);
                } else {
                    last_value_as_added_field1 = "Yes";
                    checkbox_last_value_as_default.setChecked(true);
                    tv_last_value_as_default_status.setText("Yes");
                    sharedPreferenceManager.set_last_value_as_added_field1(last_value_as_added_field1);
                }
            }
        });
        // Stores whatever state the box reaches, whether from a direct tap or from the row
        // handler's setChecked.
        checkbox_last_value_as_default.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    last_value_as_added_field1 = "Yes";
                    tv_last_value_as_default_status.setText("Yes");
                    sharedPreferenceManager.set_last_value_as_added_field1(last_value_as_added_field1);
                } else {
                    last_value_as_added_field1 = "No";
                    tv_last_value_as_default_status.setText("No");
                    sharedPreferenceManager.set_last_value_as_added_field1(last_value_as_added_field1);
                }

            }
        });


        // Same editor flow as field 1, writing Field2 and its stored key. Clearing the label
        // leaves this row enabled so it can be named again, and it does not change field 3, which
        // keeps whatever state it had.
        layout_field2.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                final Dialog dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_new_fields);
                dialog.setCancelable(false);
                TextView tv_field_lable = dialog.findViewById(R.id.tv_field_lable);
                EditText et_field_name = dialog.findViewById(R.id.et_field_name);
                TextView tv_add = dialog.findViewById(R.id.tv_add);
                TextView tv_cancel = dialog.findViewById(R.id.tv_cancel);
                tv_field_lable.setTypeface(typefaceManager.getSanFranciscoDisplayRegular(), Typeface.BOLD);
                et_field_name.setHint("Label");
                et_field_name.setTypeface(typefaceManager.getSanFranciscoDisplayRegular());
                tv_field_lable.setText(getString(R.string.Field2_Label));

                if (!Field2.equals("")) {
                    et_field_name.setText(Field2);
                }
                tv_add.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // An empty entry clears field 2 the same way field 1 is cleared. It also
                        // re-enables tv_field2 explicitly, because fields 2 to 4 can be disabled
                        // as a whole.
                        if (et_field_name.getText().toString().equals("")) {
                            Field2 = "";
                            sharedPreferenceManager.set_Field2(Field2);
                            tv_field2_title.setText(getString(R.string.Field2));
                            tv_field2_title.setVisibility(View.INVISIBLE);
                            layout_field2.setEnabled(true);
                            layout_field2.setClickable(true);
                            tv_field2.setEnabled(true);
                            tv_field2.setClickable(true);
                            layout_field_2_last_value_as_default.setEnabled(false);
                            layout_field_2_last_value_as_default.setClickable(false);
                            tv_filed2_last_value_as_default.setClickable(false);
                            tv_filed2_last_value_as_default_status.setClickable(false);
                            tv_field2.setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.black));
                            tv_field2_title.setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.black));
                            tv_filed2_last_value_as_default.setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.hint_color));
                            tv_filed2_last_value_as_default_status.setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.hint_color));
                        } else {
                            Field2 = et_field_name.getText().toString().trim();
                            sharedPreferenceManager.set_Field2(Field2);
                            tv_field2_title.setText(Field2);
                            tv_field2_title.setVisibility(View.VISIBLE);
                            layout_field_2_last_value_as_default.setEnabled(true);
                            layout_field_2_last_value_as_default.setClickable(true);
                            tv_filed2_last_value_as_default.setClickable(true);
                            tv_filed2_last_value_as_default_status.setClickable(true);

                            tv_field2.setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.black));
                            tv_field2_title.setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.black));
                            tv_filed2_last_value_as_default.setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.black));
                            tv_filed2_last_value_as_default_status.setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.black));
                        }
                        // Field 3's label row opens only when field 3 is still unnamed and field 2
                        // now has a label. A field 3 that already has a name keeps its current
                        // state.
                        if (Field3.equals("")) {
                            if (!Field2.equals("")) {
                                layout_field3.setEnabled(true);
                                layout_field3.setClickable(true);
                                tv_field3.setEnabled(true);
                                tv_field3.setClickable(true);
                                layout_field_3_last_value_as_default.setEnabled(false);
                                layout_field_3_last_value_as_default.setClickable(false);
                                tv_filed3_last_value_as_default.setClickable(false);
                                tv_filed3_last_value_as_default_status.setClickable(false);
                                tv_field3_title.setVisibility(View.INVISIBLE);
                                tv_field3_title.setText(Field3);
                                tv_field3.setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.black));
                                tv_field3_title.setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.black));
                                tv_filed3_last_value_as_default.setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.hint_color));
                                tv_filed3_last_value_as_default_status.setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.hint_color));
                            }
                        }
                        dialog.dismiss();
                    }
                });
                tv_cancel.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });

        // Row toggle for field 2's last-value option. setChecked fires its listener below, which
        // stores the same value.
        layout_field_2_last_value_as_default.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (checkbox_field2_last_value_as_default.isChecked()) {
                    last_value_as_added_field2 = "No";
                    checkbox_field2_last_value_as_default.setChecked(false);
                    tv_filed2_last_value_as_default_status.setText("No");
                    sharedPreferenceManager.set_last_value_as_added_field2(last_value_as_added_field2);
                } else {
                    last_value_as_added_field2 = "Yes";
                    checkbox_field2_last_value_as_default.setChecked(true);
                    tv_filed2_last_value_as_default_status.setText("Yes");
                    sharedPreferenceManager.set_last_value_as_added_field2(last_value_as_added_field2);
                }

            }
        });

        // Same storing listener for field 2's box, reached either by a direct tap or through the
        // row handler above.
        checkbox_field2_last_value_as_default.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    last_value_as_added_field2 = "Yes";
                    tv_filed2_last_value_as_default_status.setText("Yes");
                    sharedPreferenceManager.set_last_value_as_added_field2(last_value_as_added_field2);
                } else {
                    last_value_as_added_field2 = "No";
                    tv_filed2_last_value_as_default_status.setText("No");
                    sharedPreferenceManager.set_last_value_as_added_field2(last_value_as_added_field2);
                }

            }
        });

        // Same editor flow for Field3. A cleared label does not change field 4's rows.
        layout_field3.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                final Dialog dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_new_fields);
                dialog.setCancelable(false);
                TextView tv_field_lable = dialog.findViewById(R.id.tv_field_lable);
                EditText et_field_name = dialog.findViewById(R.id.et_field_name);
                TextView tv_add = dialog.findViewById(R.id.tv_add);
                TextView tv_cancel = dialog.findViewById(R.id.tv_cancel);
                tv_field_lable.setTypeface(typefaceManager.getSanFranciscoDisplayRegular(), Typeface.BOLD);
                et_field_name.setHint(getString(R.string.Label));
                et_field_name.setTypeface(typefaceManager.getSanFranciscoDisplayRegular());
                tv_field_lable.setText(getString(R.string.Field3_Label));
                if (!Field3.equals("")) {
                    et_field_name.setText(Field3);
                }
                tv_add.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (et_field_name.getText().toString().equals("")) {
                            Field3 = "";
                            sharedPreferenceManager.set_Field3(Field3);
                            tv_field3_title.setText(getString(R.string.Field3));
                            tv_field3_title.setVisibility(View.INVISIBLE);
                            layout_field3.setEnabled(true);
                            layout_field3.setClickable(true);
                            tv_field3.setClickable(true);
                            layout_field_3_last_value_as_default.setEnabled(false);
                            layout_field_3_last_value_as_default.setClickable(false);
                            tv_filed3_last_value_as_default.setClickable(false);
                            tv_filed3_last_value_as_default_status.setClickable(false);
                            tv_field3.setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.black));
                            tv_field3_title.setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.black));
                            tv_filed3_last_value_as_default.setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.hint_color));
                            tv_filed3_last_value_as_default_status.setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.hint_color));
                        } else {
                            Field3 = et_field_name.getText().toString().trim();
                            sharedPreferenceManager.set_Field3(Field3);
                            tv_field3_title.setText(Field3);
                            tv_field3_title.setVisibility(View.VISIBLE);
                            layout_field_3_last_value_as_default.setEnabled(true);
                            layout_field_3_last_value_as_default.setClickable(true);
                            tv_filed3_last_value_as_default.setClickable(true);
                            tv_filed3_last_value_as_default_status.setClickable(true);

                            tv_field3.setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.black));
                            tv_field3_title.setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.black));
                            tv_filed3_last_value_as_default.setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.black));
                            tv_filed3_last_value_as_default_status.setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.black));
                        }
                        // Opens field 4's label row on the same condition: field 4 is unnamed and
                        // field 3 is now named. Its last-value row stays disabled until field 4
                        // gets a label.
                        if (Field4.equals("")) {
                            if (!Field3.equals("")) {
                                layout_field4.setEnabled(true);
                                tv_field4.setEnabled(true);
                                layout_field4.setClickable(true);
                                tv_field4.setClickable(true);
                                layout_field_4_last_value_as_default.setEnabled(false);
                                layout_field_4_last_value_as_default.setClickable(false);
                                tv_filed4_last_value_as_default.setClickable(false);
                                tv_filed4_last_value_as_default_status.setClickable(false);
                                tv_field4_title.setVisibility(View.INVISIBLE);
                                tv_field4_title.setText(Field4);
                                tv_field4.setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.black));
                                tv_field4_title.setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.black));
                                tv_filed4_last_value_as_default.setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.hint_color));
                                tv_filed4_last_value_as_default_status.setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.hint_color));
                            }
                        }
                        dialog.dismiss();
                    }
                });
                tv_cancel.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });

        // Row toggle for field 3's last-value option. setChecked fires its listener below.
        layout_field_3_last_value_as_default.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (checkbox_field3_last_value_as_default.isChecked()) {
                    last_value_as_added_field3 = "No";
                    checkbox_field3_last_value_as_default.setChecked(false);
                    tv_filed3_last_value_as_default_status.setText("No");
                    sharedPreferenceManager.set_last_value_as_added_field3(last_value_as_added_field3);
                } else {
                    last_value_as_added_field3 = "Yes";
                    checkbox_field3_last_value_as_default.setChecked(true);
                    tv_filed3_last_value_as_default_status.setText("Yes");
                    sharedPreferenceManager.set_last_value_as_added_field3(last_value_as_added_field3);
                }

            }
        });
        // Same storing listener for field 3's box.
        checkbox_field3_last_value_as_default.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    last_value_as_added_field3 = "Yes";
                    tv_filed3_last_value_as_default_status.setText("Yes");
                    sharedPreferenceManager.set_last_value_as_added_field3(last_value_as_added_field3);
                } else {
                    last_value_as_added_field3 = "No";
                    tv_filed3_last_value_as_default_status.setText("No");
                    sharedPreferenceManager.set_last_value_as_added_field3(last_value_as_added_field3);
                }

            }
        });

        // Last link of the chain, so Add changes only field 4's own rows.
        layout_field4.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                final Dialog dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_new_fields);
                dialog.setCancelable(false);
                TextView tv_field_lable = dialog.findViewById(R.id.tv_field_lable);
                EditText et_field_name = dialog.findViewById(R.id.et_field_name);
                TextView tv_add = dialog.findViewById(R.id.tv_add);
                TextView tv_cancel = dialog.findViewById(R.id.tv_cancel);
                tv_field_lable.setTypeface(typefaceManager.getSanFranciscoDisplayRegular(), Typeface.BOLD);
                et_field_name.setHint(getString(R.string.Label));
                et_field_name.setTypeface(typefaceManager.getSanFranciscoDisplayRegular());
                tv_field_lable.setText(getString(R.string.Field4_Label));
                if (!Field4.equals("")) {
                    et_field_name.setText(Field4);
                }
                tv_add.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // An empty entry stores "" and hides the title. Field 4's row stays
                        // enabled, so the label can be entered again.
                        if (et_field_name.getText().toString().equals("")) {
                            Field4 = "";
                            sharedPreferenceManager.set_Field4(Field4);
                            tv_field4_title.setText(getString(R.string.Field4));
                            tv_field4_title.setVisibility(View.INVISIBLE);
                            layout_field4.setEnabled(true);
                            layout_field4.setClickable(true);
                            tv_field4.setClickable(true);
                            layout_field_4_last_value_as_default.setEnabled(false);
                            layout_field_4_last_value_as_default.setClickable(false);
                            tv_filed4_last_value_as_default.setClickable(false);
                            tv_filed4_last_value_as_default_status.setClickable(false);
                            tv_field4.setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.black));
                            tv_field4_title.setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.black));
                            tv_filed4_last_value_as_default.setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.hint_color));
                            tv_filed4_last_value_as_default_status.setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.hint_color));
                        } else {
                            Field4 = et_field_name.getText().toString().trim();
                            sharedPreferenceManager.set_Field4(Field4);
                            tv_field4_title.setText(Field4);
                            tv_field4_title.setVisibility(View.VISIBLE);

                            layout_field_4_last_value_as_default.setEnabled(true);
                            layout_field_4_last_value_as_default.setClickable(true);
                            tv_filed4_last_value_as_default.setClickable(true);
                            tv_filed4_last_value_as_default_status.setClickable(true);
                            tv_field4.setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.black));
                            tv_field4_title.setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.black));
                            tv_filed4_last_value_as_default.setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.black));
                            tv_filed4_last_value_as_default_status.setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.black));
                        }
                        dialog.dismiss();
                    }
                });
                tv_cancel.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });

        // Row toggle for field 4's last-value option. setChecked fires its listener below.
        layout_field_4_last_value_as_default.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (checkbox_field4_last_value_as_default.isChecked()) {
                    last_value_as_added_field4 = "No";
                    checkbox_field4_last_value_as_default.setChecked(false);
                    tv_filed4_last_value_as_default_status.setText("No");
                    sharedPreferenceManager.set_last_value_as_added_field4(last_value_as_added_field4);
                } else {
                    last_value_as_added_field4 = "Yes";
                    checkbox_field4_last_value_as_default.setChecked(true);
                    tv_filed4_last_value_as_default_status.setText("Yes");
                    sharedPreferenceManager.set_last_value_as_added_field4(last_value_as_added_field4);
                }

            }
        });
        // Same storing listener for field 4's box.
        checkbox_field4_last_value_as_default.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    last_value_as_added_field4 = "Yes";
                    tv_filed4_last_value_as_default_status.setText("Yes");
                    sharedPreferenceManager.set_last_value_as_added_field4(last_value_as_added_field4);
                } else {
                    last_value_as_added_field4 = "No";
                    tv_filed4_last_value_as_default_status.setText("No");
                    sharedPreferenceManager.set_last_value_as_added_field4(last_value_as_added_field4);
                }

            }
        });

        // Goes through showIntertitial rather than starting About_Us directly, so the ad rules
        // there decide whether an interstitial comes first.
        layout_about_us.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                showIntertitial();

            }
        });

        tv_about_us.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        // The product id "remove_ad" must match the one checked in onBillingInitialized and
        // onProductPurchased. When connected but billingProcessor is null, because setup was
        // skipped at view creation, the tap does nothing; when offline, a toast is shown instead.
        layout_inapp.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (globalFunction.isConnectingToInternet()) {
                    if (billingProcessor != null) {
                        billingProcessor.purchase(getActivity(), "remove_ad");
                    }
                } else {
                    globalFunction.showToast(getString(R.string.Internet_Connection_Not_Available));
                }
            }
        });

        // Opens the confirmation dialog; nothing is deleted until its delete button is pressed.
        layout_cleardata.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                delete();
            }
        });

        return rootView;
    }

    /**
     * Called by the billing library once setup finishes. It syncs the stored remove-ad flag and
     * the price label with the store's record for "remove_ad".
     */
    @Override
    public void onBillingInitialized() {
        try {
            if (billingProcessor != null) {
                // An empty price text skips both branches, so neither the stored flag nor the
                // label changes. Any exception in this block is caught and dropped, including the
                // one thrown if the listing lookup yields null and priceText is read from it; the
                // label then keeps its layout text.
                if (!billingProcessor.getPurchaseListingDetails("remove_ad").priceText.equals("")) {
                    // The flag is overwritten on every successful setup, in both directions. When
                    // the product is owned, the flag is set true and the row shows the Purchased
                    // text in green; otherwise the flag is set false and the row shows the store
                    // price in black.
                    if (billingProcessor.isPurchased("remove_ad")) {
                        sharedPreferenceManager.set_Remove_Ad(true);
                        tv_price_ad_unlimited.setText(getString(R.string.Purchased));
                        tv_price_ad_unlimited.setTextColor(ContextCompat.getColor(getActivity(), R.color.green));
                    } else {
                        sharedPreferenceManager.set_Remove_Ad(false);
                        tv_price_ad_unlimited.setText(billingProcessor.getPurchaseListingDetails("remove_ad").priceText);
                        tv_price_ad_unlimited.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Restored purchase history triggers no action here. The remove-ad state is refreshed only in
     * onBillingInitialized and onProductPurchased.
     */
    @Override
    public void onPurchaseHistoryRestored() {

    }

    /**
     * Only "remove_ad" is ever requested in this class, and a matching id stores the flag and
     * marks the row as purchased. The banner and recommended strip were set from the flag when the
     * view was created, so they change only on the next creation. showIntertitial and onResume
     * read the flag on every call and switch at once.
     */
    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {

        if (productId.equals("remove_ad")) {
            sharedPreferenceManager.set_Remove_Ad(true);
            tv_price_ad_unlimited.setText(getString(R.string.Purchased));
            tv_price_ad_unlimited.setTextColor(ContextCompat.getColor(getActivity(), R.color.green));
        } else {
            sharedPreferenceManager.set_Remove_Ad(false);
            tv_price_ad_unlimited.setText(billingProcessor.getPurchaseListingDetails("remove_ad").priceText);
            tv_price_ad_unlimited.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
        }
    }

    /**
     * Errors from the billing library change nothing on screen; the price label keeps whatever
     * onBillingInitialized last set.
     */
    @Override
    public void onBillingError(int errorCode, Throwable error) {

    }

    /**
     * Builds a non-cancelable confirmation dialog on each call. The warning heading and the
     * clear_all_data text are set here, and every label gets the regular face.
     */
    public void delete() {

        dialog1 = new Dialog(getActivity());
        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog1.setContentView(R.layout.dialog_delete);
        dialog1.setCancelable(false);
        TextView tv_delete_lable = dialog1.findViewById(R.id.tv_delete_lable);
        TextView tv_delete_detail = dialog1.findViewById(R.id.tv_delete_detail);
        TextView tv_delete = dialog1.findViewById(R.id.tv_delete);
        TextView tv_cancel = dialog1.findViewById(R.id.tv_cancel);
        tv_delete_lable.setTypeface(typefaceManager.getSanFranciscoDisplayRegular());
        tv_delete_detail.setTypeface(typefaceManager.getSanFranciscoDisplayRegular());
        tv_delete.setTypeface(typefaceManager.getSanFranciscoDisplayRegular());
        tv_cancel.setTypeface(typefaceManager.getSanFranciscoDisplayRegular());
        tv_delete_lable.setText(getString(R.string.Warning));
        tv_delete_detail.setText(getString(R.string.clear_all_data));

        tv_delete.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Truncate_All_Tables runs before the dialog closes. The main inventory list is a
                // static field of Fragment_Inventory_Main, so it can still hold rows read before
                // the wipe. It is emptied, and its adapter told to redraw, only when the list
                // exists and has entries.
                databaseHelper.Truncate_All_Tables();
                dialog1.dismiss();

                // Also empty the inventory list shown on the main screen
                if (Fragment_Inventory_Main.arraylist_inventory_main != null && Fragment_Inventory_Main.arraylist_inventory_main.size() > 0) {
                    Fragment_Inventory_Main.arraylist_inventory_main.clear();
                    Fragment_Inventory_Main.adapter_inventory_main.notifyDataSetChanged();
                }

            }
        });
        // Cancel closes the dialog without touching the database or the main list.
        tv_cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog1.dismiss();

            }
        });
        dialog1.show();
    }

    /**
     * With ads on, this is where the first interstitial request is made, since onCreateView only
     * configures it. Returning to this screen requests again when no ad is ready or loading. The
     * null check covers the case where ads were removed when the view was created, so no
     * interstitial exists, but the flag has been cleared since.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!sharedPreferenceManager.get_Remove_Ad()) {
            if (interstitial != null && !interstitial.isLoaded() && !interstitial.isLoading()) {
                interstitial.loadAd(new AdRequest.Builder().build());
            }
        }
    }

    /**
     * Purchase results come back through the activity result. The billing processor gets the first
     * look, and the superclass receives only results the processor does not claim.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!billingProcessor.handleActivityResult(requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Opens the About screen, putting an interstitial in front of it when one is ready. With ads
     * removed, it goes straight there.
     */
    public void showIntertitial() {
        if (sharedPreferenceManager.get_Remove_Ad()) {
            Intent it = new Intent(getActivity(), About_Us.class);
            startActivity(it);
        } else {
            // A ready ad is shown, and the interstitial listener set in onCreateView opens
            // About_Us once the ad closes. Starting the activity here as well would open the
            // screen twice.
            if (interstitial != null && interstitial.isLoaded()) {
                interstitial.show();
            } else {
                // No ad is ready. A load is requested only if none is already in flight, so
                // repeated taps do not stack requests, and About_Us opens at once instead of
                // waiting.
                if (interstitial != null && !interstitial.isLoading()) {
                    interstitial.loadAd(new AdRequest.Builder().build());
                }
                startActivity(new Intent(getActivity(), About_Us.class));
            }
        }
    }
}
