/*
 * Connects TeacherAuthActivity's layout to its fields and click method. The constructor assigns
 * camereImg, selectedImg and tvImgChangeTip. It gives camera_img, selected_img, phone_num_tv and
 * auth_submit_btn listeners that forward to target.onClick. unbind nulls the three fields and
 * removes all four listeners, and throws if it was already called.
 */
package com.example.bzc.myreader.teacher;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.bzc.myreader.R;

public class TeacherAuthActivity_ViewBinding implements Unbinder {
  private TeacherAuthActivity target;

  /**
   * Each clickable view is kept so unbind can remove its listener later.
   */
  private View cameraImgView;

  private View selectedImgView;

  private View phoneNumTvView;

  private View authSubmitBtnView;

  @UiThread
  public TeacherAuthActivity_ViewBinding(TeacherAuthActivity target) {
    // Searches the whole window, starting from the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherAuthActivity_ViewBinding(final TeacherAuthActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing; the text names the field or method for
    // that error.
    view = Utils.findRequiredView(source, R.id.camera_img, "field 'camereImg' and method 'onClick'");
    target.camereImg = Utils.castView(view, R.id.camera_img, "field 'camereImg'", ImageView.class);
    cameraImgView = view;
    // The debouncing listener filters rapid repeat taps before calling onClick; the same listener
    // type is used for all four views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.selected_img, "field 'selectedImg' and method 'onClick'");
    target.selectedImg = Utils.castView(view, R.id.selected_img, "field 'selectedImg'", ImageView.class);
    selectedImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The hint view is only a field and gets no click listener.
    target.tvImgChangeTip = Utils.findRequiredViewAsType(source, R.id.tv_img_change_tip, "field 'tvImgChangeTip'", TextView.class);
    // phone_num_tv and auth_submit_btn have no fields; they only get click listeners.
    view = Utils.findRequiredView(source, R.id.phone_num_tv, "method 'onClick'");
    phoneNumTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.auth_submit_btn, "method 'onClick'");
    authSubmitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherAuthActivity target = this.target;
    // Clearing target first makes a second unbind fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.camereImg = null;
    target.selectedImg = null;
    target.tvImgChangeTip = null;

    cameraImgView.setOnClickListener(null);
    cameraImgView = null;
    selectedImgView.setOnClickListener(null);
    selectedImgView = null;
    phoneNumTvView.setOnClickListener(null);
    phoneNumTvView = null;
    authSubmitBtnView.setOnClickListener(null);
    authSubmitBtnView = null;
  }
}
