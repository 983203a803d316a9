/*
 * Backs a swipe-menu shopping cart list whose entries hold a product id, a count and a checked
 * flag. Product details such as image, name, property, price and file path are looked up in
 * DBUtils by product id each time a row is bound. Every change to the checked entries or to the
 * list contents passes the whole list to ShopcarInterface.price_lister, so the host can recompute
 * its totals. The host also gets the select-all state and the add/subtract taps. Deleting removes
 * entries from both the in-memory list and the database. Tapping a row opens GoodImgLookActivity
 * for that product.
 */
package com.jalrerel.cn.yjjapp.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baoyz.swipemenulistview.BaseSwipListAdapter;
import com.facebook.common.logging.FLog;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.jalrerel.cn.yjjapp.MyApplication;
import com.jalrerel.cn.yjjapp.R;
import com.jalrerel.cn.yjjapp.SQLutil.DBUtils;
import com.jalrerel.cn.yjjapp.data.GoodsBen;
import com.jalrerel.cn.yjjapp.data.ShoCarBen;
import com.jalrerel.cn.yjjapp.inter.ShopcarInterface;
import com.jalrerel.cn.yjjapp.ui.activity.GoodImgLookActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ShopcarAdapter extends BaseSwipListAdapter {
    private Context context;
    private List<ShoCarBen> list;
    private ShopcarInterface shopcarInterface;
    /**
     * Set by checkAll and cleared when any single box is unchecked. While true, every bound
     * checkbox is forced on, and the no-argument delItem wipes the whole cart.
     */
    private boolean checkall = false;

    public ShopcarAdapter(Context context, List<ShoCarBen> list, ShopcarInterface shopcarInterface) {
        this.context = context;
        this.list = list;
        this.shopcarInterface = shopcarInterface;
    }

    /**
     * The checked state carries over by product id. Old [3 checked, 5 unchecked] and new [5, 3, 7]
     * leaves only 3 checked. The host gets the new list before it is stored, and no redraw is
     * triggered here.
     */
    public void setList(List<ShoCarBen> list) {
        for (int i = 0; i < list.size(); i++) {
            for (ShoCarBen ls_ben : this.list) {
                if (ls_ben.getProductId() == list.get(i).getProductId() && ls_ben.ischack()) {
                    list.get(i).setIschack(true);
                    break;
                }
            }
        }
        shopcarInterface.price_lister(list);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * Deletes the checked entries, or everything while select-all is on.
     */
    public void delItem() {
        if (checkall) {
            // A fresh empty list replaces the old one. All cart rows stored under the logged-in
            // username are deleted in a single call instead of one by one.
            list = new ArrayList<>();
            DBUtils.delAllShocarBens(MyApplication.appInst.getLoginfo().getUsername());
            notifyDataSetChanged();
            shopcarInterface.price_lister(list);
        } else {
            boolean isdel = false;
            try {
                // The iterator's own remove is used so entries can be dropped during the loop
                // without a ConcurrentModificationException.
                for (Iterator<ShoCarBen> goodss = list.iterator(); goodss.hasNext(); ) {
                    ShoCarBen goods = goodss.next();
                    if (goods.ischack()) {
                        goodss.remove();
                        DBUtils.delByIDShopcarBens(goods);
                        isdel = true;
                    }
                }
                // The host and the view are updated only if at least one entry was removed.
                if (isdel) {
                    shopcarInterface.price_lister(list);
                    notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The database row is deleted using the entry before it is taken out of the list. The index
     * must be within the list.
     */
    public void delItem(int index) {
        DBUtils.delByIDShopcarBens(list.get(index));
        list.remove(index);
        shopcarInterface.price_lister(list);
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Every entry's flag is set to the given value and reported to the host. The redraw then
     * rebinds all the checkboxes.
     */
    public void checkAll(boolean check) {
        checkall = check;
        if (!check) {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setIschack(false);
            }
            shopcarInterface.price_lister(list);
        } else {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setIschack(true);
            }
            shopcarInterface.price_lister(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.shopcar_listview_item, null);
            ViweHelp viweHelp = new ViweHelp(convertView);
            convertView.setTag(viweHelp);
        }
        ViweHelp viweHelp = (ViweHelp) convertView.getTag();
        // A database lookup happens on every bind. The returned product must exist, since its
        // fields are read without a check.
        GoodsBen ben = DBUtils.getGoodsBen(list.get(position).getProductId());
        Uri uri = Uri.parse("file://" + ben.getFile_path());
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).setResizeOptions(new
                ResizeOptions(context.getResources()
                .getDimensionPixelSize(R.dimen.image_sieze_car), context
                .getResources().getDimensionPixelSize(R.dimen.image_sieze_car))).setAutoRotateEnabled(true)
                .build();
        DraweeController controller = Fresco.newDraweeControllerBuilder().setImageRequest(request)
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFailure(String id, Throwable throwable) {
                        super.onFailure(id, throwable);
                        FLog.e(getClass(), throwable, "Error loading %s", id);
                    }
                }).setOldController(viweHelp.goods_img_view.getController()).build();
        viweHelp.goods_img_view.setController(controller);
        viweHelp.goods_name_view.setText(ben.getName());
        viweHelp.goods_xl_view.setText(ben.getProperty2());
        // The price text is the goods_jg_fh string followed by the product's current price.
        viweHelp.goods_jg_view.setText(context.getResources().getString(R.string.goods_jg_fh) + ben
                .getNow_price());
        viweHelp.goods_count_view.setText("" + list.get(position).getCount());
        viweHelp.goods_add_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the position and a direction, 1 for add and 0 for subtract, are passed on.
                // The count itself is changed by the host.
                shopcarInterface.add_lister(position, 1);
            }
        });
        viweHelp.goods_jian_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shopcarInterface.add_lister(position, 0);
            }
        });
        // The listener for this position must be attached before setChecked below. Otherwise a
        // recycled view's old listener would write the new state into the entry of the row it
        // showed before. When setChecked changes the state, this listener runs and reports prices
        // again.
        viweHelp.shopcar_item_cack.setOnCheckedChangeListener(new CompoundButton
                .OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                list.get(position).setIschack(isChecked);
                Log.e("ischeck", "" + isChecked);
                shopcarInterface.price_lister(list);
                // Unchecking one entry always ends select-all, so the host's select-all box is
                // cleared too.
                if (!isChecked) {
                    checkall = false;
                    shopcarInterface.check_all_lister(false);
                } else {
                    // Select-all is reported only if every entry is checked. With 3 entries and 2
                    // checked, false is sent.
                    boolean allchick = true;
                    for (int i = 0; i < list.size(); i++) {
                        if (!list.get(i).ischack()) {
                            allchick = false;
                        }
                    }
                    shopcarInterface.check_all_lister(allchick);
                }
            }
        });
        if (checkall) {
            viweHelp.shopcar_item_cack.setChecked(true);
        } else {
            viweHelp.shopcar_item_cack.setChecked(list.get(position).ischack());
        }
        viweHelp.car_rootview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The viewer is given a one-item list wrapped in a GoodsBen, with index 0, so it
                // shows only this product.
                Intent intent = new Intent(context, GoodImgLookActivity.class);
                List<GoodsBen> goodsBens = new ArrayList<>();
                GoodsBen ls_ben = new GoodsBen();
                goodsBens.add(DBUtils.getGoodsBen(list.get(position).getProductId()));
                ls_ben.setList(goodsBens);
                intent.putExtra(GoodImgLookActivity.LISET_KEY, ls_ben);
                intent.putExtra(GoodImgLookActivity.INDEX_KEY, 0);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    private class ViweHelp {
        private CheckBox shopcar_item_cack;
        private SimpleDraweeView goods_img_view;
        private TextView goods_name_view;
        private TextView goods_xl_view;
        private TextView goods_jg_view;
        private TextView goods_count_view;
        private LinearLayout goods_add_but, goods_jian_but, car_rootview;

        public ViweHelp(View view) {
            shopcar_item_cack = (CheckBox) view.findViewById(R.id.shopcar_item_cack);
            goods_img_view = (SimpleDraweeView) view.findViewById(R.id.shopcar_item_imgview);
            goods_name_view = (TextView) view.findViewById(R.id.shopcar_item_goodsname);
            goods_xl_view = (TextView) view.findViewById(R.id.shopcar_item_goodsxl);
            goods_jg_view = (TextView) view.findViewById(R.id.shopcar_item_jg);
            goods_count_view = (TextView) view.findViewById(R.id.shopcar_count_textview);
            goods_add_but = (LinearLayout) view.findViewById(R.id.shopcar_item_add_but);
            goods_jian_but = (LinearLayout) view.findViewById(R.id.goods_jian_bug);
            car_rootview = (LinearLayout) view.findViewById(R.id.car_root_view);
        }
    }
}
