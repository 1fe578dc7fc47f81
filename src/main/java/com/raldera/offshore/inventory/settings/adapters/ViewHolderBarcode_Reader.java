/*
 * Keeps the title text and tick image of one barcode reader row, found once by id, so getView can
 * fill them without searching the row again.
 */
package com.raldera.offshore.inventory.settings.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldera.offshore.inventory.R;

public class ViewHolderBarcode_Reader {
    TextView tv_barcode_reader_title;
    ImageView iv_barcode_reader_checked;
    public ViewHolderBarcode_Reader(View v) {

        this.tv_barcode_reader_title = (TextView) v.findViewById(R.id.tv_barcode_reader_title);
        this.iv_barcode_reader_checked = (ImageView) v.findViewById(R.id.iv_barcode_reader_checked);

    }

}
