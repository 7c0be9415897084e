/*
 * Lists a class's student names. The title first shows the count passed in and is then replaced by
 * the number of students the server returned.
 */
package com.example.bzc.myreader.student;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.bzc.myreader.R;
import com.example.bzc.myreader.base.BaseActivity;
import com.example.bzc.myreader.http.ApiCall;
import com.example.bzc.myreader.http.HttpRequest;
import com.example.bzc.myreader.model.StudentVo;
import com.example.bzc.myreader.util.Contance;
import com.example.bzc.myreader.widget.RowAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The students of the "classId" class.
 */
public class StudentsManageActivity extends BaseActivity {

    private final List<String> names = new ArrayList<>();
    private final RowAdapter adapter = new RowAdapter(names, null, null);

    @Override
    public void init() {
        setContentView(R.layout.activity_list);
    }

    @Override
    public void afterInitView() {
        // studentCount from the intent only fills the title until the list loads. It shows 0 if
        // the extra is missing.
        showList("管理学生（" + getIntent().getIntExtra("studentCount", 0) + "人）", adapter);
        // A missing classId falls back to 0, which is still put into the URL.
        String url = ApiCall.classUrl(Contance.URL_CLASS_STUDENTS, getIntent().getIntExtra("classId", 0));
        ApiCall.run(this, "GET", new HttpRequest.Builder().setUrl(url).build(), new ApiCall.OnData() {
            @Override
            public void onData(JSONObject answer) {
                List<StudentVo> students = JSON.parseArray(answer.getJSONArray("data").toJSONString(), StudentVo.class);
                // Example: if 30 was passed but 28 students come back, the title becomes
                // 管理学生（28人）.
                setTitle("管理学生（" + students.size() + "人）");
                for (StudentVo student : students) names.add(student.getStudentName());
                adapter.notifyDataSetChanged();
            }
        });
    }
}
