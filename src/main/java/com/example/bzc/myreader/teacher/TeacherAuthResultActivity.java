/*
 * Shows the outcome of a certificate upload as a toast, using the "message" extra that
 * TeacherAuthActivity sends. Tapping phone_num opens a PhoneDialog.
 */
package com.example.bzc.myreader.teacher;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.bzc.myreader.R;
import com.example.bzc.myreader.base.BaseActivity;
import com.example.bzc.myreader.widget.PhoneDialog;

/**
 * 教师认证结果
 */
public class TeacherAuthResultActivity extends BaseActivity {
    private String message;
    PhoneDialog phoneDialog;

    @Override
    public void init() {
        setContentView(R.layout.activity_auth_result);
        ButterKnife.bind(this);
    }

    @Override
    public void afterInitView() {
        setTitle("教师认证");
        clickBack();
        message = getIntent().getStringExtra("message");
        // A missing or empty extra shows no toast.
        if(!TextUtils.isEmpty(message)){
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
        // Created once here and reused for every tap on phone_num.
        phoneDialog = new PhoneDialog(this);
    }

    @OnClick(R.id.phone_num)
    public void onClick(View view) {
        phoneDialog.showDialog();
    }
}
