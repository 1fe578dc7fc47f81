// Stand-in for the swipe menu library's SwipeMenuCreator (not served): fills a row's menu.
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
