/*
 * Runs DBUtils.getUpdata on its own thread and hands the resulting goods list to the listener on
 * that same thread.
 */
package com.jalrerel.cn.yjjapp.threds;

import com.jalrerel.cn.yjjapp.SQLutil.DBUtils;
import com.jalrerel.cn.yjjapp.data.GoodsBen;
import com.jalrerel.cn.yjjapp.inter.GetDowLister;

import java.util.List;

public class GetDowList extends Thread {
    private List<GoodsBen> dowBens=null;

    private GetDowLister lister;

    public GetDowList(GetDowLister lister) {
        this.lister = lister;
    }

    @Override
    public void run() {
        lister.getDowSussic(DBUtils.getUpdata());
    }
}
