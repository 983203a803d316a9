package com.jalrerel.cn.yjjapp.ui.adapter;

import android.content.Context;

import com.jalrerel.cn.yjjapp.data.MenuBen;

import java.util.List;

/**
 * Child rows under "产品列表": one category name per row.
 */
public class ChanPingAdapter extends MenuChildAdapter<MenuBen> {

    public ChanPingAdapter(Context context, List<MenuBen> list) {
        super(context, list);
    }

    @Override
    protected String getName(MenuBen item) {
        return item.getClassName();
    }
}
