/*
 * Feeds a ListView with one row per All_Import: its title in the San Francisco Display Regular
 * face, and a tick when its status is anything but "0". The adapter keeps the caller's list, not a
 * copy, so changes to that list appear after notifyDataSetChanged. Each getView call fills a
 * ViewHolder_Import's two widgets from the item at that position.
 */
package com.raldera.offshore.inventory.general.adapters;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.raldera.offshore.inventory.R;
import com.raldera.offshore.inventory.general.models.All_Import;
import com.raldera.offshore.inventory.utility.TypefaceManager;

import java.util.ArrayList;

public class Adapter_Import extends BaseAdapter {
	All_Import All_Import_Mains;
	public ArrayList<All_Import> All_Import_backup;
	Activity activity1;
	/**
	 * Static, so each new adapter replaces the inflater that every instance uses.
	 */
	public static LayoutInflater inflater;
	ArrayList<All_Import> data = new ArrayList<All_Import>();
    ArrayList<All_Import> arr;
    ViewHolder_Import holder;
    TypefaceManager typefaceManager;
    
	public Adapter_Import(Activity activity, ArrayList<All_Import> arrlist) {
	    this.activity1 = activity;
	    this.arr = arrlist;
	    // All three fields point at the same list, and a null list makes getCount report zero
	    // rows.
	    All_Import_backup = arr;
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
	    // ListView reuses a row view only for another row of the same type, so position 7 (type 1)
	    // may get the view used at position 4 or 1.
	    return pos%3;
	}

	All_Import getImport_Item(int pos) {
	    return this.data.get(pos);
	}

	@Override
	public View getView(final int position, View convertview, ViewGroup parent) {
		try {
	    if (convertview == null) {
	        try {
	        convertview = inflater.inflate(R.layout.custom_import, null);
	       
			holder = new ViewHolder_Import(convertview);
			try {
			All_Import_Mains = getImport_Item(position);
			} catch(IndexOutOfBoundsException e){e.printStackTrace();}
	        } catch (Exception e) { e.printStackTrace(); return convertview; }
	    } 
	    
	    if(data.get(position)==null)return convertview;
	    // every row gets a freshly inflated layout
	    convertview = inflater.inflate(R.layout.custom_import, null);
	    holder = new ViewHolder_Import(convertview);
	    
	    holder.tv_import_title.setTypeface(typefaceManager.getSanFranciscoDisplayRegular());
	    holder.tv_import_title.setText(data.get(position).title);
	    Log.d("adapter_status", "adapter_status->"+data.get(position).status);
	    
	    // Visibility is set on both branches. A null status throws here, and the outer catch
	    // returns the row with only its title filled.
	    if(!data.get(position).get_Status().equals("0")){
			 holder.iv_import_checked.setVisibility(View.VISIBLE);
			 holder.iv_import_checked.setImageResource(R.drawable.tick);
		 } else { holder.iv_import_checked.setVisibility(View.GONE); }
	    		    
	    return convertview;
	    
		} catch (Exception e) {
			e.printStackTrace();
			return convertview;
		}
	}

}
