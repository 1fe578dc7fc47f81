/*
 * Drives the stock rows of one inventory end to end under Robolectric. Each test first sets
 * preferences, then open() walks from the drawer screen through a newly inserted inventory to its
 * detail screen. Helpers then fill and press the add-stock dialog, swipe rows and read views,
 * toasts and the database. Results are checked in three places: the detail list's row views, the
 * stored detail rows read back by rows(), and the static list of the main fragment that holds each
 * inventory's count. Each UI action is followed by idle(), so queued main-thread work has run
 * before the next assertion.
 */
package com.raldera.offshore.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.integration.android.IntentIntegrator;
import com.raldera.offshore.inventory.general.NavigationDrawer;
import com.raldera.offshore.inventory.inventory.Fragment_Inventory_Main;
import com.raldera.offshore.inventory.inventory.Inventory_Detail;
import com.raldera.offshore.inventory.utility.DatabaseHelper;
import com.raldera.offshore.inventory.utility.SharedPreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 10-14: the stock rows of one inventory (Inventory_Detail). */
@RunWith(RobolectricTestRunner.class)
public class StockRowsTest {

    /**
     * JUnit makes a new instance for each test, so these are built again each time, and prefs set
     * at the top of a test are stored before open() creates any screen.
     */
    Application app = RuntimeEnvironment.getApplication();
    SharedPreferenceManager prefs = new SharedPreferenceManager(app);
    /**
     * Used both to insert the inventory master in open() and to read stored detail rows back in
     * rows().
     */
    DatabaseHelper db = new DatabaseHelper(app);

    /**
     * Runs everything queued on the main looper, so the work that clicks, dialogs and activity
     * setup post has happened before anything is read.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Main screen, one new inventory, its row tapped: the detail screen built from the app's intent. */
    Inventory_Detail open() {
        // Granted before any activity starts, so permission checks in the screens find these
        // granted.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        NavigationDrawer drawer = Robolectric.buildActivity(NavigationDrawer.class).setup().get();
        idle();
        // Inserted after the drawer is built, so the fragment must reload its list next; rows()
        // reads master id "1", assuming this first insert gets that id.
        db.Insert_InventoryMaster("Shop", "now");
        ((Fragment_Inventory_Main) drawer.getSupportFragmentManager()
                .findFragmentById(R.id.containerView)).get_inventory_data();
        idle();
        // Child 0 of this list is the just-inserted inventory, the only one in the database.
        ListView main = (ListView) drawer.findViewById(R.id.lv_inventorylist);
        main.performItemClick(main.getChildAt(0), 0, 0);
        idle();
        // Robolectric records but does not launch the started activity; the detail screen is built
        // from this recorded intent, so whatever the main screen put into it reaches
        // Inventory_Detail.
        Intent intent = shadowOf(drawer).getNextStartedActivity();
        assertEquals(Inventory_Detail.class.getName(), intent.getComponent().getClassName());
        Inventory_Detail a = Robolectric.buildActivity(Inventory_Detail.class, intent).setup().get();
        idle();
        return a;
    }

    static Dialog newStock(Activity a) {
        a.findViewById(R.id.iv_new_inventory_stock).performClick();
        idle();
        // Returns the latest dialog shown; if the click showed none, this would be an earlier
        // dialog or null.
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Only sets text; the dialog reads the fields when a button such as tv_add is pressed.
     */
    static void type(Dialog d, int id, String text) {
        ((EditText) d.findViewById(id)).setText(text);
    }

    static void press(Dialog d, int id) {
        d.findViewById(id).performClick();
        idle();
    }

    static void add(Activity a, String item, String stock, String qty) {
        Dialog d = newStock(a);
        type(d, R.id.et_itemNo, item);
        type(d, R.id.et_stock, stock);
        type(d, R.id.et_quantity, qty);
        press(d, R.id.tv_add);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static String text(Dialog d, int id) {
        // Dialog views are looked up through the window's decor view.
        return text(d.getWindow().getDecorView(), id);
    }

    static String toast() {
        // Text of the most recent toast only, so each check must follow the action that shows it.
        return ShadowToast.getTextOfLatestToast();
    }

    /** Swipes row pos left and taps swipe menu item index; returns the dialog it opens. */
    static Dialog swipe(Activity a, int pos, int index) {
        ListView list = (ListView) a.findViewById(R.id.lv_inventory_detail);
        // Converts the adapter position to a child index, since getChildAt counts only the rows on
        // screen.
        ViewGroup row = (ViewGroup) list.getChildAt(pos - list.getFirstVisiblePosition());
        // The touch runs along the row's vertical middle, so pointToPosition in the swipe list
        // resolves it to this row.
        float w = list.getWidth(), y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // The finger goes from 0.8 to 0.3 of the width with y fixed. With width 1000, dx reaches
        // -500, far past the touch slop and purely horizontal, so the list treats it as a swipe;
        // the left move on ACTION_UP opens the row's menu.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0.8f * w, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 0.5f * w, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 0.3f * w, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 0.3f * w, y, 0));
        ((ViewGroup) row.findViewWithTag("swipe_menu")).getChildAt(index).performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    /** Stored rows of inventory 1, one "item|stock|qty|uom|col1..col4|time" line each. */
    String rows() {
        Cursor c = db.Get_InventoryDetail_By_Master_Id("1");
        StringBuilder sb = new StringBuilder();
        while (c.moveToNext()) {
            // Reads columns 2 to 10, nine fields; the last ends the line. For item A1 with
            // quantity 3 and unit Pcs, the line is "A1||3|Pcs|" followed by the four optional
            // fields and the time.
            for (int i = 2; i <= 10; i++) {
                sb.append(c.getString(i)).append(i < 10 ? "|" : "\n");
            }
        }
        c.close();
        return sb.toString();
    }

    static ListView list(Activity a) {
        return (ListView) a.findViewById(R.id.lv_inventory_detail);
    }

    @Test
    public void job10_addRows_listAndMainCount() {
        prefs.set_Default_unit_of_measure("Pcs");
        Inventory_Detail a = open();
        assertEquals("Shop", String.valueOf(a.getSupportActionBar().getTitle()));
        // The detail list stays hidden while the inventory has no rows.
        assertEquals(View.GONE, list(a).getVisibility());

        Dialog d = newStock(a);
        // Pressing add with nothing filled in is rejected first for the item number; once that is
        // set, the quantity is the next check.
        press(d, R.id.tv_add);
        assertEquals(a.getString(R.string.Enter_Item_No), toast());
        type(d, R.id.et_itemNo, "A1");
        press(d, R.id.tv_add);
        assertEquals(a.getString(R.string.Enter_Quantity), toast());
        assertTrue(d.isShowing());
        // The rejected add left the dialog open and stored nothing.
        assertEquals("", rows());
        type(d, R.id.et_quantity, "3");
        press(d, R.id.tv_add);
        assertFalse(d.isShowing());
        add(a, "B2", "S2", "5");

        ListView list = list(a);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(2, list.getCount());
        assertEquals("A1", text(list.getChildAt(0), R.id.tv_item_no_value));
        assertEquals("3", text(list.getChildAt(0), R.id.tv_qty_value));
        assertEquals("B2", text(list.getChildAt(1), R.id.tv_item_no_value));
        assertEquals("S2", text(list.getChildAt(1), R.id.tv_stock_value));
        assertEquals("Pcs", text(list.getChildAt(1), R.id.tv_uom_value));
        // The empty stock field is stored as empty text; a NULL column would append "null" and
        // fail this prefix.
        assertTrue(rows().startsWith("A1||3|Pcs|"));
        // The main fragment's static list holds the inventory count, and adding rows here updates
        // it.
        assertEquals("2", Fragment_Inventory_Main.arraylist_inventory_main.get(0).get_inventory_count());
    }

    @Test
    public void unitPopup_setsFieldAndBecomesDefault() {
        Inventory_Detail a = open();
        Dialog d = newStock(a);
        TextView unit = (TextView) d.findViewById(R.id.tv_unit);
        assertEquals("Last Booked (Default)", unit.getText().toString());
        unit.performClick();
        idle();
        ListView popup = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
        // Position 2 of the unit popup is the entry that yields "Kg" in the field below.
        popup.performItemClick(null, 2, 2);
        idle();
        assertEquals("Kg", unit.getText().toString());
        // Choosing a unit also saves it as the default unit preference, which the next dialog and
        // the stored row both use.
        assertEquals("Kg", prefs.get_default_unit_of_measure());
        assertFalse(shadowOf(app).getLatestPopupWindow().isShowing());
        type(d, R.id.et_itemNo, "A1");
        type(d, R.id.et_quantity, "1");
        press(d, R.id.tv_add);
        assertTrue(rows().startsWith("A1||1|Kg|"));
        // the next dialog opens with the chosen unit
        assertEquals("Kg", text(newStock(a), R.id.tv_unit));
    }

    @Test
    public void optionalFields_andAddWithoutQuantity() {
        prefs.set_Field1("Color");
        prefs.set_Field3("Size");
        prefs.set_AddwithoutQuantity("Yes");
        Inventory_Detail a = open();
        Dialog d = newStock(a);
        int[] ids = {R.id.et_field1, R.id.et_field2, R.id.et_field3, R.id.et_field4};
        // Only fields with a label set in prefs are shown, and their hint is the label; unset ones
        // are GONE.
        String[] hints = {"Color", null, "Size", null};
        for (int i = 0; i < 4; i++) {
            EditText f = (EditText) d.findViewById(ids[i]);
            assertEquals(hints[i] == null ? View.GONE : View.VISIBLE, f.getVisibility());
            if (hints[i] != null) {
                assertEquals(hints[i], f.getHint().toString());
            }
        }
        type(d, R.id.et_itemNo, "A1");
        type(d, R.id.et_field1, "red");
        type(d, R.id.et_field3, "L");
        // No quantity is typed; with add-without-quantity set to "Yes", the add still succeeds.
        press(d, R.id.tv_add);
        // no quantity needed
        assertTrue(rows().startsWith("A1|||Last Booked (Default)|red||L||"));
        // The list header shows the same labels and hides unset fields, like each row.
        assertEquals("Color", text(a.getWindow().getDecorView(), R.id.tv_field1));
        assertEquals(View.GONE, a.findViewById(R.id.tv_field2).getVisibility());
        View row = list(a).getChildAt(0);
        assertEquals("red", text(row, R.id.tv_field1_value));
        assertEquals(View.GONE, row.findViewById(R.id.tv_field2_value).getVisibility());
        assertEquals("L", text(row, R.id.tv_field3_value));
    }

    @Test
    public void lastValueToggles_prefillFromLastAddedRow() {
        prefs.set_Field1("Color");
        prefs.set_Field2("Lot");
        prefs.set_Field3("Size");
        prefs.set_Field4("Note");
        prefs.set_last_value_as_added_field1("Yes");
        prefs.set_last_value_as_added_field2("No");
        prefs.set_last_value_as_added_field3("Yes");
        prefs.set_last_value_as_added_field4("No");
        Inventory_Detail a = open();
        int[] ids = {R.id.et_field1, R.id.et_field2, R.id.et_field3, R.id.et_field4};
        String[] values = {"red", "7", "L", "x"};
        Dialog d = newStock(a);
        for (int i = 0; i < 4; i++) {
            // no row yet: every field opens empty
            assertEquals("", text(d, ids[i]));
            type(d, ids[i], values[i]);
        }
        type(d, R.id.et_itemNo, "A1");
        type(d, R.id.et_quantity, "1");
        press(d, R.id.tv_add);
        d = newStock(a);
        // Fields whose last-value preference is "Yes" open holding what the previous row stored;
        // "No" fields open empty.
        String[] expected = {"red", "", "L", ""};
        for (int i = 0; i < 4; i++) {
            assertEquals(expected[i], text(d, ids[i]));
        }
    }

    @Test
    public void job11_scanIntoItemNoAndStock_cancelChangesNothing() {
        ComponentName scanner = new ComponentName("com.google.zxing.client.android", "Capture");
        // Registers an activity for the SCAN action, so the scan intent resolves to an installed
        // app and is started for a result.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(scanner);
        IntentFilter filter = new IntentFilter("com.google.zxing.client.android.SCAN");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(scanner, filter);
        Inventory_Detail a = open();
        ShadowActivity sa = shadowOf(a);
        Dialog d = newStock(a);
        int[][] cases = {{R.id.iv_item_no_barcode, R.id.et_itemNo}, {R.id.iv_stock_barcode, R.id.et_stock}};
        for (int[] c : cases) {
            press(d, c[0]);
            ShadowActivity.IntentForResult scan = sa.getNextStartedActivityForResult();
            assertEquals("com.google.zxing.client.android.SCAN", scan.intent.getAction());
            assertEquals(IntentIntegrator.REQUEST_CODE, scan.requestCode);
            // The scanned value ends with the target field's id, so each field's value is
            // distinct, and the later checks show the second scan did not overwrite the first
            // field.
            sa.receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "4006381" + c[1]));
            idle();
            assertEquals("4006381" + c[1], text(d, c[1]));
        }
        assertEquals("4006381" + R.id.et_itemNo, text(d, R.id.et_itemNo));

        press(d, R.id.iv_stock_barcode);
        // A cancelled scan yields no data: the screen shows the Cancelled toast and leaves both
        // fields as they were.
        sa.receiveResult(sa.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals(a.getString(R.string.Cancelled), toast());
        assertEquals("4006381" + R.id.et_itemNo, text(d, R.id.et_itemNo));
        assertEquals("4006381" + R.id.et_stock, text(d, R.id.et_stock));
    }

    @Test
    public void job12_editQuantity() {
        Inventory_Detail a = open();
        add(a, "A1", "", "5");
        Dialog d = swipe(a, 0, 0);
        // The edit dialog opens holding the row's current quantity.
        assertEquals("5", text(d, R.id.et_change_stock));
        // A single space counts as empty, giving the same message as no input.
        type(d, R.id.et_change_stock, " ");
        press(d, R.id.tv_update);
        assertEquals(a.getString(R.string.Enter_Quantity), toast());
        // Zero is rejected: the dialog stays open and the stored quantity is still 5.
        type(d, R.id.et_change_stock, "0");
        press(d, R.id.tv_update);
        assertEquals(a.getString(R.string.Quantity_should_be_greater_than), toast());
        assertTrue(d.isShowing());
        assertTrue(rows().startsWith("A1||5|"));
        type(d, R.id.et_change_stock, "7");
        press(d, R.id.tv_update);
        assertFalse(d.isShowing());
        assertTrue(rows().startsWith("A1||7|"));
        // A saved change reaches both the database and the visible row.
        assertEquals("7", text(list(a).getChildAt(0), R.id.tv_qty_value));
    }

    @Test
    public void job13_deleteAfterConfirmation() {
        Inventory_Detail a = open();
        add(a, "A1", "", "1");
        add(a, "B2", "", "2");
        Dialog d = swipe(a, 1, 1);
        assertEquals(a.getString(R.string.Are_you_sure_you_want_to_delete_this_stock), text(d, R.id.tv_delete_detail));
        // Cancelling the confirmation keeps both rows.
        press(d, R.id.tv_cancel);
        assertEquals(2, list(a).getCount());
        // After cancel the menu must be swiped open again to reach delete.
        d = swipe(a, 1, 1);
        press(d, R.id.tv_delete);
        assertFalse(d.isShowing());
        // Deleting position 1 removed B2 and left A1 as the only stored line.
        assertTrue(rows().startsWith("A1||1|"));
        assertEquals(1, rows().split("\n").length);
        assertEquals(1, list(a).getCount());
        // The main screen's count follows each delete.
        assertEquals("1", Fragment_Inventory_Main.arraylist_inventory_main.get(0).get_inventory_count());
        // the last row: the main list's count follows to 0
        press(swipe(a, 0, 1), R.id.tv_delete);
        assertEquals("0", Fragment_Inventory_Main.arraylist_inventory_main.get(0).get_inventory_count());
    }

    @Test
    public void job14_rowDetails() {
        prefs.set_Default_unit_of_measure("Box");
        Inventory_Detail a = open();
        add(a, "A1", "S1", "3");
        Dialog d = swipe(a, 0, 2);
        // The stored time is the ninth field; trim drops the line's closing newline so it matches
        // the end of the details text.
        String time = rows().split("\\|")[8].trim();
        assertEquals("Shop", text(d, R.id.tv_detail_lable));
        // The details text puts each label and value on separate lines with blank lines between,
        // the stock value on the label's own line, and the unit from the default set above.
        assertEquals("Item no \nA1\n\nStock S1\n\nQuantity \n3\n\nUoM \nBox\n\nAdded at " + time,
                text(d, R.id.tv_detail));
        press(d, R.id.tv_close);
        assertFalse(d.isShowing());
    }
}
