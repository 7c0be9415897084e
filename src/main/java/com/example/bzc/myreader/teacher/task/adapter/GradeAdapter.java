/*
 * Draws grade tabs and puts an underline drawable at the bottom of the tab at index. A tap stores
 * the position and passes the grade and position to the listener. Neither the tap nor setIndex
 * refreshes any row, so the underline moves only when rows are rebound.
 */
package com.example.bzc.myreader.teacher.task.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.bzc.myreader.R;
import com.example.bzc.myreader.model.Grade;

import java.util.List;

/**
 * 任务布置
 * 查询年级
 */
public class GradeAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private RecyclerView recyclerView;
    private List<Grade> grades;
    /**
     * Position of the underlined grade; the first grade is underlined by default.
     */
    private int index = 0;
    /**
     * Must be set before any tab is tapped, because the click calls it directly.
     */
    OnSelectGradeListener listener;

    public GradeAdapter(Context mContext, List<Grade> grades, RecyclerView recyclerView) {
        this.mContext = mContext;
        this.grades = grades;
        this.recyclerView = recyclerView;
    }

    public void setListener(OnSelectGradeListener listener) {
        this.listener = listener;
    }

    /**
     * Only stores the value; the rows show it after the next rebind.
     */
    public void setIndex(int index) {
        this.index = index;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_read_together_grad_tag,parent,false);
        return new GradeHoler(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        GradeHoler gradeHoler=(GradeHoler)holder;
        gradeHoler.radio.setText(grades.get(position).getName());
        gradeHoler.radio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // index is updated before the callback, so a listener that refreshes the list
                // draws the new selection.
                index=position;
                listener.onSelectGrade(grades.get(position),position);
            }
        });
        // The bottom drawable is set or cleared on every bind, so a recycled tab never keeps
        // another grade's underline.
        if(index==position){
            gradeHoler.radio.setCompoundDrawablesWithIntrinsicBounds(null,null,null,mContext.getResources().getDrawable(R.drawable.shape_location_dialog_title_green_line));
        }else {
            gradeHoler.radio.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
        }
    }

    @Override
    public int getItemCount() {
        return grades.size();
    }

    public interface OnSelectGradeListener{
        void onSelectGrade(Grade grade,int position);
    }

    class GradeHoler extends RecyclerView.ViewHolder{
        TextView radio;
        public GradeHoler(@NonNull View itemView) {
            super(itemView);
                radio=itemView.findViewById(R.id.grade_tag);
        }
    }
}
