/*
 * Binds each All_Inventory_Detail to a custom_inventory_detail row showing item number, stock,
 * quantity and unit, plus up to four extra values. A row is inflated only when ListView offers no
 * view to reuse. The inner ViewHolder stores itself as the view's tag, and getView reads it back
 * before setting typefaces and text. An extra value is shown only when its matching field name is
 * non-empty, and is hidden otherwise.
 */
package com.raldera.offshore.inventory.inventory.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldera.offshore.inventory.R;
import com.raldera.offshore.inventory.inventory.models.All_Inventory_Detail;
import com.raldera.offshore.inventory.utility.TypefaceManager;

import java.util.ArrayList;

public class Adapter_Inventory_Detail extends BaseAdapter {
	public ArrayList<All_Inventory_Detail> All_Inventory_Detail_backup;
	Activity activity1;
	public static LayoutInflater inflater;
	ArrayList<All_Inventory_Detail> data = new ArrayList<All_Inventory_Detail>();
    ArrayList<All_Inventory_Detail> arr;
    TypefaceManager typefaceManager;
    
	public Adapter_Inventory_Detail(Activity activity, ArrayList<All_Inventory_Detail> arrlist) {
	    this.activity1 = activity;
	    this.arr = arrlist;
	    // No copy is made: data, arr and the backup all refer to the caller's list, so edits to it
	    // show after notifyDataSetChanged.
	    All_Inventory_Detail_backup = arr;
	    this.data = arr;
	    inflater = (LayoutInflater) activity1.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    typefaceManager=new TypefaceManager(activity1.getAssets(),activity1);
	    notifyDataSetChanged();
	}

	public int getCount() {
	    return data == null ? 0 : data.size();
	}

	public Object getItem(int pos) {
	    return data.get(pos);
	}

	public long getItemId(int pos) {
	    return pos;
	}

	@Override
	public int getViewTypeCount() {
	    return 3;
	}

	@Override
	public int getItemViewType(int pos) {
	    // pos%3 gives three view types, and ListView passes in only a view last used by a row with
	    // the same remainder; for example, position 5 reuses the view of position 2.
	    return pos%3;
	}

	All_Inventory_Detail getInventory_Detail(int pos) {
	    return this.data.get(pos);
	}
	
	@Override
	public View getView(final int position, View convertview, ViewGroup parent) {
	    if (convertview == null) {
	        convertview = View.inflate(activity1.getApplicationContext(), R.layout.custom_inventory_detail, null);
	        // the holder attaches itself to the view as its tag
	        new ViewHolder(convertview);
	    } 
	    
	    // Relies on every row view having been created by the branch above, where the ViewHolder
	    // set itself as the tag.
	    ViewHolder holder = (ViewHolder) convertview.getTag();
	    
	    // Typefaces are applied on every bind, to recycled and new rows alike, for all eight text
	    // views.
	    holder.tv_field1_value.setTypeface(typefaceManager.getSanFranciscoDisplayRegular());
		holder.tv_field2_value.setTypeface(typefaceManager.getSanFranciscoDisplayRegular());
		holder.tv_field3_value.setTypeface(typefaceManager.getSanFranciscoDisplayRegular());
		holder.tv_field4_value.setTypeface(typefaceManager.getSanFranciscoDisplayRegular());
		holder.tv_item_no_value.setTypeface(typefaceManager.getSanFranciscoDisplayRegular());
		holder.tv_qty_value.setTypeface(typefaceManager.getSanFranciscoDisplayRegular());
		holder.tv_stock_value.setTypeface(typefaceManager.getSanFranciscoDisplayRegular());
		holder.tv_uom_value.setTypeface(typefaceManager.getSanFranciscoDisplayRegular());

		holder.tv_item_no_value.setText(data.get(position).item_no_value);
		holder.tv_stock_value.setText(data.get(position).stock_value);
		holder.tv_qty_value.setText(data.get(position).qty_value);
		holder.tv_uom_value.setText(data.get(position).uom_value);
	    
		// Visibility is set in both branches because a recycled row may still carry another row's
		// state. The test reads field1 but shows field1_value, so field1 "Batch" with value "B12"
		// shows B12, while field1 "" hides the view whatever the value.
		if(!data.get(position).field1.equals("")){
			holder.tv_field1_value.setVisibility(View.VISIBLE);       
			holder.tv_field1_value.setText(data.get(position).field1_value);
		} else { holder.tv_field1_value.setVisibility(View.GONE); }
		
		if(!data.get(position).field2.equals("")){
			holder.tv_field2_value.setVisibility(View.VISIBLE);       
			holder.tv_field2_value.setText(data.get(position).field2_value);
		} else { holder.tv_field2_value.setVisibility(View.GONE); }
		
		if(!data.get(position).field3.equals("")){
			holder.tv_field3_value.setVisibility(View.VISIBLE);       
			holder.tv_field3_value.setText(data.get(position).field3_value);
		} else { holder.tv_field3_value.setVisibility(View.GONE); }
		
		if(!data.get(position).field4.equals("")){
			holder.tv_field4_value.setVisibility(View.VISIBLE);      
			holder.tv_field4_value.setText(data.get(position).field4_value);
		} else { holder.tv_field4_value.setVisibility(View.GONE); }
	    		    
	    return convertview;
	}
	

	/**
	 * Holds the eight text views and the row layout, found once per inflated row and reused for
	 * every later bind through the view's tag.
	 */
	class ViewHolder {
		LinearLayout layout_inventory_detail_item;
		TextView tv_field1_value, tv_field2_value, tv_field3_value, tv_field4_value, tv_item_no_value, tv_stock_value, tv_qty_value, tv_uom_value;
        public ViewHolder(View v) {
	    	layout_inventory_detail_item = (LinearLayout) v.findViewById(R.id.layout_inventory_detail_item);
	    	
	    	tv_item_no_value = (TextView) v.findViewById(R.id.tv_item_no_value);
	    	tv_stock_value = (TextView) v.findViewById(R.id.tv_stock_value);
	    	tv_qty_value = (TextView) v.findViewById(R.id.tv_qty_value);
	    	tv_uom_value = (TextView) v.findViewById(R.id.tv_uom_value);
	    	tv_field1_value = (TextView) v.findViewById(R.id.tv_field1_value);
	    	tv_field2_value = (TextView) v.findViewById(R.id.tv_field2_value);
	    	tv_field3_value = (TextView) v.findViewById(R.id.tv_field3_value);
	    	tv_field4_value = (TextView) v.findViewById(R.id.tv_field4_value);
	    	
            v.setTag(this);
        }
    }

}
