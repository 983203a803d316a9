/*
 * Shopping-cart callbacks for recomputing the price over the items, for quantity changes by shop
 * id, and for select-all toggling.
 */
package com.jalrerel.cn.yjjapp.inter;

import com.jalrerel.cn.yjjapp.data.ShoCarBen;

import java.util.List;

public interface ShopcarInterface {
    public void price_lister(List<ShoCarBen> list);
    public void add_lister(int shopId,int count);
    public void check_all_lister(boolean isCheck);
}
