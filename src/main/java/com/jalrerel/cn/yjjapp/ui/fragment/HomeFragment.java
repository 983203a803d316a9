/*
 * Shows the jc_layout_base layout through the xUtils ContentView annotation and adds nothing to
 * the base fragment's behaviour.
 */
package com.jalrerel.cn.yjjapp.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.jalrerel.cn.yjjapp.R;
import com.jalrerel.cn.yjjapp.ui.base.BaseFragment;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.jc_layout_base)
public class HomeFragment extends BaseFragment {
    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
