/*
 * Exercises the catalogue sync. Each test writes a changed copy of the sample data for the server
 * and sets the network type. It then either drives the download screen through a relaunch or the
 * refresh button, or runs the update thread directly through sync. Assertions read back the stored
 * goods, menus, cart entries and the stored update time, and dialogs are found by their visible
 * texts. The network state, the application's isOne and isUp flags and the stored data are shared
 * between the app and the test, so each test sets what it needs before the screen under test
 * starts.
 */
package com.jalrerel.cn.yjjapp;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalrerel.cn.yjjapp.SQLutil.DBUtils;
import com.jalrerel.cn.yjjapp.data.GoodsBen;
import com.jalrerel.cn.yjjapp.data.MenuBen;
import com.jalrerel.cn.yjjapp.data.ShoCarBen;
import com.jalrerel.cn.yjjapp.http.service.DownloadServiceImp;
import com.jalrerel.cn.yjjapp.inter.DowLister;
import com.jalrerel.cn.yjjapp.inter.InitLister;
import com.jalrerel.cn.yjjapp.threds.DowThred;
import com.jalrerel.cn.yjjapp.threds.UpDataBaseThred;
import com.jalrerel.cn.yjjapp.ui.activity.DowActivity;
import com.jalrerel.cn.yjjapp.ui.activity.LogIngActivity;
import com.jalrerel.cn.yjjapp.ui.activity.MainActivity;
import com.jalrerel.cn.yjjapp.util.FileUtil;
import com.jalrerel.cn.yjjapp.util.PreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit.client.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SyncTest extends AppTestBase {
    /**
     * A product time later than the one stored by the first sync, so products carrying it count as
     * changed.
     */
    private static final String LATER = "2026-12-08 09:00:00";

    @Test
    public void laterSyncMergesOnlyChangesSinceStoredTime() throws Exception {
        loginAndSync();
        // Kept so the test can check that the merge leaves the file path and now_price of 211
        // untouched.
        GoodsBen old = DBUtils.getGoodsBen(211);
        JsonObject data = sample();
        JsonArray products = data.getAsJsonArray("products");
        // In the sample products, index 2 is 211, index 3 is 212 and index 5 is 301.
        JsonObject p = products.get(2).getAsJsonObject();
        p.addProperty("Name", "三人位科技布沙发");
        p.addProperty("Price", 4280);
        p.addProperty("updated", LATER);
        products.get(5).getAsJsonObject().addProperty("Name", "未改时间"); // 301, no later time: not fetched
        // 212 is dropped from the product list and also listed as deleted, with a time later than
        // any product time.
        products.remove(3);
        deleted(data, 212, "2026-12-08 10:00:00");
        writeData(data);
        network(ConnectivityManager.TYPE_WIFI);
        final DowActivity dow = next(relaunch(), DowActivity.class);
        // The test treats the prompt showing dow_ts_1 as the end of the sync before it reads the
        // store.
        waitFor(() -> dow.getString(R.string.dow_ts_1).equals(text(dow, R.id.dwo_ts)));
        GoodsBen ben = DBUtils.getGoodsBen(211);
        assertEquals("三人位科技布沙发", ben.getName());
        assertEquals(4280, ben.getPrice());
        // The merge keeps the stored values of 211 that are not overwritten. Its file path and
        // now_price stay as before, so now_price is not recomputed from the new price of 4280.
        assertNotNull(old.getFile_path());
        assertEquals(old.getFile_path(), ben.getFile_path());
        assertEquals(old.getNow_price(), ben.getNow_price());
        assertNull(DBUtils.getGoodsBen(212));
        // 301 was renamed without a later time, so the merge skipped it and its old name remains.
        assertEquals("岩板伸缩餐桌", DBUtils.getGoodsBen(301).getName());
        // The stored update time becomes the deletion time, which is the latest time in the data,
        // not the product time.
        assertEquals("2026-12-08 10:00:00", MyApplication.appInst.getUpdataTime());
    }

    @Test
    public void sameUpdateTimeDownloadsOnlyMissingFiles() throws Exception {
        loginAndSync();
        // Only the image file of 301 is removed. Its data and the update time are left as stored.
        assertTrue(new File(DBUtils.getGoodsBen(301).getFile_path()).delete());
        network(ConnectivityManager.TYPE_WIFI);
        final MainActivity main = relaunch();
        // After the relaunch, MainActivity starts the download screen by itself, and the test
        // waits for that start before building the screen.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        final DowActivity dow = next(main, DowActivity.class);
        waitFor(dow::isFinishing);
        // Only one file was missing, so the progress reads 1 of 1.
        assertEquals("下载进度1/1", text(dow, R.id.dow_text_view));
        assertTrue(FileUtil.isfile(DBUtils.getGoodsBen(301).getFile_path()));
    }

    @Test
    public void mergeKeepsStoredImageFlagAndDeletesAfterSaves() throws Exception {
        final LogIngActivity login = login("dealer", "123456");
        waitFor(login::isFinishing);
        // 211 is stored beforehand with the image flag set and a now_price of 5000, to show that
        // the merge keeps both.
        GoodsBen stored = new GoodsBen();
        stored.setProductId(211);
        stored.setImageUpdated(true);
        stored.setNow_price(5000);
        DBUtils.saveGoodsBen(stored);
        // A cart entry for 212. As asserted below, the sync removes it along with the deleted
        // product.
        ShoCarBen carted = new ShoCarBen();
        carted.setProductId(212);
        carted.setUsername("dealer");
        DBUtils.saveShopCarBen(carted);
        JsonObject data = sample();
        JsonArray products = data.getAsJsonArray("products");
        products.get(2).getAsJsonObject().addProperty("updated", LATER); // image not changed
        products.get(3).getAsJsonObject().addProperty("updated", LATER); // 212 changed and deleted
        deleted(data, 212, LATER);
        // 213 is a copy of 211 under a new id, so it arrives as a product not yet stored.
        JsonObject added = products.get(2).getAsJsonObject().deepCopy();
        added.addProperty("ProductId", 213);
        products.add(added);
        writeData(data);
        // The sync runs from a time before the later stamp, so 211, 212 and 213 all count as
        // changed.
        assertEquals("ok", sync("2026-12-07 17:00:00"));
        assertTrue(DBUtils.getGoodsBen(211).isImageUpdated());
        assertEquals(5000, DBUtils.getGoodsBen(211).getNow_price());
        // 212 was both changed and deleted, and it is gone, so the deletions are applied after the
        // saves.
        assertNull(DBUtils.getGoodsBen(212));
        assertTrue(DBUtils.getUserShoCarBens("dealer").isEmpty());
        // A product new to the store gets now_price = price × 2, while 211 above kept its stored
        // 5000.
        assertEquals(DBUtils.getGoodsBen(213).getPrice() * 2, DBUtils.getGoodsBen(213).getNow_price());
    }

    @Test
    public void refusedSyncKeepsStoredMenus() throws Exception {
        final LogIngActivity login = login("dealer", "123456");
        waitFor(login::isFinishing);
        // A menu stored before the sync, to check that a refused sync leaves the menu table as it
        // was.
        MenuBen menu = new MenuBen();
        menu.setClassId(3);
        menu.setClassName("餐桌");
        DBUtils.saveMenu(menu);
        String stored = PreferenceUtil.getString(MyApplication.KEY_LOGINFO);
        // Replaces the stored token with 0, so the sync fails with the login-expired message
        // asserted next.
        PreferenceUtil.saveString(MyApplication.KEY_LOGINFO, stored.replace(MyApplication.appInst.getLoginfo().getToken(), "0"));
        assertEquals("登录已失效，请重新登录", sync(""));
        assertEquals("餐桌", DBUtils.getOneMenus().get(0).getClassName());
    }

    @Test
    public void noFilesToDownloadFinishesAndFilePathsKeepTheirSlashes() throws Exception {
        final LogIngActivity login = login("dealer", "123456");
        waitFor(login::isFinishing);
        // A one-element array lets the anonymous listener set a flag that the lambda below can
        // read.
        final boolean[] finished = new boolean[1];
        // Even an empty goods list must end with a DowFilsh call.
        new DowThred(new DowLister() {
            public void OnStar(int count) {
            }

            public void DowFilsh() {
                finished[0] = true;
            }

            public void DowSussic(int absPosition) {
            }

            public void onProgress(int progress) {
            }
        }, new ArrayList<GoodsBen>(), RuntimeEnvironment.getApplication()).start();
        waitFor(() -> finished[0]);
        Response file = new DownloadServiceImp(MyApplication.appInst.getImageserver()).getImgfile("img/101.png");
        // The relative path must keep its slash in the request URL, and the server must answer
        // 200.
        assertTrue(file.getUrl(), file.getUrl().endsWith("/files/img/101.png"));
        assertEquals(200, file.getStatus());
    }

    @Test
    public void refusedLoginRefreshClosesLoadingDialog() throws Exception {
        MainActivity main = loginAndSync();
        JsonObject data = sample();
        // Changing the dealer's password in the data makes the refresh login fail.
        data.getAsJsonArray("users").get(0).getAsJsonObject().addProperty("password", "654321");
        writeData(data);
        network(ConnectivityManager.TYPE_WIFI);
        click(main, R.id.home_top_gx);
        next(main, DowActivity.class);
        waitForToast("用户名或密码错误");
        // After the error toast, the loading dialog must be closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Runs UpDataBaseThred from the given time: "ok", or the error it reports. */
    private static String sync(String time) throws Exception {
        // The callbacks write into this array, and waitFor blocks until either of them has set it.
        final String[] result = new String[1];
        new UpDataBaseThred(new InitLister() {
            public void IntSussic() {
                result[0] = "ok";
            }

            public void IntErre(String str) {
                result[0] = str;
            }
        }, time).start();
        waitFor(() -> result[0] != null);
        return result[0];
    }

    @Test
    public void belowMinimumVersionForcesUpdateAndSyncsNothing() throws Exception {
        JsonObject data = sample();
        // Raising the minimum version to 2.0 puts the app below it, as the dialog asserted next
        // shows.
        data.addProperty("minVersion", "2.0");
        writeData(data);
        final DowActivity dow = firstRunDow();
        waitFor(() -> find("当前版本低于最低版本请更新") != null);
        // Confirming opens URL_PATH and nothing is synced: the first-run flag stays set, the
        // update time stays empty and 211 is never stored.
        find("确定").performClick();
        assertEquals(MyApplication.URL_PATH, shadowOf(dow).getNextStartedActivity().getDataString());
        assertTrue(MyApplication.appInst.isOne);
        assertEquals("", MyApplication.appInst.getUpdataTime());
        assertNull(DBUtils.getGoodsBen(211));
    }

    @Test
    public void newerVersionPostponedShowsRedDot() throws Exception {
        MainActivity main = loginAndSync();
        JsonObject data = sample();
        // A newer but not required version. The dialog offers to postpone, and choosing that sets
        // isUp.
        data.addProperty("newVersion", "2.0");
        writeData(data);
        network(ConnectivityManager.TYPE_WIFI);
        click(main, R.id.home_top_gx);
        final DowActivity dow = next(main, DowActivity.class);
        waitFor(() -> find("有最新版本是否更新") != null);
        find("下次更新").performClick();
        assertTrue(MyApplication.appInst.isUp);
        waitFor(() -> dow.getString(R.string.dow_ts_2).equals(text(dow, R.id.dwo_ts)));
        back(dow);
        assertTrue(dow.isFinishing());
        // Robolectric does not hand the result back by itself, so the test passes the download
        // screen's result code to main, which then shows the red dot.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, shadowOf(dow).getResultCode(), null);
        assertEquals(View.VISIBLE, main.findViewById(R.id.read_xyd_view).getVisibility());
        // The rebuilt main screen holds its seven pages once, with only the home page shown.
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> pages = main.getSupportFragmentManager().getFragments();
        assertEquals(7, pages.size());
        for (int i = 0; i < pages.size(); i++) {
            // Only index 0, the home page, may be visible.
            assertEquals(i == 0, pages.get(i).isVisible());
        }
    }

    @Test
    public void offWifiCancelSyncsDataWithoutDownloads() throws Exception {
        MainActivity main = loginAndSync();
        JsonObject data = sample();
        JsonObject p = data.getAsJsonArray("products").get(2).getAsJsonObject();
        p.addProperty("Name", "新款布艺沙发");
        p.addProperty("updated", LATER);
        p.addProperty("imageUpdated", LATER);
        writeData(data);
        // On a mobile connection, the download screen asks before downloading. Cancelling still
        // merges the data but downloads no images, so the progress view stays GONE.
        network(ConnectivityManager.TYPE_MOBILE);
        click(main, R.id.home_top_gx);
        final DowActivity dow = next(main, DowActivity.class);
        find("取消").performClick();
        waitFor(() -> dow.getString(R.string.dow_ts).equals(text(dow, R.id.dwo_ts)));
        assertEquals("新款布艺沙发", DBUtils.getGoodsBen(211).getName());
        assertTrue(DBUtils.getGoodsBen(211).isImageUpdated());
        assertEquals(View.GONE, dow.findViewById(R.id.dow_pro_view).getVisibility());
        back(dow);
        assertTrue(dow.isFinishing());
    }

    @Test
    public void noNetworkOnlyShowsNotice() throws Exception {
        final LogIngActivity login = login("dealer", "123456");
        waitFor(login::isFinishing);
        MainActivity main = next(login, MainActivity.class);
        // -1 clears the active network, so the download screen opens with the no-network notice
        // and the first-run flag stays set.
        network(-1);
        DowActivity dow = next(main, DowActivity.class);
        assertNotNull(find("请连接网络"));
        assertEquals("无网络连接", text(dow, R.id.dwo_ts));
        assertTrue(MyApplication.appInst.isOne);
    }

    @Test
    public void backDuringDownloadAsksThenStops() throws Exception {
        final DowActivity dow = firstRunDow();
        // The progress view becoming visible shows that the download is running.
        waitFor(() -> dow.findViewById(R.id.dow_pro_view).getVisibility() == View.VISIBLE);
        back(dow);
        // The first back only asks, and the screen stays open until the answer.
        assertFalse(dow.isFinishing());
        assertNotNull(find("数据未下载完成是否停止?"));
        find("确定").performClick();
        assertTrue(dow.isFinishing());
        // Gives the stopped work time to end before the store is read. At least seven rows read
        // through getUpdata must remain.
        Thread.sleep(2500);
        assertTrue(DBUtils.getUpdata().size() >= 7);
    }

    /**
     * A fresh login with nothing stored: login leads to main, which opens the download screen for
     * the first sync.
     */
    private static DowActivity firstRunDow() throws Exception {
        final LogIngActivity login = login("dealer", "123456");
        waitFor(login::isFinishing);
        return next(next(login, MainActivity.class), DowActivity.class);
    }

    /** The launcher again: it logs in by itself with the stored login. */
    private static MainActivity relaunch() throws Exception {
        // Builds the login screen again with the login already stored, so it finishes and opens
        // main without any input.
        final LogIngActivity login = Robolectric.buildActivity(LogIngActivity.class).setup().get();
        waitFor(login::isFinishing);
        return next(login, MainActivity.class);
    }

    /**
     * Appends one entry with the given product id and deletion time to the data's deleted array.
     */
    private static void deleted(JsonObject data, int id, String time) {
        JsonObject d = new JsonObject();
        d.addProperty("productId", id);
        d.addProperty("time", time);
        data.getAsJsonArray("deleted").add(d);
    }

    /** type -1: no network. */
    private static void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network info reads as no network. Otherwise the network is connected and
        // available, with the given ConnectivityManager type and subtype 0.
        shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    private static void back(DowActivity dow) {
        // Calls onKeyDown directly instead of dispatching the key through the window, so the
        // activity's own back handling runs.
        dow.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    private static String text(DowActivity dow, int id) {
        return ((TextView) dow.findViewById(id)).getText().toString();
    }

    /** The view showing this text in the latest dialog, or null. */
    private static View find(String text) {
        return ShadowDialog.getLatestDialog() == null ? null : find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    /**
     * Depth-first over the dialog's views. Only a TextView that is shown matches, so a button set
     * to GONE is never returned and a click on the result never hits a hidden view.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
