/*
 * A dialog whose four share views are wired through the PLATFORMS array. A click is reported as
 * the view's index in that array plus one.
 */
package com.example.bzc.myreader.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.example.bzc.myreader.R;

/**
 * The invite's share platforms: 1 WeChat, 2 WeChat moments, 3 QQ, 4 QQ zone.
 */
public class ShareDialog extends Dialog implements View.OnClickListener {

    public interface OnShareListener {
        void onShare(int platform);
    }

    /**
     * This order defines the numbers the listener gets: share_wechat is 1 and share_qzone is 4.
     * Reordering the array changes them.
     */
    private static final int[] PLATFORMS = {R.id.share_wechat, R.id.share_circle, R.id.share_qq, R.id.share_qzone};

    private OnShareListener listener;

    public ShareDialog(Context context) {
        super(context, R.style.AppDialog);
        setContentView(R.layout.dialog_share);
        for (int id : PLATFORMS) findViewById(id).setOnClickListener(this);
    }

    public void setListener(OnShareListener listener) {
        this.listener = listener;
    }

    public void showDialog() {
        show();
    }

    @Override
    public void onClick(View v) {
        // Scans the four ids. For example, share_qq sits at index 2, so the listener gets 3.
        for (int i = 0; i < PLATFORMS.length; i++) {
            if (PLATFORMS[i] == v.getId()) listener.onShare(i + 1);
        }
    }
}
