/*
 * Builds the root menu list and saves it. The list holds three fixed roots added at construction,
 * then any roots already stored in the database, then the fourth fixed root last.
 */
package com.jalrerel.cn.yjjapp.threds;

import com.jalrerel.cn.yjjapp.SQLutil.DBUtils;
import com.jalrerel.cn.yjjapp.data.MenuRootBen;

import java.util.ArrayList;
import java.util.List;

public class IntentMenuThred extends Thread {
    private List<MenuRootBen> list=new ArrayList<>();

    public static final String ROOT_1="系统首页";
    public static final String ROOT_2="企业品牌";
    public static final String ROOT_3="产品列表";
    public static final String ROOT_4="形象宣传";

    /**
     * The fixed root items are static, so every instance adds the same objects.
     */
    public static final MenuRootBen item_1=new MenuRootBen(ROOT_1);
    public static final MenuRootBen item_2=new MenuRootBen(ROOT_2);
    public static final MenuRootBen item_3=new MenuRootBen(ROOT_3);
    public static final MenuRootBen item_4=new MenuRootBen(ROOT_4);

    public IntentMenuThred() {
            list.add(item_1);
            list.add(item_2);
            list.add(item_3);
    }

    @Override
    public void run() {
        List<MenuRootBen> dbbens=DBUtils.getMenuRootBens();

        if(dbbens!=null&&dbbens.size()>0) {
            for(MenuRootBen ben:dbbens){
                list.add(ben);
            }
        }

        // Added after the stored roots so that it ends the saved list.
        list.add(item_4);
        DBUtils.saveMenuRootBen(list);

    }

}
