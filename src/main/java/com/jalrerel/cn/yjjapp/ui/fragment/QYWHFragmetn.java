/*
 * Displays drawable resource ids in a custom pager, with a text counter of the form
 * "current/total". InitView creates a ViewPaverApaterIds adapter over ids, attaches it, and
 * subscribes this fragment to page changes. The counter starts from index 0 and follows
 * onPageSelected. onViewCreated here only delegates to the base class. When the fragment is
 * hidden, Fresco's memory and disk caches are cleared.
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
public class QYWHFragmetn extends BaseFragment implements ViewPager.OnPageChangeListener {
    @ViewInject(R.id.qypp_banner_view)
    private MyViewPager sy_bg_view;
    private ViewPaverApaterIds apaterIds;
    @ViewInject(R.id.goodsimglook_img_index)
    private TextView goodsimglook_img_index;
    private List<Integer> ids = new ArrayList<>();
    /**
     * Current page position, starting at 0. The counter adds one, so position 0 of 4 reads "1/4".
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
        // Listeners accumulate on the pager, so calling InitView twice would deliver each page
        // change to this fragment twice.
        sy_bg_view.addOnPageChangeListener(this);
        goodsimglook_img_index.setText((index + 1) + "/" + ids.size());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            // Clearing happens only on the hide transition; the show transition is ignored.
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
