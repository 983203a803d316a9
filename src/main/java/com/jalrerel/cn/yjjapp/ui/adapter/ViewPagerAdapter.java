/*
 * PagerAdapter that creates a new PhotoDraweeView for each page, loads the product's local image
 * file into it, and removes it in destroyItem. The view itself is the page key, and
 * isViewFromObject compares it by identity.
 */
package com.jalrerel.cn.yjjapp.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.jalrerel.cn.yjjapp.data.GoodsBen;

import java.util.List;

import me.relex.photodraweeview.ImageViewLister;
import me.relex.photodraweeview.PhotoDraweeView;

/**
 * One zoomable page per product, showing the product's downloaded image file.
 */
public class ViewPagerAdapter extends PagerAdapter {
    private Context context;
    private List<GoodsBen> list;
    /**
     * May be null; it is handed to every page to report zoom state and taps.
     */
    private ImageViewLister lister;

    public ViewPagerAdapter(Context context, List<GoodsBen> list, ImageViewLister lister) {
        this.context = context;
        this.list = list;
        this.lister = lister;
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
        PhotoDraweeView photoDraweeView = new PhotoDraweeView(context);
        photoDraweeView.setImageViewLister(lister);
        photoDraweeView.setPhotoUri(Uri.parse("file://" + list.get(position).getFile_path()));
        container.addView(photoDraweeView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return photoDraweeView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view returned by instantiateItem, so this undoes exactly that addView.
        container.removeView((View) object);
    }
}
