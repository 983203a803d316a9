/*
 * File helpers around the app's download folder on external storage: a path check and a .nomedia
 * marker in that folder.
 */
package com.jalrerel.cn.yjjapp.util;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class FileUtil {
    /**
     * 下载文件夹
     */
    public static final String DOWNLOADFILE = Environment.getExternalStorageDirectory() + "/yjjapp/download/";

    /**
     * 路径不为空并且文件存在
     */
    public static boolean isfile(String path) {
        if (StringUtils.isEmpty(path)) {
            return false;
        }
        // exists is also true for a directory, so a folder path passes this check.
        return new File(path).exists();
    }

    /**
     * 在下载文件夹里放一个 .nomedia 文件，相册就不会扫描下载的图片
     */
    public static void hideMediaFile() {
        File dir = new File(DOWNLOADFILE);
        if (!dir.exists()) {
            // The result of mkdirs is not checked; if the folder cannot be made, createNewFile
            // throws and the exception is only printed.
            dir.mkdirs();
        }
        File nomedia = new File(dir, ".nomedia");
        if (!nomedia.exists()) {
            try {
                nomedia.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
