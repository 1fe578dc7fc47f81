/*
 * Keeps one barcode item row's title text and tick image, looked up by id once, so the adapter's
 * getView can set them directly.
 */
package com.raldera.offshore.inventory.settings.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldera.offshore.inventory.R;

public class ViewHolder_Barcode_Item_No {
    TextView tv_barcode_item_title;
    ImageView iv_barcode_item_checked;
    public ViewHolder_Barcode_Item_No(View v) {

        this.tv_barcode_item_title = (TextView) v.findViewById(R.id.tv_barcode_item_title);
        this.iv_barcode_item_checked = (ImageView) v.findViewById(R.id.iv_barcode_item_checked);

    }

}
