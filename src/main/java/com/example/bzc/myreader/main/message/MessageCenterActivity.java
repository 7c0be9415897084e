/*
 * Shows the teacher's messages in one text list built from two requests made in sequence. The
 * personal list loads first, and once its rows are appended the official list is requested and
 * appended after it. Both passes feed the same row list and adapter, so personal rows come before
 * official ones.
 */
package com.example.bzc.myreader.main.message;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.bzc.myreader.R;
import com.example.bzc.myreader.base.BaseActivity;
import com.example.bzc.myreader.http.ApiCall;
import com.example.bzc.myreader.http.HttpRequest;
import com.example.bzc.myreader.util.Contance;
import com.example.bzc.myreader.widget.RowAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The teacher's messages: personal ones, then official ones, the unread marked.
 */
public class MessageCenterActivity extends BaseActivity {

    private final List<String> rows = new ArrayList<>();
    private final RowAdapter adapter = new RowAdapter(rows, null, null);

    @Override
    public void init() {
        setContentView(R.layout.activity_list);
    }

    @Override
    public void afterInitView() {
        showList("消息中心", adapter);
        loadMessages(Contance.URL_MSG_PERSONAL_LIST, "个人");
    }

    /**
     * kind labels each row and also marks the step of the chain. Only the personal pass triggers
     * the official one, so the chain stops after two requests.
     */
    private void loadMessages(String url, final String kind) {
        ApiCall.run(this, "GET", new HttpRequest.Builder().setUrl(url).build(), new ApiCall.OnData() {
            @Override
            public void onData(JSONObject answer) {
                JSONArray messages = answer.getJSONArray("data");
                for (int i = 0; i < messages.size(); i++) {
                    JSONObject message = messages.getJSONObject(i);
                    // Example: an unread personal message titled A gives 【未读】[个人] A, followed by
                    // its content and creation time on their own lines. A read message gets no
                    // prefix.
                    rows.add((message.getBooleanValue("read") ? "" : "【未读】") + "[" + kind + "] " + message.getString("title")
                            + "\n" + message.getString("content") + "\n" + message.getString("createTime"));
                }
                // The rows are appended before the refresh, so the personal rows show while the
                // official request is still pending.
                adapter.notifyDataSetChanged();
                if (kind.equals("个人")) loadMessages(Contance.URL_MSG_OFFICIAL_LIST, "官方");
            }
        });
    }
}
