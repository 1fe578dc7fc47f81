/*
 * Looks up a row's title text and tick image by id, so code can fill them without searching the
 * view again.
 */
package com.raldera.offshore.inventory.general.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldera.offshore.inventory.R;

public class ViewHolder_Import {
	 TextView tv_import_title;
	 ImageView iv_import_checked;

    public ViewHolder_Import(View v) {
    	tv_import_title = (TextView) v.findViewById(R.id.tv_import_title);
    	iv_import_checked = (ImageView) v.findViewById(R.id.iv_import_checked);
    }
    
}
