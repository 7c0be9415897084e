/*
 * Connects TeacherReleaseRecordActivity's bound fields and its onClick handler to the views under
 * a root, and undoes that in unbind. The constructor looks up each id through Utils, which throws
 * if a view is missing or has another type. It gives both filter text views a
 * DebouncingOnClickListener that forwards to the activity's onClick. unbind nulls the fields and
 * removes the listeners.
 */
package com.example.bzc.myreader.teacher.task;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.bzc.myreader.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TeacherReleaseRecordActivity_ViewBinding implements Unbinder {
  private TeacherReleaseRecordActivity target;

  /**
   * The two clickable views are kept so that unbind can remove their listeners.
   */
  private View classTvView;

  private View typeTvView;

  @UiThread
  public TeacherReleaseRecordActivity_ViewBinding(TeacherReleaseRecordActivity target) {
    // With no root given, views are looked up in the activity's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherReleaseRecordActivity_ViewBinding(final TeacherReleaseRecordActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.publish_classes_tv, "field 'classTv' and method 'onClick'");
    target.classTv = Utils.castView(view, R.id.publish_classes_tv, "field 'classTv'", TextView.class);
    classTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.columnLayout = Utils.findRequiredViewAsType(source, R.id.column_layout, "field 'columnLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.publish_type_tv, "field 'typeTv' and method 'onClick'");
    target.typeTv = Utils.castView(view, R.id.publish_type_tv, "field 'typeTv'", TextView.class);
    typeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.numTv = Utils.findRequiredViewAsType(source, R.id.publish_num_tv, "field 'numTv'", TextView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.refreshLayout_recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherReleaseRecordActivity target = this.target;
    // target is nulled on the first call, so a second call to unbind throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.classTv = null;
    target.columnLayout = null;
    target.typeTv = null;
    target.numTv = null;
    target.smartRefreshLayout = null;
    target.recyclerView = null;

    classTvView.setOnClickListener(null);
    classTvView = null;
    typeTvView.setOnClickListener(null);
    typeTvView = null;
  }
}
