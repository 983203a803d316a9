/*
 * Share chooser for one product. Each platform button looks the platform up by its ShareSDK name,
 * attaches the MyPalistener to receive results, builds share params from the GoodsBen with the
 * retail price read from DBUtils, starts the share and closes. Cancel calls the listener's qx and
 * closes.
 */
package com.jalrerel.cn.yjjapp.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.jalrerel.cn.yjjapp.R;
import com.jalrerel.cn.yjjapp.SQLutil.DBUtils;
import com.jalrerel.cn.yjjapp.data.GoodsBen;
import com.jalrerel.cn.yjjapp.inter.MyPalistener;

/**
 * 分享框：微信好友、朋友圈、QQ，结果通过 MyPalistener 返回。
 */
public class SharDialog extends Dialog implements View.OnClickListener {
    private GoodsBen goodsBen;
    private MyPalistener listener;

    public SharDialog(Context context, GoodsBen goodsBen, MyPalistener listener) {
        super(context);
        this.goodsBen = goodsBen;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.shar_dialog);
        findViewById(R.id.shar_wx_but).setOnClickListener(this);
        findViewById(R.id.shar_pyq_but).setOnClickListener(this);
        findViewById(R.id.shar_qq_but).setOnClickListener(this);
        findViewById(R.id.shar_cancel_but).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shar_wx_but:
                // getPlatform looks the platform up by exactly these name strings, so they must
                // match ShareSDK's platform names.
                share("Wechat");
                break;
            case R.id.shar_pyq_but:
                share("WechatMoments");
                break;
            case R.id.shar_qq_but:
                share("QQ");
                break;
            case R.id.shar_cancel_but:
                listener.qx();
                dismiss();
                break;
        }
    }

    private void share(String name) {
        Platform platform = ShareSDK.getPlatform(name);
        // Results come back only through this listener; the dialog is dismissed right after share
        // is started.
        platform.setPlatformActionListener(listener);
        // 零售价从数据库读取，保证是最近一次修改后的价格
        int now_price = DBUtils.getNowPrice(goodsBen.getProductId());
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(goodsBen.getName());
        sp.setText(goodsBen.getName() + " 规格:" + goodsBen.getSpec() + " 零售价:¥" + now_price);
        // The image is the product's local file, so the share expects file_path to point at a
        // downloaded file.
        sp.setImagePath(goodsBen.getFile_path());
        platform.share(sp);
        dismiss();
    }
}
