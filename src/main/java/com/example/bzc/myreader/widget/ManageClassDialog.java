/*
 * A dialog of three rows that share one click handler. The tapped row is mapped to a number and
 * handed to a single listener. The dialog does not dismiss itself, so the listener decides whether
 * it closes.
 */
package com.example.bzc.myreader.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.example.bzc.myreader.R;

/**
 * Class management: item 1 edits the class, 2 transfers it, 3 dissolves it.
 */
public class ManageClassDialog extends Dialog implements View.OnClickListener {

    public interface OnClassManageListener {
        void clickItem(int item);
    }

    private OnClassManageListener listener;

    public ManageClassDialog(Context context) {
        super(context, R.style.AppDialog);
        setContentView(R.layout.dialog_manage_class);
        // All three rows route through this dialog's onClick.
        findViewById(R.id.edit_class_tv).setOnClickListener(this);
        findViewById(R.id.transfer_class_tv).setOnClickListener(this);
        findViewById(R.id.dissolve_class_tv).setOnClickListener(this);
    }

    public void setListener(OnClassManageListener listener) {
        this.listener = listener;
    }

    public void showDialog() {
        show();
    }

    @Override
    public void onClick(View v) {
        // edit_class_tv maps to 1 and transfer_class_tv to 2. Any other registered view, which can
        // only be dissolve_class_tv, maps to 3.
        listener.clickItem(v.getId() == R.id.edit_class_tv ? 1 : v.getId() == R.id.transfer_class_tv ? 2 : 3);
    }
}
