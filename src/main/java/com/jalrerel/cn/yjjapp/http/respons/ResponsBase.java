/*
 * Base body of server replies: an int status code and info text, where isSucceed tests for 2000
 * and isDele tests for 2003.
 */
package com.jalrerel.cn.yjjapp.http.respons;

public class ResponsBase {
    private static final int SUCCEED_CODE=2000;
    private static final int DEL_CODE=2003;
    protected int code;
    protected String info;


    public int getCode() {
        return code;
    }

    public String getInfo() {
        return info;
    }

    public boolean isSucceed(){
        return code==SUCCEED_CODE;
    }

    public boolean isDele(){
        return code == DEL_CODE;
    }
}
