package com.jalrerel.cn.yjjapp;

import com.jalrerel.cn.yjjapp.SQLutil.DBUtils;
import com.jalrerel.cn.yjjapp.ui.activity.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class LoginTest extends AppTestBase {

    @Test
    public void firstLoginSyncsAndDownloads() throws Exception {
        MainActivity main = loginAndSync();
        assertEquals("dealer", MyApplication.appInst.getLoginfo().getUsername());
        assertEquals("2026-12-07 17:00:00", MyApplication.appInst.getUpdataTime());
        assertEquals(9, DBUtils.getGoodsList("首页").size() + 7);
        assertNotNull(DBUtils.getRootMen());
        assertTrue(DBUtils.getUpdata() == null || DBUtils.getUpdata().isEmpty());
    }
}
