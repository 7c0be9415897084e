/*
 * A dialog of two rows, each calling its own listener when tapped. The dialog does not dismiss
 * itself. Both listeners are read on click, so they are set before the dialog is shown.
 */
package com.example.bzc.myreader.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.example.bzc.myreader.R;

/**
 * Offers taking a photo or choosing a picture from the album.
 */
public class SelectPhotoDialog extends Dialog {

    public interface OnTakePhotoListener {
        void takePhoto();
    }

    public interface OnSelectPicListener {
        void selectPic();
    }

    /**
     * Read on each take_photo_tv click; set through setTakePhotoListener.
     */
    private OnTakePhotoListener takePhotoListener;
    private OnSelectPicListener selectPicListener;

    public SelectPhotoDialog(Context context) {
        super(context, R.style.AppDialog);
        setContentView(R.layout.dialog_select_photo);
        findViewById(R.id.take_photo_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves the dialog open; closing it is up to the listener.
                takePhotoListener.takePhoto();
            }
        });
        findViewById(R.id.select_pic_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read on each select_pic_tv click, so setSelectPicListener has to have run by
                // then.
                selectPicListener.selectPic();
            }
        });
    }

    public void setTakePhotoListener(OnTakePhotoListener takePhotoListener) {
        this.takePhotoListener = takePhotoListener;
    }

    public void setSelectPicListener(OnSelectPicListener selectPicListener) {
        this.selectPicListener = selectPicListener;
    }

    public void showDialog() {
        show();
    }
}
