/*
 * Static wrapper over the default SharedPreferences. init must run before getString or saveString,
 * because both use the field it sets.
 */
package com.jalrerel.cn.yjjapp.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceUtil {
    private static SharedPreferences preferences;

    /**
     * 在 Application 里先调用一次
     */
    public static void init(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    /**
     * 没有保存过时返回 ""
     */
    public static String getString(String key) {
        return preferences.getString(key, "");
    }

    public static void saveString(String key, String value) {
        // apply writes to disk in the background, but getString sees the new value at once.
        preferences.edit().putString(key, value).apply();
    }
}
