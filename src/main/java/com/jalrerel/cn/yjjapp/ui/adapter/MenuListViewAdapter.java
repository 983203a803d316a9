/*
 * Builds the root menu rows, each with a title and an embedded ListView. The row's title text
 * chooses what the embedded list holds. "企业品牌" shows the brand list kept in QiYePinBen, "产品列表"
 * shows the top-level menus read from DBUtils, and any other title hides the embedded list. Each
 * embedded list is given a fixed height that fits all its rows. A click inside it highlights that
 * child and passes the chosen item to the AdapterOnItemClickLister. The root title selected via
 * setSelectItem gets a highlight colour on the next redraw.
 */
package com.jalrerel.cn.yjjapp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrerel.cn.yjjapp.R;
import com.jalrerel.cn.yjjapp.SQLutil.DBUtils;
import com.jalrerel.cn.yjjapp.data.MenuBen;
import com.jalrerel.cn.yjjapp.data.MenuRootBen;
import com.jalrerel.cn.yjjapp.data.QiYePinBen;
import com.jalrerel.cn.yjjapp.inter.AdapterOnItemClickLister;

import java.util.List;

public class MenuListViewAdapter extends BaseAdapter {
    public static final String TAG = "MenuListViewAdapter";
    private List<MenuRootBen> list;
    private Context context;
    /**
     * -1 matches no position, so no root title is highlighted until setSelectItem is called.
     */
    private int selectItem = -1;
    private AdapterOnItemClickLister lister;
    /**
     * Holds the product menus from the last time the product row was bound. The click listener
     * reads this field when a click happens, not when it is created.
     */
    private List<MenuBen> ls_listt;

    public MenuListViewAdapter(Context context, List<MenuRootBen> list, AdapterOnItemClickLister lister) {
        this.context = context;
        this.list = list;
        this.lister = lister;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.menu_root_item, null);
            ViewHelper viewHelper = new ViewHelper(convertView);
            convertView.setTag(viewHelper);
        }
        final ViewHelper viewHelper = (ViewHelper) convertView.getTag();
        viewHelper.menu_root_name_view.setText(list.get(position).getName());
        // Branching depends on the displayed name, so changing these exact strings changes which
        // rows get an embedded list.
        if (list.get(position).getName().equals("企业品牌")) {
            // A null or empty brand list hides the embedded list entirely instead of showing an
            // empty one.
            if (QiYePinBen.getQIYEList() != null && QiYePinBen.getQIYEList().size() > 0) {
                viewHelper.menu_root_list_view.setVisibility(View.VISIBLE);
                final QiYeListviewAdapter adapter = new QiYeListviewAdapter(context, QiYePinBen.getQIYEList());
                float Hight = context.getResources().getDimension(R.dimen.child_view_hight);
                // The nested list is sized to hold every child without scrolling: 48.7px with 5
                // brands gives 243.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                        .MATCH_PARENT, (int) (Hight * QiYePinBen.getQIYEList().size()));
                viewHelper.menu_root_list_view.setLayoutParams(lp);
                viewHelper.menu_root_list_view.setAdapter(adapter);
                viewHelper.menu_root_list_view.setOnItemClickListener(new AdapterView
                        .OnItemClickListener() {
                    // The inner position shadows the root row's position. It indexes the brand
                    // list.
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The child highlight is set and redrawn before the listener is told, so
                        // the chosen brand is already marked when the listener reacts.
                        adapter.setSelectItem(position);
                        adapter.notifyDataSetChanged();
                        lister.itemQYPPOnClick(QiYePinBen.getQIYEList().get(position));
                    }
                });
            } else {
                viewHelper.menu_root_list_view.setVisibility(View.GONE);
            }
        } else if (list.get(position).getName().equals("产品列表")) {
            // The menus are queried from the database again every time this row is bound.
            ls_listt = DBUtils.getOneMenus();
            final ChanPingAdapter adapter = new ChanPingAdapter(context, ls_listt);
            float Hight = context.getResources().getDimension(R.dimen.child_view_hight);
            viewHelper.menu_root_list_view.setVisibility(View.VISIBLE);
            // The height is the child row height times the count. An empty menu list yields height
            // 0, so the list is visible but takes no space.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                    .MATCH_PARENT, (int) (Hight * ls_listt.size()));
            viewHelper.menu_root_list_view.setLayoutParams(lp);
            viewHelper.menu_root_list_view.setAdapter(adapter);
            viewHelper.menu_root_list_view.setOnItemClickListener(new AdapterView
                    .OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Unlike the brand branch, the listener is told before the child highlight is
                    // updated.
                    lister.itemSPLBOnClick(ls_listt.get(position));
                    adapter.setSelectItem(position);
                    adapter.notifyDataSetChanged();
                }
            });
        } else {
            viewHelper.menu_root_list_view.setVisibility(View.GONE);
        }
        // Both branches set a colour, so a recycled row does not keep the highlight of the row it
        // showed before.
        if (position == selectItem) {
            viewHelper.menu_root_name_view.setBackgroundColor(context.getResources().getColor(R.color
                    .menu_root_item_head_text_color));
        } else {
            viewHelper.menu_root_name_view.setBackgroundColor(context.getResources().getColor(R.color
                    .translucent_background));
        }
        return convertView;
    }

    private class ViewHelper {
        private TextView menu_root_name_view;
        private ListView menu_root_list_view;

        public ViewHelper(View view) {
            menu_root_name_view = (TextView) view.findViewById(R.id.menu_root_item_text_view);
            menu_root_list_view = (ListView) view.findViewById(R.id.ment_root_cont_listview);
        }
    }

    /**
     * Only stores the index. The caller must call notifyDataSetChanged for the highlight to move.
     */
    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }
}
