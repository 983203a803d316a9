/*
 * Popup that floats text above an anchor view. The constructor makes a transparent window around a
 * TextView that takes no touches, and setTextInfo sets the text. show sizes the window to the text
 * height plus a rise distance, places it just above the anchor, moves the text up by that distance
 * while fading it out, and dismisses the window when the animation ends.
 */
package com.jalrerel.cn.yjjapp.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalrerel.cn.yjjapp.lister.SimeAnimationLister;

/**
 * 点击后在控件上方飘出一段文字（如 "+1"），向上移动并淡出，约 800 毫秒后消失。
 */
public class GoodView extends PopupWindow {
    private static final int DURATION = 800;
    /**
     * 文字上升的距离（dp）
     */
    private static final int RISE_DP = 60;
    private Context context;
    private TextView textView;

    public GoodView(Context context) {
        super(context);
        this.context = context;
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setIncludeFontPadding(false);
        setContentView(textView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The popup takes no focus or touches, so taps reach the views beneath while the text
        // floats.
        setFocusable(false);
        setTouchable(false);
        setOutsideTouchable(false);
    }

    /**
     * @param text     显示的文字
     * @param color    文字颜色
     * @param textSize 文字大小（sp）
     */
    public void setTextInfo(String text, int color, int textSize) {
        textView.setText(text);
        textView.setTextColor(color);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }

    public void show(View anchor) {
        // A second show during the animation is ignored and does not restart it.
        if (isShowing()) {
            return;
        }
        // Converts 60 dp to pixels; at density 2.0 the rise is 120 px.
        int rise = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, RISE_DP,
                context.getResources().getDisplayMetrics());
        // Measuring with unspecified specs gives the text's natural size before the window is
        // shown.
        textView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // The window is the text height plus the rise, so the text has room to travel up inside
        // it.
        setHeight(textView.getMeasuredHeight() + rise);
        // 弹窗底部对齐控件顶部，水平居中
        int xoff = (anchor.getWidth() - textView.getMeasuredWidth()) / 2;
        // showAsDropDown places the window below the anchor, so shifting up by the anchor height
        // plus the window height puts the window's bottom at the anchor's top. For example, a 100
        // px anchor and a 150 px window give yoff -250, and a 200 px wide anchor with 40 px text
        // gives xoff 80.
        int yoff = -anchor.getHeight() - getHeight();
        // Bottom gravity starts the text at the window's lower edge, just above the anchor.
        textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        showAsDropDown(anchor, xoff, yoff);

        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new TranslateAnimation(0, 0, 0, -rise));
        set.addAnimation(new AlphaAnimation(1.0f, 0.0f));
        set.setDuration(DURATION);
        // Fill-after keeps the text faded out at the end, so it does not flash back before
        // dismiss.
        set.setFillAfter(true);
        set.setAnimationListener(new SimeAnimationLister() {
            @Override
            public void onAnimationEnd(Animation animation) {
                super.onAnimationEnd(animation);
                // Dismiss is posted, so the window is removed after the current animation callback
                // returns.
                textView.post(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                });
            }
        });
        textView.startAnimation(set);
    }
}
