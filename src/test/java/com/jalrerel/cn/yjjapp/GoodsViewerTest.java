/*
 * Drives the product image viewer, opened from the goods grid after a full login and sync. The
 * cases are: paging and the details panel, zoom that blocks swiping, the back result that the main
 * screen animates, the cart, sharing, and the password-guarded details dialog that saves a new
 * price. openViewer also stores the main screen in a field, so a test can hand the viewer's result
 * back to it.
 */
package com.jalrerel.cn.yjjapp;

import android.app.Dialog;
import android.app.Instrumentation;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.jalrerel.cn.yjjapp.SQLutil.DBUtils;
import com.jalrerel.cn.yjjapp.data.ShoCarBen;
import com.jalrerel.cn.yjjapp.ui.activity.GoodImgLookActivity;
import com.jalrerel.cn.yjjapp.ui.activity.MainActivity;
import com.jalrerel.cn.yjjapp.view.MyViewPager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import cn.sharesdk.framework.ShareSDK;
import me.relex.photodraweeview.PhotoDraweeView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GoodsViewerTest extends AppTestBase {

    /**
     * Set by openViewer. It is needed to pause and resume the screen under the viewer and to
     * deliver the viewer's result to it.
     */
    private MainActivity main;

    /** Main screen showing 沙发 / 全部, and the viewer opened from its second cell (转角布艺沙发). */
    private GoodImgLookActivity openViewer() throws Exception {
        main = loginAndSync();
        MainScreenTest.clickNested(MainScreenTest.openMenu(main), 2, 1);
        GridView grid = MainScreenTest.goodsGrid(main);
        // Position 1 is the second of the three sofas, which the viewer then shows as 2/3.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        return next(main, GoodImgLookActivity.class);
    }

    private static String text(GoodImgLookActivity viewer, int id) {
        return ((TextView) viewer.findViewById(id)).getText().toString();
    }

    /** Whether the pager takes a finger down to page. */
    private static boolean pages(MyViewPager pager) {
        long t = SystemClock.uptimeMillis();
        // Only a down event is sent. The pager answers true when it is ready to take the rest of
        // the gesture and page, false when it refuses.
        return pager.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
    }

    @Test
    public void pagesPanelZoomAndBack() throws Exception {
        GoodImgLookActivity viewer = openViewer();
        // The index text is 1-based: grid position 1 of three items reads 2/3.
        assertEquals("2/3", text(viewer, R.id.goodsimglook_img_index));
        assertEquals("转角布艺沙发", text(viewer, R.id.prodetail_name_text_view));
        assertEquals("¥11360", text(viewer, R.id.prodetail_jg_text_view));
        MyViewPager pager = (MyViewPager) viewer.findViewById(R.id.goods_viewpager);
        // Jumping without smooth scroll and then idling the looper lets the page change update the
        // index and the product details.
        pager.setCurrentItem(2, false);
        MainScreenTest.idle(100);
        assertEquals("3/3", text(viewer, R.id.goodsimglook_img_index));
        assertEquals("头层牛皮沙发", text(viewer, R.id.prodetail_name_text_view));

        // A tap on the image hides the details panel, a second shows it again.
        PhotoDraweeView page = (PhotoDraweeView) pager.getChildAt(0);
        View panel = viewer.findViewById(R.id.goods_img_fc);
        // tap idles 500 ms after each tap, so each visibility check sees the panel after the tap
        // has been handled.
        tap(page);
        assertEquals(View.GONE, panel.getVisibility());
        tap(page);
        assertEquals(View.VISIBLE, panel.getVisibility());

        // At scale 2 the pager refuses a down event, so a drag moves the zoomed image instead of
        // changing page. Back at scale 1, paging returns.
        page.setScale(2f);
        assertFalse(pages(pager));
        page.setScale(1f);
        assertTrue(pages(pager));

        // The main screen is paused under the viewer and resumes after its result.
        new Instrumentation().callActivityOnPause(main);
        // Back finishes the viewer with result code 10011 and puts the shown page, 2 (the third
        // item), under INDEX_KEY.
        viewer.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(viewer.isFinishing());
        assertEquals(10011, shadowOf(viewer).getResultCode());
        assertEquals(2, shadowOf(viewer).getResultIntent().getIntExtra(GoodImgLookActivity.INDEX_KEY, -1));
        // Robolectric does not pass results between activities by itself. The test hands the
        // result to main and then runs the resume callbacks, with onPostResume called by
        // reflection.
        shadowOf(main).receiveResult(viewer.getIntent(), 10011, shadowOf(viewer).getResultIntent());
        new Instrumentation().callActivityOnResume(main);
        ReflectionHelpers.callInstanceMethod(main, "onPostResume");
        // After resuming, the grid cell at the returned index 2 carries an animation.
        assertNotNull(MainScreenTest.goodsGrid(main).getChildAt(2).getAnimation());
    }

    private static void tap(View view) {
        // A down and an up at the same point 50 ms apart form a tap. Idling 500 ms afterwards lets
        // anything the tap posted to the looper run.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 50, 50, 0));
        MainScreenTest.idle(500);
    }

    @Test
    public void cartAndShare() throws Exception {
        GoodImgLookActivity viewer = openViewer();
        // The first add shows a +1 popup. click sleeps 350 ms first, so the second press is not
        // dropped as a repeat.
        click(viewer, R.id.prodetail_btn_addshopcar);
        assertEquals("+1", ((TextView) shadowOf(viewer.getApplication()).getLatestPopupWindow().getContentView()).getText().toString());
        click(viewer, R.id.prodetail_btn_addshopcar);
        // Two adds of product 212 leave one cart row with count 2, not two rows.
        List<ShoCarBen> cart = DBUtils.getUserShoCarBens("dealer");
        assertEquals(1, cart.size());
        assertEquals(212, cart.get(0).getProductId());
        assertEquals(2, cart.get(0).getCount());

        click(viewer, R.id.prodetail_btn_share);
        ShadowDialog.getLatestDialog().findViewById(R.id.shar_wx_but).performClick();
        List<String> log = ShareSDK.getShareLog();
        // The share log entry holds platform, title, text and image path separated by |. The pipe
        // is escaped because split takes a regular expression.
        String[] shared = log.get(log.size() - 1).split("\\|");
        assertEquals("Wechat", shared[0]);
        assertEquals("转角布艺沙发", shared[1]);
        assertEquals("转角布艺沙发 规格:2800*1700*830 零售价:¥11360", shared[2]);
        assertEquals(DBUtils.getGoodsBen(212).getFile_path(), shared[3]);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        click(viewer, R.id.prodetail_btn_share);
        // Cancelling from the share dialog gives its own toast rather than the success one.
        ShadowDialog.getLatestDialog().findViewById(R.id.shar_cancel_but).performClick();
        assertEquals("分享操作已取消", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void detailsNeedThirdPasswordAndSavePrice() throws Exception {
        GoodImgLookActivity viewer = openViewer();
        click(viewer, R.id.prodetail_btn_detail);
        // 2222 opens a locked category on the main screen but is refused here. Only 3333 opens the
        // details dialog.
        MainScreenTest.enterPassword("2222");
        assertEquals("请输入正确的详情密码", ShadowToast.getTextOfLatestToast());

        click(viewer, R.id.prodetail_btn_detail);
        MainScreenTest.enterPassword("3333");
        Dialog details = ShadowDialog.getLatestDialog();
        ((EditText) details.findViewById(R.id.goods_xq_now_price_edit)).setText("6000");
        details.findViewById(R.id.goods_xq_save_but).performClick();
        // The saved price is stored for product 212 and shown on the viewer's price label at once,
        // without reopening it.
        assertEquals(6000, DBUtils.getNowPrice(212));
        assertEquals("¥6000", text(viewer, R.id.prodetail_jg_text_view));
    }
}
