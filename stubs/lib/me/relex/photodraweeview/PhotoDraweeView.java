// Stand-in for PhotoDraweeView library: a Fresco image view zoomed by pinch or double tap.
package me.relex.photodraweeview;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Zooms by setting the whole view's scaleX/scaleY about its centre, so there is no panning or zoom
 * toward the pinch focus. The library transforms the image inside the view instead.
 */
public class PhotoDraweeView extends SimpleDraweeView {
    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 3f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    private float scale = MIN_SCALE;
    private ImageViewLister imageViewLister;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public PhotoDraweeView(Context context) {
        super(context);
        init(context);
    }

    public PhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                setScale(scale * detector.getScaleFactor());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Double tap here just toggles between 1 and 2, while the library steps through
                // minimum, medium and maximum scales.
                setScale(scale > MIN_SCALE ? MIN_SCALE : DOUBLE_TAP_SCALE);
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (imageViewLister != null) {
                    imageViewLister.ViewPagerLister();
                }
                return true;
            }
        });
    }

    public void setPhotoUri(Uri uri) {
        setController(Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setOldController(getController())
                .build());
    }

    public void setImageViewLister(ImageViewLister imageViewLister) {
        this.imageViewLister = imageViewLister;
    }

    public float getScale() {
        return scale;
    }

    /** Scales the view (clamped to 1..3) and reports entering or leaving the zoomed state. */
    public void setScale(float newScale) {
        newScale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, newScale));
        float old = scale;
        scale = newScale;
        setScaleX(newScale);
        setScaleY(newScale);
        if (imageViewLister != null) {
            if (old == MIN_SCALE && newScale > MIN_SCALE) {
                imageViewLister.ImageViewType(2);
            } else if (old > MIN_SCALE && newScale == MIN_SCALE) {
                imageViewLister.ImageViewType(1);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        super.onTouchEvent(event);
        return true;
    }
}
