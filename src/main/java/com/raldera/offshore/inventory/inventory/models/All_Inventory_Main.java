/*
 * Holds one summary record as four public strings, set together by the constructor and later read
 * or replaced one at a time through matching getters and setters.
 */
package com.raldera.offshore.inventory.inventory.models;

public class All_Inventory_Main
{
    public String inventory_id = "";
    public String inventory_name = "";
    public String date_time = "";
    /**
     * The count is kept as a String that starts empty rather than zero, so any arithmetic on it
     * needs parsing first.
     */
    public String inventory_count = "";

    public All_Inventory_Main(String inventory_id, String inventory_name, String date_time, String inventory_count)
    {
        super();
        this.inventory_id = inventory_id;
        this.inventory_name = inventory_name;
        this.date_time = date_time;
        this.inventory_count = inventory_count;
    }

    public String get_inventory_id()
    {
        return inventory_id;
    }

    public String get_inventory_name()
    {
        return inventory_name;
    }

    public String get_date_time()
    {
        return date_time;
    }

    public String get_inventory_count()
    {
        return inventory_count;
    }
    /**
     * Setters change this object in place, so anything already holding a reference sees the new
     * value.
     */
    public void set_inventory_id(String inventory_id){
        this.inventory_id = inventory_id;

    }

    public void set_inventory_name(String inventory_name)
    {
        this.inventory_name = inventory_name;
    }

    public void set_date_time(String date_time)
    {
        this.date_time=date_time;
    }
    public void set_inventory_count(String inventory_count)
    {
        this.inventory_count =inventory_count;
    }
}
