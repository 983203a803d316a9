/*
 * Blank check in which a string of only whitespace counts as empty.
 */
package com.jalrerel.cn.yjjapp.util;

public class StringUtils {
    /**
     * null 或去掉首尾空格后为空
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }
}
