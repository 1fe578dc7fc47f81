// Stand-in for the swipe menu library's SwipeMenuListView (not served): a ListView whose rows
// show a menu of buttons when swiped left.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator menu_creator;
    private OnMenuItemClickListener menu_listener;
    private int open_position = -1;
    private int touch_slop;
    private float down_x, down_y;
    private int down_position;
    private boolean swiping;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touch_slop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator creator) {
        menu_creator = creator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        menu_listener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(new MenuAdapter(adapter));
    }

    // A left swipe (down, move left past the touch slop, up) opens the row's menu, a right swipe
    // closes it; anything else goes to the ListView as usual (taps, scrolling).
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float dx = ev.getX() - down_x;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                down_x = ev.getX();
                down_y = ev.getY();
                down_position = pointToPosition((int) down_x, (int) down_y);
                swiping = false;
                if (down_position != open_position) {
                    close_menu();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!swiping && Math.abs(dx) > touch_slop && Math.abs(dx) > Math.abs(ev.getY() - down_y)) {
                    swiping = true;
                    // the list and the rows drop their own tap/press handling
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (swiping) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (swiping) {
                    swiping = false;
                    // Any left swipe past the touch slop opens the menu in this stub; the library
                    // opens it only when the swipe passes half the menu's width or is a fling, and
                    // closes it otherwise.
                    if (dx < 0) {
                        open_menu(down_position);
                    } else {
                        close_menu();
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                swiping = false;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void open_menu(int position) {
        close_menu();
        View row = getChildAt(position - getFirstVisiblePosition());
        if (row instanceof MenuRow) {
            ((MenuRow) row).show_menu(true);
            open_position = position;
        }
    }

    private void close_menu() {
        View row = getChildAt(open_position - getFirstVisiblePosition());
        if (open_position != -1 && row instanceof MenuRow) {
            ((MenuRow) row).show_menu(false);
        }
        open_position = -1;
    }

    // Each row: child 0 is the app's row view, child 1 the menu, a LinearLayout tagged
    // "swipe_menu" whose children are the item views (ImageView) in index order.
    private class MenuRow extends LinearLayout {
        int position;
        View content;
        SwipeMenu menu;
        LinearLayout menu_view;

        MenuRow(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setBaselineAligned(false);
            setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            menu_view = new LinearLayout(context);
            menu_view.setTag("swipe_menu");
            addView(menu_view, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT));
        }

        void set_content(View view) {
            if (view != content) {
                if (content != null) {
                    removeView(content);
                }
                content = view;
                addView(view, 0, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
        }

        void build_menu(SwipeMenu swipe_menu) {
            menu = swipe_menu;
            int width = 0;
            for (int i = 0; i < menu.getMenuItems().size(); i++) {
                SwipeMenuItem item = menu.getMenuItems().get(i);
                ImageView iv = new ImageView(getContext());
                iv.setBackground(item.getBackground());
                if (item.getIcon() != 0) {
                    iv.setImageResource(item.getIcon());
                }
                iv.setScaleType(ImageView.ScaleType.CENTER);
                final int index = i;
                iv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (menu_listener != null && !menu_listener.onMenuItemClick(position, menu, index)) {
                            close_menu();
                        }
                    }
                });
                menu_view.addView(iv, new LinearLayout.LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
                width += item.getWidth();
            }
            menu_view.getLayoutParams().width = width;
        }

        // The menu sits right of the row view, outside the row; opening scrolls it into view.
        void show_menu(boolean open) {
            // In this stub the row jumps at once to open or closed with scrollTo; the library
            // animates both with a scroller.
            scrollTo(open ? menu_view.getLayoutParams().width : 0, 0);
        }
    }

    private class MenuAdapter implements ListAdapter {
        final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public View getView(int position, View convert_view, ViewGroup parent) {
            // A recycled row keeps its menu, so the creator runs once per new row and the menu
            // view type is taken from the position that first filled it.
            MenuRow row = (MenuRow) convert_view;
            if (row == null) {
                row = new MenuRow(getContext());
            }
            row.set_content(adapter.getView(position, row.content, parent));
            if (row.menu == null && menu_creator != null) {
                SwipeMenu menu = new SwipeMenu(getContext());
                menu.view_type = adapter.getItemViewType(position);
                menu_creator.create(menu);
                row.build_menu(menu);
            }
            row.position = position;
            row.show_menu(position == open_position);
            return row;
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }
    }
}
