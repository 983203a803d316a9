/*
 * Shows the logged-in user's shopping cart, loaded from DBUtils in onResume. The first resume with
 * rows builds a ShopcarAdapter with a swipe delete menu; later resumes reload the rows into it.
 * The adapter reports back through the ShopcarInterface callbacks: price_lister recomputes the
 * total and item count from checked rows and enables or disables the checkout and delete buttons,
 * check_all_lister syncs the select-all box, and add_lister changes a row's quantity, saves it and
 * recomputes. Checkout shows the last computed total in a dialog.
 */
package com.jalrerel.cn.yjjapp.ui.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.jalrerel.cn.yjjapp.MyApplication;
import com.jalrerel.cn.yjjapp.R;
import com.jalrerel.cn.yjjapp.SQLutil.DBUtils;
import com.jalrerel.cn.yjjapp.data.GoodsBen;
import com.jalrerel.cn.yjjapp.data.ShoCarBen;
import com.jalrerel.cn.yjjapp.inter.ShopcarInterface;
import com.jalrerel.cn.yjjapp.ui.adapter.ShopcarAdapter;
import com.jalrerel.cn.yjjapp.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.shopcar_layout)
public class ShopCarActivity extends BaseActivity implements ShopcarInterface {
    public static String TAG = "ShopCarActivity";
    @ViewInject(R.id.title_back_textview)
    private TextView title;
    @ViewInject(R.id.shopcar_listview)
    private SwipeMenuListView shopcar_listview;
    @ViewInject(R.id.shopcar_hj_texview)
    private TextView shopcar_hj_texview;

    @ViewInject(R.id.shopcar_count_textview)
    private TextView shopcar_count_textview;
    @ViewInject(R.id.shopcar_js_but)
    private Button js_but;
    @ViewInject(R.id.del_but)
    private Button del_but;
    @ViewInject(R.id.checkBox)
    private CheckBox checkBox;
    private ShopcarAdapter adapter;
    /**
     * Cart rows shared with the adapter; replaced on each reload and on each price_lister
     * callback.
     */
    private List<ShoCarBen> list = null;
    /**
     * Sum of quantity times current price over checked rows, as a whole number.
     */
    private int price = 0;

    /**
     * Select-all state, flipped by the box's click listener and overwritten by check_all_lister.
     */
    private boolean checkBox_ischick = false;
    private boolean ischack_item = false;

    private int goods_count = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title.setText("购物车");
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each click flips the flag and asks the adapter to check or uncheck every row;
                // before an adapter exists, only the flag flips.
                if (checkBox_ischick) {
                    if (adapter != null) {
                        adapter.checkAll(false);
                    }
                    checkBox_ischick = false;
                } else {
                    if (adapter != null) {
                        adapter.checkAll(true);
                    }
                    checkBox_ischick = true;
                }
            }
        });
        // Both buttons start disabled until a row is checked.
        butGon();
    }

    /**
     * 控制订单和删除按钮不可触发
     */
    private void butGon() {
        // Selected state and clickability change together here, and butShow reverses both.
        js_but.setSelected(true);
        del_but.setSelected(true);
        js_but.setClickable(false);
        del_but.setClickable(false);
    }

    /**
     * 控制订单按钮和删除按钮可触发
     */
    private void butShow() {
        js_but.setSelected(false);
        del_but.setSelected(false);
        js_but.setClickable(true);
        del_but.setClickable(true);
    }

    @Event(value = {
            R.id.title_back_left_but,
            R.id.shopcar_js_but,
            R.id.del_but
    }, type = View.OnClickListener.class)
    private void OcClick(View view) {
        switch (view.getId()) {
            case R.id.title_back_left_but:
                finish();
                break;
            case R.id.shopcar_js_but:

                // Uses the total from the most recent price_lister call.
                new SweetAlertDialog(this).setContentText("您好 您总共需支付现金" + price + "元").setTitleText("现金结算").show();
                break;
            case R.id.del_but:
                adapter.delItem();
                break;
        }
    }

    @Override
    public void check_all_lister(boolean isall) {
        // Keeps both the flag and the box in step with what the adapter reports.
        checkBox_ischick = isall;
        checkBox.setChecked(isall);
    }

    @Override
    public void price_lister(List<ShoCarBen> shoCarBens) {
        // Totals are rebuilt from zero on each call: checked rows with quantities 2 and 1 at
        // prices 30 and 50 give price 110 and goods_count 3.
        ischack_item = false;
        price = 0;
        goods_count = 0;
        this.list = shoCarBens;
        for (int i = 0; i < list.size(); i++) {

            if (list.get(i).ischack()) {
                ischack_item = true;
                // The current price is looked up by product id for each checked row.
                GoodsBen ls_goosben = DBUtils.getGoodsBen(shoCarBens.get(i).getProductId());
                price += list.get(i).getCount() * ls_goosben.getNow_price();
                goods_count += list.get(i).getCount();

            }

        }
        shopcar_hj_texview.setText("合计:" + getString(R.string.goods_jg_fh) + price);
        shopcar_count_textview.setText("共计:" + goods_count + "件");
        if (ischack_item) {
            butShow();
        } else {
            // With nothing checked, both buttons are disabled and select-all is cleared.
            butGon();
            checkBox.setChecked(false);
            checkBox_ischick = false;
        }
    }

    @Override

    public void add_lister(int position, int flag) {

        Log.e("S", flag + "");
        // The row view is found relative to the first visible row: position 5 with the first
        // visible at 3 gives child 2.
        View view = shopcar_listview.getChildAt(position - shopcar_listview.getFirstVisiblePosition());
        // Flag 1 adds one; flag 0 subtracts one but never goes below 1, so a quantity of 1 only
        // shows a toast.
        if (flag == 1) {
            list.get(position).setCount(list.get(position).getCount() + 1);
            ((TextView) view.findViewById(R.id.shopcar_count_textview)).setText(list.get(position).getCount() + "");
            // Each quantity change is written to the database at once.
            DBUtils.saveShopCarBen_AddorJian(list.get(position));

        } else if (flag == 0) {
            if ((list.get(position).getCount() - 1) == 0) {
                shortToast("已经不能再减啦");
            } else {
                list.get(position).setCount(list.get(position).getCount() - 1);
                ((TextView) view.findViewById(R.id.shopcar_count_textview)).setText(list.get(position).getCount() + "");
                DBUtils.saveShopCarBen_AddorJian(list.get(position));

            }
        }
        // Recomputes totals and button state after the change.
        price_lister(list);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume builds the adapter and swipe menu; later resumes only reload rows.
        if (adapter == null) {
            SwipeMenuCreator creator = new SwipeMenuCreator() {

                @Override
                public void create(SwipeMenu menu) {

                    SwipeMenuItem deleteItem = new SwipeMenuItem(
                            getApplicationContext());

                    deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                            0x3F, 0x25)));

                    // The swipe menu has a single delete item, whose width comes from the
                    // del_item_w dimension.
                    deleteItem.setWidth(getResources().getDimensionPixelSize(R.dimen.del_item_w));

                    deleteItem.setIcon(R.drawable.ic_delete);

                    menu.addMenuItem(deleteItem);
                }
            };
            list = DBUtils.getUserShoCarBens(MyApplication.appInst.getLoginfo().getUsername());
            // With an empty cart no adapter is created, so the next resume takes this branch
            // again.
            if (list != null && list.size() > 0) {
                adapter = new ShopcarAdapter(this, list, this);
                shopcar_listview.setAdapter(adapter);
                shopcar_listview.setMenuCreator(creator);
                shopcar_listview.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

                    @Override
                    public boolean onMenuItemClick(int position, SwipeMenu menu,
                                                   int index) {
                        switch (index) {
                            case 0:
                                // Index 0 is the only menu item: it deletes the swiped row.
                                adapter.delItem(position);
                                adapter.notifyDataSetChanged();

                                break;

                            default:
                                break;
                        }
                        return false;
                    }
                });
            }
            // Runs the select-all listener: the flag starts false, so on the first load every row
            // becomes checked.
            checkBox.performClick();

        } else {
            // Reloading picks up cart changes made on other screens. A null result empties the
            // adapter.
            list = DBUtils.getUserShoCarBens(MyApplication.appInst.getLoginfo().getUsername());
            if (list == null) {
                list = new ArrayList<>();
            }
            adapter.setList(list);
            adapter.notifyDataSetChanged();

        }
    }
}
