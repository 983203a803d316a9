/*
 * Static front over the Retrofit calls in ServiceInterface. One instance is built when the class
 * loads and creates the proxy from the shared adapter. Each static method forwards its arguments,
 * plus any fixed fields, to the matching call. All calls are asynchronous, and results arrive
 * through the Retrofit Callback passed in.
 */
package com.jalrerel.cn.yjjapp.http.service;

import com.jalrerel.cn.yjjapp.data.GoodsBen;
import com.jalrerel.cn.yjjapp.data.Loginfo;
import com.jalrerel.cn.yjjapp.data.MenuBen;
import com.jalrerel.cn.yjjapp.data.VersionInfo;
import com.jalrerel.cn.yjjapp.http.MyRestAdapter;
import com.jalrerel.cn.yjjapp.http.respons.ResponsBase;
import com.jalrerel.cn.yjjapp.http.respons.ResponseT;

import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;

public class ServiceImp {

    private RestAdapter restAdapter;
    private ServiceInterface service;
    private static final ServiceImp INST=new ServiceImp();

    private ServiceImp(){
        restAdapter = MyRestAdapter.getRestAdapter();
        service=restAdapter.create(ServiceInterface.class);
    }

    /**
     * Sends a fixed CompanyID with the credentials; logincs posts to the same endpoint without the
     * CompanyID field.
     */
    public static void login(String username, String password, String MachineCode, Callback<ResponseT<Loginfo,Object,Object>> callback){
        INST.service.login(username,password,MachineCode,"YOUR_COMPANY_ID",callback);
    }
    public static void logincs(String username, String password, String MachineCode, Callback<ResponseT<Loginfo,Object,Object>> callback){
        INST.service.login_cs(username,password,MachineCode,callback);
    }

    public static void getmenu(String token, Callback<ResponseT<Object,List<MenuBen>,Object>> callback){
        INST.service.getmenu(token,callback);
    }


    /**
     * The third type argument receives the reply's delIds as a list of integers.
     */
    public static void getupdateproduct(String token,String updatetime,Callback<ResponseT<Object,List<GoodsBen>,List<Integer>>> callback){
        INST.service.getupdateproduct(token,updatetime,callback);
    }


    public static void getversion(Callback<ResponseT<VersionInfo,Object,Object>> callback){
        INST.service.getVersion("YOUR_COMPANY_ID",callback);
    }

    /**
     * Only the base code and info are parsed from the reply, so callers test isSucceed rather than
     * reading a payload.
     */
    public static void Register(String username,String password,String invitor,Callback<ResponsBase> callback){
        INST.service.Register(username,password,invitor,callback);
    }
}
