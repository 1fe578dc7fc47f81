// Stand-in for the swipe menu library's SwipeMenu (not served): the items of one row's menu.
package com.baoyz.swipemenulistview;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu {

    private List<SwipeMenuItem> items = new ArrayList<SwipeMenuItem>();
    int view_type;

    public SwipeMenu(Context context) {
    }

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return items;
    }

    /** The wrapped adapter's getItemViewType for the row this menu was made for. */
    public int getViewType() {
        return view_type;
    }
}
