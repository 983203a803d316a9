/*
 * Runs the app's main screen: a slide-in root menu, a top bar, and seven pages stacked in
 * main_content, with one page shown at a time. At start it opens DowActivity for a sync, or starts
 * GetDowList, whose getDowSussic answer may still open DowActivity. initRootMenu reads the root
 * menus from DBUtils and rebuilds the list and every page. This happens when DowActivity returns
 * RESULT_OK for request 1001, or directly when nothing needs downloading or there is no network.
 * Menu clicks set index and call fragmentSelct to swap pages, and goods menus first fill
 * GoodsFragment through setHomeTitle. Locked goods menus wait for returtPassword, and the fields
 * index, currentTabIndex, menuBen, selected_id and textViews carry state between these handlers.
 */
package com.jalrerel.cn.yjjapp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.andexert.expandablelayout.library.ExpandableLayoutListView;
import com.jalrerel.cn.yjjapp.MyApplication;
import com.jalrerel.cn.yjjapp.R;
import com.jalrerel.cn.yjjapp.SQLutil.DBUtils;
import com.jalrerel.cn.yjjapp.data.GoodsBen;
import com.jalrerel.cn.yjjapp.data.MenuBen;
import com.jalrerel.cn.yjjapp.data.MenuRootBen;
import com.jalrerel.cn.yjjapp.data.QiYePinBen;
import com.jalrerel.cn.yjjapp.inter.AdapterOnItemClickLister;
import com.jalrerel.cn.yjjapp.inter.GetDowLister;
import com.jalrerel.cn.yjjapp.inter.PasswordInter;
import com.jalrerel.cn.yjjapp.lister.SimeAnimationLister;
import com.jalrerel.cn.yjjapp.threds.GetDowList;
import com.jalrerel.cn.yjjapp.ui.adapter.MenuListViewAdapter;
import com.jalrerel.cn.yjjapp.ui.base.BaseFragmentActivity;
import com.jalrerel.cn.yjjapp.ui.dialog.PassWordDialog;
import com.jalrerel.cn.yjjapp.ui.fragment.GoodsFragment;
import com.jalrerel.cn.yjjapp.ui.fragment.QYJJFragment;
import com.jalrerel.cn.yjjapp.ui.fragment.QYLCFragment;
import com.jalrerel.cn.yjjapp.ui.fragment.QYWHFragmetn;
import com.jalrerel.cn.yjjapp.ui.fragment.QYZSFragment;
import com.jalrerel.cn.yjjapp.ui.fragment.SPZXFragmetn;
import com.jalrerel.cn.yjjapp.ui.fragment.XTSYFragment;
import com.jalrerel.cn.yjjapp.util.AppUtil;
import com.jalrerel.cn.yjjapp.util.MyUtlis;
import com.jalrerel.cn.yjjapp.util.StringUtils;
import com.jalrerel.cn.yjjapp.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.main_layout)
public class  MainActivity extends BaseFragmentActivity implements GetDowLister, AdapterView.OnItemClickListener, AdapterOnItemClickLister, PasswordInter {
    public static final String TAG = "MainActivity";


    @ViewInject(R.id.menu_root_view)
    private LinearLayout menu_root_view;
    /**
     * The menu button and the transparent overlay tm_view both toggle the slide menu, so a tap
     * beside an open menu closes it. The other three views open the shopping car, search and the
     * download/update screen.
     */
    @Event(value = {R.id.home_top_cd, R.id.hom_top_gwc, R.id.secarch_but, R.id.home_top_gx, R.id.tm_view}, type = View.OnClickListener.class)
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.home_top_cd:
                Log.e(TAG, isGon+"");
                goAnimaton();
                //打开按钮
                break;
            case R.id.hom_top_gwc:
                // 打开购物车
                goShopCar();
                break;
            case R.id.secarch_but:
                //打开搜索
                startActivity(new Intent(MainActivity.this, SearchActivity.class));
                break;
            case R.id.home_top_gx:
                goDow();
                //打开下载更新
                break;
            case R.id.tm_view:
                Log.e(TAG, "点击了透明界面");
                goAnimaton();
                break;
        }
    }


    @ViewInject(R.id.menu_view)
    private RelativeLayout menu_view;
    @ViewInject(R.id.read_xyd_view)
    private ImageView read_xyd_view;
    @ViewInject(R.id.home_top_gx)
    private LinearLayout home_top_gx;

    @ViewInject(R.id.menu_list_view)
    private ExpandableLayoutListView listView;
    @ViewInject(R.id.ver_view)
    private TextView ver_view;

    private MenuListViewAdapter adapter;
    private List<MenuRootBen> menus;
    private TranslateAnimation animation;
    /**
     * Runs when either slide animation ends and flips isGon. The overlay is made clickable only
     * while the menu is open. Because isGon changes only here, a tap during the 200 ms slide still
     * sees the old state in goAnimaton.
     */
    private SimeAnimationLister animationLister = new SimeAnimationLister() {
        @Override
        public void onAnimationEnd(Animation animation) {
            super.onAnimationEnd(animation);
            if (isGon) {
                isGon = false;
                menu_tm_view.setClickable(true);
            } else {
                isGon = true;
                Log.e(TAG, "隐藏界面");
                menu_tm_view.setClickable(false);
            }
            Log.e(TAG, isGon+"  onAnimationEnd");
        }
    };
    @ViewInject(R.id.tm_view)
    private LinearLayout menu_tm_view;
    /**
     * True while the slide menu is hidden; goAnimaton reads it to pick the slide direction, and
     * only animationLister changes it.
     */
    private boolean isGon = true;
    /**
     * Menu width in pixels, read from menu_view on the first toggle and reused after that; while
     * menu_view reports 0 it stays 0 and is read again on the next toggle.
     */
    private int width=0;

    /**
     * Menus and pages are not built here. When isOne is set, or isUpdataTime rejects the stored
     * update time, DowActivity opens. Otherwise GetDowList is started with this activity and
     * reports back through getDowSussic.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (MyApplication.appInst.isOne) {
            Log.e(TAG, "第一次登录自动跳转到下载页面");
            goDow();
        } else {
            if (!MyApplication.appInst.isUpdataTime(MyApplication.appInst.getLoginfo().getUpdateTime())) {
                Log.e(TAG, "需要同步数据库");
                goDow();
            } else {
                Log.e(TAG, "无需同步数据库");
                new GetDowList(this).start();
            }
        }


    }

    /**
     * Called on the UI thread after initRootMenu has filled menus. Each call wraps the current
     * list in a new adapter, and init_fargment then replaces all pages, so every sync returns the
     * screen to page 0.
     */
    @Override
    protected void InitView() {
        adapter = new MenuListViewAdapter(this, menus, this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        ver_view.setText("版本号："+MyApplication.appInst.getVersionCode());
        init_fargment();
    }

    /**
     * Pages by position: 0 XTSYFragment, 1 QYJJFragment, 2 QYWHFragmetn, 3 QYLCFragment, 4
     * QYZSFragment, 5 GoodsFragment, 6 SPZXFragmetn. index and currentTabIndex are positions here,
     * and several methods cast fragments[5] to GoodsFragment, so this order must not change.
     */
    private Fragment[] fragments;

    @Override
    protected void init_fargment() {
        super.init_fargment();
        // A rebuild after a sync first removes the old pages, and the home page is shown again.
        if (fragments != null) {
            FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
            for (Fragment fragment : fragments) {
                trx.remove(fragment);
            }
            trx.commitAllowingStateLoss();
        }
        // Reset to match the transaction below, which shows only fragments[0]. Without it,
        // fragmentSelct would hide a page that is no longer the visible one.
        currentTabIndex = 0;
        fragments = new Fragment[]{new XTSYFragment(), new QYJJFragment(),
                new QYWHFragmetn(), new QYLCFragment(), new QYZSFragment(), new GoodsFragment(), new SPZXFragmetn()};
        // All seven pages are attached at once with six hidden, so fragmentSelct later only hides
        // and shows. commitAllowingStateLoss lets the rebuild run even after the state has been
        // saved, as can happen when it follows onActivityResult.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.main_content, fragments[0])
                .add(R.id.main_content, fragments[1])
                .add(R.id.main_content, fragments[2])
                .add(R.id.main_content, fragments[3])
                .add(R.id.main_content, fragments[4])
                .add(R.id.main_content, fragments[5])
                .add(R.id.main_content, fragments[6])
                .hide(fragments[1])
                .hide(fragments[2])
                .hide(fragments[3])
                .hide(fragments[4])
                .hide(fragments[5])
                .hide(fragments[6])
                .show(fragments[0]).commitAllowingStateLoss();
    }


    /**
     * Slides menu_root_view sideways over 200 ms. Opening makes it visible first, then moves it
     * from -width to 0; with menu_view 300 px wide it starts 300 px left of its place. Closing
     * moves it from 0 to -width and sets it GONE right after starting. With setFillAfter(false)
     * the animated offset is not kept after the animation ends.
     */
    private void goAnimaton() {
        if (isGon) {
            menu_root_view.setVisibility(View.VISIBLE);
            if (width == 0) {
            width = menu_view.getWidth();
            }
            animation = new TranslateAnimation(0 - width, 0, 0, 0);
            animation.setFillAfter(false);
            animation.setDuration(200);
            animation.setAnimationListener(animationLister);
            menu_root_view.startAnimation(animation);

        } else {
            if (width == 0) {
                width = menu_view.getWidth();
            }
            animation = new TranslateAnimation(0, 0 - width, 0, 0);
            animation.setFillAfter(false);
            animation.setDuration(200);
            animation.setAnimationListener(animationLister);
            menu_root_view.startAnimation(animation);
            menu_root_view.setVisibility(View.GONE);
        }
    }

    /**
     * 跳转到下载更新界面
     */
    private void goDow() {
        // Request code 1001 is the one onActivityResult checks before rebuilding the menu; another
        // code here would leave the menu unbuilt after a sync.
        startActivityForResult(new Intent(MainActivity.this, DowActivity.class), 1001);
    }

    /**
     * 跳转到购物车界面
     */
    private void goShopCar() {
        startActivity(new Intent(MainActivity.this, ShopCarActivity.class));
    }

    /**
     * Set by the first back press and cleared by a posted task 2000 ms later.
     */
    private boolean mBackClick = false;

    /**
     * Back must be pressed twice within 2 s to leave. The first press sets mBackClick, shows a
     * toast and posts the reset; a second press inside that window calls appInst.exit() and
     * finish(). Back always returns true, so the default handling never closes the activity on the
     * first press; other keys go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mBackClick) {
                MyApplication.appInst.exit();
                finish();
            } else {
                mBackClick = true;
                UIHelper.shortToast(this, R.string.click_again_exit);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mBackClick = false;
                    }
                }, 2000);
            }
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

    /**
     * A null list and an empty list are treated alike: the menu is built from the local database.
     * With files pending, the download screen opens only when the network is available, and
     * offline the local data is used instead.
     */
    @Override
    public void getDowSussic(List<GoodsBen> dowBens) {
        if (dowBens == null || dowBens.size() == 0) {
            Log.e(TAG, "没有需要下载文件");
            initRootMenu();
        } else {
            Log.e(TAG, "有需要下载文件 需要下载的文件数为" + dowBens.size());
            if (AppUtil.NetworkAvailable(this)) {
                goDow();
            } else {
                initRootMenu();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The outer switch is on resultCode. A result code of 10011 carries an index under
        // GoodImgLookActivity.INDEX_KEY, read as -1 when absent. Only a real index is passed to
        // GoodsFragment's lister through Look_Sussic.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 1001:
                        Log.e(TAG, "更新菜单列表或");
                        // isUp decides the red dot on the update button, the same rule
                        // gxButtonChing applies.
                        if(MyApplication.appInst.isUp){
                            read_xyd_view.setVisibility(View.VISIBLE);
                        }else{
                            read_xyd_view.setVisibility(View.GONE);
                        }
                        initRootMenu();
                        break;
                }
                break;
            case 10011:
                int index=data.getIntExtra(GoodImgLookActivity.INDEX_KEY,-1);
                if(index!=-1){
                    ((GoodsFragment)fragments[5]).getLister().Look_Sussic(index);
                    Log.e(TAG, "切换到了-->"+index);
                }

                break;
        }
    }

    /**
     * 读取菜单跟
     */
    private void initRootMenu() {

        // The database read runs on whichever thread calls initRootMenu; only InitView is posted
        // to the UI thread, so the method can serve both getDowSussic and onActivityResult.
        menus = DBUtils.getRootMen();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                InitView();
            }
        });
        Log.e(TAG, "获取到菜单列表" + menus.size());
    }


    /**
     * Dispatches on the exact name of the clicked root menu, not its position. Matching names
     * select page 0, 6 or 5, and any other name only moves the list highlight while the current
     * page stays. A root menu renamed in the data falls into that last case.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.e(TAG, menus.get(position).getName());
        if (menus.get(position).getName().equals("系统首页")) {
            index = 0;
            gxButtonChing(View.VISIBLE);
            showLogo();
            fragmentSelct();
            adapter.setSelectItem(position);
            adapter.notifyDataSetChanged();

        } else if (menus.get(position).getName().equals("形象宣传")) {
            index = 6;
            gxButtonChing(View.VISIBLE);
            showLogo();
            fragmentSelct();
            adapter.setSelectItem(position);
            adapter.notifyDataSetChanged();

        } else if (menus.get(position).getName().equals("活动政策")) {
            index = 5;
            // The MenuBen is looked up by the same name and kept in the menuBen field, because
            // returtPassword needs it after the dialog. When it is locked, the page switch waits
            // for the password, but the list highlight moves at once either way.
            menuBen = DBUtils.getMenuBen("活动政策");
            if (menuBen.isLocked()) {
                passWordDialog = new PassWordDialog(this, this);
                passWordDialog.show();
            } else {
                setHomeTitle(menuBen);
                fragmentSelct();
            }
            adapter.setSelectItem(position);
            adapter.notifyDataSetChanged();
        } else if (menus.get(position).getName().equals("组装列表")) {
            index = 5;
            menuBen = DBUtils.getMenuBen("组装列表");
            if(menuBen.isLocked()){
                passWordDialog = new PassWordDialog(this, this);
                passWordDialog.show();
            }else {
                setHomeTitle(menuBen);
                fragmentSelct();
            }
            adapter.setSelectItem(position);
            adapter.notifyDataSetChanged();
        } else {
            adapter.setSelectItem(position);
            adapter.notifyDataSetChanged();
        }


    }

    /**
     * 具体企业品牌
     *
     * @param quYePinBen
     */
    private int index = 0;

    /**
     * MyUtlis.getQYPPIndex chooses the page. The update button comes back and showLogo clears any
     * tab bar left from a goods menu.
     */
    @Override
    public void itemQYPPOnClick(QiYePinBen quYePinBen) {
        index = MyUtlis.getQYPPIndex(quYePinBen);
        gxButtonChing(View.VISIBLE);
        Log.e(TAG, quYePinBen.getName());
        showLogo();
        fragmentSelct();

    }

    /**
     * Always targets page 5. The menuBen field is written only on the locked path, because the
     * unlocked path passes the argument straight to setHomeTitle.
     */
    @Override
    public void itemSPLBOnClick(MenuBen menuBen) {
        index = 5;
        isup = false;
        Log.e(TAG, menuBen.getClassName());
        if (menuBen.isLocked()) {
            Log.e(TAG, "被加锁 需要验证密码");
            this.menuBen = menuBen;
            passWordDialog = new PassWordDialog(this, this);
            passWordDialog.show();
        } else {
            setHomeTitle(menuBen);
            fragmentSelct();
        }


    }

    /**
     * Position of the page now showing; fragmentSelct compares it with index, and init_fargment
     * resets it to 0.
     */
    private int currentTabIndex = 0;

    /**
     * Moves from currentTabIndex to index in one transaction: hide the old page, attach the target
     * if it is not attached, then show it. For the same index no transaction runs, and
     * currentTabIndex is updated in both cases.
     */
    private void fragmentSelct() {
        if (currentTabIndex != index) {
            Log.e(TAG, "index=" + index);
            FragmentTransaction trx = getSupportFragmentManager()
                    .beginTransaction();
            trx.hide(fragments[currentTabIndex]);
            if (!fragments[index].isAdded()) {
                trx.add(R.id.main_content, fragments[index]);
            }

            trx.show(fragments[index]).commit();
        }
        currentTabIndex = index;
    }

    /**
     * 设置标题 如果有二级菜单  就性能二级菜单
     * 如果没有二级 就直接查询所有的
     * 如果有 就默认查下全部
     *
     * @param menuBen 一级菜单
     */
    @ViewInject(R.id.top_home_logo)
    private ImageView top_home_logo;
    @ViewInject(R.id.two_type_view)
    private LinearLayout two_type_view;
    @ViewInject(R.id.two_lin_view)
    private LinearLayout two_lin_view;
    List<TextView> textViews;
    private int lin_with = 0;

    /**
     * Fills GoodsFragment for a first-level menu from its second-level menus, and callers switch
     * pages with fragmentSelct afterwards. Two or more give a tab bar with an extra leading tab
     * for the whole class. Exactly one shows that sub-class's goods without tabs. None or null
     * shows the first-level class's own goods, or sends null when it has none. gxButtonChing(GONE)
     * hides the update button and its red dot on goods pages.
     */
    private void setHomeTitle(MenuBen menuBen) {

        gxButtonChing(View.GONE);
        List<MenuBen> list = DBUtils.getTwoMenuForClassID(menuBen.getClassId());

        //  list 不为 null 那就有可能有二级菜单
        if (list != null && list.size() > 1) {
            gonLogo();
            lin_with = two_lin_view.getWidth();
            // Counts how many tabs of width two_with fit in the bar; a 1000 px bar with two_with
            // of 200 px gives 5.
            int count_view = lin_with / getResources().getDimensionPixelSize(R.dimen.two_with);
            //  赋值控件集合
            textViews = new ArrayList<>();
            selected_id = 0;
            index_id = 0;
            // 遍历产生二级菜单view
            for (int i = 0; i < list.size(); i++) {
                // The first pass adds two tabs: one with id 0 tagged with the first-level menuBen,
                // then list[0] with id 1. Later passes give list[i] the id i+1. Every tab id
                // therefore equals its position in textViews, which TwoTypeText_OnClick relies on,
                // and N second-level menus make N+1 tabs.
                if (i == 0) {
                    TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.twotype_textview, null);
                    textView.setId(i);
                    // 获取二级菜单 view 的布局参数对象
                    LinearLayout.LayoutParams layoutParams = new LinearLayout
                            .LayoutParams(getResources().getDimensionPixelSize(R.dimen.two_with),
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    // Margins are set only on this LayoutParams object, which the first two tabs
                    // share; later tabs get their own params without margins.
                    layoutParams.setMargins(getResources().getDimensionPixelSize(R.dimen.two_tye_mag),
                            0, getResources().getDimensionPixelSize(R.dimen.two_tye_mag), 0);
                    textView.setLayoutParams(layoutParams);
                    textView.setTag(menuBen);
                    textView.setText("全部");
                    textView.setOnClickListener(TwoTypeText_OnClick);
                    textViews.add(textView);
                    TextView textView_e = (TextView) LayoutInflater.from(this).inflate(R.layout.twotype_textview, null);
                    textView_e.setId(i + 1);
                    textView_e.setLayoutParams(layoutParams);
                    textView_e.setTag(list.get(i));
                    textView_e.setText(list.get(i).getClassName());
                    textView_e.setOnClickListener(TwoTypeText_OnClick);
                    textViews.add(textView_e);
                } else {
                    TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.twotype_textview, null);
                    textView.setId(i + 1);
                    // 获取二级菜单 view 的布局参数对象
                    LinearLayout.LayoutParams layoutParams = new LinearLayout
                            .LayoutParams(getResources().getDimensionPixelSize(R.dimen.two_with),
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    textView.setLayoutParams(layoutParams);
                    textView.setTag(list.get(i));
                    textView.setText(list.get(i).getClassName());
                    textView.setOnClickListener(TwoTypeText_OnClick);
                    textViews.add(textView);
                }
            }


            FrameLayout.LayoutParams layoutParams=(FrameLayout.LayoutParams)two_type_view.getLayoutParams();
            // Tabs are centered only when all fit. With 5 slots, 4 second-level menus make 5 tabs
            // and are centered, while 5 make 6 tabs and get no gravity.
            if(count_view>=textViews.size()){
                layoutParams.gravity= Gravity.CENTER;
            }else{
                layoutParams.gravity= Gravity.NO_GRAVITY;
            }
            two_type_view.setLayoutParams(layoutParams);
            for (TextView textView : textViews) {
                two_type_view.addView(textView);
            }
            // Loads the whole first-level class. Its id equals selected_id, so the click does not
            // highlight it and the highlight is set here instead.
            textViews.get(0).performClick();
            textViews.get(0).setSelected(true);

        } else if (list != null && list.size() > 0) { //  如果只有一个二级菜单就直接显示该菜单的商品
            showLogo();
            ((GoodsFragment) fragments[5]).getLister().UpDatView(DBUtils.getGoodsBens(list.get(0).getClassId()));
        } else {  // 如果没有二级菜单

            showLogo();

            // A null result and an empty one both lead to UpDatView(null).
            if (DBUtils.getGoodsBens(menuBen.getClassId()) != null &&
                    DBUtils.getGoodsBens(menuBen.getClassId()).size() > 0) {
                ((GoodsFragment) fragments[5]).getLister().UpDatView(DBUtils.getGoodsBens(menuBen.getClassId()));
            }else {
                ((GoodsFragment) fragments[5]).getLister().UpDatView(null);
            }
        }
    }

    /**
     * The flag is applied to the update button. The red dot is always hidden for GONE; for any
     * other flag it shows only when isUp is set.
     */
    private void gxButtonChing(int flag) {
        home_top_gx.setVisibility(flag);
        if(flag== View.GONE){
            read_xyd_view.setVisibility(View.GONE);
        }else{
            if(MyApplication.appInst.isUp){
                read_xyd_view.setVisibility(View.VISIBLE);
            }else{
                read_xyd_view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Both showLogo and gonLogo clear the tab bar first, so tabs from an earlier setHomeTitle
     * never remain; they differ only in whether the logo or the tab bar is shown.
     */
    private void showLogo() {
        two_type_view.removeAllViews();
        top_home_logo.setVisibility(View.VISIBLE);
        two_lin_view.setVisibility(View.GONE);
    }

    private void gonLogo() {
        two_type_view.removeAllViews();
        top_home_logo.setVisibility(View.GONE);
        two_lin_view.setVisibility(View.VISIBLE);

    }

    // TextView 点击监听事件
    private View.OnClickListener TwoTypeText_OnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The tag is the MenuBen the tab was built for. Id 0 marks the leading tab, whose tag
            // is the first-level menu, so its goods come from getGoodsBensForFristClass for the
            // whole class. Other tabs load their own sub-class with getGoodsBens.
            MenuBen menuBen = (MenuBen) v.getTag();
            index_id = v.getId();
            if (v.getId() == 0) {
                ((GoodsFragment) fragments[5]).getLister().UpDatView(DBUtils.getGoodsBensForFristClass(menuBen.getClassId()));
            } else {
                ((GoodsFragment) fragments[5]).getLister().UpDatView(DBUtils.getGoodsBens(menuBen.getClassId()));
            }
            // selected_id holds the tab highlighted before this click. Its highlight is cleared and
            // this tab becomes the highlighted one.
            if (index_id != selected_id) {
                Log.e(TAG, "切换高亮");
                v.setSelected(true);
                textViews.get(selected_id).setSelected(false);
                selected_id = index_id;
            }
        }
    };
    /**
     * Both are positions in textViews: selected_id is the highlighted tab and index_id the last
     * clicked one. setHomeTitle resets both to 0 for each new tab bar.
     */
    private int selected_id = 0;
    private int index_id = 0;
    private PassWordDialog passWordDialog;
    private SweetAlertDialog inptPasswordDialgo;
    private MenuBen menuBen;
    private boolean isup=true;

    /**
     * PasswordInter callback, compared against the login info's L2 password. Empty or wrong input
     * clears the tab bar, sends null to GoodsFragment and still switches pages, since index was
     * set to 5 before the dialog opened. Correct input continues like an unlocked menu, using the
     * menuBen stored before the dialog.
     */
    @Override
    public void returtPassword(String password) {
        if (StringUtils.isEmpty(password)||(!MyApplication.appInst.getLoginfo().getL2Password().equals(password))) {
            showLogo();
            ((GoodsFragment) fragments[5]).getLister().UpDatView(null);
            fragmentSelct();
            Toast.makeText(this, "请输入正确的二级密码", Toast.LENGTH_SHORT).show();

        } else {
            setHomeTitle(menuBen);
            fragmentSelct();
        }
    }


}
