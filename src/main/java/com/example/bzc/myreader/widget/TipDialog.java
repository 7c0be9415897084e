/*
 * Builds and shows a one-button notice dialog. The Builder collects a title, an image resource, a
 * text, a button label and a click callback, and build() passes the builder itself to the private
 * constructor, which inflates the layout and fills every view once. The title and button label are
 * fixed at construction. setContent and setImg stay public, so a caller can change the text and
 * picture of a built dialog before showing it again.
 */
package com.example.bzc.myreader.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.bzc.myreader.R;

/**
 * A notice with a title, a picture, a text and one button; picture and text can change before
 * each showing.
 */
public class TipDialog extends Dialog {

    /**
     * Callback for the single button; it takes no arguments because the dialog has only one
     * action.
     */
    public interface OnButtonClickListener {
        void onClick();
    }

    private TipDialog(final Builder builder) {
        super(builder.context, R.style.AppDialog);
        // The content view must be set before any findViewById below, or those lookups find
        // nothing.
        setContentView(R.layout.dialog_tip);
        ((TextView) findViewById(R.id.tip_title)).setText(builder.title);
        setImg(builder.imgRes);
        setContent(builder.content);
        TextView button = findViewById(R.id.tip_btn);
        button.setText(builder.btnStr);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click only forwards to the listener taken from the builder and does not
                // dismiss the dialog, so closing it is left to the callback.
                builder.listener.onClick();
            }
        });
    }

    public void setContent(String content) {
        ((TextView) findViewById(R.id.tip_content)).setText(content);
    }

    public void setImg(int imgRes) {
        ((ImageView) findViewById(R.id.tip_img)).setImageResource(imgRes);
    }

    /**
     * Equivalent to show(); it adds nothing of its own.
     */
    public void showDialog() {
        show();
    }

    public static class Builder {
        private final Context context;
        private String title, content, btnStr;
        /**
         * Stays 0 when setImgUrl is never called, and that 0 is passed unchanged to
         * setImageResource.
         */
        private int imgRes;
        private OnButtonClickListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setImgUrl(int imgRes) {
            this.imgRes = imgRes;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setBtnStr(String btnStr) {
            this.btnStr = btnStr;
            return this;
        }

        public Builder setListener(OnButtonClickListener listener) {
            this.listener = listener;
            return this;
        }

        public TipDialog build() {
            return new TipDialog(this);
        }
    }
}
