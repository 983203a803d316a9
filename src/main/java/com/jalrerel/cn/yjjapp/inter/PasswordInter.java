/*
 * A single callback that hands back an entered activity code string.
 */
package com.jalrerel.cn.yjjapp.inter;

public interface PasswordInter {
    public void returtPassword(String Activity_Code);
}
