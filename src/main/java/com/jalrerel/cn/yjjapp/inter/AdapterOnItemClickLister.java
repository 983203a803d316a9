/*
 * Callbacks for item taps, one for menu entries and one for QiYePinBen entries.
 */
package com.jalrerel.cn.yjjapp.inter;

import com.jalrerel.cn.yjjapp.data.MenuBen;
import com.jalrerel.cn.yjjapp.data.QiYePinBen;

public interface AdapterOnItemClickLister {
    public void itemSPLBOnClick(MenuBen bean);
    public void itemQYPPOnClick(QiYePinBen qiYePinBen);
}
