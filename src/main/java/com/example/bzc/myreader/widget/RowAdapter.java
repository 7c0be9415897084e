/*
 * A RecyclerView adapter over a caller-owned list of strings. Each string binds to the name and
 * action TextViews of item_name_action. Every row gets the same action text. A click reports
 * holder.getAdapterPosition(), the position at click time. ManageStudentDialog and
 * ReleaseBookDialog use that position to index their parallel lists after removals.
 */
package com.example.bzc.myreader.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.bzc.myreader.R;

import java.util.List;

/**
 * Rows of text, each with an optional action text whose click hands on the row's position. It
 * shows the given list itself, so callers change that list and notify.
 */
public class RowAdapter extends RecyclerView.Adapter<RowAdapter.RowHolder> {

    public interface OnActionListener {
        void onAction(int position);
    }

    private final List<String> rows;
    /**
     * The same text on every row. With null, the action view shows no text.
     */
    private final String action;
    private final OnActionListener listener;

    public RowAdapter(List<String> rows, String action, OnActionListener listener) {
        this.rows = rows;
        this.action = action;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_name_action, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final RowHolder holder, int position) {
        holder.nameTv.setText(rows.get(position));
        holder.actionTv.setText(action);
        // A null listener clears any click handler left on a recycled row.
        holder.actionTv.setOnClickListener(listener == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is taken at click time, not bind time, so rows shifted by
                // notifyItemRemoved report where they are now.
                listener.onAction(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    /**
     * Caches the two TextViews so binding does no lookups.
     */
    static class RowHolder extends RecyclerView.ViewHolder {
        final TextView nameTv;
        final TextView actionTv;

        RowHolder(@NonNull View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.item_name);
            actionTv = itemView.findViewById(R.id.item_action);
        }
    }
}
