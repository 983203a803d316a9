/*
 * Shows a pager of drawable resources, here a single image, with a "current/total" counter above
 * it. onViewCreated rebuilds the id list and calls InitView. InitView binds a ViewPaverApaterIds
 * adapter to the pager and registers this fragment as page listener. onPageSelected then keeps the
 * counter in step. Hiding the fragment clears Fresco's memory and disk caches.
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
public class QYJJFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    @ViewInject(R.id.qypp_banner_view)
    private MyViewPager sy_bg_view;
    private ViewPaverApaterIds apaterIds;
    @ViewInject(R.id.goodsimglook_img_index)
    private TextView goodsimglook_img_index;
    private List<Integer> ids = new ArrayList<>();
    /**
     * Zero-based page position. The counter shows index + 1, e.g. page 0 of one image reads "1/1".
     */
    private int index = 0;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // ids lives as long as the fragment, so a recreated view starts it again.
        ids.clear();
        ids.add(R.drawable.qyjj);

        InitView();
    }

    @Override
    protected void InitView() {
        super.InitView();
        apaterIds = new ViewPaverApaterIds(getActivity(), ids);
        sy_bg_view.setAdapter(apaterIds);
        // addOnPageChangeListener adds rather than replaces, so each InitView call on the same
        // pager registers this fragment again.
        sy_bg_view.addOnPageChangeListener(this);
        goodsimglook_img_index.setText((index + 1) + "/" + ids.size());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            // Clears memory and disk caches whenever the fragment is hidden. Showing it again does
            // nothing here.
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
