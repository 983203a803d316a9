/*
 * Receives the list of goods that GetDowList reads for download.
 */
package com.jalrerel.cn.yjjapp.inter;

import com.jalrerel.cn.yjjapp.data.GoodsBen;

import java.util.List;

public interface GetDowLister {
    public void getDowSussic(List<GoodsBen> dowBens);
}
