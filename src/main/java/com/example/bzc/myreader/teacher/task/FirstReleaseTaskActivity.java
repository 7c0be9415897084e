/*
 * The last step of task release. It receives the class and the chosen books as Serializable
 * extras, pre-fills a seven-day date range and lists the book titles. On release it checks only
 * the title, then posts the form. Both extras must be present before afterInitView, because the
 * book text and the URL are built from them. On success it returns to an existing class detail
 * screen instead of stacking a new one.
 */
package com.example.bzc.myreader.teacher.task;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.example.bzc.myreader.R;
import com.example.bzc.myreader.base.BaseActivity;
import com.example.bzc.myreader.classes.ClassDetailActivity;
import com.example.bzc.myreader.http.ApiCall;
import com.example.bzc.myreader.http.HttpRequest;
import com.example.bzc.myreader.model.BookVo;
import com.example.bzc.myreader.model.ClassVo;
import com.example.bzc.myreader.util.Contance;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The task form: title, description and dates for the chosen "books"; releasing it sends the
 * books and "releaseType" to the "classInfo" class, then goes back to the class's tasks.
 */
public class FirstReleaseTaskActivity extends BaseActivity {

    private EditText titleEt, desEt, startEt, endEt;
    private ClassVo classInfo;
    private List<BookVo> books;

    @Override
    public void init() {
        setContentView(R.layout.activity_first_release_task);
        titleEt = findViewById(R.id.task_title_et);
        desEt = findViewById(R.id.task_des_et);
        startEt = findViewById(R.id.start_date_et);
        endEt = findViewById(R.id.end_date_et);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void afterInitView() {
        setTitle("布置共读任务");
        setRightTv("2/2");
        clickBack();
        classInfo = (ClassVo) getIntent().getSerializableExtra("classInfo");
        // The cast is unchecked because extras lose generic types, so the sender must put a
        // Serializable List of BookVo under books.
        books = (List<BookVo>) getIntent().getSerializableExtra("books");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        startEt.setText(format.format(new Date()));
        // Six days after today, counting today, gives a seven-day range: a task started on the 1st
        // ends on the 7th. 6 * 24 * 3600 * 1000L is 518,400,000 ms, and the L makes the last
        // multiplication long.
        endEt.setText(format.format(new Date(System.currentTimeMillis() + 6 * 24 * 3600 * 1000L)));
        // Example: two books named A and B give 共读书籍（2本）：《A》《B》.
        StringBuilder names = new StringBuilder("共读书籍（" + books.size() + "本）：");
        for (BookVo book : books) names.append("《").append(book.getBookName()).append("》");
        ((TextView) findViewById(R.id.task_books_tv)).setText(names);
        findViewById(R.id.task_release_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                release();
            }
        });
    }

    private void release() {
        String title = titleEt.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            Toast.makeText(this, "请输入任务标题", Toast.LENGTH_SHORT).show();
            return;
        }
        List<Integer> bookIds = new ArrayList<>();
        // dataId values are sent, the same key the search screen selects books by.
        for (BookVo book : books) bookIds.add(book.getDataId());
        Map<String, Object> params = new HashMap<>();
        params.put("title", title);
        params.put("description", desEt.getText().toString());
        // The dates are sent as the text now in the fields. The fields start as yyyy-MM-dd, but
        // the teacher may have edited them.
        params.put("scheduleStartTime", startEt.getText().toString().trim());
        params.put("scheduleEndTime", endEt.getText().toString().trim());
        params.put("bookIds", bookIds);
        // releaseType defaults to 1 when the extra is absent.
        params.put("releaseType", getIntent().getIntExtra("releaseType", 1));
        String url = ApiCall.classUrl(Contance.URL_RELEASE_TAST, classInfo.getId());
        ApiCall.run(this, "POST", new HttpRequest.Builder().setUrl(url).setParams(params).build(), new ApiCall.OnData() {
            @Override
            public void onData(JSONObject answer) {
                Toast.makeText(FirstReleaseTaskActivity.this, "任务发布成功", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(FirstReleaseTaskActivity.this, ClassDetailActivity.class);
                // CLEAR_TOP with SINGLE_TOP brings the ClassDetailActivity already in the back
                // stack to the front and drops the screens above it. The intent goes to that
                // instance instead of a new one.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                // finish is still called, so this screen does not remain on the stack when no
                // class detail screen sat below it.
                finish();
            }
        });
    }
}
