/*
 * Drives the inventory list in NavigationDrawer through its real touch and dialog paths and checks
 * the results both on screen and in DatabaseHelper. Each test seeds masters and stock rows
 * directly, opens the activity and swipes a row to reach its menu. In that menu, item 0 exports, 1
 * renames, 2 shows details and 3 deletes. Exports land in an InventoryBackup folder on external
 * storage, and imports read from the same folder. The read helper pulls chosen cursor columns into
 * pipe-joined strings for comparison.
 */
package com.raldera.offshore.inventory;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.content.FileProvider;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.raldera.offshore.inventory.general.NavigationDrawer;
import com.raldera.offshore.inventory.utility.DatabaseHelper;
import com.raldera.offshore.inventory.utility.SharedPreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Jobs 4-9: the inventory list (create, rename, details, delete, export, import) and the rules under them. */
@RunWith(RobolectricTestRunner.class)
public class InventoryTest {

    /**
     * The fixed start of every exported title row. The test adds the last four extra-field
     * columns, since those depend on stored field names.
     */
    static final String HEADER = "Item No.,Stock,Quantity,UoM,\"Extra Field 1\",";

    NavigationDrawer act;
    SwipeMenuListView list;
    DatabaseHelper db;
    File backup;

    @Before
    public void setUp() {
        // Granted up front so the screen never stops at a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        backup = new File(Environment.getExternalStorageDirectory(), "InventoryBackup");
        // FileProvider caches its roots statically; external storage is a new temp dir per test
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    @Test
    public void createInventory() throws Exception {
        open();
        act.findViewById(R.id.iv_new_inventory).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // An empty name only raises a toast; the dialog must stay open.
        press(d, R.id.tv_add);
        assertEquals(act.getString(R.string.Enter_Inventory_Name), ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        for (String name : new String[]{" Shop ", "Store"}) {
            // A successful add closes the dialog, so the second name needs it opened again.
            if (!d.isShowing()) {
                act.findViewById(R.id.iv_new_inventory).performClick();
                d = ShadowDialog.getLatestDialog();
            }
            ((EditText) d.findViewById(R.id.et_inventory_name)).setText(name);
            assertFalse(press(d, R.id.tv_add).isShowing());
        }
        List<String> stored = read(db.Get_InventoryMaster(), 1, 2);
        assertEquals(2, list.getCount());
        for (int i = 0; i < 2; i++) {
            String[] s = stored.get(i).split("\\|");
            // The surrounding spaces in " Shop " are expected to be trimmed before storing.
            assertEquals(i == 0 ? "Shop" : "Store", s[0]);
            assertEquals(s[0], row(i, R.id.tv_inventory_name));
            assertEquals(s[1], row(i, R.id.tv_inventory_date_time));
            // The stored creation time must parse with the default date-time format and lie within
            // two minutes (120,000 ms) of now.
            assertTrue(Math.abs(DateFormat.getDateTimeInstance().parse(s[1]).getTime() - System.currentTimeMillis()) < 120000);
            assertEquals("0", row(i, R.id.tv_inventory_count));
        }
    }

    @Test
    public void renameInventory() {
        seed("Shop", "t", 0);
        seed("Store", "t", 0);
        open();
        List<Cursor> cursors = recordCursors();
        // Menu item 1 is rename; the dialog opens prefilled with the row's current name.
        swipe(1, 1);
        Dialog d = ShadowDialog.getLatestDialog();
        EditText et = (EditText) d.findViewById(R.id.et_inventory_name);
        assertEquals("Store", et.getText().toString());
        et.setText("  ");
        press(d, R.id.tv_reaname);
        assertEquals(act.getString(R.string.Enter_Inventory_Name), ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        et.setText(" Depot ");
        assertFalse(press(d, R.id.tv_reaname).isShowing());
        assertEquals(Arrays.asList("Shop", "Depot"), read(db.Get_InventoryMaster(), 1, 1));
        assertEquals("Depot", row(1, R.id.tv_inventory_name));
        assertEquals("Shop", row(0, R.id.tv_inventory_name));
        // the refresh closes every cursor it read
        assertEquals(3, cursors.size());
        for (Cursor c : cursors) {
            assertTrue(c.isClosed());
        }
    }

    @Test
    public void inventoryDetails() {
        // the fourth row has its swipe menu too
        for (String name : new String[]{"A", "B", "C"}) {
            seed(name, "t", 0);
        }
        seed("Shop", "1 Jan 2024, 09:30", 2);
        open();
        // Row index 3 is the fourth row, whose position in the list differs from its child index
        // once the list scrolls; swipe corrects for that.
        swipe(3, 2);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("Shop", text(d.findViewById(R.id.tv_detail_lable)));
        String detail = text(d.findViewById(R.id.tv_detail));
        assertTrue(detail, detail.startsWith(act.getString(R.string.Created_on)) && detail.contains("1 Jan 2024, 09:30"));
        // The details text ends with the stock row count, 2 here from seed.
        assertTrue(detail, detail.endsWith(act.getString(R.string.Stock_Rows_Count) + "2"));
        assertFalse(press(d, R.id.tv_close).isShowing());
    }

    @Test
    public void deleteInventory() {
        seed("Shop", "t", 0);
        seed("Store", "t", 0);
        open();
        swipe(0, 3);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(text(d.findViewById(R.id.tv_delete_detail)).contains("Shop"));
        // Cancel must leave both the list and the table unchanged.
        assertFalse(press(d, R.id.tv_cancel).isShowing());
        assertEquals(2, list.getCount());
        assertEquals(2, read(db.Get_InventoryMaster(), 1, 1).size());
        swipe(0, 3);
        assertFalse(press(ShadowDialog.getLatestDialog(), R.id.tv_delete).isShowing());
        assertEquals(1, list.getCount());
        assertEquals("Store", row(0, R.id.tv_inventory_name));
        assertEquals(Arrays.asList("Store"), read(db.Get_InventoryMaster(), 1, 1));
    }

    @Test
    public void exportInventory() throws Exception {
        seed("Empty", "t", 0);
        seed("Shop", "t", 2);
        SharedPreferenceManager prefs = new SharedPreferenceManager(RuntimeEnvironment.getApplication());
        prefs.set_DefaultEmail("boss@example.com");
        prefs.set_Field3("Lot");
        open();
        swipe(0, 0);
        // An inventory with no stock rows only raises a toast and must not create the backup
        // folder.
        assertEquals(act.getString(R.string.No_Data_To_Export), ShadowToast.getTextOfLatestToast());
        assertFalse(backup.exists());

        swipe(1, 0);
        File[] files = backup.listFiles();
        assertEquals(1, files.length);
        // The file name is the inventory name followed by the day, month, year, hour and minute of
        // the export.
        assertTrue(files[0].getName(), files[0].getName().matches("Shop_\\d{1,2}-\\d{1,2}-\\d{4}_\\d{1,2}_\\d{1,2}\\.csv"));
        // The seeded time stamps contain a comma, so the export is expected to put a space in its
        // place, which is why two spaces appear. Each row ends with a trailing comma, while the
        // title row does not.
        assertEquals(HEADER + "\"Extra Field 2\",\"Lot\",\"Extra Field 4\",Time Stamp"
                + "\nI1,S1,1,pcs,a1,,c,d,1 Jan 2024  10:01,\nI2,S2,2,pcs,a2,,c,d,1 Jan 2024  10:02,", content(files[0]));

        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The attached stream must be the FileProvider URI of the written file under the app's
        // provider authority, not a raw file path.
        assertEquals(FileProvider.getUriForFile(act, "com.raldera.offshore.inventory.provider", files[0]),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertArrayEquals(new String[]{"boss@example.com"}, send.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void importBackup() throws Exception {
        open();
        NavigationView nav = (NavigationView) act.findViewById(R.id.shitstuff);
        nav.getMenu().performIdentifierAction(R.id.nav_item_import, 0);
        idle();
        // With no backup folder yet, import only reports that no backup was found.
        assertEquals(act.getString(R.string.No_Backup_Found), ShadowToast.getTextOfLatestToast());

        backup.mkdirs();
        // This file has an empty first line instead of a title row, the form an export takes when
        // the title row is turned off.
        write("Shop_1-2-2024_9_5.csv", "\nX,Y,1,pcs,,,,,t,");
        // The last data row stops at its empty time stamp without a trailing comma, which covers a
        // short final line.
        write("Depot_2-2-2024_10_0.csv", HEADER + "\"Extra Field 2\",\"Extra Field 3\",\"Extra Field 4\",Time Stamp"
                + "\nA1,S1,3,pcs,r,,,,1 Jan 2024  10:00,\nB2,S2,5,kg,,,,,t,\nC3,S3,1,pcs,,,,,");
        nav.getMenu().performIdentifierAction(R.id.nav_item_import, 0);
        idle();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        List<CharSequence> items = Arrays.asList(shadowOf(d).getItems());
        // The picker must list both CSV files in the folder.
        assertEquals(2, items.size());
        assertTrue(items.contains("Shop_1-2-2024_9_5.csv"));
        shadowOf(d).clickOnItem(items.indexOf("Depot_2-2-2024_10_0.csv"));
        idle();
        assertEquals(act.getString(R.string.Imported_Successfully), ShadowToast.getTextOfLatestToast());

        // the app reopens the main screen, which lists the new inventory
        act = Robolectric.buildActivity(NavigationDrawer.class, shadowOf(act).getNextStartedActivity()).setup().get();
        idle();
        list = (SwipeMenuListView) act.findViewById(R.id.lv_inventorylist);
        assertEquals(1, list.getCount());
        assertEquals("Depot", row(0, R.id.tv_inventory_name));
        // The count of 3 is the three data rows; the title row must not be imported as stock.
        assertEquals("3", row(0, R.id.tv_inventory_count));
        // Takes column 0, the master id, of the only inventory present.
        String id = read(db.Get_InventoryMaster(), 0, 0).get(0);
        assertEquals(Arrays.asList("A1|S1|3|pcs|r||||1 Jan 2024  10:00", "B2|S2|5|kg|||||t", "C3|S3|1|pcs|||||"),
                read(db.Get_InventoryDetail_By_Master_Id(id), 2, 10));
    }

    @Test
    public void databaseQueriesTouchOnlyTheirRow() {
        assertEquals("1", read(db.Get_Master_Id(), 0, 0).get(0));
        String a = seed("A", "t", 2), b = seed("B", "t", 1), c = seed("C", "t", 0);
        // next id follows the stock rows, not the masters
        assertEquals(String.valueOf(Integer.parseInt(b) + 1), read(db.Get_Master_Id(), 0, 0).get(0));
        assertEquals("2", read(db.Get_Inventory_Count(a), 0, 0).get(0));
        assertEquals("0", read(db.Get_Inventory_Count(c), 0, 0).get(0));

        List<String> ids = read(db.Get_InventoryDetail_By_Master_Id(a), 0, 0);
        // Changes the quantity of A's first row only; B's first row, which has the same item
        // values, must keep quantity 1.
        db.Update_Inventory_Detail("7", ids.get(0));
        assertEquals(Arrays.asList("I1|S1|7", "I2|S2|2"), read(db.Get_InventoryDetail_By_Master_Id(a), 2, 4));
        assertEquals(Arrays.asList("I1|S1|1"), read(db.Get_InventoryDetail_By_Master_Id(b), 2, 4));
        db.Delete_Inventory_Detail_by_Id(ids.get(1));
        assertEquals(Arrays.asList("I1|S1|7"), read(db.Get_InventoryDetail_By_Master_Id(a), 2, 4));
        assertEquals("1", read(db.Get_Inventory_Count(b), 0, 0).get(0));

        db.Update_Inventory_Master("Z", a);
        // Renaming keeps the master's place in the list order.
        assertEquals(Arrays.asList("Z", "B", "C"), read(db.Get_InventoryMaster(), 1, 1));
    }

    @Test
    public void exportedCsvImportsBackWithOrWithoutTitleRow() throws Exception {
        String id = seed("Shop", "t", 2);
        List<String> want = new ArrayList<>();
        for (String r : read(db.Get_InventoryDetail_By_Master_Id(id), 2, 10)) {
            // The export turns commas inside values into spaces, so the round trip is compared
            // against the rows with that change applied.
            want.add(r.replace(",", " "));
        }
        SharedPreferenceManager prefs = new SharedPreferenceManager(RuntimeEnvironment.getApplication());
        // A field name containing a comma must come out quoted in the title row, so it stays one
        // column.
        prefs.set_Field1("Size, cm");
        prefs.set_Field4("Bin");
        open();
        for (String title : new String[]{"Yes", "No"}) {
            prefs.set_Writetitlerow(title);
            swipe(0, 0);
            File f = backup.listFiles()[0];
            String first = content(f).split("\n")[0];
            // With the title row off, the file begins with an empty line, so the first split
            // segment is empty.
            assertEquals(title.equals("Yes") ? "Item No.,Stock,Quantity,UoM,\"Size, cm\",\"Extra Field 2\",\"Extra Field 3\",\"Bin\",Time Stamp" : "", first);
            act.ReadAndInsertCsv(f.getName(), f.getPath());
            // Deleting the file leaves exactly one file in the folder on the next pass, so
            // listFiles()[0] is always the new export.
            assertTrue(f.delete());
            Cursor m = db.Get_InventoryMaster();
            // The import appends a new master, so the newest row is the one to check.
            m.moveToLast();
            assertEquals("Shop", m.getString(1));
            assertEquals(title, want, read(db.Get_InventoryDetail_By_Master_Id(m.getString(0)), 2, 10));
            m.close();
        }
    }

    private void open() {
        act = Robolectric.buildActivity(NavigationDrawer.class).setup().get();
        idle();
        list = (SwipeMenuListView) act.findViewById(R.id.lv_inventorylist);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Gives the list screen a helper that keeps each cursor it hands out. */
    private List<Cursor> recordCursors() {
        final List<Cursor> out = new ArrayList<>();
        // Replaces the db field of the list fragment shown in containerView, so the fragment's
        // later queries go through this recording subclass.
        ReflectionHelpers.setField(act.getSupportFragmentManager().findFragmentById(R.id.containerView), "db",
                new DatabaseHelper(RuntimeEnvironment.getApplication()) {
                    @Override
                    public Cursor Get_InventoryMaster() {
                        out.add(super.Get_InventoryMaster());
                        return out.get(out.size() - 1);
                    }

                    @Override
                    public Cursor Get_Inventory_Count(String id) {
                        out.add(super.Get_Inventory_Count(id));
                        return out.get(out.size() - 1);
                    }
                });
        return out;
    }

    /** An inventory with rows I1.. whose time stamps hold a comma; returns its id. */
    private String seed(String name, String time, int rows) {
        String id = String.valueOf(db.Insert_InventoryMaster(name, time));
        for (int i = 1; i <= rows; i++) {
            // The row's time stamp includes a comma on purpose, which exercises how the export
            // escapes values.
            db.Insert_InventoryDetail(id, "I" + i, "S" + i, "" + i, "pcs", "a" + i, "", "c", "d", "1 Jan 2024, 10:0" + i);
        }
        return id;
    }

    /** Swipes row pos open and taps its menu item index. */
    private void swipe(int pos, int index) {
        idle();
        // getChildAt indexes only visible children, so the adapter position is shifted by the
        // first visible position.
        ViewGroup row = (ViewGroup) list.getChildAt(pos - list.getFirstVisiblePosition());
        float w = list.getWidth(), y = row.getTop() + row.getHeight() / 2f;
        // Pressing at 80% of the width and dragging to 30% is a leftward swipe of half the row,
        // enough to open its menu.
        touch(MotionEvent.ACTION_DOWN, 0.8f * w, y);
        touch(MotionEvent.ACTION_MOVE, 0.3f * w, y);
        touch(MotionEvent.ACTION_UP, 0.3f * w, y);
        ((ViewGroup) row.findViewWithTag("swipe_menu")).getChildAt(index).performClick();
        idle();
    }

    private void touch(int action, float x, float y) {
        // Down and event times are both 0, and meta state 0 means no modifier keys.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private String row(int pos, int id) {
        idle();
        return text(list.getChildAt(pos - list.getFirstVisiblePosition()).findViewById(id));
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    private static Dialog press(Dialog d, int id) {
        d.findViewById(id).performClick();
        idle();
        return d;
    }

    private void write(String name, String csv) throws Exception {
        Files.write(new File(backup, name).toPath(), csv.getBytes("UTF-8"));
    }

    private static String content(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), "UTF-8");
    }

    /** Rows of columns from..to joined with "|". */
    private static List<String> read(Cursor c, int from, int to) {
        List<String> out = new ArrayList<>();
        // Reads from the cursor's current position to the end and then closes it, so a cursor
        // passed here cannot be used again.
        while (c.moveToNext()) {
            StringBuilder s = new StringBuilder(c.getString(from));
            for (int i = from + 1; i <= to; i++) {
                s.append('|').append(c.getString(i));
            }
            out.add(s.toString());
        }
        c.close();
        return out;
    }
}
