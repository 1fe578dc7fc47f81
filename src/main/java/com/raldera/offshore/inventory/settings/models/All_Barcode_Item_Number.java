/*
 * Plain holder pairing a title string with a status string, readable directly or through the
 * getters and setters; passing null replaces the empty-string defaults.
 */
package com.raldera.offshore.inventory.settings.models;

public class All_Barcode_Item_Number {

    public String title = "";
    public String status = "";

    public All_Barcode_Item_Number(String title, String status) {
        this.title = title;
        this.status = status;
    }

    public String get_title() {
        return this.title;
    }

    public String get_status() {
        return this.status;
    }

    public void set_title(String title) {
        this.title = title;
    }

    public void set_status(String status) {
        this.status = status;
    }
}
