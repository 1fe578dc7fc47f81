/*
 * Stores user choices in two private SharedPreferences files through one get and set pair per key.
 * The file named by Loopbots_sharedpreference holds language, previous phone language and the
 * remove-ad flag; the file named by settings_sharedpreference holds email, barcode, quantity, unit
 * and field settings. Each call looks the file up again from the stored Context, so nothing is
 * cached here. Setters use apply, which updates the in-memory values at once and writes to disk in
 * the background, so a getter called right after a setter sees the new value. Getters return a
 * fixed fallback while a key has never been saved.
 */
package com.raldera.offshore.inventory.utility;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceManager {

    String TAG = SharedPreferenceManager.class.getSimpleName();
    Context context;

    public SharedPreferenceManager(Context context) {
        this.context = context;
    }

    /**
     * Removes every key in the Loopbots file, so the language getters go back to "en" and
     * get_Remove_Ad to false; keys in the settings file keep their values.
     */
    public void clear_user_data() {

        SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.Loopbots_sharedpreference, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.clear();
        editor.apply();
    }

    /**
     * putBoolean takes a primitive, so a null Boolean is unboxed here and throws
     * NullPointerException.
     */
    public void set_Remove_Ad(Boolean status){
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.Loopbots_sharedpreference, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(Constants.KEY_remove_ad,status);
        editor.apply();
    }
    /**
     * Returns false until set_Remove_Ad has stored a value, and again after clear_user_data.
     */
    public Boolean get_Remove_Ad() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.Loopbots_sharedpreference, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(Constants.KEY_remove_ad, false);
    }

    /**
     * Passing null to putString removes the key, so a null here makes get_Language fall back to
     * "en"; the same holds for every String setter in this class.
     */
    public void set_Language(String language){
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.Loopbots_sharedpreference, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(Constants.KEY_language,language);
        editor.apply();
    }
    /**
     * Falls back to "en" on first run or after clear_user_data.
     */
    public String get_Language(){
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.Loopbots_sharedpreference, Context.MODE_PRIVATE);
        return sharedPreferences.getString(Constants.KEY_language,"en");
    }
    /**
     * Saved under its own key, so it can differ from the value kept by set_Language.
     */
    public void set_Prev_Phone_Language(String language){
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.Loopbots_sharedpreference, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(Constants.KEY_prev_phone_lang,language);
        editor.apply();
    }
    /**
     * Also defaults to "en", so before either value is saved the two language getters return the
     * same text.
     */
    public String get_Prev_Phone_Language(){
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.Loopbots_sharedpreference, Context.MODE_PRIVATE);
        return sharedPreferences.getString(Constants.KEY_prev_phone_lang,"en");
    }

    /**
     * From here on every key lives in the settings file, which clear_user_data does not touch.
     */
    public void set_DefaultEmail(String value){
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.settings_sharedpreference, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(Constants.KEY_default_email,value);
        editor.apply();
    }
    /**
     * Returns an empty string, not null, when no address has been saved.
     */
    public String get_DefaultEmail(){
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.settings_sharedpreference, Context.MODE_PRIVATE);
        return sharedPreferences.getString(Constants.KEY_default_email,"");
    }

    /**
     * The value is free text, not a boolean; nothing here limits it to Yes or No.
     */
    public void set_Writetitlerow(String value){
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.settings_sharedpreference, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(Constants.KEY_write_title_row,value);
        editor.apply();
    }
    /**
     * Returns the text "Yes" while the key is unset.
     */
    public String get_Writetitlerow(){
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.settings_sharedpreference, Context.MODE_PRIVATE);
        return sharedPreferences.getString(Constants.KEY_write_title_row,"Yes");
    }

    /**
     * Any string is accepted and stored as given.
     */
    public void set_BarcodeitemNo(String value){
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.settings_sharedpreference, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(Constants.KEY_barcode_item_no,value);
        editor.apply();
    }
    /**
     * Returns "All (Resource intensive)" while unset, the same fallback text used by
     * get_barcode_stock.
     */
    public String get_barcode_item_no(){
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.settings_sharedpreference, Context.MODE_PRIVATE);
        return sharedPreferences.getString(Constants.KEY_barcode_item_no,"All (Resource intensive)");
    }

    /**
     * Stored under a key separate from the item-number setting, so the two can hold different
     * values.
     */
    public void set_BarcodeStock(String value){
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.settings_sharedpreference, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(Constants.KEY_barcode_stock,value);
        editor.apply();
    }
    /**
     * Returns "All (Resource intensive)" while unset.
     */
    public String get_barcode_stock(){
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.settings_sharedpreference, Context.MODE_PRIVATE);
        return sharedPreferences.getString(Constants.KEY_barcode_stock,"All (Resource intensive)");
    }

    /**
     * Any string is accepted and stored as given.
     */
    public void set_BarcodeReader(String value){
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.settings_sharedpreference, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(Constants.KEY_barcode_reader,value);
        editor.apply();
    }
    /**
     * Returns "Internal (Default)" while unset.
     */
    public String get_barcode_reader(){
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.settings_sharedpreference, Context.MODE_PRIVATE);
        return sharedPreferences.getString(Constants.KEY_barcode_reader,"Internal (Default)");
    }

    /**
     * The value is text, so "No" and "no" are stored as different values.
     */
    public void set_AddwithoutQuantity(String value){
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.settings_sharedpreference, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(Constants.KEY_add_without_quantity,value);
        editor.apply();
    }
    /**
     * Returns the text "No" while the key is unset.
     */
    public String get_add_without_quantity(){
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.settings_sharedpreference, Context.MODE_PRIVATE);
        return sharedPreferences.getString(Constants.KEY_add_without_quantity,"No");
    }

    /**
     * Any string is accepted and stored as given.
     */
    public void set_Default_unit_of_measure(String value){
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.settings_sharedpreference, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(Constants.KEY_default_unit_of_measure,value);
        editor.apply();
    }
    /**
     * Returns "Last Booked (Default)" while unset.
     */
    public String get_default_unit_of_measure(){
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.settings_sharedpreference, Context.MODE_PRIVATE);
        return sharedPreferences.getString(Constants.KEY_default_unit_of_measure,"Last Booked (Default)");
    }

    /**
     * The four last_value_as_added setters have the same shape, each writing one numbered key in
     * the settings file.
     */
    public void set_last_value_as_added_field1(String value){
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.settings_sharedpreference, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(Constants.KEY_last_value_as_added_field1,value);
        editor.apply();
    }
    /**
     * The four last_value_as_added getters return an empty string while their key is unset or
     * after null was saved.
     */
    public String get_last_value_as_added_field1(){
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.settings_sharedpreference, Context.MODE_PRIVATE);
        return sharedPreferences.getString(Constants.KEY_last_value_as_added_field1,"");
    }

    public void set_last_value_as_added_field2(String value){
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.settings_sharedpreference, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(Constants.KEY_last_value_as_added_field2,value);
        editor.apply();
    }
    public String get_last_value_as_added_field2(){
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.settings_sharedpreference, Context.MODE_PRIVATE);
        return sharedPreferences.getString(Constants.KEY_last_value_as_added_field2,"");
    }

    public void set_last_value_as_added_field3(String value){
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.settings_sharedpreference, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(Constants.KEY_last_value_as_added_field3,value);
        editor.apply();
    }
    public String get_last_value_as_added_field3(){
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.settings_sharedpreference, Context.MODE_PRIVATE);
        return sharedPreferences.getString(Constants.KEY_last_value_as_added_field3,"");
    }

    public void set_last_value_as_added_field4(String value){
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.settings_sharedpreference, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(Constants.KEY_last_value_as_added_field4,value);
        editor.apply();
    }
    public String get_last_value_as_added_field4(){
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.settings_sharedpreference, Context.MODE_PRIVATE);
        return sharedPreferences.getString(Constants.KEY_last_value_as_added_field4,"");
    }

    /**
     * The four Field setters store free text under the keys Field1 to Field4.
     */
    public void set_Field1(String value){
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.settings_sharedpreference, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(Constants.KEY_Field1,value);
        editor.apply();
    }
    /**
     * The four Field getters return an empty string while nothing has been saved for that key.
     */
    public String get_Field1(){
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.settings_sharedpreference, Context.MODE_PRIVATE);
        return sharedPreferences.getString(Constants.KEY_Field1,"");
    }

    public void set_Field2(String value){
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.settings_sharedpreference, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(Constants.KEY_Field2,value);
        editor.apply();
    }
    public String get_Field2(){
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.settings_sharedpreference, Context.MODE_PRIVATE);
        return sharedPreferences.getString(Constants.KEY_Field2,"");
    }

    public void set_Field3(String value){
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.settings_sharedpreference, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(Constants.KEY_Field3,value);
        editor.apply();
    }
    public String get_Field3(){
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.settings_sharedpreference, Context.MODE_PRIVATE);
        return sharedPreferences.getString(Constants.KEY_Field3,"");
    }

    public void set_Field4(String value){
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.settings_sharedpreference, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(Constants.KEY_Field4,value);
        editor.apply();
    }
    public String get_Field4(){
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.settings_sharedpreference, Context.MODE_PRIVATE);
        return sharedPreferences.getString(Constants.KEY_Field4,"");
    }

}
