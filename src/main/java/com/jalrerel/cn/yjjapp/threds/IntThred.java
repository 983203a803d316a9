/*
 * Loads the initial catalogue in two chained steps: first it fetches and stores the menus, then it
 * fetches and stores the goods and deletes the ids the server lists, and finally it reports to the
 * InitLister. Each reply arrives through a Retrofit callback, and the database work runs on a
 * newly started thread. Any non-success code or network failure stops the chain through IntErre,
 * so IntSussic fires only after both steps succeed. Both requests read the token from the
 * application's Loginfo, which must already be set.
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

public class IntThred extends Thread{
    private InitLister initLister;
    private List<MenuBen> MenuBenlist;
    private List<GoodsBen> GoodsBenlist;
    private List<Integer> delids;

    public IntThred(InitLister initLister) {
        this.initLister = initLister;
    }

    @Override
    public void run() {
        // Only issues the asynchronous request; the thread ends right after, and the chain
        // continues in the callbacks.
        getMenu();
    }


    private void getMenu(){
        ServiceImp.getmenu(MyApplication.appInst.getLoginfo().getToken(), new Callback<ResponseT<Object, List<MenuBen>, Object>>() {
            @Override
            public void success(ResponseT<Object, List<MenuBen>, Object> objectResponseT, Response response) {
                if (objectResponseT.isSucceed()){
                    MenuBenlist=objectResponseT.getList();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            for (MenuBen ben:MenuBenlist) {
                                DBUtils.saveMenu(ben);
                            }

                            // Goods are requested only after all menus are saved, which keeps the
                            // two steps in order.
                            InitGoodsBens();
                        }
                    }).start();

                }else{
                    initLister.IntErre(objectResponseT.getInfo());
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                initLister.IntErre(retrofitError.toString());
            }
        });
    }


    private void InitGoodsBens(){
        // Sends an empty LocalUpdateTime string rather than a stored time.
        ServiceImp.getupdateproduct(MyApplication.appInst.getLoginfo().getToken(), "", new Callback<ResponseT<Object, List<GoodsBen>, List<Integer>>>() {
            @Override
            public void success(ResponseT<Object, List<GoodsBen>, List<Integer>> objectResponseT, Response response) {
                if(objectResponseT.isSucceed()){
                    GoodsBenlist= objectResponseT.getList();
                    delids=objectResponseT.getDelIds();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            for (GoodsBen ben: GoodsBenlist) {
                                // The stored now_price is twice the server price; for example, a
                                // price of 15 gives 30.
                                ben.setNow_price(ben.getPrice() * 2);
                                DBUtils.saveGoodsBen(ben);
                            }
                            // Deletions run after all saves, and success is then reported from
                            // this worker thread.
                            for (int id: delids) {
                                DBUtils.delGoodsBen(id);
                            }
                            initLister.IntSussic();
                        }
                    }).start();
                }else
                    initLister.IntErre(objectResponseT.getInfo());
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                initLister.IntErre(retrofitError.toString());
            }
        });
    }
}
