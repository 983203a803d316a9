/*
 * Adds three typed payload slots to the base reply, namely data, list and delIds, each typed per
 * call.
 */
package com.jalrerel.cn.yjjapp.http.respons;

public class ResponseT<T,T1,T2> extends ResponsBase{
    private T data;
    private T1 list;
    private T2 delIds;

    public T getData() {
        return data;
    }

    public T1 getList() {
        return list;
    }


    public T2 getDelIds() {
        return delIds;
    }

    public void setData(T data) {
        this.data = data;
    }
}
