package com.example.bzc.myreader.main;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.bzc.myreader.SoftApplication;
import com.example.bzc.myreader.http.HttpRequest;
import com.example.bzc.myreader.http.RequestCallback;
import com.example.bzc.myreader.util.Contance;
import com.example.bzc.myreader.util.SharePreferenceUtil;
import com.example.bzc.myreader.util.ThreadUtil;

/**
 * The launcher: hosts the home screen and saves the teacher-example page that the config names.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HomeFragment()).commit();
        }
        loadConfig();
    }

    private void loadConfig() {
        final HttpRequest request = new HttpRequest.Builder()
                .setUrl(Contance.URL_CONFIG)
                .build();
        ThreadUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                request.get(new RequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        JSONObject jsonObject = JSON.parseObject(response);
                        if (jsonObject.getInteger("code") == 0) {
                            SharePreferenceUtil.setStringValue(SoftApplication.getInstance(), SharePreferenceUtil.EXAMPLE_TEACHER,
                                    jsonObject.getJSONObject("data").getString("teacherHome"));
                        }
                    }

                    @Override
                    public void onFailed(String error) {
                        System.out.println("配置失败" + error);
                    }
                });
            }
        });
    }
}
