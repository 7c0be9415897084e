/*
 * Shows a teacher's courses as a paged list that can be filtered by grade. afterInitView wires the
 * adapter and refresh callbacks, loads page 1, then fetches grade names for the pop-up. loadCourse
 * sends its request from a ThreadUtil worker and applies the answer on the UI thread. The answer
 * is applied only if that request is still the one stored in courseRequest. Pull-to-refresh,
 * load-more and a new grade choice all change pageNum or currentGrade first and then call
 * loadCourse. loadCourse reads those two fields when it builds its parameters.
 */
package com.example.bzc.myreader.teacher;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.bzc.myreader.R;
import com.example.bzc.myreader.base.BaseActivity;
import com.example.bzc.myreader.course.adapter.CourseAdapter;
import com.example.bzc.myreader.http.HttpRequest;
import com.example.bzc.myreader.http.RequestCallback;
import com.example.bzc.myreader.model.CourseVo;
import com.example.bzc.myreader.util.ThreadUtil;
import com.example.bzc.myreader.widget.ColumnPopWindow;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registered as the grade pop-up's listener, so onSelect receives each picked grade name and its
 * position.
 */
public class MyCourseActivity extends BaseActivity implements ColumnPopWindow.OnSelectListener {
    /**
     * The three view fields are assigned by MyCourseActivity_ViewBinding during ButterKnife.bind
     * in init, and are set back to null by its unbind.
     */
    @BindView(R.id.grade_tv)
    TextView gradeTv;


    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.refreshLayout_recyclerView)
    RecyclerView recyclerView;
    /**
     * Built in initRecycle over courseVos; every change to courseVos in this class is followed by
     * notifyDataSetChanged.
     */
    private CourseAdapter adapter;
    /**
     * pageNum is sent as the "offset" parameter, so it counts pages rather than rows; it goes back
     * to 1 on refresh and on a grade change.
     */
    private int pageNum = 1, pageSize = 10; //分页参数
    /**
     * Grows only when a course request succeeds and is still current, and is cleared by refresh
     * and by a grade change.
     */
    private List<CourseVo> courseVos = new ArrayList<>();
    /**
     * The latest page request. Only its answer is shown, so one for an earlier grade or page is not
     * appended to the cleared list.
     */
    private HttpRequest courseRequest;


    /**
     * 0 stands for "全部"; while it is 0, loadCourse sends no gradeId.
     */
    private int currentGrade = 0; //当前年级
    /**
     * Pop-up names in display order: "全部" first, then names from the grade request in the order
     * the server lists them.
     */
    private List<String> grades = new ArrayList<>();
    ColumnPopWindow gradePopWindow;
    /**
     * Maps a grade name to the id sent as gradeId. A name that appears twice keeps the id seen
     * last, while grades lists it twice.
     */
    private Map<String, Integer> gradeMap = new HashMap<>();

    /**
     * The bound view fields are null until ButterKnife.bind has run.
     */
    @Override
    public void init() {
        setContentView(R.layout.activity_my_course);
        ButterKnife.bind(this);
    }

    /**
     * initRecycle must run before initRefreshLayout and loadCourse, because their callbacks call
     * adapter.notifyDataSetChanged. "全部" is added and the pop-up created before loadGrades,
     * because the grade callback appends after it and calls setData on the pop-up.
     */
    @Override
    public void afterInitView() {
        setTitle("我的课程");
        clickBack();

        initRecycle();
        initRefreshLayout();
        loadCourse();

        grades.add("全部");
        gradeMap.put("全部", 0);
        gradePopWindow = new ColumnPopWindow(this);
        gradePopWindow.setListener(this);
        loadGrades();
    }

    private void initRefreshLayout() {
        //下拉刷新
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // SmartRefreshLayout ends the refresh animation after a 2000 ms delay, whether or
                // not the request has answered by then.
                refreshLayout.finishRefresh(2000);
                // The list is emptied and the page reset before the request, so page 1 replaces
                // the old rows instead of being added to them.
                pageNum = 1;
                courseVos.clear();
                adapter.notifyDataSetChanged();

                loadCourse();
            }
        });

        //加载更多
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The load-more animation is likewise ended after 2000 ms, independent of the
                // request.
                refreshLayout.finishLoadMore(2000);
                // The page counter moves on before the request is sent, and goes back if the
                // request fails.
                pageNum++;
                loadCourse();
            }
        });
    }

    private void initRecycle() {
        adapter = new CourseAdapter(this, courseVos);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    /**
     * back_arrow is bound to this method too, but the switch has no case for it, so such clicks do
     * nothing here.
     */
    @OnClick({R.id.grade_tv, R.id.back_arrow})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.grade_tv:
                // The isShowing check keeps a second tap from showing the pop-up again while it is
                // already open.
                if (!gradePopWindow.isShowing()) {
                    gradePopWindow.showAsDropDown(findViewById(R.id.line), 0, 0);
                }
                break;
        }
    }

    /**
     * Builds the parameters from pageNum, pageSize and currentGrade. For example, pageNum 2 and
     * currentGrade 3 send offset=2, limit=10, gradeId=3. With currentGrade 0 only offset and limit
     * are sent.
     */
    private void loadCourse() {
        Map<String, Object> params = new HashMap<>();
        params.put("offset", pageNum);
        params.put("limit", pageSize);
        if (currentGrade != 0) params.put("gradeId", currentGrade);
        final HttpRequest request = new HttpRequest.Builder()
                .setParams(params)
                .setUrl("https://api.reader.example/v1/book/my/course")
                .build();
        // Stored before the worker runs, so the callbacks can tell whether a newer request has
        // replaced this one.
        courseRequest = request;
        ThreadUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                request.get(new RequestCallback() {
                    @Override
                    public void onSuccess(final String result) {
                        System.out.println("我的课程列表---" + result);
                        // Parsing and list changes are moved to the UI thread, where the adapter
                        // and courseVos are also changed by the listeners.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Example: a page-1 request for all grades is in flight when grade
                                // 3 is picked. courseRequest then points to the grade-3 request,
                                // so the older answer is dropped and not appended to the cleared
                                // list.
                                if (request != courseRequest) return;
                                JSONObject object = JSON.parseObject(result);
                                // A code of 0 marks success; any other code shows the server's
                                // "message" text and leaves the list as it is.
                                if (object.getInteger("code") == 0) {
                                    JSONArray jsonArray = object.getJSONArray("data");
                                    // A missing "data" array shows the "no courses" toast. An
                                    // empty array adds nothing and shows no toast.
                                    if (jsonArray == null) {
                                        Toast.makeText(MyCourseActivity.this, "没有课程内容", Toast.LENGTH_SHORT).show();
                                    } else {
                                        // The array is turned back into text so fastjson can parse
                                        // it as typed CourseVo objects.
                                        List<CourseVo> items = JSON.parseArray(jsonArray.toJSONString(), CourseVo.class);
                                        courseVos.addAll(items);
                                        adapter.notifyDataSetChanged();
                                    }
                                } else {
                                    Toast.makeText(MyCourseActivity.this, object.getString("message"), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

                    }

                    @Override
                    public void onFailed(String error) {
                        // A stale failure leaves pageNum alone. For the current request, pageNum 3
                        // drops to 2, so the next load-more sends 3 again. pageNum 1 is never
                        // lowered.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The failed page is asked for again by the next pull.
                                if (request == courseRequest && pageNum > 1) pageNum--;
                                Toast.makeText(MyCourseActivity.this, "加载失败，请稍后再试！", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Fetches the grade list, with no parameters, once from afterInitView. Each entry's "name" and
     * "id" are read. Calling it again would append the same names a second time.
     */
    private void loadGrades() {
        final HttpRequest httpRequest = new HttpRequest.Builder()
                .setUrl("https://api.reader.example/v1/grade")
                .build();
        ThreadUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                httpRequest.get(new RequestCallback() {
                    @Override
                    public void onSuccess(String result) {
                        // Parsing runs on the worker thread. A non-zero code or a missing "data"
                        // array changes nothing and shows no message.
                        JSONObject object = JSONObject.parseObject(result);
                        if (object.getInteger("code") == 0) {
                            JSONArray jsonArray = object.getJSONArray("data");
                            if (jsonArray != null) {
                                // The names feed the pop-up, so they are added on the UI thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        for (int i = 0; i < jsonArray.size(); i++) {
                                            JSONObject gradeObj = jsonArray.getJSONObject(i);
                                            grades.add(gradeObj.getString("name"));
                                            gradeMap.put(gradeObj.getString("name"), gradeObj.getInteger("id"));
                                        }
                                        // setData is given the whole list, so the pop-up shows
                                        // "全部" followed by the fetched names.
                                        gradePopWindow.setData(grades, 0);
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onFailed(String error) {
                        System.out.println("grade failed");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(MyCourseActivity.this, "年级加载失败，请稍后再试！", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Picking the grade already shown only updates the label and closes the pop-up. A different
     * grade clears the list and resets pageNum to 1. currentGrade is set before loadCourse, so the
     * new request carries the new gradeId, e.g. switching from 0 to 3 adds gradeId=3.
     */
    @Override
    public void onSelect(String name, int position) {
        // Unboxing throws if name is not a key. grades and gradeMap are filled together, so every
        // listed name has an id.
        int grade = gradeMap.get(name);
        // The label is set even when the grade has not changed.
        gradeTv.setText(name);
        if (grade != currentGrade) {
            courseVos.clear();
            adapter.notifyDataSetChanged();
            pageNum = 1;
            currentGrade = grade;
            loadCourse();
        }
        gradePopWindow.dismiss();
    }

    /**
     * Required by ColumnPopWindow.OnSelectListener; nothing happens when the pop-up closes.
     */
    @Override
    public void dissmiss() {

    }
}
