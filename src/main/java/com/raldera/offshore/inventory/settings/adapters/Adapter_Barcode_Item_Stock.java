/*
 * Feeds a list widget one row per All_Barcode_Item_Stock, showing its barcode_stock_title and a
 * tick image unless its status is "0". The constructor keeps the caller's list and an inflater
 * from the activity. The framework then calls getCount, getItemViewType and getView, and each
 * getView call reads the current contents of that list directly. Exceptions during row building
 * are printed, and the row is handed back as far as it was filled.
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
import com.raldera.offshore.inventory.settings.models.All_Barcode_Item_Stock;
import com.raldera.offshore.inventory.utility.TypefaceManager;

import java.util.ArrayList;

public class Adapter_Barcode_Item_Stock extends BaseAdapter {

    All_Barcode_Item_Stock All_Barcode_Stock_Mains;

    /**
     * Shared holder field; each getView call overwrites it with the new row's holder and uses it
     * before returning.
     */
    ViewHolder_Barcode_Item_Stock holder;

    public ArrayList<All_Barcode_Item_Stock> All_Barcode_Stock_Main_backup;
    boolean isFilter = false;
    /**
     * Taken from the Activity that built this adapter.
     */
    public LayoutInflater inflater = null;
    ArrayList<All_Barcode_Item_Stock> data = new ArrayList<All_Barcode_Item_Stock>();
    ArrayList<All_Barcode_Item_Stock> FilteredList = new ArrayList<All_Barcode_Item_Stock>();
    ArrayList<All_Barcode_Item_Stock> arr;
    Activity activity1;
    TypefaceManager typefaceManager ;

    /**
     * Gives zero when data is null, so a null list yields an empty widget instead of an exception.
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
     * arr, the backup field and data all point at the caller's list d, so edits the caller makes
     * to d are seen by every later call.
     */
    public Adapter_Barcode_Item_Stock(Activity a, ArrayList<All_Barcode_Item_Stock> d) {
        this.activity1 = a; //Activity passed from constructor

        this.arr = d;
        this.All_Barcode_Stock_Main_backup = d;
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


    All_Barcode_Item_Stock getBarcode_Item_Stock(int postion) {
        return data.get(postion);
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }


    /**
     * When position is outside data, the lookup after inflation throws, and the catch returns that
     * freshly inflated, unfilled row.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = convertView;

        if (convertView == null) {
            try
            {
                v = inflater.inflate(R.layout.custom_barcode_item_stock, null);
                holder = new ViewHolder_Barcode_Item_Stock(v);
                // The early fetch catches only IndexOutOfBoundsException and prints it, so the
                // call goes on to the second inflation.
                try {
                    All_Barcode_Stock_Mains=getBarcode_Item_Stock(position);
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
            v = inflater.inflate(R.layout.custom_barcode_item_stock, null);
            holder = new ViewHolder_Barcode_Item_Stock(v);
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
            holder.tv_barcode_item_stock_title.setTypeface(typefaceManager.getSanFranciscoDisplayRegular());
            holder.tv_barcode_item_stock_title.setText(data.get(position).barcode_stock_title);
            Log.d("adapter_status","adapter_status->"+data.get(position).status);

            // get_Status() equal to "0" hides the tick, and anything else, such as "1", makes it
            // visible with the tick drawable. A null status throws at equals, so only the title
            // has been set.
            if(data.get(position).get_Status().equals("0"))
            {
                holder.iv_barcode_item_stock_checked.setVisibility(View.GONE);
            }
            else
            {
                holder.iv_barcode_item_stock_checked.setVisibility(View.VISIBLE);
                holder.iv_barcode_item_stock_checked.setImageResource(R.drawable.tick);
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
