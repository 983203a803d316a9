/*
 * Static helpers over the xUtils database described by MyApplication.appInst.daoConfig, covering
 * menu categories (MenuBen), root menu entries (MenuRootBen), goods (GoodsBen) and per-user cart
 * rows (ShoCarBen). Each method gets the database through x.getDb and catches DbException,
 * printing it and then doing nothing or returning whatever it had so far (null, -1 or 0).
 * Categories form a tree through ParentId, where 0 marks top level, and goods point to a category
 * through the clsasid column. The first category with TypeId 3 holds the goods returned by
 * getVoidList, and such categories are left out of getOneMenus. MyApplication.onCreate must have
 * run first so appInst and daoConfig exist.
 */
package com.jalrerel.cn.yjjapp.SQLutil;

import android.database.Cursor;
import android.util.Log;

import com.jalrerel.cn.yjjapp.MyApplication;
import com.jalrerel.cn.yjjapp.data.GoodsBen;
import com.jalrerel.cn.yjjapp.data.MenuBen;
import com.jalrerel.cn.yjjapp.data.MenuRootBen;
import com.jalrerel.cn.yjjapp.data.ShoCarBen;
import com.jalrerel.cn.yjjapp.util.FileUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * xUtils3的DB
 */
public class DBUtils {

    public  static  final String  TAG ="DBUtils";



    /**
     * 保存Menu的菜单
     * @param ben
     */
    public static void saveMenu(MenuBen ben){
         // saveOrUpdate updates the row with the same primary key or inserts a new one.
         DbManager db = x.getDb(MyApplication.appInst.daoConfig);
        try {
            db.saveOrUpdate(ben);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存商品的数据
     * @param ben
     */
    public static void saveGoodsBen(GoodsBen ben){

        // The search column is built by joining property2, name and spec with no separator, so
        // getSechList only matches text from these three fields. Example: "A", "Sofa", "2m" gives
        // "ASofa2m"; a null part becomes the text "null".
        ben.setKeyword(ben.getProperty2()+ben.getName()+ben.getSpec());
        DbManager db = x.getDb(MyApplication.appInst.daoConfig);
        try {
            db.saveOrUpdate(ben);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过商品的ID删除商品
     * @param ProductId
     */
    public  static void  delGoodsBen(int ProductId){
        DbManager db = x.getDb(MyApplication.appInst.daoConfig);
        try {
            db.deleteById(GoodsBen.class,ProductId);
            // A product that leaves the catalogue leaves every cart too, since the cart reads it.
            db.delete(ShoCarBen.class, WhereBuilder.b("ProductId", "=", ProductId));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public  static void delMenuTable(){
        DbManager db = x.getDb(MyApplication.appInst.daoConfig);
        try {
            // Drops the whole table rather than deleting rows, so menu queries find nothing until
            // menus are saved again.
            db.dropTable(MenuBen.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过商品的ID获取到商品的对象
     * @param ProductId
     * @return
     */
    public static  GoodsBen  getGoodsBen(int ProductId){
        GoodsBen goodsBen = null;
        DbManager db = x.getDb(MyApplication.appInst.daoConfig);
        try {
            // Null when no product has this id or the query fails.
            goodsBen = db.selector(GoodsBen.class).where("productid","=",ProductId).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return  goodsBen;
    }

    /**
     *获取到需要更新下载的文件
     * @return
     */
    public static List<GoodsBen> getUpdata(){
        // The list is created lazily and stays null when the first query returns null and no file
        // is missing.
        List<GoodsBen> list = null;
        DbManager db = x.getDb(MyApplication.appInst.daoConfig);
        try {
            // Goods flagged imageupdated are all included.
            list = db.selector(GoodsBen.class).where("imageupdated","=",true).findAll();
            List<GoodsBen> isdows = db.selector(GoodsBen.class).where("imageupdated","=",false).findAll();
            if (isdows!=null){
                for (GoodsBen ls_ben:isdows){
                    String path = ls_ben.getFile_path();
                    // Goods not flagged are added only when their local file is missing. Example:
                    // 3 flagged rows plus 2 unflagged rows, one without a file, give 4 goods.
                    if (!FileUtil.isfile(path)){
                        if (list==null){
                            list = new ArrayList<>();
                        }
                        list.add(ls_ben);
                    }
                }
            }

        } catch (DbException e) {
            e.printStackTrace();
        }
        return  list;
    }


    public static void  saveMenuRootBen (List<MenuRootBen> list){
        DbManager db = x.getDb(MyApplication.appInst.daoConfig);
        try {
            // The table is replaced by the given list. A DbException stops the loop, so only the
            // rows saved before it remain.
            db.dropTable(MenuRootBen.class);
            for (MenuRootBen ben:list
                 ) {
                db.save(ben);
            }

        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 将活动政策和组装列表菜单转换为外显的根菜单
     * @return
     */
    public static List<MenuRootBen> getMenuRootBens() {
        // Builds MenuRootBen objects in memory from the categories 活动政策 and 组装列表, marked as
        // menu-backed and carrying the class id, name and locked flag; nothing is saved. Returns
        // null when neither category exists.
        List<MenuRootBen> list = null;
        DbManager db = x.getDb(MyApplication.appInst.daoConfig);
        try {
            List<MenuBen>bens =  db.selector(MenuBen.class).where("ClassName","=","活动政策").or("ClassName","=","组装列表").findAll();
            if (bens!=null&&bens.size()>0){
                list = new ArrayList<>();
                for (MenuBen ls_ben:bens){
                    Log.e("DBUtils","找到客户需要外显的列表-->"+ls_ben.getClassName());
                    MenuRootBen rootBen = new MenuRootBen();

                    rootBen.setIsMenuBen(true);
                    rootBen.setMenuID(ls_ben.getClassId());
                    rootBen.setName(ls_ben.getClassName());
                    rootBen.setIsPassword(ls_ben.isLocked());
                    list.add(rootBen);
                }

            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return  list;
    }


    public static  List<MenuRootBen>  getRootMen(){
        List<MenuRootBen>  list  = null;
        DbManager db = x.getDb(MyApplication.appInst.daoConfig);
        try {
            // Returns every stored root entry in storage order, with no sorting.
            list = db.selector(MenuRootBen.class).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return  list;
    }


    /**
     * 获取到一级目录（不含TypeId为3的分类、活动政策和组装列表）
     * @return
     */
    public static List<MenuBen> getOneMenus(){
        List<MenuBen>  list = null;
        DbManager db = x.getDb(MyApplication.appInst.daoConfig);
        try {
            // Top-level categories ordered by ascending Priority, excluding TypeId 3 and the two
            // names that getMenuRootBens shows as root entries instead.
            list = db.selector(MenuBen.class).where("ParentId","=",0).and("TypeId","!=","3").
                    and("ClassName","!=","活动政策").and("ClassName","!=","组装列表").orderBy("Priority").findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return  list;
    }

    /**
     * 获取到指定分类的Goods表的数据
     * @param ClassNmae
     * @return
     */
    public static List<GoodsBen> getGoodsList(String ClassNmae){
        List<GoodsBen> list = null;
        DbManager db = x.getDb(MyApplication.appInst.daoConfig);
        try {
            // Matches the class name exactly and orders by product id.
            list = db.selector(GoodsBen.class).where("classname","=",ClassNmae).orderBy("productid").findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return  list;
    }

    public static List<MenuBen> getTwoMenuForClassID(int ClassID){
        List<MenuBen> list = null;
        DbManager db = x.getDb(MyApplication.appInst.daoConfig);
        try {
            // Returns the direct children of ClassID, ordered by Priority.
            list = db.selector(MenuBen.class).where("ParentId","=",ClassID).orderBy("Priority").findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return  list;
    }
    public static List<GoodsBen> getGoodsBens(int ClassID){
        List<GoodsBen> list = null;
        DbManager db = x.getDb(MyApplication.appInst.daoConfig);
        try {
            // Selects goods by category id through the clsasid column, ordered by product id.
            list = db.selector(GoodsBen.class).where("clsasid","=",ClassID).orderBy("productid").findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return  list;
    }

    public static List<GoodsBen> getGoodsBensForFristClass(int ClassID){
        List<GoodsBen> list = null;
        DbManager db = x.getDb(MyApplication.appInst.daoConfig);
        try {
            // Only goods in direct child categories are returned. Goods attached to ClassID itself
            // or to deeper levels are not. Example: class 5 with children 11 and 12 gives goods
            // with clsasid IN (11, 12). Returns null when there are no children.
            List<MenuBen> menuBens  = db.selector(MenuBen.class).where("ParentId","=",ClassID).findAll();
            if (menuBens!=null&&menuBens.size()>0){
                ArrayList<Integer> ids = new ArrayList<>();
                for (MenuBen ls_ben:menuBens){
                    ids.add(ls_ben.getClassId());
                }
                list = db.selector(GoodsBen.class).where("clsasid","IN",ids).findAll();
            }

        } catch (DbException e) {
            e.printStackTrace();
        }
        return  list;
    }


    /**
     * 保存购物篮中的商品
     * @param ben
     */
    public  static  void  saveShopCarBen(ShoCarBen ben){
        DbManager db = x.getDb(MyApplication.appInst.daoConfig);
        try {
            // The existing row is found by ProductId and username. Reusing its id makes
            // saveOrUpdate overwrite that row rather than insert a second one, and the count
            // becomes the stored count plus one.
            ShoCarBen  ls_ben = db.selector(ShoCarBen.class).where("ProductId","=",ben.getProductId()).and("username","=",ben.getUsername()).findFirst();
            if (ls_ben!=null){
                ben.setCount(ls_ben.getCount()+1);
                ben.setId(ls_ben.getId());
            }
            // With no existing row the item is saved as passed in, with its own count.
            db.saveOrUpdate(ben);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    /**
     * 保存购物篮中的商品
     * @param ben
     */
    public  static  void  saveShopCarBen_AddorJian(ShoCarBen ben){
        // Stores the count the caller set, without a lookup, so the item needs its existing id to
        // overwrite that row instead of adding another.
        DbManager db = x.getDb(MyApplication.appInst.daoConfig);
        try {
            db.saveOrUpdate(ben);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }



    public static List<ShoCarBen> getUserShoCarBens(String username){
        DbManager db = x.getDb(MyApplication.appInst.daoConfig);
        List<ShoCarBen> list = null;
        try {
            // All cart rows of one user, unordered.
            list =  db.selector(ShoCarBen.class).where("username","=",username).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return  list;
    }


    public static void delAllShocarBens(String username){
        DbManager db = x.getDb(MyApplication.appInst.daoConfig);
        try {
            // Clears only this user's cart; other users' rows stay.
            db.delete(ShoCarBen.class, WhereBuilder.b("username", "=", username));
        } catch (DbException e) {
            e.printStackTrace();
        }

    }
    public static void delByIDShopcarBens(ShoCarBen ben){
        DbManager db = x.getDb(MyApplication.appInst.daoConfig);
        try {
            // Deletes by the row id alone, so the item must come from a stored row.
            db.delete(ShoCarBen.class, WhereBuilder.b("id", "=", ben.getId()));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static MenuBen  getMenuBen(String ClassName){
        DbManager db = x.getDb(MyApplication.appInst.daoConfig);
        MenuBen ben = null;
        try {
             // Takes the first category with this exact name.
             ben = db.selector(MenuBen.class).where("ClassName","=",ClassName).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return ben;
    }


    /**
     * 获取到TypeId为3的分类下的商品
     * @return
     */
    public static List<GoodsBen> getVoidList() {
        DbManager db = x.getDb(MyApplication.appInst.daoConfig);
        List<GoodsBen> list = null;
        try {
           // When no TypeId 3 category exists the id is -1, so only goods whose clsasid is -1
           // match.
           list =  db.selector(GoodsBen.class).where("clsasid","=",getVoidClassID()).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    public static int getVoidClassID() {
        int i =-1;
        DbManager db = x.getDb(MyApplication.appInst.daoConfig);
        try {
            // Only the first category with TypeId 3 counts; any others are ignored.
            MenuBen rootBen = db.selector(MenuBen.class).where("TypeId","=",3).findFirst();
            if (rootBen!=null){
                i = rootBen.getClassId();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return i;
    }

    /**
     * 按关键字搜索商品，不含视频分类；有加锁分类时也排除加锁分类的商品
     * @param prams
     * @return
     */
    public static List<GoodsBen> getSechList(String prams) {
        DbManager db = x.getDb(MyApplication.appInst.daoConfig);
        List<GoodsBen> list = null;
        // 转义单引号，防止拼接的关键字破坏SQL语句
        String keyword = String.valueOf(prams).replace("'", "''");
        try {
            // Locked categories decide which branch runs: when any exist, their goods are also
            // excluded from the results.
            List<MenuBen> menuBens = db.selector(MenuBen.class).where("Locked","=",true).findAll();
            if(menuBens != null&&menuBens.size()>0){
                String ids ="";
                for (MenuBen menuBen : menuBens) {
                    ids+=menuBen.getClassId()+",";
                }
                // Drops the trailing comma. Example: ids 4 and 7 build "4,7," and then "4,7".
                ids = ids.substring(0,ids.length()-1);
                Log.e("ids",ids);
                // The percent signs on both sides make this a substring match on the keyword
                // column built in saveGoodsBen. Goods in the 视频 class are always excluded.
                String sql = "SELECT * FROM GoodsTable where (keyword like '%" + keyword + "%') and classname!='视频' and clsasid not in ("+ids+")";
                Log.e("sql",sql);
                // Rows are mapped to GoodsBen by hand, column by column, because this query is raw
                // SQL rather than a selector.
                Cursor cursor = db.execQuery(sql);
                while (cursor.moveToNext()) {
                    if (list==null){
                        list = new ArrayList<>();
                    }
                    GoodsBen goodsBen = new GoodsBen();
                    goodsBen.setProductId(cursor.getInt(cursor.getColumnIndex("productid")));
                    goodsBen.setClassId(cursor.getInt(cursor.getColumnIndex("clsasid")));
                    goodsBen.setClassName(cursor.getString(cursor.getColumnIndex("classname")));

                    // Boolean columns are stored as integers: 0 reads as false and any other value
                    // as true.
                    if (cursor.getInt(cursor.getColumnIndex("Focus"))==0){
                        goodsBen.setFocus(false);
                    }else{
                        goodsBen.setFocus(true);
                    }
                    goodsBen.setImage(cursor.getString(cursor.getColumnIndex("image")));
                    if (cursor.getInt(cursor.getColumnIndex("imageupdated"))==0){
                        goodsBen.setImageUpdated(false);
                    }else{
                        goodsBen.setImageUpdated(true);
                    }
                    if (cursor.getInt(cursor.getColumnIndex("IsNew"))==0){
                        goodsBen.setIsNew(false);
                    }else{
                        goodsBen.setIsNew(true);
                    }
                    goodsBen.setModel(cursor.getString(cursor.getColumnIndex("model")));
                    goodsBen.setName(cursor.getString(cursor.getColumnIndex("name")));
                    if (cursor.getInt(cursor.getColumnIndex("OffPrice"))==0){
                        goodsBen.setOffPrice(false);
                    }else {
                        goodsBen.setOffPrice(true);
                    }
                    // Price and now_price are read as int.
                    goodsBen.setPrice(cursor.getInt(cursor.getColumnIndex("price")));
                    goodsBen.setProperty1(cursor.getString(cursor.getColumnIndex("pro1")));
                    goodsBen.setProperty2(cursor.getString(cursor.getColumnIndex("pro2")));
                    goodsBen.setSpec(cursor.getString(cursor.getColumnIndex("spec")));
                    goodsBen.setStyle(cursor.getString(cursor.getColumnIndex("style")));
                    goodsBen.setFile_path(cursor.getString(cursor.getColumnIndex("goods_file_path")));
                    goodsBen.setNow_price(cursor.getInt(cursor.getColumnIndex("now_price")));
                    list.add(goodsBen);
                }



                // The cursor is closed only after the last row has been read.
                cursor.close();
            }else {
                // With no locked categories, only the 视频 class is excluded.
                String sql  = "SELECT * FROM GoodsTable where (keyword like '%" + keyword + "%') and classname!='视频'";
                Log.e("sql",sql);
                Cursor cursor = db.execQuery(sql);
                while (cursor.moveToNext()) {
                    if (list==null){
                        list = new ArrayList<>();
                    }
                    GoodsBen goodsBen = new GoodsBen();
                    goodsBen.setProductId(cursor.getInt(cursor.getColumnIndex("productid")));
                    goodsBen.setClassId(cursor.getInt(cursor.getColumnIndex("clsasid")));
                    goodsBen.setClassName(cursor.getString(cursor.getColumnIndex("classname")));

                    if (cursor.getInt(cursor.getColumnIndex("Focus"))==0){
                        goodsBen.setFocus(false);
                    }else{
                        goodsBen.setFocus(true);
                    }
                    goodsBen.setImage(cursor.getString(cursor.getColumnIndex("image")));
                    if (cursor.getInt(cursor.getColumnIndex("imageupdated"))==0){
                        goodsBen.setImageUpdated(false);
                    }else{
                        goodsBen.setImageUpdated(true);
                    }
                    if (cursor.getInt(cursor.getColumnIndex("IsNew"))==0){
                        goodsBen.setIsNew(false);
                    }else{
                        goodsBen.setIsNew(true);
                    }
                    goodsBen.setModel(cursor.getString(cursor.getColumnIndex("model")));
                    goodsBen.setName(cursor.getString(cursor.getColumnIndex("name")));
                    if (cursor.getInt(cursor.getColumnIndex("OffPrice"))==0){
                        goodsBen.setOffPrice(false);
                    }else {
                        goodsBen.setOffPrice(true);
                    }
                    goodsBen.setPrice(cursor.getInt(cursor.getColumnIndex("price")));
                    goodsBen.setProperty1(cursor.getString(cursor.getColumnIndex("pro1")));
                    goodsBen.setProperty2(cursor.getString(cursor.getColumnIndex("pro2")));
                    goodsBen.setSpec(cursor.getString(cursor.getColumnIndex("spec")));
                    goodsBen.setStyle(cursor.getString(cursor.getColumnIndex("style")));
                    goodsBen.setFile_path(cursor.getString(cursor.getColumnIndex("goods_file_path")));
                    goodsBen.setNow_price(cursor.getInt(cursor.getColumnIndex("now_price")));
                    list.add(goodsBen);
                }

                cursor.close();
            }

        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    public static List<MenuBen> getIsLockedMenu(boolean isLocked) {
        List<MenuBen> menuBens = null;
        DbManager db = x.getDb(MyApplication.appInst.daoConfig);
        try {
             // Returns the categories whose Locked flag equals the argument, so false lists the
             // unlocked ones.
             menuBens = db.selector(MenuBen.class).where("Locked", "=", isLocked).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return menuBens;
    }

    public static int getNowPrice(int ProductId) {
        int now_price = 0;
        DbManager db = x.getDb(MyApplication.appInst.daoConfig);
        try {
            GoodsBen goodsBen = db.selector(GoodsBen.class).where("productid", "=", ProductId).findFirst();
            // The price is 0 when the product has no row or the query throws a DbException.
            if (goodsBen != null) {
                now_price = goodsBen.getNow_price();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return now_price;
    }



}
