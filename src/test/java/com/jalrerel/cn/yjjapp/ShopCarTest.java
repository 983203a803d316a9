/*
 * Drives the shopping cart screen end to end under Robolectric. Four cart entries are stored for
 * the user dealer, the cart is opened from the main screen, and then rows are clicked, swiped and
 * deleted while the totals bar and the stored entries are checked after each step. The helpers
 * row, click, swipe and assertTotals all work on the fields car and list, so they can be used only
 * after the test has set those fields. row idles the main looper first, so updates posted by the
 * previous click are applied before a row is read.
 */
package com.jalrerel.cn.yjjapp;

import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrerel.cn.yjjapp.SQLutil.DBUtils;
import com.jalrerel.cn.yjjapp.data.GoodsBen;
import com.jalrerel.cn.yjjapp.data.ShoCarBen;
import com.jalrerel.cn.yjjapp.ui.activity.GoodImgLookActivity;
import com.jalrerel.cn.yjjapp.ui.activity.MainActivity;
import com.jalrerel.cn.yjjapp.ui.activity.ShopCarActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShopCarTest extends AppTestBase {
    private ShopCarActivity car;
    private ListView list;

    /**
     * Stores one cart entry of count 1 for dealer. The later checks show that the two calls for
     * 211 end up as a single stored entry of count 2.
     */
    private static void add(int productId) {
        ShoCarBen ben = new ShoCarBen();
        ben.setProductId(productId);
        ben.setUsername("dealer");
        ben.setCount(1);
        DBUtils.saveShopCarBen(ben);
    }

    /**
     * Index i is a child position in the ListView, not an adapter position. The two match here
     * because the short list is never scrolled. The test looks up the row's views by id on its
     * first child.
     */
    private View row(int i) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((ViewGroup) list.getChildAt(i)).getChildAt(0);
    }

    private void click(int i, int id) {
        row(i).findViewById(id).performClick();
    }

    private void assertTotals(int price, int count) {
        // The totals are looked up inside the parent of the select-all checkbox because
        // shopcar_count_textview is also the id of each row's count text. A lookup on the whole
        // activity could match a row instead.
        View bar = (View) car.findViewById(R.id.checkBox).getParent();
        assertEquals("合计:¥" + price, ((TextView) bar.findViewById(R.id.shopcar_hj_texview)).getText().toString());
        assertEquals("共计:" + count + "件", ((TextView) bar.findViewById(R.id.shopcar_count_textview)).getText().toString());
    }

    /**
     * Fakes a leftward drag on row i. It goes down at 80% of the row's width, makes five moves of
     * 40 px, then goes up 200 px left of the start, all within 60 ms. The row's last child must
     * then be visible, and in the test, clicking that strip's first child removes the entry.
     */
    private void swipe(int i) {
        View r = list.getChildAt(i);
        float x = r.getWidth() * 0.8f;
        float y = r.getTop() + r.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 5; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 10, MotionEvent.ACTION_MOVE, x - step * 40, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x - 200, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup strip = (ViewGroup) ((ViewGroup) r).getChildAt(((ViewGroup) r).getChildCount() - 1);
        assertEquals(View.VISIBLE, strip.getVisibility());
        strip.getChildAt(0).performClick();
    }

    @Test
    public void cartTotalsCountsDeletesAndCheckout() throws Exception {
        MainActivity main = loginAndSync();
        add(211);
        add(211);
        add(221);
        add(301);
        click(main, R.id.hom_top_gwc);
        car = next(main, ShopCarActivity.class);
        list = (ListView) car.findViewById(R.id.shopcar_listview);
        CheckBox all = (CheckBox) car.findViewById(R.id.checkBox);
        // now_price = price * 2: 211 -> 7960, 221 -> 17800, 301 -> 8560
        assertTrue(all.isChecked());
        // With every row checked: 2 × 7960 + 17800 + 8560 = 42280 for 4 items.
        assertTotals(2 * 7960 + 17800 + 8560, 4);

        // Row 1 is product 221, so one more adds 17800, giving 60080 for 5 items.
        click(1, R.id.shopcar_item_add_but);
        assertTotals(2 * 7960 + 2 * 17800 + 8560, 5);
        // The first minus brings 221 back to 1. The second is refused with a toast and leaves the
        // count at 1.
        click(1, R.id.goods_jian_bug);
        click(1, R.id.goods_jian_bug);
        assertEquals("已经不能再减啦", ShadowToast.getTextOfLatestToast());
        assertEquals("1", ((TextView) row(1).findViewById(R.id.shopcar_count_textview)).getText().toString());
        assertTotals(2 * 7960 + 17800 + 8560, 4);

        // Tapping row 0 opens the image viewer for 211 and does not change the cart.
        click(0, R.id.car_root_view);
        Intent intent = shadowOf(car).getNextStartedActivity();
        assertEquals(GoodImgLookActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(211, ((GoodsBen) intent.getSerializableExtra(GoodImgLookActivity.LISET_KEY)).getList().get(0).getProductId());

        // Row 2 is 301. Removing it leaves two stored entries and 15920 + 17800 = 33720 for 3
        // items.
        swipe(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, DBUtils.getUserShoCarBens("dealer").size());
        assertTotals(2 * 7960 + 17800, 3);

        // Unchecking one row also clears select-all. After that, only the checked 221 counts
        // toward the totals and the checkout amount.
        click(0, R.id.shopcar_item_cack);
        assertFalse(all.isChecked());
        assertTotals(17800, 1);
        click(car, R.id.shopcar_js_but);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(hasText(dialog.getWindow().getDecorView(), "您好 您总共需支付现金17800元"));

        // The delete button removes only checked entries, so 211 with its count of 2 survives.
        click(car, R.id.del_but);
        List<ShoCarBen> left = DBUtils.getUserShoCarBens("dealer");
        assertEquals(1, left.size());
        assertEquals(211, left.get(0).getProductId());
        assertEquals(2, left.get(0).getCount());

        // Clicking select-all again checks every row, which brings 211 back into the totals: 2 ×
        // 7960 = 15920.
        all.performClick();
        assertTotals(2 * 7960, 2);
        click(car, R.id.del_but);
        assertTrue(DBUtils.getUserShoCarBens("dealer").isEmpty());
        assertTotals(0, 0);

        // Back on the cart after another screen changed it: it shows what is stored.
        add(301);
        // onResume is called directly to stand for returning to the screen. The list must reload
        // from the store, both after an entry is added and after all entries are deleted.
        new Instrumentation().callActivityOnResume(car);
        assertEquals(1, list.getAdapter().getCount());
        DBUtils.delAllShocarBens("dealer");
        new Instrumentation().callActivityOnResume(car);
        assertEquals(0, list.getAdapter().getCount());
        assertTotals(0, 0);
    }

    /**
     * Depth-first search for a TextView whose text equals the given string exactly. Hidden views
     * match too, unlike SyncTest's find.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
