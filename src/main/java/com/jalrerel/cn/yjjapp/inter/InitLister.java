/*
 * Reports whether initial data loading succeeded, or failed with a message.
 */
package com.jalrerel.cn.yjjapp.inter;

public interface InitLister {
    public void IntSussic();
    public void IntErre(String str);
}
