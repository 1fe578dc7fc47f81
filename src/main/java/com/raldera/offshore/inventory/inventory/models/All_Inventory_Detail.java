/*
 * Holds one detail record as eighteen strings, each defaulting to an empty string and all filled
 * in one step by the constructor. Most names come in pairs, a plain field such as qty beside a
 * _value field such as qty_value. The getters expose stock_id, date_time and four of the _value
 * fields, and the remaining fields are public and are read or written directly.
 */
package com.raldera.offshore.inventory.inventory.models;

public class All_Inventory_Detail
{
    public String stock_id = "";
    public String item_no = "";
    public String stock = "";
    public String qty = "";
    public String uom = "";
    public String field1 = "";
    public String field2 = "";
    public String field3 = "";
    public String field4 = "";
    public String item_no_value = "";
    public String stock_value = "";
    public String qty_value = "";
    public String uom_value = "";
    public String field1_value = "";
    public String field2_value = "";
    public String field3_value = "";
    public String field4_value = "";
    public String date_time = "";

    /**
     * Every argument is a String and each is assigned by position, so callers must pass them in
     * exactly this order: a swapped pair still compiles, and a null argument replaces the
     * empty-string default.
     */
    public All_Inventory_Detail(String stock_id, String item_no, String stock, String qty, String uom, String field1, String field2, String field3, String field4,String item_no_value, String stock_value, String qty_value, String uom_value, String field1_value, String field2_value, String field3_value, String field4_value, String date_time)
    {
        super();
        this.stock_id = stock_id;
        this.item_no = item_no;
        this.stock = stock;
        this.qty = qty;
        this.uom = uom;
        this.field1 = field1;
        this.field2 = field2;
        this.field3 = field3;
        this.field4 = field4;
        this.item_no_value = item_no_value;
        this.stock_value = stock_value;
        this.qty_value = qty_value;
        this.uom_value = uom_value;
        this.field1_value = field1_value;
        this.field2_value = field2_value;
        this.field3_value = field3_value;
        this.field4_value = field4_value;
        this.date_time = date_time;
    }

    public String get_stock_id()
    {
        return stock_id;
    }

    public String get_item_no_value()
    {
        return item_no_value;
    }

    public String get_stock_value()
    {
        return stock_value;
    }

    public String get_uom_value()
    {
        return uom_value;
    }

    public String get_date_time()
    {
        return date_time;
    }

    /**
     * Despite its name this returns qty_value, not qty.
     */
    public String get_quantity()
    {
        return qty_value;
    }
}
