/*
 * Serializable holder for one downloadable item: its id, download URL, local file path, a download
 * flag and a name. It has no table mapping. The list field lets one VoidInfo carry other VoidInfo
 * objects.
 */
package com.jalrerel.cn.yjjapp.data;

import java.io.Serializable;
import java.util.List;

public class VoidInfo implements Serializable {
    private int id ;
    private String dow_url ;
    private String file_path ;
    /**
     * Starts false, and no member here updates it together with file_path, so callers must keep
     * the two in step.
     */
    private boolean dow_flag ;

    private String void_name ;

    private List<VoidInfo> list ;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDow_url() {
        return dow_url;
    }

    public void setDow_url(String dow_url) {
        this.dow_url = dow_url;
    }

    public String getFile_path() {
        return file_path;
    }

    public void setFile_path(String file_path) {
        this.file_path = file_path;
    }

    public boolean isDow_flag() {
        return dow_flag;
    }

    public void setDow_flag(boolean dow_flag) {
        this.dow_flag = dow_flag;
    }

    public String getVoid_name() {
        return void_name;
    }

    public void setVoid_name(String void_name) {
        this.void_name = void_name;
    }

    public List<VoidInfo> getList() {
        return list;
    }

    public void setList(List<VoidInfo> list) {
        this.list = list;
    }
}
