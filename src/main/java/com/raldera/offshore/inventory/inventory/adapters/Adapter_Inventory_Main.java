/*
 * Binds each All_Inventory_Main to a custom_inventory_main row showing its name, date and time,
 * and count, all in the San Francisco Display Regular face. A row view is inflated only when
 * ListView has none to reuse. The inner ViewHolder stores itself in the view's tag, and getView
 * reads it back and refills the three text views each time. The list passed in is kept as is, not
 * copied.
 */
package com.raldera.offshore.inventory.inventory.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldera.offshore.inventory.R;
import com.raldera.offshore.inventory.inventory.models.All_Inventory_Main;
import com.raldera.offshore.inventory.utility.TypefaceManager;

import java.util.ArrayList;

public class Adapter_Inventory_Main extends BaseAdapter {
	public ArrayList<All_Inventory_Main> All_Inventory_Main_backup;
	Activity activity1;
	public static LayoutInflater inflater;
	ArrayList<All_Inventory_Main> data = new ArrayList<All_Inventory_Main>();
    ArrayList<All_Inventory_Main> arr;
    TypefaceManager typefaceManager;
    
	public Adapter_Inventory_Main(Activity activity, ArrayList<All_Inventory_Main> arrlist) {
	    this.activity1 = activity;
	    this.arr = arrlist;
	    // data, arr and the backup share one list, and a null list gives zero rows from getCount.
	    All_Inventory_Main_backup = arr;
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
	    // Must stay in step with getItemViewType, whose results 0 to 2 ListView uses as indexes
	    // into its recycler.
	    return 3;
	}

	@Override
	public int getItemViewType(int pos) {
	    // Three view types by remainder, the ones the swipe menu creator builds a menu for.
	    return pos%3;
	}

	All_Inventory_Main getInventory_Main(int pos) {
	    return this.data.get(pos);
	}
	
	@Override
	public View getView(final int position, View convertview, ViewGroup parent) {
	    if (convertview == null) {
	        convertview = View.inflate(activity1.getApplicationContext(),R.layout.custom_inventory_main, null);
	        // the holder attaches itself to the view as its tag
	        new ViewHolder(convertview);
	    }
	    
	    // Each pass rewrites all three texts, so no value from a recycled row survives.
	    ViewHolder holder = (ViewHolder) convertview.getTag();
	    holder.tv_inventory_name.setTypeface(typefaceManager.getSanFranciscoDisplayRegular());
	    holder.tv_inventory_date_time.setTypeface(typefaceManager.getSanFranciscoDisplayRegular());
	    holder.tv_inventory_count.setTypeface(typefaceManager.getSanFranciscoDisplayRegular());
	    holder.tv_inventory_name.setText(data.get(position).inventory_name);
    	holder.tv_inventory_date_time.setText(data.get(position).date_time);
        holder.tv_inventory_count.setText(data.get(position).inventory_count);
	    
	    return convertview;
	}
	

	/**
	 * Found once per inflated row. Setting itself as the tag lets later binds skip findViewById.
	 */
	class ViewHolder {
		TextView tv_inventory_name, tv_inventory_date_time, tv_inventory_count;
        public ViewHolder(View v) {
    		
	    	tv_inventory_name = (TextView) v.findViewById(R.id.tv_inventory_name);
	    	tv_inventory_date_time = (TextView) v.findViewById(R.id.tv_inventory_date_time);
	    	tv_inventory_count = (TextView) v.findViewById(R.id.tv_inventory_count);
            v.setTag(this);
        }
    }

}
