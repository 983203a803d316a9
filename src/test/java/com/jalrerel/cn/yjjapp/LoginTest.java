/*
 * Covers logging in and registering against the stub server. Success cases: the first sync with
 * its downloads, a stored login that logs in again, and a registered user logging in. Refusals: a
 * device bound to another user, an empty password, a wrong password, an unreachable server, a bad
 * invite code, and a refused token during the first sync. opensMain and refused both wait on the
 * login screen, then check whether it went on to MainActivity.
 */
package com.jalrerel.cn.yjjapp;

import android.widget.EditText;

import com.jalrerel.cn.yjjapp.SQLutil.DBUtils;
import com.jalrerel.cn.yjjapp.ui.activity.DowActivity;
import com.jalrerel.cn.yjjapp.ui.activity.LogIngActivity;
import com.jalrerel.cn.yjjapp.ui.activity.MainActivity;
import com.jalrerel.cn.yjjapp.util.PreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTestBase {
    @Test
    public void firstLoginSyncsAndDownloads() throws Exception {
        MainActivity main = loginAndSync();
        assertEquals("dealer", MyApplication.appInst.getLoginfo().getUsername());
        // The update time stored after the sync is the one in the sample catalogue data.
        assertEquals("2026-12-07 17:00:00", MyApplication.appInst.getUpdataTime());
        // The downloaded image must match the sample file byte for byte.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/catalogue/files/img/211.png")),
                Files.readAllBytes(Paths.get(DBUtils.getGoodsBen(211).getFile_path())));
        assertNotNull(DBUtils.getRootMen());
        // After a full sync nothing is left to download; null and an empty list both pass.
        assertTrue(DBUtils.getUpdata() == null || DBUtils.getUpdata().isEmpty());
    }

    // --- logging in: stored login, device binding, refusals ---

    @Test
    public void storedLoginLogsInAgainByItself() throws Exception {
        opensMain(login("dealer", "123456"));
        assertTrue(MyApplication.appInst.isOne);
        // A fresh login screen, with no fields typed, finishes and opens the main screen from the
        // stored login and sets isAutLogin.
        opensMain(Robolectric.buildActivity(LogIngActivity.class).setup().get());
        assertTrue(LogIngActivity.isAutLogin);
    }

    @Test
    public void deviceBoundToFirstUserRefusesAnother() throws Exception {
        opensMain(login("dealer", "123456"));
        // Clearing the stored login forces a typed login, but the device stays bound to dealer, so
        // boss is refused.
        PreferenceUtil.saveString(MyApplication.KEY_LOGINFO, "");
        refused(login("boss", "654321"), "该设备已绑定其他用户");
    }

    @Test
    public void emptyFieldIsRefused() throws Exception {
        refused(login("dealer", ""), "请输入用户名和密码");
    }

    @Test
    public void wrongPasswordShowsServerInfo() throws Exception {
        refused(login("dealer", "654321"), "用户名或密码错误");
    }

    @Test
    public void noServerShowsTimeOut() throws Exception {
        // With the server stopped, the login request fails and the timeout toast shows. finally
        // restarts the server on the same port, because the server and the yjjapp.host property
        // are static and shared by every test.
        server.stop();
        try {
            refused(login("dealer", "123456"), "网络连接超时，请检查网络");
        } finally {
            server.start(new URL(System.getProperty("yjjapp.host")).getPort());
        }
    }

    @Test
    public void refusedTokenStopsFirstSync() throws Exception {
        opensMain(login("dealer", "123456"));
        String stored = PreferenceUtil.getString(MyApplication.KEY_LOGINFO);
        // Replacing the token with 0 in the stored login makes the server refuse the sync.
        PreferenceUtil.saveString(MyApplication.KEY_LOGINFO,
                stored.replace(MyApplication.appInst.getLoginfo().getToken(), "0"));
        // A new main screen starts DowActivity by itself, and next builds it so the sync runs.
        // After the refusal, no update time or menus are stored.
        next(Robolectric.buildActivity(MainActivity.class).setup().get(), DowActivity.class);
        waitForToast("连接超时");
        assertEquals("", MyApplication.appInst.getUpdataTime());
        assertTrue(DBUtils.getOneMenus() == null || DBUtils.getOneMenus().isEmpty());
    }

    // --- registering with an invite code ---

    @Test
    public void goodInviteCodeRegistersUserWhoCanLogIn() throws Exception {
        LogIngActivity screen = register("boss", "654321", "YJJ001");
        waitForToast("注册成功");
        // After the registration toast, the same filled fields are used to log the new user in.
        click(screen, R.id.login_but);
        opensMain(screen);
        assertEquals("boss", MyApplication.appInst.getLoginfo().getUsername());
    }

    @Test
    public void badInviteCodeShowsServerInfo() throws Exception {
        refused(register("boss", "654321", "NOPE"), "邀请码无效");
    }

    private static LogIngActivity register(String name, String password, String invite) {
        LogIngActivity screen = Robolectric.buildActivity(LogIngActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.login_username_edit)).setText(name);
        ((EditText) screen.findViewById(R.id.login_password_edit)).setText(password);
        ((EditText) screen.findViewById(R.id.register_invite_edit)).setText(invite);
        click(screen, R.id.register_but);
        return screen;
    }

    /**
     * Waits until the login screen finishes, then checks that what it started was MainActivity.
     */
    private static void opensMain(final LogIngActivity screen) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return screen.isFinishing();
            }
        });
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Waits for the toast, then checks that the screen stayed open and started nothing.
     */
    private static void refused(LogIngActivity screen, String toast) throws Exception {
        waitForToast(toast);
        assertFalse(screen.isFinishing());
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }
}
