/*
 * Stores the title text and tick image of one default unit of measure row, each found by id once,
 * for the adapter's getView to set directly.
 */
package com.raldera.offshore.inventory.settings.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldera.offshore.inventory.R;

public class ViewHolder_Default_UoM {
    TextView tv_defualt_unit_of_measure_title;
    ImageView iv_defualt_unit_of_measure_checked;
    public ViewHolder_Default_UoM(View v) {

        this.tv_defualt_unit_of_measure_title = (TextView) v.findViewById(R.id.tv_defualt_unit_of_measure_title);
        this.iv_defualt_unit_of_measure_checked = (ImageView) v.findViewById(R.id.iv_defualt_unit_of_measure_checked);

    }

}
