/*
 * A two-option popup for a class transfer. The constructor labels the first two options of
 * pop_options as accept and reject. A click dismisses the popup, then passes the stored transfer
 * id to the matching listener method. onClick reads both the listener and the id, so callers set
 * them before showing the popup.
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
 * Accepts or rejects the class transfer whose id was set last.
 */
public class ClassPopWindow extends PopupWindow implements View.OnClickListener {

    public interface OnClassOperateListener {
        void onAccept(long transId);

        void onReject(long transId);
    }

    private OnClassOperateListener listener;
    /**
     * The id handed to the listener on a click; it stays 0 until setTransferId is called.
     */
    private long transferId;

    public ClassPopWindow(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.pop_options, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        TextView accept = getContentView().findViewById(R.id.option_first);
        accept.setText("接收");
        accept.setOnClickListener(this);
        TextView reject = getContentView().findViewById(R.id.option_second);
        reject.setText("拒绝");
        reject.setOnClickListener(this);
    }

    public void setListener(OnClassOperateListener listener) {
        this.listener = listener;
    }

    public void setTransferId(long transferId) {
        this.transferId = transferId;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // Only the two options have this listener, so any view other than option_first means
        // reject.
        if (v.getId() == R.id.option_first) listener.onAccept(transferId);
        else listener.onReject(transferId);
    }
}
