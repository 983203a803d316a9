/*
 * Maps a QiYePinBen's id to a page index: the four company-page constants give 1 to 4, and any
 * other id gives 0.
 */
package com.jalrerel.cn.yjjapp.util;

import com.jalrerel.cn.yjjapp.data.QiYePinBen;

public class MyUtlis {
    /**
     * 企业品牌对应的页面位置：企业简介 1，企业文化 2，企业历程 3，企业荣誉 4，其他 0（首页）
     */
    public static int getQYPPIndex(QiYePinBen qiYePinBen) {
        switch (qiYePinBen.getId()) {
            case QiYePinBen.QY_JJ:
                return 1;
            case QiYePinBen.QY_WH:
                return 2;
            case QiYePinBen.QY_LC:
                return 3;
            case QiYePinBen.QY_ZS:
                return 4;
            default:
                return 0;
        }
    }
}
