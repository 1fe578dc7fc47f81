/*
 * Feeds a list widget one row per All_Barcode_Reader, giving each row the item's title and a tick
 * image unless its status is "0". The constructor keeps the caller's list and obtains an inflater
 * from the activity. getCount, getItemViewType and getView are then called by the framework, and
 * getView reads the list directly on each call. Failures while building a row are printed, and the
 * partly built row is returned.
 */
package com.raldera.offshore.inventory.settings.adapters;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.raldera.offshore.inventory.R;
import com.raldera.offshore.inventory.settings.models.All_Barcode_Reader;
import com.raldera.offshore.inventory.utility.TypefaceManager;

import java.util.ArrayList;

public class Adapter_Barcode_Reader extends BaseAdapter {

    All_Barcode_Reader All_Barcode_Reader_Mains;

    /**
     * Set afresh by each getView call to the holder of the row it inflates, and read only later in
     * that call.
     */
    ViewHolderBarcode_Reader holder;

    public ArrayList<All_Barcode_Reader> All_Barcode_Reader_Main_backup;
    boolean isFilter = false;
    /**
     * Taken from the Activity that built this adapter.
     */
    public LayoutInflater inflater = null;
    ArrayList<All_Barcode_Reader> data = new ArrayList<All_Barcode_Reader>();
    ArrayList<All_Barcode_Reader> FilteredList = new ArrayList<All_Barcode_Reader>();
    ArrayList<All_Barcode_Reader> arr;
    Activity activity1;
    TypefaceManager typefaceManager ;

    /**
     * Treats a null data list as empty by returning zero rather than throwing.
     */
    @Override
    public int getCount() {
        if (data == null)
        {
            return 0;
        }
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * One list reference is kept three times, as arr, the backup field and data, so no copy exists
     * and the caller's changes appear directly.
     */
    public Adapter_Barcode_Reader(Activity a, ArrayList<All_Barcode_Reader> d) {
        this.activity1 = a; //Activity passed from constructor

        this.arr = d;
        this.All_Barcode_Reader_Main_backup = d;
        this.data = d;


        inflater = (LayoutInflater) activity1
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        typefaceManager = new TypefaceManager(activity1.getAssets(), activity1) ;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return position % 3;
    }


    All_Barcode_Reader getBarcode_Reader(int postion) {
        return data.get(postion);
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }


    /**
     * An out-of-range position makes the lookup after inflation throw, and the catch returns a
     * blank freshly inflated row.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = convertView;

        if (convertView == null) {
            try
            {
                v = inflater.inflate(R.layout.custom_barcode_reader, null);
                holder = new ViewHolderBarcode_Reader(v);
                // The early fetch made when no view was recycled only prints an out-of-range
                // position and does not end the call.
                try {
                    All_Barcode_Reader_Mains=getBarcode_Reader(position);
                }
                catch (IndexOutOfBoundsException ee)
                {
                    ee.printStackTrace();
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                return v;
            }
        }

        // A fresh row is inflated on every call, recycled or not
        try{
            v = inflater.inflate(R.layout.custom_barcode_reader, null);
            holder = new ViewHolderBarcode_Reader(v);
            // A null item yields the fresh row with no title or tick set.
            if (data.get(position)==null) {
                return v;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return v;
        }

        try{
            holder.tv_barcode_reader_title.setTypeface(typefaceManager.getSanFranciscoDisplayRegular());
            holder.tv_barcode_reader_title.setText(data.get(position).title);
            Log.d("adapter_status","adapter_status->"+data.get(position).status);

            // Exactly "0" from getStatus() hides the tick; any other value, such as "1", shows it.
            // A null status throws at equals, leaving the title set and the tick as laid out.
            if(data.get(position).getStatus().equals("0"))
            {
                holder.iv_barcode_reader_checked.setVisibility(View.GONE);
            }
            else
            {
                holder.iv_barcode_reader_checked.setVisibility(View.VISIBLE);
                holder.iv_barcode_reader_checked.setImageResource(R.drawable.tick);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return v;
        }
        return v;
    }



}
