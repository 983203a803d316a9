/*
 * Shows a pager of drawable resource ids with a "current/total" counter, in the same layout as the
 * other company pages. When InitView runs, it binds a ViewPaverApaterIds adapter over the ids list
 * and registers this fragment for page changes. onPageSelected stores the new position and
 * rewrites the counter. The shown onViewCreated only calls the base class. Hiding clears Fresco's
 * memory and disk caches.
 */
package com.jalrerel.cn.yjjapp.ui.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.jalrerel.cn.yjjapp.R;
import com.jalrerel.cn.yjjapp.ui.adapter.ViewPaverApaterIds;
import com.jalrerel.cn.yjjapp.ui.base.BaseFragment;
import com.jalrerel.cn.yjjapp.view.MyViewPager;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.qyppfragment_layout)
public class QYLCFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    @ViewInject(R.id.qypp_banner_view)
    private MyViewPager sy_bg_view;
    private ViewPaverApaterIds apaterIds;
    @ViewInject(R.id.goodsimglook_img_index)
    private TextView goodsimglook_img_index;
    private List<Integer> ids = new ArrayList<>();
    /**
     * Zero-based, and shown as index + 1. Selecting page 2 of 3 sets the counter to "3/3".
     */
    private int index = 0;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void InitView() {
        super.InitView();
        apaterIds = new ViewPaverApaterIds(getActivity(), ids);
        sy_bg_view.setAdapter(apaterIds);
        // Adds this fragment as a page listener without removing earlier ones, so repeated
        // InitView calls each add another registration.
        sy_bg_view.addOnPageChangeListener(this);
        goodsimglook_img_index.setText((index + 1) + "/" + ids.size());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            // Empties Fresco's memory and disk caches when hidden, and nothing when shown.
            ImagePipelineFactory.getInstance().getImagePipeline().clearCaches();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        index = position;
        goodsimglook_img_index.setText((index + 1) + "/" + ids.size());
    }

    @Override

    public void onPageScrollStateChanged(int state) {

    }
}
