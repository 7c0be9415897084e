/*
 * Builds a two-button dialog through its Builder. The Builder collects the title, content, button
 * texts and listeners, and build hands itself to the private constructor. The constructor sets the
 * dialog_custom layout and wires each button to a listener. The buttons do not dismiss the dialog,
 * so a listener closes it when needed, as PhoneDialog's listeners do.
 */
package com.example.bzc.myreader.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.example.bzc.myreader.R;

/**
 * A dialog with a title, a text and two buttons, each calling its listener.
 */
public class CustomDialog extends Dialog {

    public interface onNegativeListener {
        void onNegativeClick();
    }

    public interface onPositiveListener {
        void onPositiveClick();
    }

    /**
     * Private, so instances come only from Builder.build. The four texts are copied into views
     * here, so setters called later don't change this dialog. The listeners, however, are read
     * from the builder on each click.
     */
    private CustomDialog(final Builder builder) {
        // Uses the app's AppDialog style for the window.
        super(builder.context, R.style.AppDialog);
        setContentView(R.layout.dialog_custom);
        ((TextView) findViewById(R.id.dialog_title)).setText(builder.title);
        ((TextView) findViewById(R.id.dialog_content)).setText(builder.content);
        TextView negative = findViewById(R.id.dialog_negative);
        negative.setText(builder.negativeStr);
        negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads builder.negativeListener at click time, so the listener current on the
                // builder is the one called.
                builder.negativeListener.onNegativeClick();
            }
        });
        TextView positive = findViewById(R.id.dialog_positive);
        positive.setText(builder.positiveStr);
        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the negative button: the builder's current positiveListener runs on each
                // click.
                builder.positiveListener.onPositiveClick();
            }
        });
    }

    /**
     * A plain wrapper around show.
     */
    public void showDialog() {
        show();
    }

    /**
     * Each setter returns the builder for chaining, and any string left unset stays null when
     * build runs.
     */
    public static class Builder {
        private final Context context;
        private String title, content, negativeStr, positiveStr;
        private onNegativeListener negativeListener;
        private onPositiveListener positiveListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setNegativeStr(String negativeStr) {
            this.negativeStr = negativeStr;
            return this;
        }

        public Builder setPositiveStr(String positiveStr) {
            this.positiveStr = positiveStr;
            return this;
        }

        public Builder setNegativeListener(onNegativeListener negativeListener) {
            this.negativeListener = negativeListener;
            return this;
        }

        public Builder setPositiveListener(onPositiveListener positiveListener) {
            this.positiveListener = positiveListener;
            return this;
        }

        /**
         * Each call makes a new dialog, and all of them share this builder's listeners.
         */
        public CustomDialog build() {
            return new CustomDialog(this);
        }
    }
}
