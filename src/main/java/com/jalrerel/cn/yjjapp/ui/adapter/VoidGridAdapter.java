/*
 * Grid adapter that shows the name of one GoodsBen per cell from void_grid_item and keeps each
 * cell's TextView in a ViewHelp tag, so recycled cells skip findViewById.
 */
package com.jalrerel.cn.yjjapp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrerel.cn.yjjapp.R;
import com.jalrerel.cn.yjjapp.data.GoodsBen;

import java.util.List;

/**
 * Video grid; each cell shows the video's name under a play mark.
 */
public class VoidGridAdapter extends BaseAdapter {
    private Context context;
    private List<GoodsBen> list;

    public VoidGridAdapter(Context context, List<GoodsBen> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Replaces the backing list without notifying the grid. The caller must call
     * notifyDataSetChanged afterwards to redraw, and a null list makes getCount throw.
     */
    public void setList(List<GoodsBen> list) {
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
        // The id is the position, so ids do not follow items when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // With a null parent, the inflated layout's root layout parameters are not applied;
            // the grid gives the cell its own parameters.
            convertView = LayoutInflater.from(context).inflate(R.layout.void_grid_item, null);
            ViewHelp viewHelp = new ViewHelp(convertView);
            convertView.setTag(viewHelp);
        }
        ViewHelp viewHelp = (ViewHelp) convertView.getTag();
        viewHelp.void_name.setText(list.get(position).getName());
        return convertView;
    }

    private class ViewHelp {
        private TextView void_name;

        private ViewHelp(View view) {
            void_name = (TextView) view.findViewById(R.id.void_name);
        }
    }
}
