/*
 * Connects TeacherAuthResultActivity's phone_num view to its onClick method through a debouncing
 * listener. The view is kept so unbind can remove that listener, and a second unbind throws.
 */
package com.example.bzc.myreader.teacher;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.bzc.myreader.R;

public class TeacherAuthResultActivity_ViewBinding implements Unbinder {
  private TeacherAuthResultActivity target;

  private View phoneNumView;

  @UiThread
  public TeacherAuthResultActivity_ViewBinding(TeacherAuthResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherAuthResultActivity_ViewBinding(final TeacherAuthResultActivity target, View source) {
    this.target = target;

    View view;
    // phone_num has no field; the lookup throws if the layout lacks it.
    view = Utils.findRequiredView(source, R.id.phone_num, "method 'onClick'");
    phoneNumView = view;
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
    TeacherAuthResultActivity target = this.target;
    // target is cleared next, which makes this check fail on any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    phoneNumView.setOnClickListener(null);
    phoneNumView = null;
  }
}
