// Stand-in for PhotoDraweeView library: zoom-state and tap callbacks of a PhotoDraweeView.
package me.relex.photodraweeview;

public interface ImageViewLister {
    /** 1 means normal scale (paging allowed); any other type means zoomed. */
    void ImageViewType(int type);

    /** A single confirmed tap. */
    void ViewPagerLister();
}
