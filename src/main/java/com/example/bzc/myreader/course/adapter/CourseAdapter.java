/*
 * Shows each course in the given list as one row of item_name_action: the course name on the left,
 * the grade name in the action text. The adapter keeps the caller's list, so whoever changes that
 * list must notify the adapter.
 */
package com.example.bzc.myreader.course.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.bzc.myreader.R;
import com.example.bzc.myreader.model.CourseVo;

import java.util.List;

/**
 * My courses: each course's name with its grade. It shows the given list itself.
 */
public class CourseAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<CourseVo> courseVos;

    public CourseAdapter(Context mContext, List<CourseVo> courseVos) {
        this.mContext = mContext;
        this.courseVos = courseVos;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_name_action, parent, false);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is used. Binding
        // looks its views up again each time.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    /**
     * Both texts come from the course at this position in the shared list.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView.findViewById(R.id.item_name)).setText(courseVos.get(position).getCourseName());
        ((TextView) holder.itemView.findViewById(R.id.item_action)).setText(courseVos.get(position).getGradeName());
    }

    @Override
    public int getItemCount() {
        // Counts the caller's list as it is now, so adding to it without a notify call leaves the
        // list out of step.
        return courseVos.size();
    }
}
