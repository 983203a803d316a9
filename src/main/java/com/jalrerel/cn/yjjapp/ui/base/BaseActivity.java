/*
 * Base class for plain activities. onCreate injects xUtils views and registers the activity with
 * MyApplication, and onDestroy unregisters it. One ProgressDialog field backs showLoadDialog and
 * DimsDialog, so an activity shows at most one loading dialog at a time.
 */
package com.jalrerel.cn.yjjapp.ui.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.jalrerel.cn.yjjapp.MyApplication;

import org.xutils.x;

/**
 * Activity base: injects the xUtils views and registers the activity with MyApplication.
 */
public class BaseActivity extends Activity {
    private ProgressDialog loadDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs after super.onCreate, so a subclass must call super.onCreate before it
        // uses any injected field.
        x.view().inject(this);
        MyApplication.appInst.addactivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.appInst.removeActivity(this);
    }

    protected void initview() {

    }

    /**
     * 显示加载对话框
     */
    public void showLoadDialog(Context context, String text) {
        // A second call while the dialog is visible only changes its message and does not stack a
        // second dialog.
        if (loadDialog != null && loadDialog.isShowing()) {
            loadDialog.setMessage(text);
            return;
        }
        // This is not posted to the UI thread, unlike DimsDialog, so it must be called from the
        // main thread.
        loadDialog = new ProgressDialog(context);
        loadDialog.setMessage(text);
        loadDialog.setCancelable(false);
        loadDialog.setCanceledOnTouchOutside(false);
        loadDialog.show();
    }

    /**
     * 关闭加载对话框，可在子线程中调用
     */
    public void DimsDialog() {
        // Posting makes it callable from any thread. The field is cleared even when the dialog is
        // already gone, so the next showLoadDialog always builds a new one.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadDialog != null && loadDialog.isShowing()) {
                    loadDialog.dismiss();
                }
                loadDialog = null;
            }
        });
    }

    /**
     * 输入完成后清除输入框焦点并关闭软键盘
     */
    protected void saveEditTextAndCloseIMM() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            view.clearFocus();
        }
    }

    public View findview(int id) {
        return findViewById(id);
    }

    public void shortToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }
}
