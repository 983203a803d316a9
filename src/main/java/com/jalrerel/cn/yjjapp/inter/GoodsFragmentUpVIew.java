/*
 * View callbacks to refresh a goods list and to react to one viewed position.
 */
package com.jalrerel.cn.yjjapp.inter;

import com.jalrerel.cn.yjjapp.data.GoodsBen;

import java.util.List;

public interface GoodsFragmentUpVIew {
    public void UpDatView(List<GoodsBen> list);
    public void Look_Sussic(int absPostition);

}
