/*
 * Looks up the same nine widgets by id as the inner ViewHolder of Adapter_Inventory_Detail: the
 * row layout, item number, stock, quantity and unit, and four extra values. Unlike that holder, it
 * does not store itself as the view's tag, so whoever creates it must keep the reference.
 */
package com.raldera.offshore.inventory.inventory.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldera.offshore.inventory.R;

public class ViewHolder_Inventory_Detail {

	LinearLayout layout_inventory_detail_item;
	TextView tv_field1_value, tv_field2_value, tv_field3_value, tv_field4_value, tv_item_no_value, tv_stock_value, tv_qty_value, tv_uom_value;
    public ViewHolder_Inventory_Detail(View v) {
    	layout_inventory_detail_item = (LinearLayout) v.findViewById(R.id.layout_inventory_detail_item);
    	
    	tv_item_no_value = (TextView) v.findViewById(R.id.tv_item_no_value);
    	tv_stock_value = (TextView) v.findViewById(R.id.tv_stock_value);
    	tv_qty_value = (TextView) v.findViewById(R.id.tv_qty_value);
    	tv_uom_value = (TextView) v.findViewById(R.id.tv_uom_value);
    	tv_field1_value = (TextView) v.findViewById(R.id.tv_field1_value);
    	tv_field2_value = (TextView) v.findViewById(R.id.tv_field2_value);
    	tv_field3_value = (TextView) v.findViewById(R.id.tv_field3_value);
    	tv_field4_value = (TextView) v.findViewById(R.id.tv_field4_value);
    	
    }
    
}
