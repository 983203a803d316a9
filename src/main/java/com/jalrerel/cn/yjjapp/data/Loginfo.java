/*
 * Serializable holder for a logged-in account: credentials, token, company details and an image
 * server address. It has no table mapping and no checks. Callers can set only the username, the
 * passwords and the invite code.
 */
package com.jalrerel.cn.yjjapp.data;

import java.io.Serializable;

public class Loginfo implements Serializable {
    private String Username;               //登陆用户名
    private String Password;                //登陆密码
    private String Token;                   //登陆令牌
    private String CompanyName;
    private String Phone;
    /**
     * Kept as a raw String, so any ordering or time comparison must parse it first.
     */
    private String UpdateTime;
    private String InviteCode;

    private String ImageServer;      // string 图片服务器地址
    private String L2Password ;      //            string 二级密码
    private String L3Password;              //        string 三级密码


    public String getL2Password() {
        return L2Password;
    }

    public void setL2Password(String l2Password) {
        L2Password = l2Password;
    }

    public String getInviteCode() {
        return InviteCode;
    }

    public void setInviteCode(String inviteCode) {
        InviteCode = inviteCode;
    }

    public void setUsername(String username) {
        Username = username;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public String getUsername() {
        return Username;
    }

    public String getPassword() {
        return Password;
    }

    /**
     * Token, CompanyName, Phone, UpdateTime and ImageServer have no setters. An instance created
     * with new keeps them null unless something writes the fields directly.
     */
    public String getToken() {
        return Token;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public String getPhone() {
        return Phone;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public String getImageServer() {
        return ImageServer;
    }

    public String getL3Password() {
        return L3Password;
    }

    public void setL3Password(String l3Password) {
        L3Password = l3Password;
    }
}
