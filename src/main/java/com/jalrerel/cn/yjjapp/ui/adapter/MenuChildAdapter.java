/*
 * Base ListView adapter for side-menu child rows, where subclasses supply only getName. getView
 * inflates menu_child_item once per recycled view, keeps its TextView in a ViewHelp tag, and
 * paints the row at selectItem with the highlight colour and every other row translucent. The list
 * is held by reference, so changes to it appear after notifyDataSetChanged.
 */
package com.jalrerel.cn.yjjapp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrerel.cn.yjjapp.R;

import java.util.List;

/**
 * Child rows of the side menu: one name per row, the selected row highlighted.
 */
public abstract class MenuChildAdapter<T> extends BaseAdapter {
    private Context context;
    private List<T> list;
    /**
     * -1 means no row is highlighted. The caller calls notifyDataSetChanged after setSelectItem.
     */
    private int selectItem = -1;

    public MenuChildAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflating only when convertView is null lets the ListView reuse row views; the tag then
        // holds the ViewHelp, so findViewById runs once per row view.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.menu_child_item, null);
            ViewHelp viewHelp = new ViewHelp(convertView);
            convertView.setTag(viewHelp);
        }
        ViewHelp viewHelp = (ViewHelp) convertView.getTag();
        viewHelp.menu_child_text.setText(getName(list.get(position)));
        // Both branches set a colour because a reused view keeps the previous row's background.
        // With selectItem 2, row 2 is highlighted, and a view that showed row 2 turns translucent
        // again when reused for row 5.
        if (position == selectItem) {
            viewHelp.menu_child_text.setBackgroundColor(context.getResources().getColor(R.color
                    .menu_root_item_head_text_color));
        } else {
            viewHelp.menu_child_text.setBackgroundColor(context.getResources().getColor(R.color
                    .translucent_background));
        }
        return convertView;
    }

    private class ViewHelp {
        private TextView menu_child_text;

        private ViewHelp(View view) {
            menu_child_text = (TextView) view.findViewById(R.id.menu_child_text);
        }
    }

    protected abstract String getName(T item);

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }
}
