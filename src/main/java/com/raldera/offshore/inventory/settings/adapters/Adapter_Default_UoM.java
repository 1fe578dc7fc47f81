/*
 * Feeds a list widget one row per All_Default_UoM, showing the item's title and a tick image
 * unless its status is "0". The constructor stores the caller's list and an inflater taken from
 * the activity. The framework then drives getCount, getItemViewType and getView, and getView reads
 * the list as it stands at each call. A failure while filling a row is printed, and the row is
 * returned as far as it got.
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
import com.raldera.offshore.inventory.settings.models.All_Default_UoM;
import com.raldera.offshore.inventory.utility.TypefaceManager;

import java.util.ArrayList;

public class Adapter_Default_UoM extends BaseAdapter {

    All_Default_UoM All_Default_UoM_Mains;

    /**
     * Overwritten by every getView call with the holder of the row being built, and used only
     * inside that call.
     */
    ViewHolder_Default_UoM holder;

    public ArrayList<All_Default_UoM> All_Default_UoM_Main_backup;
    boolean isFilter = false;
    /**
     * Taken from the Activity that built this adapter.
     */
    public LayoutInflater inflater = null;
    ArrayList<All_Default_UoM> data = new ArrayList<All_Default_UoM>();
    ArrayList<All_Default_UoM> FilteredList = new ArrayList<All_Default_UoM>();
    ArrayList<All_Default_UoM> arr;
    Activity activity1;
    TypefaceManager typefaceManager ;

    /**
     * Returns zero for a null data list, so such an adapter presents no rows.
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
     * The caller's list d is assigned to arr, the backup field and data alike, so all three share
     * it and reflect the caller's edits.
     */
    public Adapter_Default_UoM(Activity a, ArrayList<All_Default_UoM> d) {
        this.activity1 = a; //Activity passed from constructor

        this.arr = d;
        this.All_Default_UoM_Main_backup = d;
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


    All_Default_UoM getDefault_UoM(int postion) {
        return data.get(postion);
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }


    /**
     * For a position beyond data, the lookup after inflation throws, and the catch returns the
     * freshly inflated, unfilled row.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = convertView;

        if (convertView == null) {
            try
            {
                v = inflater.inflate(R.layout.custom_defualt_unit_of_measure, null);
                holder = new ViewHolder_Default_UoM(v);
                // The item is fetched ahead only when no view was recycled; an out-of-range
                // position is printed here and the call continues.
                try {
                    All_Default_UoM_Mains=getDefault_UoM(position);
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
            v = inflater.inflate(R.layout.custom_defualt_unit_of_measure, null);
            holder = new ViewHolder_Default_UoM(v);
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
            holder.tv_defualt_unit_of_measure_title.setTypeface(typefaceManager.getSanFranciscoDisplayRegular());
            holder.tv_defualt_unit_of_measure_title.setText(data.get(position).title);
            Log.d("adapter_status","adapter_status->"+data.get(position).status);

            // A getStatus() value of "0" hides the tick, and any other, such as "1", shows it. A
            // null status throws at equals, so the row keeps only its title.
            if(data.get(position).getStatus().equals("0"))
            {
                holder.iv_defualt_unit_of_measure_checked.setVisibility(View.GONE);
            }
            else
            {
                holder.iv_defualt_unit_of_measure_checked.setVisibility(View.VISIBLE);
                holder.iv_defualt_unit_of_measure_checked.setImageResource(R.drawable.tick);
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
