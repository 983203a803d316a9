/*
 * A single callback that delivers a price as an int.
 */
package com.jalrerel.cn.yjjapp.inter;

public interface PriceInter {
    public void getPrice(int price);
}
