/*
 * Shows a class task's header and its students. The intent carries the serialized JobVo and
 * ClassVo: the class gives the list title and the adapter's class id, and the job gives the header
 * text and the students URL. The student list is shared with the adapter. The GET response's
 * "data" array is parsed into TaskStudentVo objects and appended in server order, then the adapter
 * is notified.
 */
package com.example.bzc.myreader.teacher.task.collapsing;

import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.bzc.myreader.R;
import com.example.bzc.myreader.base.BaseActivity;
import com.example.bzc.myreader.http.ApiCall;
import com.example.bzc.myreader.http.HttpRequest;
import com.example.bzc.myreader.model.ClassVo;
import com.example.bzc.myreader.model.JobVo;
import com.example.bzc.myreader.model.TaskStudentVo;
import com.example.bzc.myreader.teacher.task.adapter.TaskDetailStudentAdapter;
import com.example.bzc.myreader.util.Contance;

import java.util.ArrayList;
import java.util.List;

/**
 * A task of a class ("jobVo", "classInfo") with its students as the server ranks them.
 */
public class CollapsingActivity extends BaseActivity {

    /**
     * Filled once by the network callback; the adapter reads this same list.
     */
    private final List<TaskStudentVo> students = new ArrayList<>();

    @Override
    public void init() {
        setContentView(R.layout.activity_collapsing);
    }

    @Override
    public void afterInitView() {
        JobVo jobVo = (JobVo) getIntent().getSerializableExtra("jobVo");
        ClassVo classInfo = (ClassVo) getIntent().getSerializableExtra("classInfo");
        // The adapter gets this exact list instance, so additions made in onData show after
        // notifyDataSetChanged.
        final TaskDetailStudentAdapter adapter = new TaskDetailStudentAdapter(this, classInfo.getId(), students);
        showList(classInfo.getClassName(), adapter);
        ((TextView) findViewById(R.id.job_info_tv)).setText(jobVo.getTitle() + "\n" + jobVo.getDescription()
                + "\n共读书籍 " + jobVo.getBookCount() + " 本   完成 " + jobVo.getProgressPercentage());
        // The URL is BASE_URL + "v1/class/job/" + jobId + "/students"; for example, jobId 7 gives
        // "…v1/class/job/7/students".
        HttpRequest request = new HttpRequest.Builder()
                .setUrl(Contance.BASE_URL + "v1/class/job/" + jobVo.getJobId() + "/students")
                .build();
        ApiCall.run(this, "GET", request, new ApiCall.OnData() {
            @Override
            public void onData(JSONObject answer) {
                // Serializes the "data" array back to a string so fastjson can bind each element
                // to TaskStudentVo. addAll appends, so the server's order is kept.
                students.addAll(JSON.parseArray(answer.getJSONArray("data").toJSONString(), TaskStudentVo.class));
                adapter.notifyDataSetChanged();
            }
        });
    }
}
