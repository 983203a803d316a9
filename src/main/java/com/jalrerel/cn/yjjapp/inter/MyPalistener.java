/*
 * Adds a cancel callback, qx, to ShareSDK's platform action listener.
 */
package com.jalrerel.cn.yjjapp.inter;

import cn.sharesdk.framework.PlatformActionListener;

public interface MyPalistener extends PlatformActionListener {
    /*
    * 取消
    * */
    public void qx();
}
