/*
 * Pager adapter for static banners. Each page is a new ImageView stretched with FIT_XY over the
 * container and filled from a drawable resource id in the list, and it is removed again when the
 * pager discards the page.
 */
package com.jalrerel.cn.yjjapp.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * Banner pages, one ImageView per drawable resource id.
 */
public class ViewPaverApaterIds extends PagerAdapter {
    private Context context;
    private List<Integer> list;

    public ViewPaverApaterIds(Context context, List<Integer> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Each Integer is unboxed and used as a drawable id, so a null entry in the list throws
        // here.
        imageView.setImageResource(list.get(position));
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
