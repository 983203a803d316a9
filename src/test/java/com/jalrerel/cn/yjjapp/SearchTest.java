/*
 * Opens search from the synced main screen and tries three keywords. An empty one gives a toast.
 * 布艺 finds two hits, and tapping one opens the viewer with the result list and the tapped index.
 * 书桌 finds nothing and leaves the grid empty.
 */
package com.jalrerel.cn.yjjapp;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;

import com.jalrerel.cn.yjjapp.data.GoodsBen;
import com.jalrerel.cn.yjjapp.ui.activity.GoodImgLookActivity;
import com.jalrerel.cn.yjjapp.ui.activity.MainActivity;
import com.jalrerel.cn.yjjapp.ui.activity.SearchActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SearchTest extends AppTestBase {

    private static void search(SearchActivity activity, String keyword) {
        EditText edit = (EditText) activity.findViewById(R.id.secarch_edtext);
        edit.setText(keyword);
        // Searching starts from the keyboard's search action on the field, not from a button.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void searchFillsGridAndOpensViewer() throws Exception {
        MainActivity main = loginAndSync();
        click(main, R.id.secarch_but);
        SearchActivity activity = next(main, SearchActivity.class);
        final GridView grid = (GridView) activity.findViewById(R.id.goods_view);

        search(activity, "");
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());

        search(activity, "布艺");
        // Results arrive through the main looper, so it is run until the grid holds the two hits.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return grid.getAdapter().getCount() == 2;
            }
        });
        // The cell view comes from the adapter, not from the grid's laid-out children.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodImgLookActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra(GoodImgLookActivity.INDEX_KEY, -1));
        // The whole result list travels as one GoodsBen under LISET_KEY, with the items in its
        // getList.
        GoodsBen ben = (GoodsBen) intent.getSerializableExtra(GoodImgLookActivity.LISET_KEY);
        assertEquals("转角布艺沙发", ben.getList().get(1).getName());

        search(activity, "书桌");
        waitForToast("没有找到对应的商品");
        // A search with no hits also clears the previous results from the grid.
        assertEquals(0, grid.getAdapter().getCount());
    }
}
