/*
 * A popup list of names that marks one index as selected. The adapter reads the names and selected
 * fields on every draw, and setData replaces both and refreshes. An item click records the new
 * index and reports the name and position to the listener. Dismissal also calls the listener, so
 * setListener has to come before the popup is shown or dismissed.
 */
package com.example.bzc.myreader.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.bzc.myreader.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A drop-down list of names with the selected one in green. It shows the list given to setData,
 * not a copy, so names added to it later show on the next opening.
 */
public class ColumnPopWindow extends PopupWindow {

    public interface OnSelectListener {
        void onSelect(String name, int position);

        void dissmiss();
    }

    private OnSelectListener listener;
    /**
     * Starts empty, so the popup shows no rows until setData.
     */
    private List<String> names = new ArrayList<>();
    /**
     * Index drawn in green. Every other position is drawn dark grey, and an index outside the list
     * highlights nothing.
     */
    private int selected;
    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return names.size();
        }

        @Override
        public Object getItem(int position) {
            return names.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled row when there is one, otherwise inflates item_column_pop. That
            // layout's root has to be a TextView, since the result is cast.
            TextView item = (TextView) (convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_column_pop, parent, false));
            item.setText(names.get(position));
            // For example, with selected 1 only the second row is green.
            item.setTextColor(position == selected ? Color.parseColor("#2DB86B") : Color.parseColor("#333333"));
            return item;
        }
    };

    public ColumnPopWindow(Context context) {
        super(new ListView(context), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        ListView listView = (ListView) getContentView();
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // There is no notify here, so the green moves when rows are next drawn.
                selected = position;
                listener.onSelect(names.get(position), position);
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every dismissal of the popup, however it was closed.
                listener.dissmiss();
            }
        });
    }

    public void setListener(OnSelectListener listener) {
        this.listener = listener;
    }

    /**
     * For example, setData(list of three names, 1) makes the second name green on the next draw.
     */
    public void setData(List<String> names, int selected) {
        this.names = names;
        this.selected = selected;
        adapter.notifyDataSetChanged();
    }
}
