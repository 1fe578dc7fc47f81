/*
 * Plain holder pairing a stock title with a status string; the fields are public, so the
 * capitalised getters and setters are one of two ways to reach them, and a null passed in replaces
 * the empty-string defaults.
 */
package com.raldera.offshore.inventory.settings.models;

public class All_Barcode_Item_Stock {

    public String barcode_stock_title = "";
    public String status = "";

    public All_Barcode_Item_Stock(String barcode_stock_title, String status) {
        this.barcode_stock_title = barcode_stock_title;
        this.status = status;
    }

    public  String get_Title(){
        return this.barcode_stock_title;
    }

    public  String get_Status(){
        return this.status;
    }

    public void set_Title(String barcode_stock_title){
        this.barcode_stock_title = barcode_stock_title;
    }

    public void set_Status(String status){
        this.status = status;
    }
}
