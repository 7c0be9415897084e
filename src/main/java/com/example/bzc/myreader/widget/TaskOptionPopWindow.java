/*
 * A popup built on pop_options. It labels three options, makes them visible, and on a click
 * dismisses itself before calling the matching listener method.
 */
package com.example.bzc.myreader.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.bzc.myreader.R;

/**
 * A student's options in a task: praise, urge, or look at the results.
 */
public class TaskOptionPopWindow extends PopupWindow implements View.OnClickListener {

    public interface OnStudnetTaskListener {
        void onPraise();

        void onPress();

        void onLook();
    }

    private OnStudnetTaskListener listener;

    public TaskOptionPopWindow(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.pop_options, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // texts[i] labels ids[i], so the two arrays have to stay the same length and order.
        String[] texts = {"点赞", "督促", "查看"};
        int[] ids = {R.id.option_first, R.id.option_second, R.id.option_third};
        for (int i = 0; i < ids.length; i++) {
            TextView option = getContentView().findViewById(ids[i]);
            option.setText(texts[i]);
            // Set visible because this popup uses all three options, while ClassPopWindow sets up
            // only the first two.
            option.setVisibility(View.VISIBLE);
            option.setOnClickListener(this);
        }
    }

    public void setListener(OnStudnetTaskListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // option_first calls onPraise and option_second calls onPress. Any other view, here
        // option_third, calls onLook.
        if (v.getId() == R.id.option_first) listener.onPraise();
        else if (v.getId() == R.id.option_second) listener.onPress();
        else listener.onLook();
    }
}
