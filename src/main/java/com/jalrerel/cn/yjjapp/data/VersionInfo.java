package com.jalrerel.cn.yjjapp.data;

import java.io.Serializable;

/**
 * Version data returned by the server, e.g. MinVersion "1.2" and NewVersion "1.5". Filled by Gson.
 */
public class VersionInfo implements Serializable {
    private String MinVersion;      //最低可用版本
    private String NewVersion;      //最新版本

    public String getMinVersion() {
        return MinVersion;
    }

    public String getNewVersion() {
        return NewVersion;
    }
}
