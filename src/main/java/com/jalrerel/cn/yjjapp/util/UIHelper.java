/*
 * Shows a short toast from a string resource id instead of literal text.
 */
package com.jalrerel.cn.yjjapp.util;

import android.content.Context;
import android.widget.Toast;

public class UIHelper {
    public static void shortToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
