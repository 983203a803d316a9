/*
 * Untitled dialog with one password field. OK passes the field's text to
 * PasswordInter.returtPassword and closes; Cancel closes without calling the interface.
 */
package com.jalrerel.cn.yjjapp.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.jalrerel.cn.yjjapp.R;
import com.jalrerel.cn.yjjapp.inter.PasswordInter;

/**
 * 密码输入框，确定后把输入的密码交给 PasswordInter。
 */
public class PassWordDialog extends Dialog implements View.OnClickListener {
    private PasswordInter inter;
    private EditText password_edit;

    public PassWordDialog(Context context, PasswordInter inter) {
        super(context);
        this.inter = inter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.password_dialog);
        password_edit = (EditText) findViewById(R.id.password_dialog_edit);
        Button ok_but = (Button) findViewById(R.id.password_dialog_ok_but);
        Button cancel_but = (Button) findViewById(R.id.password_dialog_cancel_but);
        ok_but.setOnClickListener(this);
        cancel_but.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.password_dialog_ok_but:
                // The text is passed untrimmed and unchecked, so an empty string can reach the
                // listener, and any check is up to the implementer.
                inter.returtPassword(password_edit.getText().toString());
                dismiss();
                break;
            case R.id.password_dialog_cancel_but:
                // Cancel sends nothing, so the caller gets no callback when the user backs out.
                dismiss();
                break;
        }
    }
}
