/*
 * Shows a two-row menu whose action button opens either the teacher's courses or the list of
 * published books.
 */
package com.example.bzc.myreader.main.service;

import android.content.Intent;

import com.example.bzc.myreader.R;
import com.example.bzc.myreader.base.BaseActivity;
import com.example.bzc.myreader.teacher.MyCourseActivity;
import com.example.bzc.myreader.teacher.task.TeacherReleaseRecordActivity;
import com.example.bzc.myreader.widget.RowAdapter;

import java.util.Arrays;

/**
 * The teacher service centre: my courses and the published books.
 */
public class TeacherSeviceActivity extends BaseActivity {

    @Override
    public void init() {
        setContentView(R.layout.activity_list);
    }

    @Override
    public void afterInitView() {
        showList("教师服务", new RowAdapter(Arrays.asList("我的课程", "已发布书目清单"), "进入", new RowAdapter.OnActionListener() {
            @Override
            public void onAction(int position) {
                // position follows the order of the row labels. 0 opens MyCourseActivity and any
                // other position, here only 1, opens TeacherReleaseRecordActivity, so adding a row
                // means widening this choice too.
                startActivity(new Intent(TeacherSeviceActivity.this,
                        position == 0 ? MyCourseActivity.class : TeacherReleaseRecordActivity.class));
            }
        }));
    }
}
