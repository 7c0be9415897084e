/*
 * Shows one class's detail screen from a ClassVo passed in the launching intent: a header with
 * name, icon, counts and announcement, a list of the class's tasks, and buttons to invite
 * students, manage students, release a task, manage the class and open an FAQ page. Every server
 * call follows one pattern. An HttpRequest is built on the calling thread and run on the
 * ThreadUtil executor, and the callback posts view changes back with runOnUiThread. Tasks live in
 * two parallel lists, jobs and itemAdapters, whose indexes must match because rows and detail
 * loads look both up by the same position. The class-management, student and share dialogs call
 * back into this activity through the listener interfaces it implements. A three-step first-run
 * guide runs once, with each step opening the next when it is dismissed.
 */
package com.example.bzc.myreader.classes;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.binioter.guideview.Guide;
import com.binioter.guideview.GuideBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.example.bzc.myreader.R;
import com.example.bzc.myreader.SoftApplication;
import com.example.bzc.myreader.WebViewActivity;
import com.example.bzc.myreader.base.BaseActivity;
import com.example.bzc.myreader.book.BookInfoActivity;
import com.example.bzc.myreader.component.SimpleComponent;
import com.example.bzc.myreader.http.HttpRequest;
import com.example.bzc.myreader.http.RequestCallback;
import com.example.bzc.myreader.model.ClassVo;
import com.example.bzc.myreader.model.JobDetialVo;
import com.example.bzc.myreader.model.JobVo;
import com.example.bzc.myreader.model.StudentVo;
import com.example.bzc.myreader.student.StudentsManageActivity;
import com.example.bzc.myreader.teacher.TransferClassActivity;
import com.example.bzc.myreader.teacher.task.SecondReleaseTaskActivity;
import com.example.bzc.myreader.teacher.task.collapsing.CollapsingActivity;
import com.example.bzc.myreader.util.Contance;
import com.example.bzc.myreader.util.DensityUtil;
import com.example.bzc.myreader.util.SharePreferenceUtil;
import com.example.bzc.myreader.util.ThreadUtil;
import com.example.bzc.myreader.widget.CustomDialog;
import com.example.bzc.myreader.widget.ManageClassDialog;
import com.example.bzc.myreader.widget.ManageStudentDialog;
import com.example.bzc.myreader.widget.ShareDialog;
import com.example.bzc.myreader.widget.TipDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 班级详情
 */
public class ClassDetailActivity extends BaseActivity implements ManageClassDialog.OnClassManageListener,
        ManageStudentDialog.OnRefreshOrLoadMoreListener, ShareDialog.OnShareListener {
    /**
     * ButterKnife.bind in init fills these fields. They must not be private or static, because the
     * generated binder assigns them directly, and they stay null until init has run.
     */
    @BindView(R.id.class_name)
    TextView classNameTv;
    @BindView(R.id.message_tv)
    TextView messageTv;
    @BindView(R.id.word_num_tv)
    TextView wordNumTv;
    @BindView(R.id.task_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.class_info)
    TextView classInfoTv;
    @BindView(R.id.class_img)
    ImageView classImg;
    @BindView(R.id.release_task_layout)
    LinearLayout createTaskLayout;
    @BindView(R.id.release_layout)
    FrameLayout releaseLayout;
    @BindView(R.id.student_manage_layout)
    FrameLayout studentManageLayout;
    @BindView(R.id.invisite_student_layout)
    FrameLayout invisiteStudentLayout;
    /**
     * These dialogs are created once in afterInitView and reused. Each registers this activity as
     * its listener, so clickItem, refresh, loadMore and onShare below are their callbacks.
     */
    ManageClassDialog dialog;
    ManageStudentDialog manageStudentDialog;
    ShareDialog shareDialog;
    TaskAdapter adapter;
    /**
     * Read from the "classInfo" extra in initClassInfo. Almost every URL and intent below uses its
     * id, so it must be set before any of them run. onActivityResult edits it in place, so later
     * extras carry the edited name, grade and announcement.
     */
    ClassVo classInfo;
    /**
     * Copied from classInfo once and only forwarded to the student-management screen. No code in
     * this class updates it afterwards.
     */
    private int studentCount = 0;
    /**
     * This same list instance is handed to TaskAdapter, so clearing and refilling it and then
     * calling notifyDataSetChanged is how the rows get refreshed.
     */
    List<JobVo> jobs = new ArrayList<>();//任务列表
    /**
     * Holds one ProcessAdapter per job, at the same index as the job in jobs. It is rebuilt
     * together with jobs in loadTaskList and read by position in onBindViewHolder and
     * loadJobDetail.
     */
    List<ProcessAdapter> itemAdapters = new ArrayList<>();//任务适配器
    CustomDialog customDialog;
    TipDialog tipDialog;

    @Override
    public void init() {
        // The layout must be inflated before ButterKnife.bind, otherwise the binder finds no views
        // to assign.
        setContentView(R.layout.activity_class_detail);
        ButterKnife.bind(this);
    }

    @Override
    public void afterInitView() {
        // initClassInfo must run first, because setClassId below and the URL in loadApplyStudents
        // both read classInfo.
        initClassInfo();
        initTaskList();
        iniCustomDialog();
        initTipDialog();
        dialog = new ManageClassDialog(this);
        dialog.setListener(this);
        manageStudentDialog = new ManageStudentDialog(this);
        manageStudentDialog.setListener(this);
        manageStudentDialog.setClassId(classInfo.getId());
        shareDialog = new ShareDialog(this);
        shareDialog.setListener(this);
        //显示新手引导
        if (!SharePreferenceUtil.getBooleanValue(SoftApplication.getInstance(), SharePreferenceUtil.CLASS_DETAIL_GUIDE)) {
            // Posting defers the guide until the view has been attached and laid out, so the
            // builder can read the target view's position and size.
            releaseLayout.post(new Runnable() {
                @Override
                public void run() {
                    showReleaseGuide();
                }
            });

        }
        //获取班级申请入学列表
        loadApplyStudents(1);
    }

    @Override
    protected void onStart() {
        // Tasks are reloaded every time the activity becomes visible again, so returning from
        // releasing or viewing a task shows the current list. This relies on classInfo already
        // being set.
        super.onStart();
        //获取班级任务列表
        loadTaskList();
    }

    /**
     * First of three chained guide overlays. It highlights the release layout with rounded corners
     * and a semi-transparent mask, and an image component is placed next to it. Its onDismiss
     * opens the student-management guide. The flag is saved right after show, so the chain does
     * not come back even if the user leaves midway.
     */
    private void showReleaseGuide() {
        //配置引导信息
        SimpleComponent component = new SimpleComponent();
        component.setAnchor(4);
        component.setFitPosition(16);
        component.setyOffset(-20);
        // Only the x offset and image differ between the three guide steps: this one shifts right
        // by 20 dp, while the later steps shift left by 30 and 80 dp.
        component.setxOffset(DensityUtil.dip2px(SoftApplication.getInstance(), 20));
        component.setImageRes(R.mipmap.bg_release_guide);
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(releaseLayout)
                .setAlpha(150)
                .setHighTargetCorner(DensityUtil.dip2px(SoftApplication.getInstance(), 8));
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            // Dismissing this overlay is the only trigger for the second guide step.
            @Override
            public void onDismiss() {
                //显示管理学生
                showStudentGuide();
            }
        });
        builder.addComponent(component);
        Guide guide = builder.createGuide();
        guide.show(this);
        SharePreferenceUtil.setBooleanValue(SoftApplication.getInstance(), SharePreferenceUtil.CLASS_DETAIL_GUIDE, true);
    }

    /**
     * 管理学生引导
     */
    private void showStudentGuide() {
        //配置引导信息
        SimpleComponent component = new SimpleComponent();
        // Second step of the guide chain, using the same settings as the first but targeting the
        // student-management layout and shifted left. Its onDismiss opens the invite guide.
        component.setAnchor(4);
        component.setFitPosition(16);
        component.setyOffset(-20);
        component.setxOffset(-DensityUtil.dip2px(SoftApplication.getInstance(), 30));
        component.setImageRes(R.mipmap.bg_manage_student_guide);
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(studentManageLayout)
                .setAlpha(150)
                .setHighTargetCorner(DensityUtil.dip2px(SoftApplication.getInstance(), 8));
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {
                //显示邀请学生引导
                showInvisteGuide();
            }
        });
        builder.addComponent(component);
        Guide guide = builder.createGuide();
        guide.show(this);
        SharePreferenceUtil.setBooleanValue(SoftApplication.getInstance(), SharePreferenceUtil.CLASS_DETAIL_GUIDE, true);
    }

    /**
     * 显示邀请引导
     */
    private void showInvisteGuide() {
        //配置引导信息
        SimpleComponent component = new SimpleComponent();
        // Last step of the guide chain. It targets the invite layout, and its onDismiss is empty,
        // so the chain stops here.
        component.setAnchor(4);
        component.setFitPosition(16);
        component.setyOffset(-20);
        component.setxOffset(-DensityUtil.dip2px(SoftApplication.getInstance(), 80));
        component.setImageRes(R.mipmap.bg_invisite_student_guide);
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(invisiteStudentLayout)
                .setAlpha(150)
                .setHighTargetCorner(DensityUtil.dip2px(SoftApplication.getInstance(), 8));
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {

            }
        });
        builder.addComponent(component);
        Guide guide = builder.createGuide();
        guide.show(this);
        // The flag is written again by every step, so the chain still counts as seen whichever
        // step the user reaches.
        SharePreferenceUtil.setBooleanValue(SoftApplication.getInstance(), SharePreferenceUtil.CLASS_DETAIL_GUIDE, true);
    }

    /**
     * 初始化自定义弹窗
     */
    private void iniCustomDialog() {
        // Builds the dissolve confirmation once. Cancel only closes it. Confirm closes it first
        // and then sends the dissolve request, whose success finishes this screen.
        customDialog = new CustomDialog.Builder(this)
                .setTitle("解散班级")
                .setContent("确认解散该班级")
                .setNegativeStr("取消")
                .setPositiveStr("确定")
                .setNegativeListener(new CustomDialog.onNegativeListener() {
                    @Override
                    public void onNegativeClick() {
                        customDialog.dismiss();
                    }
                })
                .setPositiveListener(new CustomDialog.onPositiveListener() {
                    @Override
                    public void onPositiveClick() {
                        customDialog.dismiss();
                        dissolveClass();
                    }
                })
                .build();

    }

    /**
     * 提示框
     */
    private void initTipDialog() {
        // Builds the reusable tip dialog with a default message and icon. checkRelease replaces
        // both with the server's message and another icon before showing it. The button only
        // dismisses the dialog.
        tipDialog = new TipDialog.Builder(this)
                .setTitle("温馨提示")
                .setImgUrl(R.mipmap.icon_right_tip)
                .setContent("班级中已有3个进行中任务，发布新任务需提前结束其它任务")
                .setBtnStr("知道了")
                .setListener(new TipDialog.OnButtonClickListener() {
                    @Override
                    public void onClick() {
                        tipDialog.dismiss();
                    }
                })
                .build();
    }

    private void initClassInfo() {
        // The caller must put a ClassVo under "classInfo". The id, name and counts below are all
        // read from it.
        classInfo = (ClassVo) getIntent().getSerializableExtra("classInfo");
        String className = classInfo.getClassName();
        // Names longer than 12 characters are cut to their first 12 and "..." is appended. For
        // example, a 15-character name is shown as 12 characters plus "...", while a name of
        // exactly 12 is left unchanged.
        if (className.length() > 12)
            className = className.substring(0, 12) + "...";
        classNameTv.setText(className);
        // Glide loads the icon asynchronously and applies a 6-pixel rounded-corner transform
        // before setting it on classImg.
        Glide.with(this)
                .load(classInfo.getClassIcon())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(6)))
                .into(classImg);
        studentCount = classInfo.getStudentCount();
        classInfoTv.setText("班号: " + classInfo.getId() + "   学生: " + classInfo.getStudentCount() + "人");
        wordNumTv.setText("人均阅读字数: " + classInfo.getAvgReadWordsText() + "万字");
        // An empty or null announcement hides the message line instead of showing a blank row.
        if (TextUtils.isEmpty(classInfo.getAnnounce()))
            messageTv.setVisibility(View.GONE);
        else
            messageTv.setText(classInfo.getAnnounce());
    }

    private void initTaskList() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter keeps a reference to jobs, not a copy, so loadTaskList can update rows just
        // by refilling jobs.
        adapter = new TaskAdapter(jobs);
        recyclerView.setAdapter(adapter);
    }

    @OnClick({R.id.claas_detail_back_arrow, R.id.invisite_student_layout, R.id.student_manage_layout,
            R.id.release_layout, R.id.class_problem_btn, R.id.class_manage_btn, R.id.release_task_btn})
    public void onClick(View view) {
        // Both the release layout and the release button go through checkRelease, so a task can
        // only be started after the server's inspection passes. Student management gets the class
        // id and the student count read at startup.
        switch (view.getId()) {
            case R.id.invisite_student_layout:
                shareDialog.showDialog();
                break;
            case R.id.student_manage_layout:
                Intent intent = new Intent(this, StudentsManageActivity.class);
                intent.putExtra("classId", classInfo.getId());
                intent.putExtra("studentCount", studentCount);
                startActivity(intent);
                break;
            case R.id.release_layout:
            case R.id.release_task_btn:
                checkRelease();
                break;
            case R.id.class_manage_btn:
                dialog.showDialog();
                break;
            case R.id.class_problem_btn:
                Intent intent1 = new Intent(this, WebViewActivity.class);
                intent1.putExtra("url", Contance.WEB_URL_CLASS);
                intent1.putExtra("title", "常见问题");
                startActivity(intent1);
                break;
            case R.id.claas_detail_back_arrow:
                finish();
                break;
        }
    }

    /**
     * 班级管理点击
     */
    @Override
    public void clickItem(int item) {
        // The item codes come from ManageClassDialog, and each branch closes the menu first. Item
        // 1 opens the edit screen and waits for a result under UPDATE_CLASS. Item 2 opens the
        // transfer screen. Item 3 shows the dissolve confirmation. Any other value does nothing.
        if (item == 1) {
            dialog.dismiss();
            Intent intent = new Intent(this, CreateClassActivity.class);
            intent.putExtra("classType", Contance.UPDATE_CLASS);
            intent.putExtra("classInfo", classInfo);
            startActivityForResult(intent, Contance.UPDATE_CLASS);
        }
        if (item == 2) {
            dialog.dismiss();
            //转移班级
            Intent intent = new Intent(this, TransferClassActivity.class);
            intent.putExtra("classId", classInfo.getId());
            startActivity(intent);
        }
        if (item == 3) {
            dialog.dismiss();
            customDialog.showDialog();
        }
    }

    /**
     * 班级修改管理结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only a successful UPDATE_CLASS result is handled here. Every other result, including
        // cancelled ones, goes to UMShareAPI so the share library can finish its own callbacks.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == Contance.UPDATE_CLASS) {//修改班级
                String info = data.getStringExtra("info");
                // A missing "gradeId" extra falls back to 0. The new name is written to the header
                // as received, without the 12-character cut that initClassInfo applies.
                int gradeId = data.getIntExtra("gradeId", 0);
                String className = data.getStringExtra("className");
                classInfo.setAnnounce(info);
                classInfo.setGradeId(gradeId);
                classInfo.setClassName(className);
                messageTv.setText(info);
                // Visibility is set explicitly both ways, because the announcement may have been
                // hidden at start and then filled in, or the other way round.
                messageTv.setVisibility(TextUtils.isEmpty(info) ? View.GONE : View.VISIBLE);
                classNameTv.setText(className);
            } else UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

        } else {
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        }
    }

    private void showLookRank(View view) {
    }

    /**
     * 加载任务列表
     */
    private void loadTaskList() {
        // Fetches the class's task list with a GET on a ThreadUtil worker. On code 0 it either
        // shows the empty state or refills jobs and itemAdapters. Any other code shows the
        // server's message, and a transport failure shows a generic toast.
        String url = "https://api.teacher.reader.example/v1/class/" + classInfo.getId() + "/jobs";
        HttpRequest request = new HttpRequest.Builder()
                .setUrl(url)
                .build();
        ThreadUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                request.get(new RequestCallback() {
                    @Override
                    public void onSuccess(final String response) {
                        // The JSON is parsed on the callback thread, but every view change happens
                        // inside runOnUiThread, because views may only be touched on the main
                        // thread.
                        final JSONObject json = JSON.parseObject(response);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (json.getInteger("code") == 0) {
                                    JSONArray jsonArray = json.getJSONObject("data").getJSONArray("data");
                                    // A missing inner array means the class has no tasks. The
                                    // scroll view is swapped for the create-task prompt, and jobs
                                    // and itemAdapters keep their previous contents.
                                    if (jsonArray == null) {
                                        scrollView.setVisibility(View.GONE);
                                        createTaskLayout.setVisibility(View.VISIBLE);
                                        return;
                                    }
                                    List<JobVo> vos = JSON.parseArray(jsonArray.toJSONString(), JobVo.class);
                                    if (vos != null) {
                                        scrollView.setVisibility(View.VISIBLE);
                                        createTaskLayout.setVisibility(View.GONE);
                                        // itemAdapters is rebuilt before jobs is refilled and the
                                        // adapter notified. This way every position that
                                        // onBindViewHolder can bind already has its ProcessAdapter
                                        // at the same index.
                                        itemAdapters.clear();
                                        for (JobVo vo : vos)
                                            itemAdapters.add(new ProcessAdapter(vo.getDetialVos()));
                                        jobs.clear();
                                        jobs.addAll(vos);
                                        adapter.notifyDataSetChanged();
                                    }
                                } else
                                    Toast.makeText(SoftApplication.getInstance(), json.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onFailed(String error) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(SoftApplication.getInstance(), "任务列表加载失败，请稍后再试！", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * 解散班级
     */
    private void dissolveClass() {
        // Sends a PUT to dissolve this class. It is reached only from the confirm button of
        // customDialog. On code 0 the activity finishes and the user returns to the previous
        // screen. Otherwise the server message or a failure toast is shown and the screen stays
        // open.
        String url = "https://api.teacher.reader.example/v1/class/" + classInfo.getId() + "/dissolve";
        HttpRequest request = new HttpRequest.Builder()
                .setUrl(url)
                .build();
        ThreadUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                request.put(new RequestCallback() {
                    @Override
                    public void onSuccess(final String result) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                JSONObject object = JSON.parseObject(result);
                                if (object.getInteger("code") == 0) {
                                    ClassDetailActivity.this.finish();
                                } else {
                                    Toast.makeText(SoftApplication.getInstance(), object.getString("message"), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

                    }

                    @Override
                    public void onFailed(String error) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(SoftApplication.getInstance(), "解散班级失败，请稍后再试！", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * 加载任务详情
     */
    private void loadJobDetail(final int position) {
        // Loads the book details for the job at position and appends them to that job's detail
        // list. It then refreshes the ProcessAdapter at the same index in itemAdapters, which was
        // built from that job's getDetialVos(). The position is the one captured when the row was
        // bound, so jobs and itemAdapters must not be reordered in between.
        String url = "https://api.teacher.reader.example/v1/class/job/" + jobs.get(position).getJobId() + "/details";
        HttpRequest request = new HttpRequest.Builder()
                .setUrl(url)
                .build();
        ThreadUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                request.get(new RequestCallback() {
                    @Override
                    public void onSuccess(final String result) {
                        System.out.println("任务详情" + result);
                        ClassDetailActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                JSONObject object = JSON.parseObject(result);
                                if (object.getInteger("code") == 0) {
                                    // The details are expected as a top-level "data" array. Unlike
                                    // the list endpoints, there is no nested "data" object here.
                                    List<JobDetialVo> vos = JSON.parseArray(object.getJSONArray("data").toJSONString(), JobDetialVo.class);
                                    if (vos != null) {
                                        jobs.get(position).getDetialVos().addAll(vos);
                                        itemAdapters.get(position).notifyDataSetChanged();
                                    }
                                } else {
                                    Toast.makeText(SoftApplication.getInstance(), object.getString("message"), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

                    }

                    @Override
                    public void onFailed(String error) {
                        // A failed request is only printed. The row stays expanded with whatever
                        // details it already had.
                        System.out.println("任务详情失败");
                    }
                });
            }
        });
    }

    /**
     * 加载班级申请入学列表
     */
    private void loadApplyStudents(int page) {
        // Fetches one page of join applications, 20 per page, with the page number passed as a
        // query parameter. refresh asks for page 1 and loadMore asks for the page the dialog
        // supplies.
        String url = "https://api.teacher.reader.example/v1/class/" + classInfo.getId() + "/before/students";
        Map<String, Object> map = new HashMap<>();
        map.put("limit", 20);
        map.put("page", page);
        HttpRequest request = new HttpRequest.Builder()
                .setUrl(url)
                .setParams(map)
                .build();
        ThreadUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                request.get(new RequestCallback() {
                    @Override
                    public void onSuccess(final String result) {
                        System.out.println("进班学生列表--" + result);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                JSONObject object = JSON.parseObject(result);
                                if (object.getInteger("code") == 0) {
                                    JSONObject jsonObject = object.getJSONObject("data");
                                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                                    // The server's hasMore flag switches the dialog's load-more on
                                    // or off, so the last page stops further requests.
                                    manageStudentDialog.setEnableLoadMore(jsonObject.getBoolean("hasMore"));
                                    if (jsonArray != null) {
                                        List<StudentVo> vos = JSON.parseArray(jsonArray.toJSONString(), StudentVo.class);
                                        // Every successful page that has a data array is handed to
                                        // the dialog, and the dialog is shown. If the array is
                                        // missing, the dialog receives no list and is not shown.
                                        manageStudentDialog.setStudents(vos);
                                        manageStudentDialog.showDialog();
                                    }
                                } else {
                                    Toast.makeText(ClassDetailActivity.this, object.getString("message"), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

                    }

                    @Override
                    public void onFailed(String error) {
                        System.out.println("进班失败");
                    }
                });
            }
        });
    }

    /**
     * Binds each JobVo to a task card with its index, status, date range, title, description,
     * progress, and a collapsible grid of books. Whether a card is expanded is stored on the JobVo
     * itself, so recycled views are restored correctly.
     */
    class TaskAdapter extends RecyclerView.Adapter {
        List<JobVo> jobVos;

        public TaskAdapter(List<JobVo> jobVos) {
            this.jobVos = jobVos;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_task_layout, parent, false);
            return new TaskHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            TaskHolder taskHolder = (TaskHolder) holder;
            // getClassJobIndex is shown as the task's ordinal within the class, not the adapter
            // position.
            taskHolder.taskIndexTv.setText("班级第" + jobVos.get(position).getClassJobIndex() + "个任务");
            // Statuses 0 to 3 each map to a label. Any other value leaves whatever text the
            // recycled view already had.
            if (jobVos.get(position).getStatus() == 0)
                taskHolder.taskStateTv.setText("（未开始）");
            else if (jobVos.get(position).getStatus() == 1)
                taskHolder.taskStateTv.setText("（进行中）");
            else if (jobVos.get(position).getStatus() == 2)
                taskHolder.taskStateTv.setText("（已结束）");
            else if (jobVos.get(position).getStatus() == 3)
                taskHolder.taskStateTv.setText("（已完成）");

            // Both times must be present. Each is cut at its first "T", keeping the date part of
            // an ISO-8601 date-time, and shown as "start 至 end". If either time is missing, "--"
            // is shown.
            if (!TextUtils.isEmpty(jobVos.get(position).getScheduleStartTime()) && !TextUtils.isEmpty(jobVos.get(position).getScheduleEndTime())) {
                String startDate = jobVos.get(position).getScheduleStartTime().split("T")[0];
                String endDate = jobVos.get(position).getScheduleEndTime().split("T")[0];
                taskHolder.taskTimeTv.setText(startDate + " 至 " + endDate);
            } else taskHolder.taskTimeTv.setText("--");
            taskHolder.taskTitleTv.setText(jobVos.get(position).getTitle());
            taskHolder.taskDesTv.setText(jobVos.get(position).getDescription());
            taskHolder.taskProcessTv.setText("完成 " + jobVos.get(position).getProgressPercentage());
            taskHolder.taskBookNumTv.setText("共读书籍 （" + jobVos.get(position).getBookCount() + "本） ");
            // All four expand-dependent views are set from getExtend on every bind. The arrow
            // rotation is set directly here, with no animation, so a recycled card cannot show
            // another job's state.
            taskHolder.extendTv.setText(jobVos.get(position).getExtend() ? "点击收起" : "点击展开");
            taskHolder.taskBookNumTv.setVisibility(jobVos.get(position).getExtend() ? View.VISIBLE : View.GONE);
            taskHolder.itemRecycle.setVisibility(jobVos.get(position).getExtend() ? View.VISIBLE : View.GONE);
            taskHolder.extendImg.setRotation(jobVos.get(position).getExtend() ? 180 : 0);
            taskHolder.taskLookTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ClassDetailActivity.this, CollapsingActivity.class);
                    intent.putExtra("jobVo", jobVos.get(position));
                    intent.putExtra("classInfo", classInfo);
                    startActivity(intent);
                }
            });
            // The nested adapter for this row comes from itemAdapters at the same position, which
            // is why that list must have an entry for every job.
            taskHolder.itemRecycle.setAdapter(itemAdapters.get(position));
            taskHolder.extendTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Collapsing hides the book count and grid, rotates the arrow back to 0 over
                    // 500 ms, and records the state on the JobVo so the next bind matches it.
                    if (jobVos.get(position).getExtend()) {
                        taskHolder.extendTv.setText("点击展开");
                        taskHolder.taskBookNumTv.setVisibility(View.GONE);
                        taskHolder.itemRecycle.setVisibility(View.GONE);
                        ObjectAnimator animator = ObjectAnimator.ofFloat(taskHolder.extendImg, "rotation", 0);
                        animator.setDuration(500);
                        animator.start();
                        jobVos.get(position).setExtend(false);
                    } else {
                        // Details are fetched lazily, only when a card is expanded and its list is
                        // still empty. Once filled, later expands reuse what was already loaded.
                        if (jobVos.get(position).getDetialVos().size() == 0)//加载任务详情
                            loadJobDetail(position);
                        taskHolder.extendTv.setText("点击收起");
                        taskHolder.taskBookNumTv.setVisibility(View.VISIBLE);
                        taskHolder.itemRecycle.setVisibility(View.VISIBLE);
                        ObjectAnimator animator = ObjectAnimator.ofFloat(taskHolder.extendImg, "rotation", 180);
                        animator.setDuration(500);
                        animator.start();
                        jobVos.get(position).setExtend(true);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count follows the shared jobs list, so it changes as soon as loadTaskList
            // refills it.
            return jobVos.size();
        }
    }

    /**
     * Caches the card's child views, which are looked up once per inflated card and reused across
     * binds.
     */
    class TaskHolder extends RecyclerView.ViewHolder {
        private TextView taskIndexTv;
        private TextView taskStateTv;
        private TextView taskTitleTv;
        private TextView taskTimeTv;
        private TextView taskDesTv;
        private TextView taskProcessTv;
        private TextView taskLookTv;
        private TextView extendTv;
        private ImageView extendImg;
        private TextView taskBookNumTv;
        private RecyclerView itemRecycle;

        public TaskHolder(@NonNull View itemView) {
            super(itemView);
            taskIndexTv = itemView.findViewById(R.id.task_id_tv);
            taskStateTv = itemView.findViewById(R.id.task_state_tv);
            taskTitleTv = itemView.findViewById(R.id.task_title_tv);
            taskTimeTv = itemView.findViewById(R.id.task_time_tv);
            taskDesTv = itemView.findViewById(R.id.task_book_des_tv);
            taskProcessTv = itemView.findViewById(R.id.task_process_tv);
            taskLookTv = itemView.findViewById(R.id.task_look);
            extendTv = itemView.findViewById(R.id.click_extend_tv);
            extendImg = itemView.findViewById(R.id.arrow);
            taskBookNumTv = itemView.findViewById(R.id.task_book_num_title_tv);
            itemRecycle = itemView.findViewById(R.id.item_task_recycler);
            // Books inside a card are laid out in a grid of 3 columns. For example, 7 books take
            // three rows of 3, 3 and 1.
            itemRecycle.setLayoutManager(new GridLayoutManager(itemView.getContext(), 3));
        }
    }


    /**
     * Shows one job's books with cover, name and read progress. Tapping a book opens its info
     * page. The list it wraps is the one loadJobDetail appends to.
     */
    class ProcessAdapter extends RecyclerView.Adapter {
        private List<JobDetialVo> detialVos;

        public ProcessAdapter(List<JobDetialVo> detialVos) {
            this.detialVos = detialVos;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_task_process_layout, parent, false);
            return new ProcessHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            ProcessHolder processHolder = (ProcessHolder) holder;
            processHolder.bookName.setText(detialVos.get(position).getBook().getBookName());
            Glide.with(ClassDetailActivity.this)
                    .load(detialVos.get(position).getBook().getCoverUrl())
                    .into(processHolder.bookCover);
            // The progress value is scaled by 100 and truncated to an int, so 0.456 gives a bar
            // value of 45.
            processHolder.progressBar.setProgress((int) (detialVos.get(position).getProcess() * 100));
            processHolder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ClassDetailActivity.this, BookInfoActivity.class);
                    // A non-zero dataId takes priority over bookId. For example, dataId 0 and
                    // bookId 57 sends 57, while dataId 12 sends 12.
                    intent.putExtra("bookId", detialVos.get(position).getBook().getDataId() == 0 ? detialVos.get(position).getBook().getBookId() : detialVos.get(position).getBook().getDataId());
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return detialVos.size();
        }
    }

    /**
     * Caches the views of one book cell in the nested grid.
     */
    class ProcessHolder extends RecyclerView.ViewHolder {
        private ImageView bookCover;
        private TextView bookName;
        private ProgressBar progressBar;
        private LinearLayout layout;

        public ProcessHolder(@NonNull View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.pass_process_layout);
            bookCover = itemView.findViewById(R.id.task_item_book_cover_img);
            bookName = itemView.findViewById(R.id.task_item_book_name);
            progressBar = itemView.findViewById(R.id.task_item_book_process);
        }
    }


    /**
     * Every ending of a share (success, error or cancel) closes the share dialog and shows a
     * toast. Starting a share only shows a toast.
     */
    UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            Toast.makeText(ClassDetailActivity.this, "分享开始", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Toast.makeText(ClassDetailActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
            shareDialog.dismiss();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            shareDialog.dismiss();
            Toast.makeText(ClassDetailActivity.this, "失败，请重新", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Toast.makeText(ClassDetailActivity.this, "分享取消", Toast.LENGTH_SHORT).show();
            shareDialog.dismiss();
        }
    };

    /**
     * 实现分享监听
     */
    @Override
    public void onShare(int platform) {
        // Builds one web link to the join page for this class id, with a thumbnail, title and
        // description. It then sends the link through the share library to the target chosen in
        // the share dialog.
        UMImage image = new UMImage(this, R.mipmap.teacher_share_logo);//资源文件
        String url = "https://m.reader.example/#/joinClass?classId=" + classInfo.getId();
        UMWeb web = new UMWeb(url);
        web.setTitle("【班级通知】老师布置了阅读任务，赶紧加入班级查看吧！");
        web.setThumb(image);
        web.setDescription("同学们，赶快行动起来，让我们一起阅读，一起闯关！");
        // Codes 1 to 4 select four different SHARE_MEDIA targets, all with the same content and
        // callback. Any other code shares nothing.
        switch (platform) {
            case 1:
                new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener).withText("分享").withMedia(web).share();
                break;
            case 2:
                new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener).withText("分享").withMedia(web).share();
                break;
            case 3:
                new ShareAction(this).setPlatform(SHARE_MEDIA.QQ).setCallback(umShareListener).withText("分享").withMedia(web).share();
                break;
            case 4:
                new ShareAction(this).setPlatform(SHARE_MEDIA.QZONE).setCallback(umShareListener)
                        .withText("分享")
                        .withMedia(web)
                        .share();
                break;
        }
    }

    /**
     * 管理学生下拉刷新
     */
    @Override
    public void refresh() {
        // Pull-to-refresh always starts again from page 1.
        loadApplyStudents(1);
    }

    /**
     * 管理学生上拉加载
     */
    @Override
    public void loadMore(int page) {
        // The dialog tracks the page counter itself. This method only forwards the page number it
        // is given.
        loadApplyStudents(page);
    }

    /**
     * 发布任务前检查班级
     */
    private void checkRelease() {
        // Asks the server whether a task may be released for this class. Code 0 opens the release
        // screen with classInfo. One specific code shows the tip dialog with the server's message
        // and a different icon. Any other code shows the message as a toast.
        String url = "https://api.teacher.reader.example/v1/class/" + classInfo.getId() + "/inspection";
        HttpRequest request = new HttpRequest.Builder()
                .setUrl(url)
                .build();
        ThreadUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                request.get(new RequestCallback() {
                    @Override
                    public void onSuccess(final String result) {
                        System.out.println("发布任务检查---" + result);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                JSONObject object = JSON.parseObject(result);
                                if (object.getInteger("code") == 0) {
                                    Intent intent = new Intent(ClassDetailActivity.this, SecondReleaseTaskActivity.class);
                                    intent.putExtra("classInfo",classInfo);
                                    startActivity(intent);
                                } else if (object.getInteger("code") == -43026) {
                                    tipDialog.setContent(object.getString("message"));
                                    tipDialog.setImg(R.mipmap.icon_pay_success);
                                    tipDialog.showDialog();
                                } else {
                                    Toast.makeText(ClassDetailActivity.this, object.getString("message"), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

                    }

                    @Override
                    public void onFailed(String error) {

                    }
                });
            }
        });
    }
}
