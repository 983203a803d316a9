// Stand-in for SwipeMenuListView library: base class of adapters shown in a SwipeMenuListView.
package com.baoyz.swipemenulistview;

import android.widget.BaseAdapter;

public abstract class BaseSwipListAdapter extends BaseAdapter {
}
