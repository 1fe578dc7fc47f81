/*
 * Holds an import entry's title and status. The constructor replaces their empty defaults with
 * whatever it is given, null included.
 */
package com.raldera.offshore.inventory.general.models;

public class All_Import {
	public String title = "", status="";

	public All_Import(String title, String status) {
		super();
		this.title = title;
		this.status = status;
	}
	public String get_Title() {
		return this.title;
	}
	public String get_Status() {
		return this.status;
	}
	public void set_Title(String title) {
		this.title = title;
	}
	public void set_Status(String status) {
		this.status = status;
	}
	
}
