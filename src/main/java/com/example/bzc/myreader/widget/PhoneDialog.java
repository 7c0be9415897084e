/*
 * Wraps a CustomDialog whose content is the service phone string. The negative button only closes
 * it. The positive button closes it, then opens the dialler through Util.takePhone.
 */
package com.example.bzc.myreader.widget;

import android.content.Context;

import com.example.bzc.myreader.R;
import com.example.bzc.myreader.util.Util;

/**
 * Shows the service phone number and dials it on confirmation.
 */
public class PhoneDialog {

    /**
     * The listeners read this field. It is assigned from build() before the dialog can be shown or
     * clicked.
     */
    private CustomDialog dialog;

    public PhoneDialog(Context context) {
        dialog = new CustomDialog.Builder(context)
                .setTitle("客服电话")
                .setContent(context.getString(R.string.service_phone))
                .setNegativeStr("取消")
                .setPositiveStr("拨打")
                .setNegativeListener(new CustomDialog.onNegativeListener() {
                    @Override
                    public void onNegativeClick() {
                        dialog.dismiss();
                    }
                })
                .setPositiveListener(new CustomDialog.onPositiveListener() {
                    @Override
                    public void onPositiveClick() {
                        dialog.dismiss();
                        // Dismisses before dialling, so the dialog is closed when the dialler
                        // opens.
                        Util.takePhone();
                    }
                }).build();
    }

    public void showDialog() {
        dialog.showDialog();
    }
}
