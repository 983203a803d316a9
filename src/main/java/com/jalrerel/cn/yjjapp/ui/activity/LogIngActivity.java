/*
 * Login screen that either logs in again from a saved account or from typed credentials, and
 * registers new accounts with an invite code. onCreate reads the saved Loginfo from MyApplication
 * and, when one exists, fills the two fields and calls login, which always reads from those
 * fields. login checks the input and MyApplication.isUserName, shows a blocking dialog and calls
 * ServiceImp.login. On success it stores the returned Loginfo with the typed name and password,
 * marks a first sync when no update time is stored, and opens MainActivity. register only shows
 * the server's message and does not log in.
 */
package com.jalrerel.cn.yjjapp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.jalrerel.cn.yjjapp.MyApplication;
import com.jalrerel.cn.yjjapp.R;
import com.jalrerel.cn.yjjapp.data.Loginfo;
import com.jalrerel.cn.yjjapp.http.respons.ResponsBase;
import com.jalrerel.cn.yjjapp.http.respons.ResponseT;
import com.jalrerel.cn.yjjapp.http.service.ServiceImp;
import com.jalrerel.cn.yjjapp.ui.base.BaseActivity;
import com.jalrerel.cn.yjjapp.util.AppUtil;
import com.jalrerel.cn.yjjapp.util.StringUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Launcher screen. A saved login is used to log in again by itself; otherwise the user logs in
 * or registers with an invite code.
 */
@ContentView(R.layout.login_layout)
public class LogIngActivity extends BaseActivity {
    public static String TAG = "LogIngActivity";
    /**
     * Static, so other classes can read it. It is true only when onCreate started a login from
     * saved credentials and false otherwise, and a failed login does not reset it.
     */
    public static boolean isAutLogin = false;

    @ViewInject(R.id.login_username_edit)
    private EditText username_edit;
    @ViewInject(R.id.login_password_edit)
    private EditText password_edit;
    @ViewInject(R.id.register_invite_edit)
    private EditText invite_edit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs the xUtils injection in BaseActivity, so the EditText fields are
        // non-null only after this call.
        super.onCreate(savedInstanceState);
        Loginfo loginfo = MyApplication.appInst.getLoginfo();
        if (loginfo != null) {
            // 已保存登录信息，自动登录
            isAutLogin = true;
            username_edit.setText(loginfo.getUsername());
            password_edit.setText(loginfo.getPassword());
            // login reads the fields, not loginfo, so the fields must be filled first; a saved
            // login still goes through the same empty-field and device checks.
            login();
        } else {
            isAutLogin = false;
        }
    }

    @Event(value = {
            R.id.login_but,
            R.id.register_but
    }, type = View.OnClickListener.class)
    private void OnClick(View view) {
        switch (view.getId()) {
            case R.id.login_but:
                login();
                break;
            case R.id.register_but:
                register();
                break;
        }
    }

    private void login() {
        // The trimmed values are what get sent and saved, so surrounding spaces in a password are
        // dropped for good.
        final String name = username_edit.getText().toString().trim();
        final String password = password_edit.getText().toString().trim();
        if (StringUtils.isEmpty(name) || StringUtils.isEmpty(password)) {
            shortToast("请输入用户名和密码");
            return;
        }
        // 单设备只允许绑定一个用户
        if (!MyApplication.appInst.isUserName(name)) {
            shortToast("该设备已绑定其他用户");
            return;
        }
        // The dialog cannot be cancelled, so both callbacks below must call DimsDialog or the
        // screen stays blocked.
        showLoadDialog(this, "登录中");
        ServiceImp.login(name, password, AppUtil.getReqDeviceId(this), new Callback<ResponseT<Loginfo, Object, Object>>() {
            @Override
            public void success(ResponseT<Loginfo, Object, Object> responseT, Response response) {
                DimsDialog();
                if (responseT.isSucceed()) {
                    Loginfo info = responseT.getData();
                    // The server's Loginfo is completed with the typed name and password before
                    // saving, and onCreate later reads exactly these back for automatic login.
                    info.setUsername(name);
                    info.setPassword(password);
                    MyApplication.appInst.saveLoginfo(info);
                    MyApplication.appInst.saveOneLoginfo(name);
                    // 本地没有数据更新时间，说明是第一次同步
                    if (StringUtils.isEmpty(MyApplication.appInst.getUpdataTime())) {
                        // isOne is set here and never cleared in this class; a later login with a
                        // stored update time leaves any earlier true value as it is.
                        MyApplication.appInst.isOne = true;
                    }
                    startActivity(new Intent(LogIngActivity.this, MainActivity.class));
                    // finish takes the login screen off the back stack, so Back from MainActivity
                    // does not return here.
                    finish();
                } else {
                    shortToast(responseT.getInfo());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                DimsDialog();
                // Every transport failure, not only a timeout, shows the same timeout toast.
                AppUtil.showTimeOut(LogIngActivity.this);
            }
        });
    }

    private void register() {
        String name = username_edit.getText().toString().trim();
        String password = password_edit.getText().toString().trim();
        String invite = invite_edit.getText().toString().trim();
        if (StringUtils.isEmpty(name) || StringUtils.isEmpty(password) || StringUtils.isEmpty(invite)) {
            shortToast("请填写用户名、密码和邀请码");
            return;
        }
        // No loading dialog is shown and no login follows; the server's info text is shown whether
        // registration succeeded or not.
        ServiceImp.Register(name, password, invite, new Callback<ResponsBase>() {
            @Override
            public void success(ResponsBase responsBase, Response response) {
                shortToast(responsBase.getInfo());
            }

            @Override
            public void failure(RetrofitError error) {
                AppUtil.showTimeOut(LogIngActivity.this);
            }
        });
    }
}
