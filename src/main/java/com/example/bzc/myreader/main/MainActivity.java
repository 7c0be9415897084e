/*
 * Starts the home screen and, on each launch, fetches the app config and stores one value from it
 * in shared preferences. The fragment add and the config request do not depend on each other, and
 * the value is written only when the request's data callback runs.
 */
package com.example.bzc.myreader.main;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.example.bzc.myreader.SoftApplication;
import com.example.bzc.myreader.http.ApiCall;
import com.example.bzc.myreader.http.HttpRequest;
import com.example.bzc.myreader.util.Contance;
import com.example.bzc.myreader.util.SharePreferenceUtil;

/**
 * The launcher: hosts the home screen and saves the teacher-example page that the config names.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // savedInstanceState is null only on a fresh start. After recreation the fragment manager
        // restores HomeFragment itself, so adding it again here would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HomeFragment()).commit();
        }
        ApiCall.run(this, "GET", new HttpRequest.Builder().setUrl(Contance.URL_CONFIG).build(), new ApiCall.OnData() {
            @Override
            public void onData(JSONObject answer) {
                // The application context is used rather than the activity, so the write does not
                // rely on this activity still being alive when the answer arrives.
                SharePreferenceUtil.setStringValue(SoftApplication.getInstance(), SharePreferenceUtil.EXAMPLE_TEACHER,
                        answer.getJSONObject("data").getString("teacherHome"));
            }
        });
    }
}
