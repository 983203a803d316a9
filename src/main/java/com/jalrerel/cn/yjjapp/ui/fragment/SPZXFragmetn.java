/*
 * Lists video entries from the local database in a grid and plays a tapped entry full screen.
 * onViewCreated attaches an empty VoidGridAdapter. onResume reloads the entries from
 * DBUtils.getVoidList every time, so database changes made while the fragment was in the
 * background appear on return. A tap turns the entry's file path into a file URL and opens
 * JCFullScreenActivity with the JCVideoPlayerStandard player, using the entry name as title.
 */
package com.jalrerel.cn.yjjapp.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.jalrerel.cn.yjjapp.R;
import com.jalrerel.cn.yjjapp.SQLutil.DBUtils;
import com.jalrerel.cn.yjjapp.data.GoodsBen;
import com.jalrerel.cn.yjjapp.ui.adapter.VoidGridAdapter;
import com.jalrerel.cn.yjjapp.ui.base.BaseFragment;

import fm.jiecao.jcvideoplayer_lib.JCFullScreenActivity;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.spzxfragment_layout)
public class SPZXFragmetn extends BaseFragment implements AdapterView.OnItemClickListener {
    public static final String TAG = "SPZXFragmetn";
    @ViewInject(R.id.void_view)
    private GridView void_view;
    private VoidGridAdapter voidGridAdapter;
    /**
     * Set to the same list the adapter displays, so a tapped grid position indexes it directly. It
     * stays null until the first onResume.
     */
    private List<GoodsBen> list = null;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        voidGridAdapter = new VoidGridAdapter(getActivity(), new ArrayList<GoodsBen>());
        void_view.setAdapter(voidGridAdapter);
        void_view.setOnItemClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read from the database on every resume. A null result shows an empty grid.
        list = DBUtils.getVoidList();
        if (list == null) {
            list = new ArrayList<>();
        }
        voidGridAdapter.setList(list);
        voidGridAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        JCFullScreenActivity.startActivity(getActivity(), "file://" + list.get(position).getFile_path(), JCVideoPlayerStandard.class,list.get(position).getName());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            // Clears Fresco's memory and disk caches when hidden. The list is reloaded anyway on
            // the next resume.
            ImagePipelineFactory.getInstance().getImagePipeline().clearCaches();
        }
    }
}
