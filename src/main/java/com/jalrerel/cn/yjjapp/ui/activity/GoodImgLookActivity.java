/*
 * Shows a swipeable pager over the goods list passed in the launching intent, opening at the
 * passed index, with a draggable floating panel that describes the item on screen. Paging sets the
 * shared index and redraws the panel, and every button acts on the item at that index. The panel
 * offers add-to-cart, share, and a password-gated detail dialog that can change the item's price.
 * Back returns the current index as the activity result.
 */
package com.jalrerel.cn.yjjapp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.sharesdk.framework.Platform;

import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.jalrerel.cn.yjjapp.MyApplication;
import com.jalrerel.cn.yjjapp.R;
import com.jalrerel.cn.yjjapp.SQLutil.DBUtils;
import com.jalrerel.cn.yjjapp.data.GoodsBen;
import com.jalrerel.cn.yjjapp.data.ShoCarBen;
import com.jalrerel.cn.yjjapp.inter.MyPalistener;
import com.jalrerel.cn.yjjapp.inter.PasswordInter;
import com.jalrerel.cn.yjjapp.ui.adapter.ViewPagerAdapter;
import com.jalrerel.cn.yjjapp.ui.base.BaseActivity;
import com.jalrerel.cn.yjjapp.ui.dialog.GoodsXQDialog;
import com.jalrerel.cn.yjjapp.ui.dialog.PassWordDialog;
import com.jalrerel.cn.yjjapp.ui.dialog.SharDialog;
import com.jalrerel.cn.yjjapp.util.StringUtils;
import com.jalrerel.cn.yjjapp.view.GoodView;
import com.jalrerel.cn.yjjapp.view.MyViewPager;

import java.util.HashMap;
import java.util.List;

import me.relex.photodraweeview.ImageViewLister;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.goodsimglook_layout)
public class GoodImgLookActivity extends BaseActivity implements ImageViewLister, View.OnTouchListener, ViewPager.OnPageChangeListener, SweetAlertDialog.inputLister,MyPalistener,PasswordInter {
    @ViewInject(R.id.goods_viewpager)
    private MyViewPager goods_view_pager;
    @ViewInject(R.id.goods_img_fc)
    private LinearLayout fc_view;

    /**
     * Offset from the finger to the panel's top-left margins, captured on ACTION_DOWN so the grab
     * point stays under the finger while dragging.
     */
    private int _xDelta = 0;
    private int _yDelta = 0;
    private float fc_x = -1;
    private float fc_y = -1;
    private int maxX;
    private int maxY;
    private int leftEdge;//左边缘
    private int bottomEdge;//下边缘
    private int rightEdge;//右边缘
    private int topEdge;

    private ViewPagerAdapter viewPagerAdapter;
    private List<GoodsBen> list;
    /**
     * Position of the shown page in list; upFCView and every panel button read the item from here.
     */
    private int index = 0;
    public static final String TAG = "GoodImgLookActivity";
    @ViewInject(R.id.goodsimglook_img_root_view)
    private LinearLayout root_view;
    @ViewInject(R.id.goodsimglook_img_index)
    private TextView goodsimglook_img_index;
    public static final String LISET_KEY = "LISET_KEY";
    public static final String INDEX_KEY = "INDEX_KEY";
    private int width;
    private int height;
    @ViewInject(R.id.prodetail_xl_text_view)
    private TextView prodetail_xl_text_view;
    @ViewInject(R.id.prodetail_name_text_view)
    private TextView prodetail_name_text_view;
    @ViewInject(R.id.prodetail_xh_text_view)
    private TextView prodetail_xh_text_view;
    @ViewInject(R.id.prodetail_gg_text_view)
    private TextView prodetail_gg_text_view;
    @ViewInject(R.id.prodetail_jg_text_view)
    private TextView prodetail_jg_text_view;
    public static final String FH = "¥";
    @ViewInject(R.id.prodetail_btn_addshopcar)
    private LinearLayout prodetail_btn_addshopcar;
    @ViewInject(R.id.prodetail_btn_share)
    private LinearLayout prodetail_btn_share;
    @ViewInject(R.id.prodetail_btn_detail)
    private LinearLayout prodetail_btn_detail;
    /**
     * Remembers whether the panel was hidden by a tap on the pager, so upFCView keeps that state
     * when the page changes.
     */
    private boolean fcflag = true;
    private SweetAlertDialog inptPasswordDialgo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launching intent must carry a GoodsBen under LISET_KEY whose getList() supplies the
        // pages; INDEX_KEY defaults to the first page.
        list = ((GoodsBen) getIntent().getSerializableExtra(LISET_KEY)).getList();
        index = getIntent().getIntExtra(INDEX_KEY, 0);
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        width = metric.widthPixels;  // 屏幕宽度（像素）
        height = metric.heightPixels;  // 屏幕高度（像素）
        FrameLayout.LayoutParams frameLayout = (FrameLayout.LayoutParams) fc_view.getLayoutParams();
        // Puts the panel's left edge fc_with pixels short of the screen width, so it starts
        // against the right edge.
        frameLayout.leftMargin = width - getResources().getDimensionPixelSize(R.dimen.fc_with);
        fc_view.setLayoutParams(frameLayout);
        viewPagerAdapter = new ViewPagerAdapter(this, list, this);
        initview();
    }

    @Override
    protected void initview() {
        goods_view_pager.setAdapter(viewPagerAdapter);
        goods_view_pager.addOnPageChangeListener(this);
        goods_view_pager.setCurrentItem(index, true);
        upFCView();
        fc_view.setOnTouchListener(this);
    }

    /**
     * Applies the fcflag visibility, then fills the panel from list.get(index).
     */
    private void upFCView() {
        if (fcflag) {
            fc_view.setVisibility(View.VISIBLE);
        } else {
            fc_view.setVisibility(View.GONE);
        }
        prodetail_xl_text_view.setText(list.get(index).getProperty2());
        prodetail_name_text_view.setText(list.get(index).getName());
        prodetail_xh_text_view.setText(list.get(index).getSpec());
        prodetail_gg_text_view.setText(list.get(index).getModel());
        // The price comes from DBUtils by product id, not from the list item itself.
        prodetail_jg_text_view.setText(FH + DBUtils.getNowPrice(list.get(index).getProductId()));
        // Shows a one-based counter, so index 2 of a five-item list reads "3/5".
        goodsimglook_img_index.setText((index + 1) + "/" + list.size());
    }


    @Override
    public void ImageViewType(int type) {
        if (type == 1) {
            goods_view_pager.setNoScroll(false);
        } else {
            goods_view_pager.setNoScroll(true);
        }
    }

    @Override
    public void ViewPagerLister() {
        if (fc_view.getVisibility() == View.VISIBLE) {
            fc_view.setVisibility(View.GONE);
            fcflag = false;
        } else {
            fc_view.setVisibility(View.VISIBLE);
            fcflag = true;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Raw screen coordinates are used because the panel moves under the finger, so
        // view-relative positions would shift during the drag.
        final int X = (int) event.getRawX();
        final int Y = (int) event.getRawY();

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams) fc_view.getLayoutParams();
                _xDelta = X - lParams.leftMargin;
                _yDelta = Y - lParams.topMargin;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                break;
            case MotionEvent.ACTION_POINTER_UP:
                break;
            case MotionEvent.ACTION_UP:
                break;
            // The move is skipped when any of four cases holds (&& binds tighter than ||): new
            // left > 0 with at most 200px to the screen's right edge; new left < 0 with at most
            // 200px of panel still on screen; new top < 0 with under 100px of panel showing; new
            // top > 0 with under 100px to the screen bottom. With width 1080, finger at 950 and
            // _xDelta 150, the left is 800 and 280px remain, so the panel moves; at left 900 only
            // 180 remain and it stays put.
            case MotionEvent.ACTION_MOVE:
                // keep the floating panel from being dragged too far off screen
                if (((X - _xDelta) > 0)
                        && (width - (X - _xDelta) <= 200)
                        || ((X - _xDelta) < 0)
                        && (fc_view.getWidth() - (Math.abs((X - _xDelta))) <= 200)
                        || ((Y - _yDelta) < 0 && (fc_view.getHeight() - (Math.abs((Y - _yDelta))) < 100))
                        || ((Y - _yDelta) > 0 && ((height - (Y - _yDelta) < 100)))
                        ) {

                } else {
                    try {
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) fc_view.getLayoutParams();
                        // New margins keep the ACTION_DOWN offset: with _xDelta 150, a finger at x
                        // 900 gives leftMargin 750.
                        layoutParams.leftMargin = (X - _xDelta);
                        layoutParams.topMargin = (Y - _yDelta);
                        v.setLayoutParams(layoutParams);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }

                break;
        }

        // Returning false leaves each event unconsumed, so the panel's own touch handling still
        // receives it.
        return false;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps index in step with the visible page before the panel is redrawn.
        index = position;
        upFCView();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    private void back() {
        Log.e(TAG, "返回---->" + index);
        Intent back_data = new Intent();
        back_data.putExtra(INDEX_KEY, index);
        // Result code 10011 carries the current page index under INDEX_KEY, so the caller can
        // return to the same item.
        setResult(10011, back_data);
        // Frees the image pipeline's in-memory caches before finishing, since the pager may have
        // decoded many full-size images.
        ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();
        finish();
    }

    /**
     * Empties the pager and panel and drops every view, adapter and list reference; onDestroy
     * calls it after super.onDestroy().
     */
    private void delview() {
        try {
            goods_view_pager.removeAllViews();
            fc_view.removeAllViews();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        viewPagerAdapter = null;
        goods_view_pager = null;
        fc_view = null;
        root_view = null;
        goodsimglook_img_index = null;
        prodetail_xl_text_view = null;
        prodetail_name_text_view = null;
        prodetail_xh_text_view = null;
        prodetail_gg_text_view = null;
        prodetail_jg_text_view = null;
        prodetail_btn_addshopcar = null;
        prodetail_btn_share = null;
        prodetail_btn_detail = null;
        list = null;
    }

    /**
     * xUtils binds this method as the click handler for the listed ids.
     */
    @Event({R.id.prodetail_btn_share, R.id.prodetail_btn_detail, R.id.prodetail_btn_addshopcar, R.id.prodetail_btn_detail, R.id.look_goods_back_but})
    private void OnClick(View v) {
        switch (v.getId()) {
            case R.id.prodetail_btn_share:
                GoodsBen info_ls = list.get(index);
                // This activity is the share listener, so onComplete, onError, onCancel and qx
                // report the outcome.
                SharDialog sharDialog = new SharDialog(this,info_ls,this);
                sharDialog.show();
                break;
            case R.id.prodetail_btn_detail:
                // The entered password comes back through returtPassword.
                PassWordDialog dialog = new PassWordDialog(this,this);
                dialog.show();
                break;
            case R.id.prodetail_btn_addshopcar:
                // Each tap saves a cart record with count 1 for the current product and the
                // logged-in user's name, then floats a "+1" over the tapped button.
                GoodsBen ls_goods_ben = list.get(index);
                ShoCarBen shoCarBen = new ShoCarBen();
                shoCarBen.setProductId(ls_goods_ben.getProductId());
                shoCarBen.setUsername(MyApplication.appInst.getLoginfo().getUsername());
                shoCarBen.setCount(1);
                DBUtils.saveShopCarBen(shoCarBen);
                GoodView goodView = new GoodView(this);
                goodView.setTextInfo("+1",getResources().getColor(R.color.price_text_color),14);
                goodView.show(v);
                break;
            case R.id.look_goods_back_but:
                back();
                break;
        }
    }

    @Override
    public void getInput(String str) {

    }


    @Override
    public void getJG(int nowprice) {
        list.get(index).setNow_price(nowprice);
        DBUtils.saveGoodsBen(list.get(index));
        Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT).show();
        upFCView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Views and the list are nulled only at destroy, so taps while finishing still find them.
        delview();
        // Swaps in an empty layout after the references are cleared.
        setContentView(R.layout.nullview);
    }

    @Override
    public void qx() {
        Toast.makeText(this, "分享操作已取消", Toast.LENGTH_SHORT).show();
    }
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        Toast.makeText(this,"分享成功",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        Toast.makeText(this,throwable.getMessage(),Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel(Platform platform, int i) {
        Toast.makeText(this,"分享操作已取消",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void returtPassword(String password) {
        boolean flag = true;
        if(StringUtils.isEmpty(password)){
            flag = false;
        }else if(!MyApplication.appInst.getLoginfo().getL3Password().equals(password)){
            flag = false;
        }
        if(flag){
            // The detail dialog gets this activity as its listener, together with the item at the
            // current index.
            GoodsXQDialog goodsXQDialog = new GoodsXQDialog(this,list.get(index),this);
            goodsXQDialog.show();
        }else{
            Log.d(TAG, "detail password mismatch");
            Toast.makeText(this,"请输入正确的详情密码",Toast.LENGTH_SHORT).show();
        }
    }
}
