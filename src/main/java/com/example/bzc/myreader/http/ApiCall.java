package com.example.bzc.myreader.http;

import android.app.Activity;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.bzc.myreader.util.Contance;
import com.example.bzc.myreader.util.ThreadUtil;

/**
 * Runs a request on ThreadUtil for a screen: an answer with code 0 goes to onData on the UI
 * thread, another code's message is toasted.
 */
public class ApiCall {

    public interface OnData {
        void onData(JSONObject answer);
    }

    /**
     * A class's address from a Contance path such as URL_CLASS_STUDENTS: the path, which starts
     * with a slash, joined to BASE_URL, which ends with one, with its {classId} filled in.
     */
    public static String classUrl(String path, int classId) {
        return Contance.BASE_URL + path.substring(1).replace("{classId}", String.valueOf(classId));
    }

    public static void run(final Activity activity, final String method, final HttpRequest request, final OnData onData) {
        final RequestCallback callback = new RequestCallback() {
            @Override
            public void onSuccess(final String response) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject answer = JSON.parseObject(response);
                        if (answer.getInteger("code") == 0) {
                            onData.onData(answer);
                        } else {
                            Toast.makeText(activity, answer.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }

            @Override
            public void onFailed(String error) {
                System.out.println(method + " 请求失败 " + error);
            }
        };
        ThreadUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if ("POST".equals(method)) request.post(callback);
                else if ("PUT".equals(method)) request.put(callback);
                else request.get(callback);
            }
        });
    }
}
