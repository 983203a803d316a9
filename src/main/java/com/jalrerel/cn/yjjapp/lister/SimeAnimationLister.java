/*
 * Empty AnimationListener, so a caller such as GoodView overrides only the callback it needs, here
 * onAnimationEnd.
 */
package com.jalrerel.cn.yjjapp.lister;

import android.view.animation.Animation;

public class SimeAnimationLister implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
