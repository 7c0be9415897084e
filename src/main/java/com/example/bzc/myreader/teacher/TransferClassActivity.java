/*
 * Collects a mobile number and POSTs it for the class named by the classId extra. The screen
 * closes only inside the data callback, so nothing leaves this form until an answer with data
 * arrives.
 */
package com.example.bzc.myreader.teacher;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.example.bzc.myreader.R;
import com.example.bzc.myreader.base.BaseActivity;
import com.example.bzc.myreader.http.ApiCall;
import com.example.bzc.myreader.http.HttpRequest;
import com.example.bzc.myreader.util.Contance;

import java.util.HashMap;
import java.util.Map;

/**
 * Transfers the "classId" class to the teacher with the given mobile number, who then accepts or
 * rejects it.
 */
public class TransferClassActivity extends BaseActivity {

    private EditText mobileEt;

    @Override
    public void init() {
        setContentView(R.layout.activity_transfer_class);
        mobileEt = findViewById(R.id.mobile_et);
    }

    @Override
    public void afterInitView() {
        setTitle("转让班级");
        clickBack();
        findViewById(R.id.transfer_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transfer();
            }
        });
    }

    private void transfer() {
        String mobile = mobileEt.getText().toString().trim();
        // Only emptiness is checked after trimming. A value of only spaces is rejected, and any
        // other text is sent as it stands.
        if (TextUtils.isEmpty(mobile)) {
            Toast.makeText(this, "请输入教师手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        // The class id travels in the URL and the mobile number in the params. A missing classId
        // becomes 0.
        String url = ApiCall.classUrl(Contance.URL_TRANSFER_CLASS, getIntent().getIntExtra("classId", 0));
        ApiCall.run(this, "POST", new HttpRequest.Builder().setUrl(url).setParams(params).build(), new ApiCall.OnData() {
            @Override
            public void onData(JSONObject answer) {
                // TransferClassActivity.this is needed because this, inside the callback, is the
                // anonymous OnData.
                Toast.makeText(TransferClassActivity.this, "已发出转让，等待对方接收", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }
}
