/*
 * Drives MainActivity after a full login and sync. The cases are: the slide-in root menu, nested
 * rows that switch fragments, category tabs, the locked category's password, the video page and
 * the double-back exit. The static helpers are also used by GoodsViewerTest. They advance the main
 * looper by fixed times so slides and clicks settle, and they find fragments by their index in the
 * fragment manager.
 */
package com.jalrerel.cn.yjjapp;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrerel.cn.yjjapp.SQLutil.DBUtils;
import com.jalrerel.cn.yjjapp.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import fm.jiecao.jcvideoplayer_lib.JCFullScreenActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends AppTestBase {

    static void idle(int ms) {
        // Moves the main looper's clock forward by ms and runs everything due in that time, such
        // as delayed slide steps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Taps 菜单 and lets the slide finish: the root menu list. */
    static ListView openMenu(MainActivity main) {
        click(main, R.id.home_top_cd);
        idle(300);
        return (ListView) main.findViewById(R.id.menu_list_view);
    }

    static void clickRoot(ListView menu, int position) {
        // getChildAt counts only visible rows, so the position is offset by the first visible one,
        // e.g. position 3 with row 1 first visible is child 2.
        menu.performItemClick(menu.getChildAt(position - menu.getFirstVisiblePosition()), position, position);
        idle(300);
    }

    /** Taps a root row, then the row at child of its nested list. */
    static void clickNested(ListView menu, int position, int child) {
        clickRoot(menu, position);
        // The nested list sits inside the root row's own view, so it is found from that child once
        // the row has been tapped.
        ListView nested = (ListView) menu.getChildAt(position - menu.getFirstVisiblePosition())
                .findViewById(R.id.ment_root_cont_listview);
        nested.performItemClick(nested.getChildAt(child), child, child);
        idle(100);
    }

    static Fragment fragment(MainActivity main, int index) {
        // The tests rely on fixed indexes: 0 is the home page, 1 the page under 企业品牌, 5 the goods
        // page and 6 the video page.
        return main.getSupportFragmentManager().getFragments().get(index);
    }

    static GridView goodsGrid(MainActivity main) {
        return (GridView) fragment(main, 5).getView().findViewById(R.id.goods_view);
    }

    @Test
    public void menuRowsOpenTheirPages() throws Exception {
        MainActivity main = loginAndSync();
        // The home page starts on the first of its two images.
        assertEquals("1/2", ((TextView) fragment(main, 0).getView().findViewById(R.id.goodsimglook_img_index)).getText().toString());
        ListView menu = openMenu(main);
        View menuRoot = main.findViewById(R.id.menu_root_view);
        assertEquals(View.VISIBLE, menuRoot.getVisibility());
        String[] names = {"系统首页", "企业品牌", "产品列表", "活动政策", "形象宣传"};
        assertEquals(names.length, menu.getCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((TextView) menu.getChildAt(i).findViewById(R.id.menu_root_item_text_view)).getText().toString());
        }

        clickNested(menu, 1, 0);
        assertTrue(fragment(main, 1).isVisible() && !fragment(main, 0).isVisible());

        // 产品列表 -> 沙发: tabs 全部, 布艺沙发, 皮沙发; 全部 shows the three sofas.
        clickNested(menu, 2, 1);
        assertTrue(fragment(main, 5).isVisible());
        LinearLayout tabs = (LinearLayout) main.findViewById(R.id.two_type_view);
        assertEquals(3, tabs.getChildCount());
        assertEquals("全部", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("布艺沙发", ((TextView) tabs.getChildAt(1)).getText().toString());
        assertEquals("皮沙发", ((TextView) tabs.getChildAt(2)).getText().toString());
        // 全部 shows the goods of every sofa class; the 皮沙发 tab narrows the grid to one.
        assertEquals(3, goodsGrid(main).getAdapter().getCount());
        tabs.getChildAt(2).performClick();
        assertEquals(1, goodsGrid(main).getAdapter().getCount());

        clickRoot(menu, 3);
        // Tapping row 3, 活动政策, leaves one entry in the goods grid.
        assertEquals(1, goodsGrid(main).getAdapter().getCount());

        clickRoot(menu, 4);
        assertTrue(fragment(main, 6).isVisible());
        GridView videos = (GridView) fragment(main, 6).getView().findViewById(R.id.void_view);
        assertEquals(1, videos.getAdapter().getCount());
        videos.performItemClick(videos.getChildAt(0), 0, 0);
        String url = shadowOf(main).getNextStartedActivity().getStringExtra(JCFullScreenActivity.EXTRA_URL);
        // The video cell starts JCFullScreenActivity with a file URL ending in the downloaded
        // 501.mp4.
        assertTrue(url, url.startsWith("file://") && url.endsWith("501.mp4"));
        // Once the stored video is gone, coming back to the page shows none.
        DBUtils.delGoodsBen(501);
        // Resuming the page reloads it from the database, so the deleted row no longer appears.
        fragment(main, 6).onResume();
        assertEquals(0, videos.getAdapter().getCount());

        // A tap beside the open menu slides it away.
        click(main, R.id.tm_view);
        idle(300);
        // Tapping tm_view beside the open menu slides it away, and after the 300 ms idle the menu
        // root is gone.
        assertEquals(View.GONE, menuRoot.getVisibility());
    }

    @Test
    public void lockedCategoryAsksSecondPassword() throws Exception {
        MainActivity main = loginAndSync();
        ListView menu = openMenu(main);
        clickNested(menu, 2, 1);
        // Nested row 3 under 产品列表 is the locked category. 1111 is refused and leaves the grid
        // empty; 2222, the second password, opens its one product.
        clickNested(menu, 2, 3);
        enterPassword("1111");
        assertEquals("请输入正确的二级密码", ShadowToast.getTextOfLatestToast());
        assertEquals(0, goodsGrid(main).getAdapter().getCount());

        clickNested(menu, 2, 3);
        enterPassword("2222");
        assertEquals(1, goodsGrid(main).getAdapter().getCount());
    }

    static void enterPassword(String password) {
        // Works on the last dialog shown, so it must follow the click that opens the password
        // dialog.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.password_dialog_edit)).setText(password);
        dialog.findViewById(R.id.password_dialog_ok_but).performClick();
        idle(100);
    }

    @Test
    public void backTwiceExits() throws Exception {
        MainActivity main = loginAndSync();
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(main.getString(R.string.click_again_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // The first back only shows the click-again toast. A second back soon after finishes the
        // screen.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }
}
