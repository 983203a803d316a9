/*
 * Shows a pager of goods read from the database under the name in SY_NAME, with a "current/total"
 * counter. onViewCreated loads the rows and calls InitView only when at least one row exists. With
 * no rows, the pager gets no adapter and the counter keeps its layout text. InitView hands the
 * rows to ViewPagerAdapter and subscribes to page changes, and onPageSelected keeps the counter in
 * step. Hiding clears Fresco's memory and disk caches.
 */
package com.jalrerel.cn.yjjapp.ui.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.jalrerel.cn.yjjapp.R;
import com.jalrerel.cn.yjjapp.SQLutil.DBUtils;
import com.jalrerel.cn.yjjapp.data.GoodsBen;
import com.jalrerel.cn.yjjapp.ui.adapter.ViewPagerAdapter;
import com.jalrerel.cn.yjjapp.ui.base.BaseFragment;
import com.jalrerel.cn.yjjapp.view.MyViewPager;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.xtsyfagment_layout)
public class XTSYFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    private int index = 0;
    private List<GoodsBen> list;
    @ViewInject(R.id.xtsy_banner_view)
    private MyViewPager sy_bg_view;
    @ViewInject(R.id.goodsimglook_img_index)
    private TextView goodsimglook_img_index;
    private ViewPagerAdapter viewPagerAdapter;
    public static final String TAG = "XTSYFragment";
    public static final String SY_NAME = "首页";

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        list = DBUtils.getGoodsList(SY_NAME);
        // Guards against both a null result and an empty one, so InitView always sees a non-empty
        // list.
        if (list != null && list.size() > 0) {
            Log.e(TAG, "得到系统首页" + list.size());
            InitView();
        }
    }

    @Override
    protected void InitView() {
        super.InitView();
        // The third constructor argument is passed as null.
        viewPagerAdapter = new ViewPagerAdapter(getActivity(), list, null);
        sy_bg_view.setAdapter(viewPagerAdapter);
        sy_bg_view.addOnPageChangeListener(this);
        // Example: with 5 rows the counter starts at "1/5" and ends at "5/5" on the last page.
        goodsimglook_img_index.setText((index + 1) + "/" + list.size());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        index = position;
        // The listener is registered only inside InitView, so list is non-null and non-empty
        // whenever this runs.
        goodsimglook_img_index.setText((index + 1) + "/" + list.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            // Clears memory and disk caches on hide. The pager keeps its adapter and rows.
            ImagePipelineFactory.getInstance().getImagePipeline().clearCaches();
        }
    }
}
