/*
 * A dialog listing the chosen books, each row with a "移除" action, plus two buttons. A Builder
 * holds the three listeners. setBookVos copies the caller's books into bookVos and rebuilds the
 * parallel names list. A removal updates both lists and the count text, tells the cancel listener,
 * and closes the dialog once no book is left. The two buttons only call their listeners and leave
 * the dialog open.
 */
package com.example.bzc.myreader.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.bzc.myreader.R;
import com.example.bzc.myreader.model.BookVo;

import java.util.ArrayList;
import java.util.List;

/**
 * The books chosen for a task, each removable, with "next" and "go on choosing" buttons. A
 * removal updates the list and the count here and hands the book's dataId to onCancel.
 */
public class ReleaseBookDialog extends Dialog {

    public interface onNegativeListener {
        void onNegativeClick();
    }

    public interface onPositiveListener {
        void onPositiveClick();
    }

    public interface onCancelListener {
        void onCancel(int id);
    }

    /**
     * This dialog's own copy, with names parallel to it: names[i] is the name of bookVos[i].
     * Changes to the caller's list do not show here.
     */
    private final List<BookVo> bookVos = new ArrayList<>();
    private final List<String> names = new ArrayList<>();
    private final RowAdapter adapter;
    private final TextView bookNumTv;

    private ReleaseBookDialog(final Builder builder) {
        super(builder.context, R.style.AppDialog);
        setContentView(R.layout.dialog_release_book);
        bookNumTv = findViewById(R.id.release_book_num);
        // The row position indexes bookVos because names mirrors it.
        adapter = new RowAdapter(names, "移除", new RowAdapter.OnActionListener() {
            @Override
            public void onAction(int position) {
                BookVo bookVo = bookVos.remove(position);
                names.remove(position);
                adapter.notifyItemRemoved(position);
                // The denominator is fixed at 6: removing one of 4 books shows "（3/6）". The caller
                // sets the first text through setBookNum.
                setBookNum("（" + bookVos.size() + "/6）");
                // Called after local state is updated, with the listener read from the builder at
                // click time.
                builder.cancelListener.onCancel(bookVo.getDataId());
                // For example, removing the only remaining book closes the dialog.
                if (bookVos.isEmpty()) dismiss();
            }
        });
        RecyclerView recyclerView = findViewById(R.id.release_book_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(builder.context));
        recyclerView.setAdapter(adapter);
        findViewById(R.id.release_negative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.negativeListener.onNegativeClick();
            }
        });
        findViewById(R.id.release_positive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.positiveListener.onPositiveClick();
            }
        });
    }

    public void setBookNum(String bookNum) {
        bookNumTv.setText(bookNum);
    }

    /**
     * Replaces rather than appends, so each call shows exactly the given books.
     */
    public void setBookVos(List<BookVo> list) {
        bookVos.clear();
        bookVos.addAll(list);
        names.clear();
        for (BookVo bookVo : list) names.add(bookVo.getBookName());
        adapter.notifyDataSetChanged();
    }

    public void showDialog() {
        show();
    }

    /**
     * Holds the listeners for the dialog's lifetime. The dialog reads them on each click, so a
     * listener set after build still takes effect.
     */
    public static class Builder {
        private final Context context;
        private onNegativeListener negativeListener;
        private onPositiveListener positiveListener;
        private onCancelListener cancelListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setNegativeListener(onNegativeListener negativeListener) {
            this.negativeListener = negativeListener;
            return this;
        }

        public Builder setPositiveListener(onPositiveListener positiveListener) {
            this.positiveListener = positiveListener;
            return this;
        }

        public Builder setCancelListener(onCancelListener cancelListener) {
            this.cancelListener = cancelListener;
            return this;
        }

        public ReleaseBookDialog build() {
            return new ReleaseBookDialog(this);
        }
    }
}
