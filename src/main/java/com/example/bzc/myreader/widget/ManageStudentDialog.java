/*
 * A dialog of pending join requests in a pull-to-refresh list. The page field is shared between
 * the refresh callbacks and setStudents. Refresh resets page and load-more advances it, and each
 * then asks the listener for data. The caller answers through setStudents, which uses page to
 * choose between replacing and appending. Approving a row posts the student's id to the class's
 * approve URL and removes the student on success. The listener, class id and load-more flag are
 * read when the user acts, so they are set first.
 */
package com.example.bzc.myreader.widget;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.example.bzc.myreader.R;
import com.example.bzc.myreader.http.ApiCall;
import com.example.bzc.myreader.http.HttpRequest;
import com.example.bzc.myreader.model.StudentVo;
import com.example.bzc.myreader.util.Contance;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The students asking to join the class. Refresh asks the listener for page 1 again, load more for
 * the next page; setStudents replaces the list for page 1 and appends later pages. Approving a
 * student takes them into the class on the server.
 */
public class ManageStudentDialog extends Dialog {

    public interface OnRefreshOrLoadMoreListener {
        void refresh();

        void loadMore(int page);
    }

    /**
     * Kept for the API call and the toast in approve.
     */
    private final Activity activity;
    private OnRefreshOrLoadMoreListener listener;
    /**
     * Used in the approve URL; stays 0 until setClassId is called.
     */
    private int classId;
    /**
     * The page last requested. While it is 1, the next setStudents replaces the list.
     */
    private int page = 1;
    /**
     * While false, which is the default, pulling up requests nothing and page stays as it is.
     */
    private boolean enableLoadMore;
    /**
     * students and names are parallel: names[i] is the name of students[i], so an adapter position
     * indexes both lists.
     */
    private final List<StudentVo> students = new ArrayList<>();
    private final List<String> names = new ArrayList<>();
    private final RowAdapter adapter;

    public ManageStudentDialog(Activity activity) {
        super(activity, R.style.AppDialog);
        this.activity = activity;
        setContentView(R.layout.dialog_manage_student);
        // The "同意" action passes the row's position, which indexes students because names mirrors
        // it.
        adapter = new RowAdapter(names, "同意", new RowAdapter.OnActionListener() {
            @Override
            public void onAction(int position) {
                approve(students.get(position));
            }
        });
        RecyclerView recyclerView = findViewById(R.id.refreshLayout_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        SmartRefreshLayout refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Ends the refresh indicator after 1000 ms, whatever the timing of the reply.
                refreshLayout.finishRefresh(1000);
                // Reset before asking, so the reply through setStudents replaces the list.
                page = 1;
                listener.refresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(1000);
                // Pre-increment: from page 1 this asks for page 2 and leaves page at 2.
                if (enableLoadMore) listener.loadMore(++page);
            }
        });
    }

    public void setListener(OnRefreshOrLoadMoreListener listener) {
        this.listener = listener;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public void setEnableLoadMore(boolean enableLoadMore) {
        this.enableLoadMore = enableLoadMore;
    }

    public void setStudents(List<StudentVo> list) {
        // Example: on page 1, 10 students replace the list. After loadMore(2), 10 more are
        // appended, giving 20.
        if (page == 1) students.clear();
        students.addAll(list);
        // Rebuilt from all students, so names keeps the same order as students.
        names.clear();
        for (StudentVo student : students) names.add(student.getStudentName());
        adapter.notifyDataSetChanged();
    }

    public void showDialog() {
        show();
    }

    private void approve(final StudentVo student) {
        Map<String, Object> params = new HashMap<>();
        params.put("studentId", student.getId());
        HttpRequest request = new HttpRequest.Builder()
                .setUrl(ApiCall.classUrl(Contance.URL_APPROVE_STUDENT, classId))
                .setParams(params)
                .build();
        ApiCall.run(activity, "POST", request, new ApiCall.OnData() {
            @Override
            public void onData(JSONObject answer) {
                // Finds the student's current index at success time, because rows may have moved
                // since the click.
                int position = students.indexOf(student);
                students.remove(position);
                names.remove(position);
                // Notifies only the removed row, so the list animates that one removal.
                adapter.notifyItemRemoved(position);
                Toast.makeText(activity, student.getStudentName() + "已加入班级", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
