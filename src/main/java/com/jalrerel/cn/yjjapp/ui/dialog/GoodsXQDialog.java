/*
 * Product detail dialog. onCreate fills read-only labels from a GoodsBen and puts the retail price
 * in an editable field. Save parses that price as an int, hands it to the inputLister's getJG and
 * closes; Cancel only closes. The dialog never writes the price to the GoodsBen itself, so storing
 * it is up to the listener.
 */
package com.jalrerel.cn.yjjapp.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jalrerel.cn.yjjapp.R;
import com.jalrerel.cn.yjjapp.data.GoodsBen;

/**
 * 商品详情框：显示商品信息，可修改零售价，保存后通过 inputLister.getJG 返回新价格。
 */
public class GoodsXQDialog extends Dialog implements View.OnClickListener {
    private GoodsBen goodsBen;
    private SweetAlertDialog.inputLister lister;
    private EditText now_price_edit;

    public GoodsXQDialog(Context context, GoodsBen goodsBen, SweetAlertDialog.inputLister lister) {
        super(context);
        this.goodsBen = goodsBen;
        this.lister = lister;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or Android throws when the feature
        // is requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.goods_xq_dialog);
        ((TextView) findViewById(R.id.goods_xq_name_text)).setText("名称：" + goodsBen.getName());
        ((TextView) findViewById(R.id.goods_xq_xl_text)).setText("系列：" + goodsBen.getProperty2());
        ((TextView) findViewById(R.id.goods_xq_xh_text)).setText("型号：" + goodsBen.getModel());
        ((TextView) findViewById(R.id.goods_xq_gg_text)).setText("规格：" + goodsBen.getSpec());
        ((TextView) findViewById(R.id.goods_xq_jg_text)).setText("价格：¥" + goodsBen.getPrice());
        now_price_edit = (EditText) findViewById(R.id.goods_xq_now_price_edit);
        // Appending an empty string turns the stored price into text for the field.
        now_price_edit.setText(goodsBen.getNow_price() + "");
        Button save_but = (Button) findViewById(R.id.goods_xq_save_but);
        Button cancel_but = (Button) findViewById(R.id.goods_xq_cancel_but);
        save_but.setOnClickListener(this);
        cancel_but.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goods_xq_save_but:
                int nowprice;
                try {
                    // Only whole numbers pass. "120" gives 120 and "-5" gives -5, while "120.5",
                    // an empty field or a value above Integer.MAX_VALUE show the toast and leave
                    // the dialog open.
                    nowprice = Integer.parseInt(now_price_edit.getText().toString().trim());
                } catch (NumberFormatException e) {
                    Toast.makeText(getContext(), "请输入正确的价格", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The listener is called before dismiss and only after the price has been parsed.
                lister.getJG(nowprice);
                dismiss();
                break;
            case R.id.goods_xq_cancel_but:
                dismiss();
                break;
        }
    }
}
