// Stand-in for Bugly crash-report service: only logs that crash reporting is off.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {
    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        Log.i("CrashReport", "crash reporting is off (stand-in), appId=" + appId + " debug=" + isDebug);
    }
}
