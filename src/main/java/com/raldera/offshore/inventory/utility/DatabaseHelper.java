/*
 * Keeps the on-device SQLite store of inventory lists: one InventoryMaster row per list and
 * InventoryDetail rows that point back to it through MasterId. onCreate builds both tables the
 * first time the file is opened. The insert methods return the new row id, the update methods
 * return a fixed 1, and every query method returns an open Cursor that the caller must close. Each
 * method fetches the database from the helper itself, so the methods can be called in any order.
 */
package com.raldera.offshore.inventory.utility;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String LOG = "DatabaseHelper";

    // Database Version
    private static final int DATABASE_VERSION = 1;

    // Database Name
    private static final String DATABASE_NAME = "Inventory";

    // Table Names
    private static final String TABLE_InventoryMaster = "InventoryMaster";
    private static final String TABLE_InventoryDetail = "InventoryDetail";

    // Common column names
    private static final String KEY_MasterId = "MasterId";
    private static final String KEY_DetailId = "DetailId";
    private static final String KEY_TimeStemp = "TimeStemp";


    // InventoryMaster Table - column names
    private static final String KEY_InventoryName = "InventoryName";

    // InventoryDetail Table - column names
    private static final String KEY_Barcode1 = "Barcode1";
    private static final String KEY_Barcode2 = "Barcode2";
    private static final String KEY_Quantity = "Quantity";
    private static final String KEY_UoM = "UoM";
    private static final String KEY_Col1 = "Col1";
    private static final String KEY_Col2 = "Col2";
    private static final String KEY_Col3 = "Col3";
    private static final String KEY_Col4 = "Col4";

    // Table Create Statements
    // InventoryMaster table create statement
    private static final String CREATE_TABLE_InventoryMaster = "CREATE TABLE "
            + TABLE_InventoryMaster + "(" + KEY_MasterId + " INTEGER PRIMARY KEY AUTOINCREMENT ,"
            + KEY_InventoryName  + " TEXT ," + KEY_TimeStemp + " TEXT )";


    // InventoryDetail table create statement
    private static final String CREATE_TABLE_InventoryDetail = "CREATE TABLE "
            + TABLE_InventoryDetail + "(" + KEY_DetailId + " INTEGER PRIMARY KEY AUTOINCREMENT ,"
            + KEY_MasterId + " INTEGER ," + KEY_Barcode1 + " TEXT ," + KEY_Barcode2 + " TEXT ,"
            + KEY_Quantity + " TEXT ," + KEY_UoM + " TEXT ," + KEY_Col1 + " TEXT ,"
            + KEY_Col2 + " TEXT ," + KEY_Col3 + " TEXT ," + KEY_Col4 + " TEXT ,"
            + KEY_TimeStemp + " TEXT )";

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Runs only when the Inventory file does not exist yet. AUTOINCREMENT makes SQLite remember
     * the highest id ever used, so ids are not reused after deletes; MasterId in InventoryDetail
     * has no foreign key, so nothing ties a detail row to an existing master.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        // creating required tables
        db.execSQL(CREATE_TABLE_InventoryMaster);
        db.execSQL(CREATE_TABLE_InventoryDetail);
    }

    /**
     * Changing a CREATE string has no effect on an installed database until DATABASE_VERSION is
     * raised, and raising it drops every saved row instead of migrating them.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // on upgrade drop older tables
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_InventoryMaster);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_InventoryDetail);

        // create new tables
        onCreate(db);
    }

    /*
    * Creating InventoryMaster
    */

    public long Insert_InventoryMaster(String InventoryName,String TimeStemp) {
        // Returns the new MasterId, or -1 if SQLite rejects the insert; the first list in a fresh
        // table gets 1.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(KEY_InventoryName, InventoryName);
        values.put(KEY_TimeStemp, TimeStemp);

        long id = db.insert(TABLE_InventoryMaster, null, values);

        return id;
    }


    /*
    * insert InventoryDetail
    */
    public long Insert_InventoryDetail(String MasterId, String Barcode1,String Barcode2,String Quantity,String UoM,
                                       String Col1,String Col2,String Col3,String Col4,String TimeStemp) {
        // MasterId arrives as text, but the INTEGER column affinity stores "5" as the number 5.
        // Nothing checks that this master exists. Returns the new DetailId or -1 on failure.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(KEY_MasterId,MasterId);
        values.put(KEY_Barcode1,Barcode1);
        values.put(KEY_Barcode2,Barcode2);
        values.put(KEY_Quantity,Quantity);
        values.put(KEY_UoM,UoM);
        values.put(KEY_Col1,Col1);
        values.put(KEY_Col2,Col2);
        values.put(KEY_Col3,Col3);
        values.put(KEY_Col4,Col4);
        values.put(KEY_TimeStemp,TimeStemp);

        long id = db.insert(TABLE_InventoryDetail, null, values);

        return id;
    }
/*
* getting InventoryMaster
*/
    public Cursor Get_InventoryMaster() {
        // With no ORDER BY, the rows come back in no guaranteed order; an empty table gives a
        // Cursor with zero rows, not null.
        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT * FROM " + TABLE_InventoryMaster;

        // Each query method logs its SQL under the tag Query; bound values are not part of the
        // logged text.
        Log.d("Query", "Query->" + selectQuery);
        Cursor c = db.rawQuery(selectQuery, null);
        return c;

    }

  /*
  * getting All Inventory Detail by Master Id
  */
    public Cursor Get_InventoryDetail_By_Master_Id(String MasterId) {
        // The id is bound as a parameter. String.valueOf on a null String gives the text "null",
        // which matches no row, so a null id yields an empty Cursor.
        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT * FROM " + TABLE_InventoryDetail + " WHERE " + KEY_MasterId + "=?";

        Log.d("Query", "Query->" + selectQuery);
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(MasterId)});
        return c;
    }

    public Cursor Export_Inventiry_Detail(String MasterId) {
        // Same query and one-row count result as Get_Inventory_Count.
        SQLiteDatabase db = this.getReadableDatabase();

        /** this query counts the InventoryDetail rows for a specific MasterId */
        String selectQuery = "SELECT count(*) FROM " + TABLE_InventoryDetail + " WHERE " + KEY_MasterId + "=?";
        Log.d("Query", "Query->" + selectQuery);
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(MasterId)});
        return c;
    }

    public Cursor Inventory_Detail(String MasterId) {
        // Identical to Export_Inventiry_Detail and Get_Inventory_Count.
        SQLiteDatabase db = this.getReadableDatabase();

        /** this query counts the InventoryDetail rows for a specific MasterId */
        String selectQuery = "SELECT count(*) FROM " + TABLE_InventoryDetail + " WHERE " + KEY_MasterId + "=?";
        Log.d("Query", "Query->" + selectQuery);
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(MasterId)});
        return c;
    }

    // Next Master Id (highest MasterId in InventoryDetail plus one)
    public Cursor Get_Master_Id() {
        // max over an empty table is NULL, which ifnull turns into 0, so the result is 1; with
        // detail MasterIds 3 and 7 it returns 8. A master that has no detail rows does not raise
        // the value.
        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT ifnull(max(" + KEY_MasterId + "),0)+1 FROM " + TABLE_InventoryDetail;

        Log.d("Query", "Query->" + selectQuery);
        Cursor c = db.rawQuery(selectQuery, null);
        return c;

    }
    /*
    * Getting Inventory Detail Count where Col1 is not empty
     */
    public Cursor Get_Inventory_Detail_Count() {
        // NULL Col1 values are not counted either, because NULL != '' gives NULL, not true; with
        // Col1 values 'a', '' and NULL the count is 1. Rows of all masters are counted together.
        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT count(*) FROM " + TABLE_InventoryDetail  + " WHERE " + KEY_Col1 + "!= ''";

        Log.d("Query", "Query->" + selectQuery);
        Cursor c = db.rawQuery(selectQuery, null);
        return c;
    }

    /*
    * Getting Inventory Count
    */
    public Cursor Get_Inventory_Count(String MasterId) {
        // The Cursor has exactly one row and one column holding the count, 0 when the id has no
        // detail rows.
        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT count(*) FROM " + TABLE_InventoryDetail  + " WHERE " + KEY_MasterId + "=?";

        Log.d("Query", "Query->" + selectQuery);
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(MasterId)});
        return c;
    }
/*
* Delete InventoryMaster by Id
*/
    public void Delete_Inventory_Master_by_Id(String MasterId){
        // Only the master row is removed; InventoryDetail rows carrying this MasterId stay. An
        // unknown id deletes nothing and raises no error.
        SQLiteDatabase database = this.getReadableDatabase();
        String query = "DELETE FROM "+TABLE_InventoryMaster
                +" where "+KEY_MasterId+"=?";
        database.execSQL(query, new Object[]{String.valueOf(MasterId)});
    }

    public void Delete_Inventory_Detail_by_Id(String DetailId){
        SQLiteDatabase database = this.getReadableDatabase();
        String query = "DELETE FROM "+TABLE_InventoryDetail
                +" where "+KEY_DetailId+"=?";
        database.execSQL(query, new Object[]{String.valueOf(DetailId)});
    }

    /*
    *Update Inventory Master
    */
    public long Update_Inventory_Master(String InventoryName,String MasterId) {
        // execSQL reports no row count, so 1 is returned whether or not a row matched; a null name
        // is stored as the text "null".
        SQLiteDatabase db = this.getWritableDatabase();

        String query = "UPDATE "+TABLE_InventoryMaster + " SET " + KEY_InventoryName +"=?"
                + " WHERE " + KEY_MasterId +"=?";
        db.execSQL(query, new Object[]{String.valueOf(InventoryName), String.valueOf(MasterId)});
        long id = 1;

        return id;
    }

    /*
     *Update Inventory Detail
     */
    public long Update_Inventory_Detail(String Quantity,String DetailId) {
        // Quantity is written as text, and the constant 1 comes back, not a DetailId or a count.
        SQLiteDatabase db = this.getWritableDatabase();

        String query = "UPDATE "+TABLE_InventoryDetail + " SET " + KEY_Quantity +"=?" + " WHERE " + KEY_DetailId +"=?";

        db.execSQL(query, new Object[]{String.valueOf(Quantity), String.valueOf(DetailId)});
        long id = 1;

        return id;
    }
    //Delete All Tables
    public void Delete_All_Tables() {
        // A null where clause removes every row of both tables; the AUTOINCREMENT counters
        // survive, so new ids continue past the old highest instead of restarting at 1.
        SQLiteDatabase database = this.getReadableDatabase();
        database.delete(TABLE_InventoryMaster, null, null);
        database.delete(TABLE_InventoryDetail, null, null);
    }
    // Truncate All Tables
    public void Truncate_All_Tables(){
        // Same result as Delete_All_Tables, but the two DELETE statements run separately, not
        // inside one transaction.
        SQLiteDatabase database = this.getReadableDatabase();
        String query = "DELETE FROM "+TABLE_InventoryMaster;
        database.execSQL(query);
        String query1 = "DELETE FROM "+TABLE_InventoryDetail;
        database.execSQL(query1);
    }

    //    Connection closed
    public void closeDB() {
        // Closes the helper's shared database; any later method reopens it through
        // getReadableDatabase or getWritableDatabase.
        SQLiteDatabase db = this.getReadableDatabase();
        if (db != null && db.isOpen())
            db.close();
    }

}
