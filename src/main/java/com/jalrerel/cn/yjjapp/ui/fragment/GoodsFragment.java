/*
 * Shows a grid of goods images, each cell one third of the screen wide, filled through UpDatView,
 * and opens a full-size image viewer when a cell is tapped. Before the viewer opens, onItemClick
 * records the first and last visible positions. When Look_Sussic later receives an index, it
 * compares that index with those bounds. If the item was still on screen, a flag makes onResume
 * play a shrink-from-double-size animation on its cell. Otherwise the grid scrolls smoothly to it,
 * and onScrollStateChanged plays the same animation once scrolling goes idle. Fresco caches are
 * cleared on list changes, pause, resume and hide.
 */
package com.jalrerel.cn.yjjapp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.jalrerel.cn.yjjapp.R;
import com.jalrerel.cn.yjjapp.data.GoodsBen;
import com.jalrerel.cn.yjjapp.inter.GoodsFragmentUpVIew;
import com.jalrerel.cn.yjjapp.inter.PriceInter;
import com.jalrerel.cn.yjjapp.ui.activity.GoodImgLookActivity;
import com.jalrerel.cn.yjjapp.ui.adapter.GoodsViewAdapter;
import com.jalrerel.cn.yjjapp.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.goodsfragment_layout)
public class GoodsFragment extends BaseFragment implements GoodsFragmentUpVIew, AdapterView.OnItemClickListener, PriceInter, AbsListView.OnScrollListener {
    public static final String TAG = "GoodsFragment";
    private List<GoodsBen> list;
    private GoodsViewAdapter adapter;
    private int width;//屏幕的宽度；每一个item默认是1/3屏幕的宽度
    /**
     * Set to this fragment in onViewCreated, so a setLister call made before then is overwritten.
     */
    private GoodsFragmentUpVIew lister;
    @ViewInject(R.id.goods_view)//商品的视图
    private GridView goods_view;
    /**
     * True while a smooth scroll toward look_index is pending. The next idle scroll state that
     * finds the target visible consumes it.
     */
    private boolean issussic = false;
    private int look_index = 0;//用来暂存之前点击的视图位置
    private boolean isanmo = false;//用来判断是否恢复动画
    private int Last_id = 0;//用来判断是否是可视区域的最后一个
    private int fri_id = 0;//用来判断是否是可以区域的第一个

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lister = this;//注册监听回调方法；
        DisplayMetrics metric = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
        width = metric.widthPixels;//获取屏幕的宽度
        // Integer division sets the cell width, e.g. 1080 px gives 360 and 1000 gives 333. The
        // adapter starts empty until UpDatView supplies data.
        adapter = new GoodsViewAdapter(getActivity(), new ArrayList<GoodsBen>(), width / 3);
        goods_view.setAdapter(adapter);
        goods_view.setOnItemClickListener(this);
        // The scroll listener rewrites fri_id and Last_id on every scroll callback, so the bounds
        // recorded at click time move with later scrolling.
        goods_view.setOnScrollListener(this);
    }

    /**
     * 暂停图片的加载
     */
    public static void imagePause() {
        // Acts on the process-wide Fresco pipeline, so image loading is paused for every view
        // until imageResume is called.
        Fresco.getImagePipeline().pause();
    }

    /***
     * 恢复图片的加载
     */
    public static void imageResume() {
        Fresco.getImagePipeline().resume();
    }

    @Override
    public void UpDatView(List<GoodsBen> list) {
        // A null list shows an empty grid, and the list field is left null. Both branches clear
        // Fresco's memory caches before and after the swap and reset the grid's scroll offset.
        if (list == null) {
            ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();
            this.list = list;
            adapter.setList(new ArrayList<GoodsBen>());
            adapter.notifyDataSetChanged();
            goods_view.scrollTo(0,0);
            ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();
        } else {
            ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();
            this.list = list;
            adapter.setList(list);
            adapter.notifyDataSetChanged();
            goods_view.scrollTo(0,0);
            ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();
        }
    }

    @Override
    public void Look_Sussic(int index) {
        Log.e(TAG, "目标返回浏览到" + index);
        // The check is inclusive against the current visible range. Example: with fri_id 6 and
        // Last_id 14, index 10 sets isanmo so onResume animates it, while index 20 sets issussic
        // and scrolls.
        if (index <= Last_id && index >= fri_id) {
            Log.e(TAG, "目标浏览未超过之前视图" + index);
            isanmo = true;
            issussic = false;
            look_index = index;
        } else {
            Log.e(TAG, "目标浏览超过了之前视图" + index);
            issussic = true;
            look_index = index;
            // The smooth scroll stops once the position is visible. onScroll then updates the
            // bounds that the idle check in onScrollStateChanged reads.
            goods_view.smoothScrollToPosition(index);
        }
        // Memory caches are cleared on both branches.
        ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();
    }

    public GoodsFragmentUpVIew getLister() {
        return lister;
    }

    public void setLister(GoodsFragmentUpVIew lister) {
        this.lister = lister;
    }

    /*
    * 跳转到大图页面
    * */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Snapshot of the visible range at tap time, which Look_Sussic compares against.
        fri_id = goods_view.getFirstVisiblePosition();
        Last_id = goods_view.getLastVisiblePosition();
        Log.e(TAG, "点击跳转的可视第一个位置：" + fri_id + " 跳转时当前视图的最后一个位置：" + Last_id);
        Intent goods_list = new Intent(getActivity(), GoodImgLookActivity.class);
        GoodsBen ls_ben = new GoodsBen();
        // The viewer receives the adapter's whole current list wrapped in one GoodsBen, plus the
        // tapped position, and is started with request code 10011.
        ls_ben.setList(adapter.getList());
        goods_list.putExtra(GoodImgLookActivity.LISET_KEY, ls_ben);
        goods_list.putExtra(GoodImgLookActivity.INDEX_KEY, position);
        startActivityForResult(goods_list, 10011);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unlike clearMemoryCaches used elsewhere, clearCaches also empties Fresco's disk caches.
        ImagePipelineFactory.getInstance().getImagePipeline().clearCaches();
    }

    //外部跳转回调方法
    @Override
    public void onResume() {
        super.onResume();
        // The flag is reset before animating, so the animation plays once per Look_Sussic call.
        // The child index is relative to the visible cells, e.g. look_index 10 with fri_id 6 gives
        // child 4.
        if (isanmo) {
            isanmo = false;
            // Scales from 2x down to 1x about the cell's centre, over 200 ms.
            ScaleAnimation animation = new ScaleAnimation(2, 1, 2, 1, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(200);
            goods_view.getChildAt(look_index - fri_id).startAnimation(animation);
        }
        ImagePipelineFactory.getInstance().getImagePipeline().clearCaches();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            // The null check covers a hide that happens before onViewCreated has built the
            // adapter.
            if (adapter != null) {
                // Hiding empties the grid so its images can be released. Nothing in this class
                // refills it on show; new data comes only through UpDatView.
                adapter.setList(new ArrayList<GoodsBen>());
                adapter.notifyDataSetChanged();
            }
            ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();
        }
    }

    /**
     * Returns this fragment itself as the price callback.
     */
    public PriceInter getPriceLister() {
        return this;
    }

    /**
     * 价格回调方法
     */
    @Override
    public void getPrice(int Price) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only the idle state does any work; fling and touch scrolling are ignored.
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                // The bounds are inclusive, so a target in the first or last visible position is
                // animated. The child index uses the current first visible position because the
                // scroll has moved it.
                if (issussic && look_index >= fri_id && look_index <= Last_id) {
                    Log.e(TAG, "滚动完成 且从大图返回");
                    ScaleAnimation animation = new ScaleAnimation(2, 1, 2, 1, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5f);
                    animation.setDuration(200);
                    goods_view.getChildAt(look_index - goods_view.getFirstVisiblePosition()).startAnimation(animation);
                    issussic = false;
                }
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                break;
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        fri_id = firstVisibleItem;
        // Example: firstVisibleItem 6 with 9 visible cells gives Last_id 14. With no visible cells
        // it becomes firstVisibleItem - 1.
        Last_id = firstVisibleItem + visibleItemCount - 1;
    }
}
