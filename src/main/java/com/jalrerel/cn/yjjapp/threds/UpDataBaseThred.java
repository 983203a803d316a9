/*
 * Runs as a thread whose run only sends the menu request; everything after that happens in
 * Retrofit callbacks and in worker threads started from them. The menu callback saves the menus on
 * a new thread and, from that thread, sends the product request. The product callback starts
 * another thread for the merge and the deletes. The fetched lists move between these steps through
 * the fields, and each path ends with one call on the InitLister: IntErre from a callback, or
 * IntSussic from the last worker thread.
 */
package com.jalrerel.cn.yjjapp.threds;

import com.jalrerel.cn.yjjapp.MyApplication;
import com.jalrerel.cn.yjjapp.SQLutil.DBUtils;
import com.jalrerel.cn.yjjapp.data.GoodsBen;
import com.jalrerel.cn.yjjapp.data.MenuBen;
import com.jalrerel.cn.yjjapp.http.respons.ResponseT;
import com.jalrerel.cn.yjjapp.http.service.ServiceImp;
import com.jalrerel.cn.yjjapp.inter.InitLister;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Syncs the local database with the server. Once the menus arrive it clears the menu table and
 * saves them, then fetches products changed since time, merges them with stored rows and deletes
 * removed ids. Then it reports IntSussic; any failure reports IntErre.
 */
public class UpDataBaseThred extends Thread {
    private InitLister initLister;
    private List<GoodsBen> GoodsBenlist;
    private List<MenuBen> MenuBenlist;
    /**
     * Sent as the since-time of the product request.
     */
    private String time;
    /**
     * Product ids the server reports as removed; they are deleted only after all returned products
     * are saved.
     */
    private List<Integer> delids;

    public UpDataBaseThred(InitLister initLister, String time) {
        this.initLister = initLister;
        this.time = time;
    }

    @Override
    public void run() {
        // Returns as soon as the request is queued; this thread does no database work itself.
        getMenu();
    }

    private void getMenu() {
        ServiceImp.getmenu(MyApplication.appInst.getLoginfo().getToken(), new Callback<ResponseT<Object, List<MenuBen>, Object>>() {
            @Override
            public void success(ResponseT<Object, List<MenuBen>, Object> objectListObjectResponseT, Response response) {
                if (objectListObjectResponseT.isSucceed()) {
                    MenuBenlist = objectListObjectResponseT.getList();
                    // Saves and the chained product request run on a new thread, not in the
                    // callback.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The menu table is emptied only once the new menus have arrived, so a
                            // failed request keeps the stored menus.
                            DBUtils.delMenuTable();
                            for (MenuBen menuBen : MenuBenlist) {
                                DBUtils.saveMenu(menuBen);
                            }
                            // Called only after every menu is saved, so products are never fetched
                            // before menus are stored.
                            UpGoodsBens();
                        }
                    }).start();
                } else {
                    initLister.IntErre(objectListObjectResponseT.getInfo());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                initLister.IntErre(error.toString());
            }
        });
    }

    private void UpGoodsBens() {
        ServiceImp.getupdateproduct(MyApplication.appInst.getLoginfo().getToken(), time, new Callback<ResponseT<Object, List<GoodsBen>, List<Integer>>>() {
            @Override
            public void success(ResponseT<Object, List<GoodsBen>, List<Integer>> objectList2ObjectResponseT, Response response) {
                if (objectList2ObjectResponseT.isSucceed()) {
                    GoodsBenlist = objectList2ObjectResponseT.getList();
                    delids = objectList2ObjectResponseT.getDelIds();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            for (GoodsBen goodsBen : GoodsBenlist) {
                                // Looks up the stored row with the same product id to merge its
                                // local fields into the server copy.
                                GoodsBen ls_ben = DBUtils.getGoodsBen(goodsBen.getProductId());
                                if (ls_ben != null) {
                                    // Keeps the image flag true when either copy has it set, so a
                                    // download still pending from an earlier sync is not lost.
                                    // Example: stored true, server false gives true. Only when
                                    // both are false is the stored file path carried over.
                                    if (goodsBen.isImageUpdated() || ls_ben.isImageUpdated()) {
                                        goodsBen.setImageUpdated(true);
                                    } else {
                                        goodsBen.setImageUpdated(false);
                                        goodsBen.setFile_path(ls_ben.getFile_path());
                                    }
                                    // The stored now_price wins over the server's value for known
                                    // products.
                                    goodsBen.setNow_price(ls_ben.getNow_price());

                                } else {
                                    // A new product gets the same starting now_price as the first load.
                                    goodsBen.setNow_price(goodsBen.getPrice() * 2);
                                }
                                DBUtils.saveGoodsBen(goodsBen);

                            }
                            // Runs after the saves, so an id that is both returned and listed as
                            // deleted ends up deleted.
                            for (int del_id : delids) {
                                DBUtils.delGoodsBen(del_id);
                            }
                            // Called on this worker thread, after every save and delete.
                            initLister.IntSussic();
                        }
                    }).start();
                } else {
                    initLister.IntErre(objectList2ObjectResponseT.getInfo());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                initLister.IntErre(error.toString());
            }
        });
    }

}
