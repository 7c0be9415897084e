/*
 * Draws a strip of category tabs and keeps one of them, tracked by index, checked and styled bold.
 * When a different tab is checked, the old and new rows are rebound and the listener receives the
 * new position. Tabs whose names contain "共读" get a fire icon on their right side.
 */
package com.example.bzc.myreader.teacher.task.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.bzc.myreader.R;
import com.example.bzc.myreader.model.BookCategoryVo;

import java.util.List;

/**
 * 任务布置
 * 查询列表栏目标签
 */
public class ColumnAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<BookCategoryVo> categoryVos;
    /**
     * Position of the selected category; it is 0, so the first tab shows as selected before any
     * tap.
     */
    private int index = 0;

    public ColumnAdapter(Context mContext, List<BookCategoryVo> categoryVos) {
        this.mContext = mContext;
        this.categoryVos = categoryVos;
    }

    /**
     * Must be set before the user checks a second tab, since the change handler calls it directly.
     */
    private OnCatogerySelectedListener listener;

    public void setListener(OnCatogerySelectedListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_task_category_layout,parent,false);
        return new ColumnHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        ColumnHolder columnHolder=(ColumnHolder)holder;
        columnHolder.radioButton.setText(categoryVos.get(position).getCategoryName());

        // The icon is cleared for other names because a recycled button may still carry it from an
        // earlier row.
        if (!categoryVos.get(position).getCategoryName().contains("共读")) {
            columnHolder.radioButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            columnHolder.radioButton.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.mipmap.icon_read_together_fire), null);
        }

        // Attached before setChecked below, so the state set during binding also passes through
        // this handler.
        columnHolder.radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Binding the selected row checks it too; only a newly checked row goes on.
                if(isChecked && index != position){
                    // The old row is refreshed to uncheck and restyle it, then index moves and the
                    // new row is refreshed; moving from 0 to 3 rebinds rows 0 and 3.
                    notifyItemChanged(index);
                    index=position;
                    notifyItemChanged(index);
                    listener.onCatogerySelected(position);
                }
            }
        });
        // Each button sits in its own row, so nothing else unchecks it; setting the checked state
        // and style on every bind keeps each button in line with index.
        if(index==position){
            columnHolder.radioButton.setChecked(true);
            columnHolder.radioButton.setTextColor(Color.parseColor("#333333"));
            columnHolder.radioButton.getPaint().setFakeBoldText(true);
        }else {
            columnHolder.radioButton.setChecked(false);
            columnHolder.radioButton.setTextColor(Color.parseColor("#999999"));
            columnHolder.radioButton.getPaint().setFakeBoldText(false);
        }
    }

    //获取栏目选择监听
    public interface OnCatogerySelectedListener {
        void onCatogerySelected(int position);
    }

    @Override
    public int getItemCount() {
        return categoryVos.size();
    }

    /**
     * Holds the single RadioButton that forms the whole tab.
     */
    class ColumnHolder extends RecyclerView.ViewHolder{
        RadioButton radioButton;
        public ColumnHolder(@NonNull View itemView) {
            super(itemView);
            radioButton=itemView.findViewById(R.id.column_tag);
        }
    }
}
