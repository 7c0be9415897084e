/*
 * Shows one student's per-book results in one task as text rows. afterInitView fills the detail
 * URL's placeholders from the intent and requests it, then turns each entry of the answer's "data"
 * array into one line. The rows list is shared with the adapter, so lines appended in the callback
 * appear once the adapter is notified.
 */
package com.example.bzc.myreader.teacher.task;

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
 * One student's results in one task, book by book: passed or not, passes and accuracy.
 */
public class StudentTaskBookDetailActivity extends BaseActivity {

    /**
     * The adapter shows this list itself, so onData only appends to it and notifies.
     */
    private final List<String> rows = new ArrayList<>();
    /**
     * No action text and no listener are given, so rows have no clickable action.
     */
    private final RowAdapter adapter = new RowAdapter(rows, null, null);

    @Override
    public void init() {
        setContentView(R.layout.activity_list);
    }

    @Override
    public void afterInitView() {
        showList(getIntent().getStringExtra("studentName") + "的阅读成绩", adapter);
        // Both placeholders take the intent's longs, and a missing extra becomes 0: for example,
        // jobId 12 with no studentId gives "12" and "0".
        String url = Contance.URL_STUDENT_TASK_DETAIL
                .replace("{jobId}", String.valueOf(getIntent().getLongExtra("jobId", 0)))
                .replace("{studentId}", String.valueOf(getIntent().getLongExtra("studentId", 0)));
        ApiCall.run(this, "GET", new HttpRequest.Builder().setUrl(url).build(), new ApiCall.OnData() {
            @Override
            public void onData(JSONObject answer) {
                JSONArray books = answer.getJSONArray("data");
                for (int i = 0; i < books.size(); i++) {
                    JSONObject book = books.getJSONObject(i);
                    // Example: bookName "X", complete true, passCount 3 and accuracy "80%" give "X
                    // 已完成  闯关3次  正确率80%". A null accuracy prints "--". fastjson's getBooleanValue
                    // and getIntValue give false and 0 for missing keys.
                    rows.add(book.getJSONObject("book").getString("bookName")
                            + (book.getBooleanValue("complete") ? "  已完成" : "  未完成")
                            + "  闯关" + book.getIntValue("passCount") + "次"
                            + "  正确率" + (book.getString("accuracy") == null ? "--" : book.getString("accuracy")));
                }
                // A whole-list notify, since many rows may have been added in one pass.
                adapter.notifyDataSetChanged();
            }
        });
    }
}
