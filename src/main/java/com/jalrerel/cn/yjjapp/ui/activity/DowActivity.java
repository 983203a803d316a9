/*
 * Download screen that checks the network, checks the app version, brings the local database up to
 * date, then downloads the files still missing. The chain runs updata, then udAppData, then
 * IntThred on first run or a re-login followed by UpDataBaseThred or GetDowList, then
 * getDowSussic, then DowThred. Worker threads report back through the listener methods, and most
 * view changes are sent as message codes to viewHander. isudata, set at the start, decides whether
 * the file list is only counted or is also downloaded.
 */
package com.jalrerel.cn.yjjapp.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jalrerel.cn.yjjapp.MyApplication;
import com.jalrerel.cn.yjjapp.R;
import com.jalrerel.cn.yjjapp.data.GoodsBen;
import com.jalrerel.cn.yjjapp.data.Loginfo;
import com.jalrerel.cn.yjjapp.data.VersionInfo;
import com.jalrerel.cn.yjjapp.http.respons.ResponseT;
import com.jalrerel.cn.yjjapp.http.service.ServiceImp;
import com.jalrerel.cn.yjjapp.inter.DowLister;
import com.jalrerel.cn.yjjapp.inter.GetDowLister;
import com.jalrerel.cn.yjjapp.inter.InitLister;
import com.jalrerel.cn.yjjapp.threds.DowThred;
import com.jalrerel.cn.yjjapp.threds.GetDowList;
import com.jalrerel.cn.yjjapp.threds.IntThred;
import com.jalrerel.cn.yjjapp.threds.IntentMenuThred;
import com.jalrerel.cn.yjjapp.threds.UpDataBaseThred;
import com.jalrerel.cn.yjjapp.ui.base.BaseActivity;
import com.jalrerel.cn.yjjapp.util.AppUtil;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Implements InitLister for the sync result, GetDowLister for the list of files to download and
 * DowLister for per-file download progress.
 */
@ContentView(R.layout.dow_layout)
public class DowActivity extends BaseActivity implements InitLister, GetDowLister, DowLister {
    public static final String TAG = DowActivity.class.getSimpleName();
    /**
     * True lets back close the screen at once. It is set false only in the branch that creates
     * dowThred and set true again in DowFilsh.
     */
    boolean isOver = true;
    @ViewInject(R.id.dow_img_view)
    private ImageView dow_img;
    @ViewInject(R.id.dow_text_view)
    private TextView jd_text_view;
    @ViewInject(R.id.dow_pro_view)
    private ProgressBar progressWheel;

    @ViewInject(R.id.dow_pro_view_two)
    private ProgressBar dow_pro_view_two;

    @ViewInject(R.id.dwo_ts)
    private TextView ts_view;

    /**
     * Set in getDowSussic; handler cases 100 and 200 read its size, so they are only sent after it
     * is set.
     */
    private List<GoodsBen> dowBens;
    private DowThred dowThred;

    private String ts = "";

    /**
     * Number of finished files reported by DowSussic and read by handler case 200.
     */
    private int sussic_count = 0;

    private Intent intent;

    /**
     * False when the user declined the non-WIFI prompt: the database still syncs and the pending
     * count is shown, but nothing is downloaded.
     */
    private boolean isudata;

    /**
     * Created with the no-argument constructor while the activity is built, so messages sent from
     * worker callbacks are handled on that thread.
     */
    private Handler viewHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    showView();
                    break;
                case 200:
                    progressWheel.setProgress(sussic_count);
                    // Example: 3 finished of 10 shows progress 3/10.
                    jd_text_view.setText("下载进度" + sussic_count + "/" + dowBens.size());
                    break;
                case 300:
                    gonView();
                    // Downloads are complete and the result is already RESULT_OK, so the screen
                    // closes.
                    finish();
                    break;
                case 400:
                    // isUp is true when the user postponed a newer version, which selects the
                    // other message.
                    if (!MyApplication.appInst.isUp) ts_view.setText(getResources().getString(R.string.dow_ts_1));
                    else ts_view.setText(getResources().getString(R.string.dow_ts_2));
                    break;
                case 401:
                    ts_view.setText(getResources().getString(R.string.dow_ts));
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a network no request starts, so isOver stays true and back closes the screen.
        if (AppUtil.NetworkAvailable(this)) {//判断设备网络连接
            // On first run the WIFI question is skipped and files are always downloaded.
            if (MyApplication.appInst.isOne) {
                updata(true);
            } else {
                // Off WIFI the user chooses: cancelling still syncs data but passes false, so no
                // file is downloaded.
                if (!AppUtil.GetNetworkType(this).equals("WIFI")) {
                    new SweetAlertDialog(this).setContentText("当前非WIFI环境,是否更新离线数据,土豪随意.").setTitleText("温馨提示").setConfirmText("我是土豪").setCancelText("取消").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                            updata(true);
                        }
                    }).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                            updata(false);
                        }
                    }).show();
                } else updata(true);
            }
        } else {
            new SweetAlertDialog(this).setContentText("请连接网络").setTitleText("温馨提示").show();
            ts_view.setText("无网络连接");
        }
    }

    @Event(value = R.id.title_back_left_but, type = View.OnClickListener.class)
    private void OnClick(View view) {
        switch (view.getId()) {
            case R.id.title_back_left_but:
                back();
                break;
        }
    }

    /**
     * Stores the choice and then checks the version. Every outcome except a required or accepted
     * update continues to udAppData, including a failed version request.
     */
    private void updata(boolean isudata) {
        this.isudata = isudata;
        showLoadDialog(this, "版本检测中");
        ServiceImp.getversion(new Callback<ResponseT<VersionInfo, Object, Object>>() {
            @Override
            public void success(ResponseT<VersionInfo, Object, Object> versionInfoObjectObjectResponseT, Response response) {

                VersionInfo versionInfo = versionInfoObjectObjectResponseT.getData();
                // Versions are compared as floats. Example: installed 1.3, minimum 1.2, newest 1.5
                // is not below the minimum but is older than the newest, so the optional dialog
                // shows.
                float oldversion = MyApplication.appInst.getVersionCode();
                float minversion = Float.parseFloat(versionInfo.getMinVersion());
                float newversion = Float.parseFloat(versionInfo.getNewVersion());
                // Below the minimum the only action is opening the download page; no sync follows.
                if (minversion > oldversion) {
                    DimsDialog();
                    new SweetAlertDialog(DowActivity.this).setTitleText("温馨提示").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri content_url = Uri.parse(MyApplication.URL_PATH);
                            intent.setData(content_url);
                            startActivity(intent);
                            sweetAlertDialog.dismissWithAnimation();
                        }
                    }).setConfirmText("确定").setContentText("当前版本低于最低版本请更新").show();
                } else if (newversion > oldversion) {
                    DimsDialog();
                    new SweetAlertDialog(DowActivity.this).setTitleText("温馨提示").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri content_url = Uri.parse(MyApplication.URL_PATH);
                            intent.setData(content_url);
                            startActivity(intent);
                            sweetAlertDialog.dismissWithAnimation();
                        }
                    }).setConfirmText("确定").setCancelText("下次更新").setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                            MyApplication.appInst.isUp = true;
                            udAppData();
                        }
                    }).setContentText("有最新版本是否更新").show();
                } else {
                    MyApplication.appInst.isUp = false;
                    DimsDialog();
                    udAppData();
                }

            }

            @Override
            public void failure(RetrofitError error) {
                DimsDialog();
                udAppData();
            }
        });
    }

    private void udAppData() {
        // isOne is cleared before IntThred starts, so any later call takes the update path.
        // IntThred reports back through IntSussic or IntErre.
        if (MyApplication.appInst.isOne) {
            MyApplication.appInst.isOne = false;
            ts = "初始化中请稍后";
            ts_view.setText(getResources().getString(R.string.dow_ts));
            showLoadDialog(this, ts);
            IntThred thred = new IntThred(this);
            thred.start();
        } else {
            ts = "更新中请稍后";
            showLoadDialog(this, ts);
            // Logs in again with the stored credentials to get a fresh Loginfo, including the
            // server's update time.
            ServiceImp.logincs(MyApplication.appInst.getLoginfo().getUsername(), MyApplication.appInst.getLoginfo().getPassword(), AppUtil.getReqDeviceId(this), new Callback<ResponseT<Loginfo, Object, Object>>() {
                @Override
                public void success(ResponseT<Loginfo, Object, Object> loginfoObjectObjectResponseT, Response response) {
                    if (loginfoObjectObjectResponseT.isSucceed()) {
                        Loginfo res_info = loginfoObjectObjectResponseT.getData();
                        // Copies the stored credentials into the returned record before saving it,
                        // so the saved record keeps them for the next login.
                        res_info.setUsername(MyApplication.appInst.getLoginfo().getUsername());
                        res_info.setPassword(MyApplication.appInst.getLoginfo().getPassword());
                        MyApplication.appInst.saveLoginfo(res_info);
                        // The stored sync time is passed to UpDataBaseThred as the since-time.
                        // When isUpdataTime reports the data current, the sync is skipped and the
                        // file list is fetched directly.
                        if (!MyApplication.appInst.isUpdataTime(MyApplication.appInst.getLoginfo().getUpdateTime())) {
                            UpDataBaseThred upDataBaseThred = new UpDataBaseThred(DowActivity.this, MyApplication.appInst.getUpdataTime());
                            upDataBaseThred.start();
                        } else {
                            Log.e(TAG, "无需同步数据库");
                            GetDowList getDowList = new GetDowList(DowActivity.this);
                            getDowList.start();
                        }

                    } else {
                        DimsDialog();
                        AppUtil.showShort(DowActivity.this, loginfoObjectObjectResponseT.getInfo());
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // A failed login ends the chain here; no sync or download starts.
                    AppUtil.showTimeOut(DowActivity.this);
                    DimsDialog();
                }
            });
        }
    }

    /**
     * While downloads run, back asks first; confirming stops dowThred and closes, cancel leaves
     * the download running.
     */
    private void back() {
        if (isOver) {
            finish();
        } else {
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).setTitleText("警告").
                    setContentText("数据未下载完成是否停止?").setConfirmText("确定").
                    setCancelText("取消").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    dowThred.stopDow();
                    sweetAlertDialog.dismiss();
                    finish();
                }
            }).show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag;
        // The back key is consumed so it always goes through the prompt in back().
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    @Override
    public void IntSussic() {
        // The server update time is saved as the last sync time only here, so a failed sync is
        // retried on the next visit. IntentMenuThred and GetDowList are both started here without
        // waiting for each other.
        setResult(RESULT_OK);
        MyApplication.appInst.saveUpdataTime(MyApplication.appInst.getLoginfo().getUpdateTime());
        IntentMenuThred intentMenuThred = new IntentMenuThred();
        intentMenuThred.start();
        GetDowList getDowList = new GetDowList(this);
        getDowList.start();
    }

    @Override
    public void IntErre(String st) {
        // The passed text is ignored; a fixed timeout message is shown.
        DimsDialog();
        AppUtil.showShort(DowActivity.this, "连接超时");
    }

    @Override
    public void getDowSussic(List<GoodsBen> list) {
        setResult(RESULT_OK);
        dowBens = list;
        DimsDialog();
        // Null and empty lists are treated alike: message 400 and no download.
        if (dowBens == null || dowBens.size() == 0) {
            Log.e(TAG, "没有需要下载文件");
            viewHander.sendEmptyMessage(400);

        } else {
            Log.e(TAG, "有需要下载文件 需要下载的文件数为" + dowBens.size());
            viewHander.sendEmptyMessage(401);
            // When isudata is false, only the pending message 401 is shown.
            if (isudata) {
                isOver = false;
                viewHander.sendEmptyMessage(100);
                dowThred = new DowThred(this, dowBens, this);
                dowThred.start();
            }
        }
    }

    @Override
    public void DowSussic(int count) {
        sussic_count = count;
        viewHander.sendEmptyMessage(200);
    }

    @Override
    public void DowFilsh() {
        // isOver is reset before message 300, so back no longer prompts once downloads are done.
        isOver = true;
        setResult(RESULT_OK);
        viewHander.sendEmptyMessage(300);
    }

    @Override
    public void onProgress(int Progress) {
        dow_pro_view_two.setProgress(Progress);
    }

    @Override
    public void OnStar(int size) {
        // Resets the per-file bar and makes the file size its maximum. Example: size 2048 followed
        // by onProgress(1024) shows half.
        dow_pro_view_two.setProgress(0);
        dow_pro_view_two.setMax(size);
    }

    private void showView() {
        dow_img.setVisibility(View.VISIBLE);
        ts_view.setText(getString(R.string.dowing_st));
        jd_text_view.setVisibility(View.VISIBLE);
        jd_text_view.setText("下载进度0/" + dowBens.size());
        progressWheel.setVisibility(View.VISIBLE);
        // The main bar's maximum is the file count, so setProgress(sussic_count) in case 200 fills
        // it when all files finish.
        progressWheel.setMax(dowBens.size());
        dow_pro_view_two.setVisibility(View.VISIBLE);
        findview(R.id.textView13).setVisibility(View.VISIBLE);
    }

    /**
     * Hides the progress views that showView revealed and shows the no-download text.
     */
    private void gonView() {
        dow_img.setVisibility(View.GONE);
        ts_view.setText(getString(R.string.no_dow_st));
        jd_text_view.setVisibility(View.GONE);
        progressWheel.setVisibility(View.GONE);
        dow_pro_view_two.setVisibility(View.GONE);
        findview(R.id.textView13).setVisibility(View.GONE);
    }
}
