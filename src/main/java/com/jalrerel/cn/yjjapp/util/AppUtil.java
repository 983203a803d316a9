/*
 * Static helpers for network state, device identity and toasts. Both network methods go through
 * getActiveNetwork and treat a missing ConnectivityManager, no active network and a disconnected
 * one the same way.
 */
package com.jalrerel.cn.yjjapp.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.widget.Toast;

import java.util.UUID;

public class AppUtil {
    private static final String DEVICE_ID_KEY = "DEVICE_ID";

    /**
     * 判断设备是否有可用的网络连接
     */
    public static boolean NetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected();
    }

    /**
     * 当前网络类型："WIFI"、"MOBILE"，没有网络时为 ""
     */
    public static String GetNetworkType(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        if (info == null || !info.isConnected()) {
            return "";
        }
        // Other connection types, such as Ethernet, also give "".
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return "MOBILE";
        }
        return "";
    }

    private static NetworkInfo getActiveNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return null;
        }
        return manager.getActiveNetworkInfo();
    }

    /**
     * 设备标识：优先用 ANDROID_ID，取不到时生成一次 UUID 并保存，之后一直用同一个
     */
    public static String getReqDeviceId(Context context) {
        // ANDROID_ID is used whenever it is not blank. Only otherwise is a random UUID made and
        // kept in preferences, so the fallback id lasts across restarts but not after app data is
        // cleared.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!StringUtils.isEmpty(id)) {
            return id;
        }
        // PreferenceUtil.init must have run first, because getString uses the preferences field
        // that init sets.
        id = PreferenceUtil.getString(DEVICE_ID_KEY);
        if (StringUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            PreferenceUtil.saveString(DEVICE_ID_KEY, id);
        }
        return id;
    }

    public static void showTimeOut(Context context) {
        showShort(context, "网络连接超时，请检查网络");
    }

    public static void showShort(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
