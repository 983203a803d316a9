/*
 * Implements ImageViewLister with empty bodies, so every event it receives is ignored.
 */
package com.jalrerel.cn.yjjapp.lister;

import me.relex.photodraweeview.ImageViewLister;

public class SimeImageViewLister implements ImageViewLister {

    @Override
    public void ImageViewType(int i) {

    }

    @Override
    public void ViewPagerLister() {
    }
}
