/*
 * Declares the server's form-encoded POST endpoints, and Retrofit builds an implementation of them
 * at run time. Each method sends its @Field parameters as form fields and returns nothing. The
 * parsed reply is delivered to the method's trailing Callback. The shape of each reply is chosen
 * through ResponseT's three type arguments, with Object marking a slot the caller ignores.
 */
package com.jalrerel.cn.yjjapp.http.service;

import com.jalrerel.cn.yjjapp.data.GoodsBen;
import com.jalrerel.cn.yjjapp.data.Loginfo;
import com.jalrerel.cn.yjjapp.data.MenuBen;
import com.jalrerel.cn.yjjapp.data.VersionInfo;
import com.jalrerel.cn.yjjapp.http.respons.ResponsBase;
import com.jalrerel.cn.yjjapp.http.respons.ResponseT;

import java.util.List;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public interface ServiceInterface {
    /*
    * 登陆
    * */
    @FormUrlEncoded
    @POST("/Login.ashx")
    void login(@Field("username") String name, @Field("password") String password, @Field("MachineCode") String MachineCode, @Field("CompanyID") String CompanyID, Callback<ResponseT<Loginfo,Object,Object>> callback);
    /**
     * Same path as login, minus the CompanyID field, so the two form bodies differ only in that
     * field.
     */
    @FormUrlEncoded
    @POST("/Login.ashx")
    void login_cs(@Field("username") String name, @Field("password") String password, @Field("MachineCode") String MachineCode, Callback<ResponseT<Loginfo,Object,Object>> callback);
    /*
    * 获取菜单
    * */
    @FormUrlEncoded
    @POST("/GetMenu.ashx")
    void getmenu(@Field("token") String token, Callback<ResponseT<Object,List<MenuBen>,Object>> callback);
    /*
    * 获取更新的产品
    * */
    @FormUrlEncoded
    @POST("/GetUpdatedProduct.ashx")
    void getupdateproduct(@Field("token") String token, @Field("LocalUpdateTime") String LocalUpdateTime, Callback<ResponseT<Object,List<GoodsBen>,List<Integer>>> callback);
    /*
    * 获取版本号
    * */
    @FormUrlEncoded
    @POST("/VersionAndroid.ashx")
    void getVersion(@Field("CompanyID") String CompanyID, Callback<ResponseT<VersionInfo,Object,Object >> callback);

    /*
    * 注册
    * */
    @FormUrlEncoded
    @POST("/Regist.ashx")
    void Register(@Field("username") String username,@Field("password")String password,@Field("Invitor")String Invitor, Callback<ResponsBase> callback);
}
