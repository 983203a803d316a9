/*
 * Searches the goods table by keyword on a background thread and shows the hits in a grid whose
 * cell size comes from the screen width. A search action from the keyboard stores the keyword,
 * shows a loading dialog and starts searchRunnable, which posts a message to handler so the main
 * thread can fill the adapter. A tapped item opens either the full-screen video player or the
 * image viewer, after the visible range is recorded. When the viewer returns an index,
 * onActivityResult, onResume and onScrollStateChanged share flags to either pulse that cell in
 * place or scroll to it and pulse it once scrolling stops. Fresco caches are cleared at most of
 * these steps.
 */
package com.jalrerel.cn.yjjapp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.jalrerel.cn.yjjapp.R;
import com.jalrerel.cn.yjjapp.SQLutil.DBUtils;
import com.jalrerel.cn.yjjapp.data.GoodsBen;
import com.jalrerel.cn.yjjapp.ui.adapter.GoodsViewAdapter;
import com.jalrerel.cn.yjjapp.ui.base.BaseActivity;
import com.jalrerel.cn.yjjapp.util.StringUtils;

import fm.jiecao.jcvideoplayer_lib.JCFullScreenActivity;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.search_layout)
public class SearchActivity extends BaseActivity implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener {
    public static final String TAG = "SearchActivity";
    @ViewInject(R.id.goods_view)
    private GridView goods_view;
    @ViewInject(R.id.secarch_edtext)
    private EditText secarch_edtext;
    private GoodsViewAdapter adapter;
    /**
     * Latest search results, written by the search thread and then read on the main thread by the
     * handler and onItemClick; grid positions index into it.
     */
    private List<GoodsBen> list;
    /**
     * Screen width in pixels, read once in onCreate; the adapter gets a third of it as its cell
     * size.
     */
    private int width;
    /**
     * Keyword of the last submitted search, read by searchRunnable when it runs.
     */
    private String prams = "";
    /**
     * Set when the returned index lay outside the range visible at click time: onResume scrolls to
     * it and onScrollStateChanged pulses it once the grid is idle.
     */
    private boolean issussic = false;
    /**
     * Adapter position of the item last shown in the viewer.
     */
    private int look_index = 0;
    /**
     * Set when the returned index was already on screen, so onResume can pulse the cell without
     * scrolling.
     */
    private boolean isanmo = false;
    /**
     * Inclusive last and first visible positions, kept current by onScroll and taken again in
     * onItemClick.
     */
    private int Last_id = 0;
    private int fri_id = 0;

    /**
     * Does no view work itself: a null or empty result posts UI_UPDATA_NOSUSSIC, and anything else
     * posts UI_UPDATA_SUSSIC for the handler to display.
     */
    private Runnable searchRunnable = new Runnable() {
        @Override
        public void run() {
            list = DBUtils.getSechList(prams);
            if (list == null || list.size() <= 0) {
                handler.sendEmptyMessage(UI_UPDATA_NOSUSSIC);
                return;
            }
            handler.sendEmptyMessage(UI_UPDATA_SUSSIC);


        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        width = metric.widthPixels;
        initview();
    }

    @Override
    protected void initview() {
        super.initview();
        // The grid starts empty; on a 1080 px wide screen each cell gets 1080 / 3 = 360.
        adapter = new GoodsViewAdapter(this, new ArrayList<GoodsBen>(), width / 3);
        goods_view.setAdapter(adapter);
        goods_view.setOnItemClickListener(this);
        goods_view.setOnScrollListener(this);
        secarch_edtext.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action triggers a query; returning false leaves the event to the
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    prams = secarch_edtext.getText().toString();
                    if (!StringUtils.isEmpty(prams)) {
                        // 保存搜索的关键信息
                        saveEditTextAndCloseIMM();
                        showLoadDialog(SearchActivity.this, "检索中，请稍后");
                        // A new thread is started for each search.
                        new Thread(searchRunnable).start();
                    } else {
                        Toast.makeText(SearchActivity.this, "请输入关键字", Toast.LENGTH_SHORT).show();
                    }

                }
                return false;
            }
        });


    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The visible range at tap time lets onActivityResult decide between pulsing in place and
        // scrolling.
        fri_id = goods_view.getFirstVisiblePosition();
        Last_id = goods_view.getLastVisiblePosition();

        Log.e(TAG, "点击跳转的可视第一个位置：" + fri_id + " 跳转时当前视图的最后一个位置：" + Last_id);

        if (list.get(position).getClassId() == DBUtils.getVoidClassID()) {
            JCFullScreenActivity.startActivity(SearchActivity.this, "file://" + list.get(position).getFile_path(), JCVideoPlayerStandard.class, list.get(position).getName());
        } else {
            Intent goods_list = new Intent(SearchActivity.this, GoodImgLookActivity.class);
            GoodsBen ls_ben = new GoodsBen();
            ls_ben.setList(adapter.getList());
            goods_list.putExtra(GoodImgLookActivity.LISET_KEY, ls_ben);
            goods_list.putExtra(GoodImgLookActivity.INDEX_KEY, position);
            startActivityForResult(goods_list, 10011);
        }

    }

    public final static int UI_UPDATA_SUSSIC = 1001;
    public final static int UI_UPDATA_NOSUSSIC = 1002;
    private int count;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UI_UPDATA_NOSUSSIC:
                    // No hits also empties the grid, so results from an earlier search do not stay
                    // on screen.
                    ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();
                    DimsDialog();
                    Toast.makeText(SearchActivity.this, "没有找到对应的商品", Toast.LENGTH_LONG).show();
                    if (adapter != null) {
                        adapter.setList(new ArrayList<GoodsBen>());
                        adapter.notifyDataSetChanged();
                    }
                    ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();
                    break;
                case UI_UPDATA_SUSSIC:
                    DimsDialog();
                    ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();
                    // The adapter takes the same list object the search thread produced.
                    adapter.setList(list);
                    adapter.notifyDataSetChanged();
                    ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();
                    break;
                default:
                    break;
            }

        }
    };

    // ==========================================================================
    // 点击事件
    // ==========================================================================
    @Event({

            R.id.title_back_left_but
    })
    private void OnClick(View view) {
        switch (view.getId()) {
            case R.id.title_back_left_but:

                // Leaving empties the grid and drops the view and result references before
                // finishing.
                if (adapter != null) {
                    adapter.setList(new ArrayList<GoodsBen>());
                    adapter.notifyDataSetChanged();
                    goods_view = null;
                    list = null;
                }
                ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();
                finish();
                break;

            default:
                break;
        }
    }

    // 暂停Image请求
    public static void imagePause() {
        Fresco.getImagePipeline().pause();
    }

    // 恢复Image请求
    public static void imageResume() {

        Fresco.getImagePipeline().resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Both memory and disk caches of the pipeline are cleared whenever the screen is paused.
        ImagePipelineFactory.getInstance().getImagePipeline().clearCaches();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only acts while results are shown.
        if (adapter != null && list != null && list.size() > 0) {
            if (isanmo) {
                isanmo = false;
                // Scales from double size down to normal about the cell centre over 200 ms.
                ScaleAnimation animation = new ScaleAnimation(2f, 1f, 2f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                animation.setDuration(200);
                // Child views are indexed from the first visible cell: look_index 7 with fri_id 4
                // gives child 3.
                goods_view.getChildAt(look_index - fri_id).startAnimation(animation);
            } else if (issussic) {
                // Only scrolls; the pulse follows in onScrollStateChanged once the grid comes to
                // rest.
                goods_view.smoothScrollToPosition(look_index);
            }
            ImagePipelineFactory.getInstance().getImagePipeline().clearCaches();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only when the result code is 10011; a missing index extra reads as -1 and is
        // ignored.
        switch (resultCode) {
            case 10011:

                int index = data.getIntExtra(GoodImgLookActivity.INDEX_KEY, -1);
                if (index != -1) {
                    Log.e(TAG, "目标返回浏览到" + index);
                    // Inclusive check against the range taken at tap time: with fri_id 4 and
                    // Last_id 12, index 9 sets isanmo and index 20 sets issussic.
                    if (index <= Last_id && index >= fri_id) {
                        Log.e(TAG, "目标浏览未超过之前视图" + index);

                        isanmo = true;
                        issussic = false;
                        look_index = index;


                    } else {
                        Log.e(TAG, "目标浏览超过了之前视图" + index);
                        issussic = true;
                        isanmo = false;
                        look_index = index;


                    }

                }
                break;
        }
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case OnScrollListener.SCROLL_STATE_IDLE:
                // Bounds are inclusive, so the edge cells count. The flag is cleared so the
                // pulse plays once per return.
                if (issussic && look_index >= fri_id && look_index <= Last_id) {
                    ScaleAnimation animation = new ScaleAnimation(2f, 1f, 2f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    animation.setDuration(200);
                    try {
                        // Offsets from the first visible cell; a NullPointerException from a
                        // missing child is printed and the flag is still cleared.
                        goods_view.getChildAt(look_index - fri_id).startAnimation(animation);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                    issussic = false;
                }
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        fri_id = firstVisibleItem;
        // A first position of 6 with 9 visible cells gives a last position of 14.
        Last_id = firstVisibleItem + visibleItemCount - 1;

    }
}
