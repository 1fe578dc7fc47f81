/*
 * Finds the name, date-time and count text views by the same ids as Adapter_Inventory_Main's inner
 * holder, but does not set itself as the view's tag.
 */
package com.raldera.offshore.inventory.inventory.adapters;

import android.view.View;
import android.widget.TextView;

import com.raldera.offshore.inventory.R;

public class ViewHolder_Inventory_Main {
	TextView tv_inventory_name, tv_inventory_date_time, tv_inventory_count;
    public ViewHolder_Inventory_Main(View v) {
		
    	tv_inventory_name = (TextView) v.findViewById(R.id.tv_inventory_name);
    	tv_inventory_date_time = (TextView) v.findViewById(R.id.tv_inventory_date_time);
    	tv_inventory_count = (TextView) v.findViewById(R.id.tv_inventory_count);
    }
    
}
