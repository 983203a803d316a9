// Stand-in for ShareSDK sharing service: hands out platforms and keeps a log of what was shared.
package cn.sharesdk.framework;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class ShareSDK {
    private static final String TAG = "ShareSDK";
    private static final List<String> shareLog = new ArrayList<>();

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }

    /** Entries are "platform|title|text|imagePath", oldest first. */
    public static List<String> getShareLog() {
        synchronized (shareLog) {
            return new ArrayList<>(shareLog);
        }
    }

    static void record(String entry) {
        Log.i(TAG, entry);
        synchronized (shareLog) {
            shareLog.add(entry);
        }
    }
}
