/*
 * Lists each student's results for one task, ranks them by list position, marks finished students
 * and offers an action menu for each student. Tapping a row's look view stores that student's id,
 * name and job id in adapter fields and opens one shared TaskOptionPopWindow. The window calls
 * back into onPraise, onPress or onLook, which read those fields, so they always act on the
 * student opened last. Praise and urge post to the server on a ThreadUtil worker and show a toast
 * on the UI thread, which requires mContext to be an Activity. Look opens
 * StudentTaskBookDetailActivity.
 */
package com.example.bzc.myreader.teacher.task.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.bzc.myreader.R;
import com.example.bzc.myreader.http.HttpRequest;
import com.example.bzc.myreader.http.RequestCallback;
import com.example.bzc.myreader.model.TaskStudentVo;
import com.example.bzc.myreader.teacher.task.StudentTaskBookDetailActivity;
import com.example.bzc.myreader.util.ThreadUtil;
import com.example.bzc.myreader.widget.TaskOptionPopWindow;

import java.util.List;

public class TaskDetailStudentAdapter extends RecyclerView.Adapter implements TaskOptionPopWindow.OnStudnetTaskListener {

    private Context mContext;
    private List<TaskStudentVo> taskStudentVos;

    /**
     * One window serves every row; it is built in the constructor with this adapter as its
     * listener.
     */
    private TaskOptionPopWindow popWindow;//任务详情界面的学生的操作

    /**
     * These three fields are set on each look tap and read by the popup callbacks; before any tap
     * they hold 0 and an empty name.
     */
    private long studentId;
    private long jobId;
    private String studentName = "";//点击查看的学生名字
    /**
     * First id in the praise and urge request paths.
     */
    private int classId;

    public TaskDetailStudentAdapter(Context mContext, int classId, List<TaskStudentVo> taskStudentVos) {
        this.mContext = mContext;
        this.classId = classId;
        this.taskStudentVos = taskStudentVos;
        // Built here so the window exists before the first row can be tapped.
        initPopWindow();
    }

    private void initPopWindow() {
        popWindow = new TaskOptionPopWindow(mContext);
        popWindow.setListener(this);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_task_detail_student_list, parent, false);
        return new StudentHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        StudentHolder studentHolder = (StudentHolder) holder;
        //设置前三名的图片
        studentHolder.rankingTv.setText((position + 1) + "");
        studentHolder.rankingTv.setVisibility(View.GONE);

        if (position == 0) {
            studentHolder.rankImg.setVisibility(View.VISIBLE);
            studentHolder.rankImg.setImageResource(R.mipmap.icon_ranking_first);
        } else if (position == 1) {
            studentHolder.rankImg.setVisibility(View.VISIBLE);
            studentHolder.rankImg.setImageResource(R.mipmap.icon_ranking_second);
        } else if (position == 2) {
            studentHolder.rankImg.setVisibility(View.VISIBLE);
            studentHolder.rankImg.setImageResource(R.mipmap.icon_ranking_third);
        } else {
            // The image is hidden here because a recycled holder may still show a medal from a
            // top-three row.
            studentHolder.rankImg.setVisibility(View.GONE);
            studentHolder.rankingTv.setVisibility(View.VISIBLE);
        }

        //完成条件，目标和完成数量一致
        if (taskStudentVos.get(position).getTarget() == taskStudentVos.get(position).getComplete()) {
            studentHolder.ivComplete.setVisibility(View.VISIBLE);
        } else {
            studentHolder.ivComplete.setVisibility(View.INVISIBLE);
        }
        //显示学生名称
        studentHolder.nameTv.setText(taskStudentVos.get(position).getStudentName());
        //完成数量
        studentHolder.passNumTv.setText(taskStudentVos.get(position).getComplete() + "");
        //正确率
        studentHolder.accuracyRateTv.setText(TextUtils.isEmpty(taskStudentVos.get(position).getBestAccuracyDesc()) ? "--" : taskStudentVos.get(position).getBestAccuracyDesc());
        //过关次数
        studentHolder.passFrequencyTv.setText(taskStudentVos.get(position).getPassCount() + "");
        //查看
        studentHolder.lookTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row's values are copied at tap time, so the popup's actions apply to this
                // student until another row is tapped.
                studentId = taskStudentVos.get(position).getStudentId();
                studentName = taskStudentVos.get(position).getStudentName();
                jobId = taskStudentVos.get(position).getJobId();
                // Drops the menu below this row's accuracy column, shifted 80 pixels to the left.
                popWindow.showAsDropDown(studentHolder.accuracyRateTv, -80, 0);
            }
        });
    }

    @Override
    public int getItemCount() {
        return taskStudentVos.size();
    }

    class StudentHolder extends RecyclerView.ViewHolder {
        private ImageView rankImg;
        private TextView rankingTv;
        private TextView nameTv;
        private TextView passNumTv;
        private TextView accuracyRateTv;
        private TextView passFrequencyTv;

        private TextView lookTv;
        private ImageView ivComplete;

        public StudentHolder(@NonNull View itemView) {
            super(itemView);
            rankImg = itemView.findViewById(R.id.ranking_img);
            rankingTv = itemView.findViewById(R.id.ranking_tv);
            nameTv = itemView.findViewById(R.id.name_tv);
            passNumTv = itemView.findViewById(R.id.pass_tv);
            accuracyRateTv = itemView.findViewById(R.id.average_accuracy_rate_tv);
            passFrequencyTv = itemView.findViewById(R.id.pass_frequency_tv);
            lookTv = itemView.findViewById(R.id.look_tv);
            ivComplete = itemView.findViewById(R.id.iv_complete);
        }
    }

    /**
     * 点赞
     */
    @Override
    public void onPraise() {
        // The class, job and student ids form the path segments, with "praise" as the last one;
        // the request is built on the calling thread and sent on the worker.
        String url = "https://api.teacher.app.example/v1/class/" + classId + "/" + jobId + "/" + studentId + "/praise";
        final HttpRequest httpRequest = new HttpRequest.Builder().setUrl(url).build();

        // The post runs off the main thread, and each callback moves back to the UI thread with
        // runOnUiThread before it shows a toast.
        ThreadUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                httpRequest.post(new RequestCallback() {
                    @Override
                    public void onSuccess(final String result) {
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                JSONObject jsonObject = JSON.parseObject(result);
                                // A code of 0 counts as success; any other code shows the server's
                                // message field.
                                if (jsonObject.getInteger("code") == 0) {
                                    Toast.makeText(mContext, "点赞成功！", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(mContext, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                }

                            }
                        });
                    }

                    @Override
                    public void onFailed(String message) {
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The failure message is not shown; the user sees a fixed toast
                                // instead.
                                Toast.makeText(mContext, "点赞失败，请稍后再试！", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * 督促
     */
    @Override
    public void onPress() {
        // Same flow as onPraise, but the path ends in "urge" and the toasts report the urge
        // result.
        String url = "https://api.teacher.app.example/v1/class/" + classId + "/" + jobId + "/" + studentId + "/urge";
        final HttpRequest httpRequest = new HttpRequest.Builder().setUrl(url).build();

        ThreadUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                httpRequest.post(new RequestCallback() {
                    @Override
                    public void onSuccess(final String result) {
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                JSONObject jsonObject = JSON.parseObject(result);
                                // A code of 0 means the urge went through; otherwise the server's
                                // message is shown.
                                if (jsonObject.getInteger("code") == 0) {
                                    Toast.makeText(mContext, "督促成功！", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(mContext, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                }

                            }
                        });
                    }

                    @Override
                    public void onFailed(String message) {
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // As with praise, the failure message is dropped in favour of a
                                // fixed toast.
                                Toast.makeText(mContext, "督促失败，请稍后再试！", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * 查看
     */
    @Override
    public void onLook() {
        // studentId and jobId are passed as long extras, so the receiving screen has to read them
        // as longs; studentName is a String.
        Intent intent = new Intent(mContext, StudentTaskBookDetailActivity.class);
        intent.putExtra("studentId", studentId);
        intent.putExtra("studentName", studentName);
        intent.putExtra("jobId", jobId);
        mContext.startActivity(intent);
    }
}
