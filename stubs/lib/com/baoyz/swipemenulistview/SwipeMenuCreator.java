// Stand-in for SwipeMenuListView library: builds the menu items of one list row.
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
