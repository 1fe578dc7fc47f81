/*
 * Shared names for the preference code: two SharedPreferences file names, the keys stored in each,
 * plus a timing value for startup.
 */
package com.raldera.offshore.inventory.utility;

/**
 * The fields are static but not final, so any code can reassign them at runtime and every later
 * reader sees the new value.
 */
public class Constants {

    /**
     * Language, remove-ad and previous-phone-language keys are read and written in this file by
     * SharedPreferenceManager, apart from the settings keys below.
     */
    public static String   Loopbots_sharedpreference = "Loopbots";
    public static String KEY_language = "language";
    public static String KEY_remove_ad = "remove_ad";
    public static String KEY_prev_phone_lang = "prev_phone_lang";

    /**
     * Export, barcode, unit and custom field keys are written to this second file, which
     * clear_user_data in SharedPreferenceManager leaves untouched.
     */
    public static String   settings_sharedpreference = "settings";
    public static String   KEY_default_email = "default_email";
    public static String KEY_write_title_row = "write_title_row";
    public static String KEY_barcode_item_no = "barcode_item_no";
    public static String KEY_barcode_stock = "barcode_stock";
    public static String KEY_barcode_reader = "barcode_reader";
    public static String KEY_add_without_quantity = "add_without_quantity";
    public static String KEY_default_unit_of_measure = "default_unit_of_measure";
    public static String KEY_last_value_as_added_field1 = "last_value_as_added_field1";
    public static String KEY_last_value_as_added_field2 = "last_value_as_added_field2";
    public static String KEY_last_value_as_added_field3 = "last_value_as_added_field3";
    public static String KEY_last_value_as_added_field4 = "last_value_as_added_field4";

    public static String KEY_Field1 = "Field1";
    public static String KEY_Field2 = "Field2";
    public static String KEY_Field3 = "Field3";
    public static String KEY_Field4 = "Field4";

    public static int splash_time = 2000;
}
