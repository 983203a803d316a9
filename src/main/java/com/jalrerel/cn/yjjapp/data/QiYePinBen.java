/*
 * Fixed set of four named pages, each pairing a name with a numeric id from 1001 to 1004, held as
 * shared static instances. Four static flags decide which pages getQIYEList returns, always in the
 * same order. It is neither persisted nor Serializable.
 */
package com.jalrerel.cn.yjjapp.data;

import java.util.ArrayList;
import java.util.List;

public class QiYePinBen {
    public static final String QY_pp_NAME_1 = "企业简介";
    public static final int QY_JJ  = 1001 ;
    public static final String QY_pp_NAME_2 = "企业文化";
    public static final int QY_WH  = 1002 ;
    public static final String QY_pp_NAME_3 = "企业历程";
    public static final int QY_LC  = 1003 ;
    public static final String QY_pp_NAME_4 = "企业荣誉";
    public static final int QY_ZS  = 1004 ;

    public static final String KEY = "企业品牌" ;


    private String name ;
    private int id ;


    /**
     * Only isjj starts true, and nothing in this class changes these private flags.
     */
    private static boolean isjj = true ;
    private static boolean  iswn = false;
    private static boolean  islc = false;
    private static boolean  iszs  = false;


    /**
     * getQIYEList hands out these same objects, so calling setName or setId on a returned element
     * changes it for every later caller.
     */
    public static final QiYePinBen qy_jj_ben = new QiYePinBen(QY_pp_NAME_1, QY_JJ);
    public static final QiYePinBen qy_wh_ben = new QiYePinBen(QY_pp_NAME_2, QY_WH);
    public static final QiYePinBen qy_lc_ben = new QiYePinBen(QY_pp_NAME_3, QY_LC);
    public static final QiYePinBen qy_zs_ben = new QiYePinBen(QY_pp_NAME_4, QY_ZS);


    public QiYePinBen(String name, int id) {
        this.name = name;
        this.id = id;
    }

    /**
     * Builds a new list on each call, creating it only at the first enabled flag, then appends in
     * the order jj, wh, lc, zs. With the flags as initialized, the result is a one-element list
     * holding qy_jj_ben. If all four flags were false it would return null rather than an empty
     * list, so callers must check for null.
     */
    public static List<QiYePinBen> getQIYEList(){
        List<QiYePinBen> list = null ;
        if(isjj)
        {
            if(list == null)
                list = new ArrayList<QiYePinBen>();
            list.add(qy_jj_ben) ;
        }
        if(iswn)
        {
            if(list == null)
                list = new ArrayList<QiYePinBen>();
            list.add(qy_wh_ben) ;
        }
        if(islc)
        {
            if(list == null)
                list = new ArrayList<QiYePinBen>();
            list.add(qy_lc_ben) ;
        }
        if(iszs)
        {
            if(list == null)
                list = new ArrayList<QiYePinBen>();
            list.add(qy_zs_ben) ;
        }
        return list ;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
