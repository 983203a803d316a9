/*
 * Gives FragmentActivity subclasses the same lifecycle as BaseActivity: views are injected after
 * super.onCreate, the activity is registered with MyApplication, and it is unregistered in
 * onDestroy. InitView and init_fargment are empty hooks.
 */
package com.jalrerel.cn.yjjapp.ui.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.jalrerel.cn.yjjapp.MyApplication;

import org.xutils.x;

/**
 * FragmentActivity base: injects the xUtils views and registers the activity with MyApplication.
 */
public class BaseFragmentActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        MyApplication.appInst.addactivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.appInst.removeActivity(this);
    }

    protected void InitView() {

    }

    protected void init_fargment() {

    }
}
