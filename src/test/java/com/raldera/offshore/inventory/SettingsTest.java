/*
 * Opens the Settings screen through the drawer as a user does, then checks the defaults, the
 * Cancel and Add path of each dialog, what SharedPreferenceManager stores, the rule that chains
 * the four field labels, and the remove-ads, clear-data, About and recommended-apps rows. Saved
 * state is checked twice: against prefs directly, and by opening a second, new activity with
 * open() and reading what its views show. The dialog helpers take ShadowDialog.getLatestDialog
 * after a tap, so the tap must open a dialog. ticks() turns a list into one digit per entry, so
 * "0010" means only the third entry is ticked.
 */
package com.raldera.offshore.inventory;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.raldera.offshore.inventory.general.About_Us;
import com.raldera.offshore.inventory.general.NavigationDrawer;
import com.raldera.offshore.inventory.inventory.Fragment_Inventory_Main;
import com.raldera.offshore.inventory.utility.DatabaseHelper;
import com.raldera.offshore.inventory.utility.SharedPreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 15-18, 20: the Settings screen, opened from the drawer as a user does. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Both fields are set in grant before each test; prefs reads and writes the same store the
     * Settings screen uses.
     */
    Context ctx;
    SharedPreferenceManager prefs;

    @Before
    public void grant() {
        ctx = RuntimeEnvironment.getApplication();
        prefs = new SharedPreferenceManager(ctx);
        // Both permissions are granted so NavigationDrawer opens straight into its main screen
        // instead of the permission gate.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A new NavigationDrawer, then the drawer item Settings. */
    static Activity open() {
        // Each call builds a new activity, so the later open() in a test shows only what was
        // saved, not the earlier screen's views.
        Activity a = Robolectric.buildActivity(NavigationDrawer.class).setup().get();
        idle();
        ((NavigationView) a.findViewById(R.id.shitstuff)).getMenu().performIdentifierAction(R.id.nav_item_settings, 0);
        idle();
        // Checks that Settings is really shown before any Settings view id is looked up in the
        // activity.
        assertEquals("Settings", ((Toolbar) a.findViewById(R.id.toolbar)).getTitle().toString());
        return a;
    }

    static Dialog tap(Activity a, int id) {
        // If the click opens no dialog, getLatestDialog returns an earlier dialog or null, not a
        // new one.
        a.findViewById(id).performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    static void press(Dialog d, int id) {
        d.findViewById(id).performClick();
        idle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Types into the dialog's box and presses Add. */
    static void type(Dialog d, int box, String s) {
        ((EditText) d.findViewById(box)).setText(s);
        // The text is set before Add, so the dialog reads the box when Add is pressed.
        press(d, R.id.tv_add);
    }

    /** Taps entry pos of the dialog's list, then Add. */
    static void pick(Dialog d, int list, int pos) {
        ListView lv = d.findViewById(list);
        // getView with a null convertView builds a new row even if the list has not laid out, and
        // the position doubles as the item id.
        lv.performItemClick(lv.getAdapter().getView(pos, null, lv), pos, pos);
        idle();
        // Add is pressed after the tap so the saved choice is the entry just tapped.
        press(d, R.id.tv_add);
    }

    /** Which entries of the dialog's list show their tick. */
    static String ticks(Dialog d, int list, int tick) {
        ListView lv = d.findViewById(list);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // Each row is built fresh from the adapter, so the digits show the adapter's selected
            // entry, not just the rows on screen.
            s.append(lv.getAdapter().getView(i, null, lv).findViewById(tick).getVisibility() == View.VISIBLE ? 1 : 0);
        }
        return s.toString();
    }

    static String ticksOf(Activity a, int row, int list, int tick) {
        Dialog d = tap(a, row);
        String t = ticks(d, list, tick);
        // Cancel closes the dialog without saving, so reading the ticks changes no setting.
        press(d, R.id.tv_cancel);
        return t;
    }

    @Test
    public void freshInstallShowsDefaultsTicked() {
        Activity a = open();
        // On a fresh install the title row is on and the checkbox agrees with the label.
        assertEquals("Yes", text(a, R.id.tv_write_title_row_status));
        assertTrue(((CheckBox) a.findViewById(R.id.checkbox_write_title_row)).isChecked());
        assertEquals("No", text(a, R.id.tv_all_without_stock_status));
        // tv_barcode_item_stock shows the item-number choice and tv_barcode_stock_status the stock
        // choice, as the pick test also shows.
        assertEquals("All (Resource intensive)", text(a, R.id.tv_barcode_item_stock));
        assertEquals("All (Resource intensive)", text(a, R.id.tv_barcode_stock_status));
        assertEquals("Internal (Default)", text(a, R.id.tv_barcode_reader_status));
        assertEquals("Last Booked (Default)", text(a, R.id.tv_default_unit_measure_status));
        // No email is saved yet, so its text view is INVISIBLE.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.tv_default_email_id).getVisibility());
        // Item-number and stock lists each have four entries with the first ticked; the reader
        // list has two and the unit list six, each with the first ticked.
        assertEquals("1000", ticksOf(a, R.id.layout_barcode_item_no, R.id.lv_barcode_item_no, R.id.iv_barcode_item_checked));
        assertEquals("1000", ticksOf(a, R.id.layout_barcode_stock, R.id.lv_barcode_item_stock, R.id.iv_barcode_item_stock_checked));
        assertEquals("10", ticksOf(a, R.id.layout_barcode_reader, R.id.lv_barcode_reader, R.id.iv_barcode_reader_checked));
        assertEquals("100000", ticksOf(a, R.id.layout_default_unit_of_measure, R.id.lv_defualt_uom, R.id.iv_defualt_unit_of_measure_checked));
    }

    @Test
    public void emailTitleRowAndAddWithoutQuantitySavedAndShownAgain() {
        Activity a = open();
        // Cancel saves nothing
        Dialog d = tap(a, R.id.layout_default_email);
        ((EditText) d.findViewById(R.id.et_email)).setText("x@y.z");
        press(d, R.id.tv_cancel);
        assertFalse(d.isShowing());
        // Nothing is saved after Cancel; the typed text is dropped and the saved email stays
        // empty.
        assertEquals("", prefs.get_DefaultEmail());
        type(tap(a, R.id.layout_default_email), R.id.et_email, "  ops@rig.com ");
        // Leading and trailing spaces are trimmed before saving and showing.
        assertEquals("ops@rig.com", text(a, R.id.tv_default_email_id));
        assertEquals("ops@rig.com", prefs.get_DefaultEmail());
        // The two Yes/No rows toggle on a tap with no dialog and save at once.
        a.findViewById(R.id.layout_write_title_row).performClick();
        assertEquals("No", text(a, R.id.tv_write_title_row_status));
        assertEquals("No", prefs.get_Writetitlerow());
        a.findViewById(R.id.layout_add_without_quantity).performClick();
        assertEquals("Yes", text(a, R.id.tv_all_without_stock_status));
        assertEquals("Yes", prefs.get_add_without_quantity());

        Activity b = open();
        // With an email saved, the new activity shows its text view.
        assertEquals(View.VISIBLE, b.findViewById(R.id.tv_default_email_id).getVisibility());
        assertEquals("ops@rig.com", text(b, R.id.tv_default_email_id));
        assertEquals("No", text(b, R.id.tv_write_title_row_status));
        assertFalse(((CheckBox) b.findViewById(R.id.checkbox_write_title_row)).isChecked());
        assertEquals("Yes", text(b, R.id.tv_all_without_stock_status));
        assertTrue(((CheckBox) b.findViewById(R.id.checkbox_add_without_quantity)).isChecked());
        // toggling back off is saved too
        b.findViewById(R.id.layout_write_title_row).performClick();
        // A second tap on the row turns the title row back to Yes and saves that too.
        assertEquals("Yes", prefs.get_Writetitlerow());
    }

    @Test
    public void barcodeChoicesAndUnitSavedAndShownAgain() {
        Activity a = open();
        // Picks index 2 for item number, 3 for stock, 1 for reader and 2 for unit, so the tick
        // strings below have their 1 at those places.
        pick(tap(a, R.id.layout_barcode_item_no), R.id.lv_barcode_item_no, 2);
        pick(tap(a, R.id.layout_barcode_stock), R.id.lv_barcode_item_stock, 3);
        pick(tap(a, R.id.layout_barcode_reader), R.id.lv_barcode_reader, 1);
        pick(tap(a, R.id.layout_default_unit_of_measure), R.id.lv_defualt_uom, 2);
        // item no and stock are separate settings
        assertEquals("QR Code", text(a, R.id.tv_barcode_item_stock));
        assertEquals("Data Matrix", text(a, R.id.tv_barcode_stock_status));
        assertEquals("External (Scanner app)", text(a, R.id.tv_barcode_reader_status));
        assertEquals("Box", text(a, R.id.tv_default_unit_measure_status));
        assertEquals("QR Code", prefs.get_barcode_item_no());
        assertEquals("Data Matrix", prefs.get_barcode_stock());
        assertEquals("External (Scanner app)", prefs.get_barcode_reader());
        assertEquals("Box", prefs.get_default_unit_of_measure());

        Activity b = open();
        assertEquals("QR Code", text(b, R.id.tv_barcode_item_stock));
        assertEquals("Data Matrix", text(b, R.id.tv_barcode_stock_status));
        assertEquals("External (Scanner app)", text(b, R.id.tv_barcode_reader_status));
        assertEquals("Box", text(b, R.id.tv_default_unit_measure_status));
        // Index 2 of four entries gives "0010", and the unit index 2 of six gives "001000".
        assertEquals("0010", ticksOf(b, R.id.layout_barcode_item_no, R.id.lv_barcode_item_no, R.id.iv_barcode_item_checked));
        assertEquals("0001", ticksOf(b, R.id.layout_barcode_stock, R.id.lv_barcode_item_stock, R.id.iv_barcode_item_stock_checked));
        assertEquals("01", ticksOf(b, R.id.layout_barcode_reader, R.id.lv_barcode_reader, R.id.iv_barcode_reader_checked));
        assertEquals("001000", ticksOf(b, R.id.layout_default_unit_of_measure, R.id.lv_defualt_uom, R.id.iv_defualt_unit_of_measure_checked));
    }

    /**
     * The four arrays are parallel: entry i of each belongs to field i+1.
     */
    static final int[] FIELD = {R.id.layout_field1, R.id.layout_field2, R.id.layout_field3, R.id.layout_field4};
    static final int[] TITLE = {R.id.tv_field1_title, R.id.tv_field2_title, R.id.tv_field3_title, R.id.tv_field4_title};
    static final int[] LAST = {R.id.layout_last_value_as_default, R.id.layout_field_2_last_value_as_default,
            R.id.layout_field_3_last_value_as_default, R.id.layout_field_4_last_value_as_default};
    static final int[] STATUS = {R.id.tv_last_value_as_default_status, R.id.tv_filed2_last_value_as_default_status,
            R.id.tv_filed3_last_value_as_default_status, R.id.tv_filed4_last_value_as_default_status};

    @Test
    public void fieldLabelsAndLastValueTogglesSavedAndShownAgain() {
        Activity a = open();
        String[] names = {"Color", "Size", "Lot", "Batch"};
        for (int i = 0; i < 4; i++) {
            // Labels are set in order from field 1, because a field row is enabled only once the
            // one before it has a label.
            type(tap(a, FIELD[i]), R.id.et_field_name, names[i]);
            assertEquals(names[i], text(a, TITLE[i]));
        }
        // Only fields 1 and 4 have last-value turned on, which is why the second activity expects
        // Yes, No, No, Yes.
        a.findViewById(LAST[0]).performClick();
        a.findViewById(LAST[3]).performClick();
        assertEquals("Yes", text(a, STATUS[0]));
        assertEquals("Color|Size|Lot|Batch", prefs.get_Field1() + "|" + prefs.get_Field2() + "|" + prefs.get_Field3() + "|" + prefs.get_Field4());
        assertEquals("Yes|Yes", prefs.get_last_value_as_added_field1() + "|" + prefs.get_last_value_as_added_field4());

        Activity b = open();
        String[] status = {"Yes", "No", "No", "Yes"};
        for (int i = 0; i < 4; i++) {
            assertEquals(View.VISIBLE, b.findViewById(TITLE[i]).getVisibility());
            assertEquals(names[i], text(b, TITLE[i]));
            // Every field row is enabled once all four labels are saved.
            assertTrue(b.findViewById(FIELD[i]).isEnabled());
            assertEquals(status[i], text(b, STATUS[i]));
        }
        // the dialog opens prefilled with the saved label
        Dialog d = tap(b, R.id.layout_field3);
        assertEquals("Lot", ((EditText) d.findViewById(R.id.et_field_name)).getText().toString());
    }

    @Test
    public void fieldChainRuleTrimAndEmptyLabel() {
        Activity a = open();
        // On a fresh install only field 1 can be edited, and its last-value row is locked until it
        // has a label.
        for (int i = 1; i < 4; i++) assertFalse(a.findViewById(FIELD[i]).isEnabled());
        assertFalse(a.findViewById(LAST[0]).isEnabled());
        type(tap(a, R.id.layout_field1), R.id.et_field_name, "  Color ");
        // The label is trimmed before saving, as with the email.
        assertEquals("Color", prefs.get_Field1());
        assertTrue(a.findViewById(R.id.layout_field2).isEnabled());
        assertTrue(a.findViewById(LAST[0]).isEnabled());
        // Setting field 1 unlocks only field 2 and field 1's last-value row; field 3 waits for
        // field 2.
        assertFalse(a.findViewById(R.id.layout_field3).isEnabled());
        assertFalse(a.findViewById(LAST[1]).isEnabled());
        type(tap(a, R.id.layout_field2), R.id.et_field_name, "Size");
        assertTrue(a.findViewById(R.id.layout_field3).isEnabled());
        assertFalse(a.findViewById(R.id.layout_field4).isEnabled());
        // an empty label clears field 1 and locks its last-value toggle
        type(tap(a, R.id.layout_field1), R.id.et_field_name, "");
        // An empty label saves "" and hides field 1's title.
        assertEquals("", prefs.get_Field1());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.tv_field1_title).getVisibility());
        assertFalse(a.findViewById(LAST[0]).isEnabled());
        // Clearing field 1 leaves field 2's saved label as it was.
        assertEquals("Size", prefs.get_Field2());
    }

    @Test
    public void removeAdsStaysUnpaidAndOfflineShowsToast() {
        Activity a = open();
        a.findViewById(R.id.layout_inapp).performClick();
        idle();
        // With the default test network the tap leaves the app unpaid and shows no toast.
        assertFalse(prefs.get_Remove_Ad());
        assertNull(ShadowToast.getTextOfLatestToast());
        // With no active network the same tap shows the no-connection toast instead.
        shadowOf((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        a.findViewById(R.id.layout_inapp).performClick();
        idle();
        assertEquals(ctx.getString(R.string.Internet_Connection_Not_Available), ShadowToast.getTextOfLatestToast());
        assertFalse(prefs.get_Remove_Ad());
    }

    @Test
    public void clearAllDataCancelKeepsDeleteEmpties() {
        DatabaseHelper db = new DatabaseHelper(ctx);
        // Two masters and one detail row under the first, so clearing has both tables to empty.
        long id = db.Insert_InventoryMaster("Rig A", "01-01-2024 10:00");
        db.Insert_InventoryMaster("Rig B", "01-01-2024 11:00");
        db.Insert_InventoryDetail(String.valueOf(id), "I1", "", "3", "Pcs", "", "", "", "", "t");
        Activity a = open();
        // Fragment_Inventory_Main.arraylist_inventory_main is static and filled when the drawer
        // opens, so the Settings screen can empty it.
        assertEquals(2, Fragment_Inventory_Main.arraylist_inventory_main.size());
        press(tap(a, R.id.layout_cleardata), R.id.tv_cancel);
        assertEquals(2, db.Get_InventoryMaster().getCount());
        // Cancel keeps every row in the database and in the list.
        assertEquals(2, Fragment_Inventory_Main.arraylist_inventory_main.size());
        Dialog d = tap(a, R.id.layout_cleardata);
        press(d, R.id.tv_delete);
        assertFalse(d.isShowing());
        assertEquals(0, db.Get_InventoryMaster().getCount());
        assertEquals(0, db.Get_InventoryDetail_By_Master_Id(String.valueOf(id)).getCount());
        // Delete closes the dialog and empties both tables and the static list, so the inventory
        // screen shows nothing.
        assertTrue(Fragment_Inventory_Main.arraylist_inventory_main.isEmpty());
    }

    @Test
    public void aboutFromSettingsStartsAboutUs() {
        Activity a = open();
        a.findViewById(R.id.layout_about_us).performClick();
        idle();
        Intent next = shadowOf(a).getNextStartedActivity();
        // The About row in Settings starts the same About_Us screen as the drawer item.
        assertEquals(About_Us.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void recommendedAppsOpenLinkAndHideWhenAdsRemoved() {
        Activity a = open();
        RecyclerView rv = a.findViewById(R.id.recyclerview_recommendedapp);
        String[] names = ctx.getResources().getStringArray(R.array.recommended_app_name);
        String[] links = ctx.getResources().getStringArray(R.array.recommended_app_link);
        // One row per recommended_app_name entry; row 0 opens its recommended_app_link entry
        // through an ACTION_VIEW Intent.
        assertEquals(names.length, rv.getAdapter().getItemCount());
        View row = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(names[0], ((TextView) row.findViewById(R.id.textview_recomnededapp)).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_recommended_app).getVisibility());
        row.findViewById(R.id.rl_recommendedapp).performClick();
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(links[0], view.getDataString());

        // Set before a new activity is built, so it opens in the paid state.
        prefs.set_Remove_Ad(true);
        Activity b = open();
        // In the paid state both the recommended-apps section and the ad banner are GONE.
        assertEquals(View.GONE, b.findViewById(R.id.ll_recommended_app).getVisibility());
        assertEquals(View.GONE, b.findViewById(R.id.adView).getVisibility());
    }
}
