package com.jalrerel.cn.yjjapp.ui.adapter;

import android.content.Context;

import com.jalrerel.cn.yjjapp.data.QiYePinBen;

import java.util.List;

/**
 * Child rows under "企业品牌": one brand name per row.
 */
public class QiYeListviewAdapter extends MenuChildAdapter<QiYePinBen> {

    public QiYeListviewAdapter(Context context, List<QiYePinBen> list) {
        super(context, list);
    }

    @Override
    protected String getName(QiYePinBen item) {
        return item.getName();
    }
}
