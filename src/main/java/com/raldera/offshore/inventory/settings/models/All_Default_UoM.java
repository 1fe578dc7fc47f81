/*
 * Plain holder for a default unit of measure option: a fixed title and a status string that can be
 * changed after construction through setStatus.
 */
package com.raldera.offshore.inventory.settings.models;

public class All_Default_UoM {

    public String title = "";
    public String status = "";

    public All_Default_UoM(String title, String status) {
        this.title = title;
        this.status = status;
    }

    public String getTitle() {
        return this.title;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
