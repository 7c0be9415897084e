/*
 * Binds ClassDetailActivity's fields to views found under a source view and sends clicks on seven
 * ids to target.onClick. Eight ids are bound to fields only. Three are bound to fields and also
 * receive clicks, and four receive clicks only. Every view with a listener is also kept in a field
 * of this class, so that unbind can remove the listener. unbind may run once: it clears the
 * target's fields, then the listeners.
 */
package com.example.bzc.myreader.classes;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.bzc.myreader.R;

/**
 * Binds ClassDetailActivity's fields in its window and routes its seven clickable ids to onClick;
 * unbind detaches them again.
 */
public class ClassDetailActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind. A second unbind checks this field and throws.
   */
  private ClassDetailActivity target;

  /**
   * Views that have a listener are kept only so that unbind can clear their listeners; the target
   * itself holds no field for four of them.
   */
  private View releaseLayoutView;

  private View studentManageLayoutView;

  private View invisiteStudentLayoutView;

  private View claasDetailBackArrowView;

  private View classProblemBtnView;

  private View classManageBtnView;

  private View releaseTaskBtnView;

  /**
   * Looks up ids in the activity's whole window through its decor view.
   */
  @UiThread
  public ClassDetailActivity_ViewBinding(ClassDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup here is required, so a missing id or a view of the wrong type fails at once
   * rather than leaving a field null.
   */
  @UiThread
  public ClassDetailActivity_ViewBinding(final ClassDetailActivity target, View source) {
    this.target = target;

    View view;
    // Finds the view and casts it to the field's type in one step. The quoted text names the field
    // in any error.
    target.classNameTv = Utils.findRequiredViewAsType(source, R.id.class_name, "field 'classNameTv'", TextView.class);
    target.messageTv = Utils.findRequiredViewAsType(source, R.id.message_tv, "field 'messageTv'", TextView.class);
    target.wordNumTv = Utils.findRequiredViewAsType(source, R.id.word_num_tv, "field 'wordNumTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.task_recycler, "field 'recyclerView'", RecyclerView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.classInfoTv = Utils.findRequiredViewAsType(source, R.id.class_info, "field 'classInfoTv'", TextView.class);
    target.classImg = Utils.findRequiredViewAsType(source, R.id.class_img, "field 'classImg'", ImageView.class);
    target.createTaskLayout = Utils.findRequiredViewAsType(source, R.id.release_task_layout, "field 'createTaskLayout'", LinearLayout.class);
    // The view is found once and used twice: cast into the target's field, and given the click
    // listener.
    view = Utils.findRequiredView(source, R.id.release_layout, "field 'releaseLayout' and method 'onClick'");
    target.releaseLayout = Utils.castView(view, R.id.release_layout, "field 'releaseLayout'", FrameLayout.class);
    releaseLayoutView = view;
    // A debouncing listener drops a click that comes right after another, so a double tap does not
    // run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.student_manage_layout, "field 'studentManageLayout' and method 'onClick'");
    target.studentManageLayout = Utils.castView(view, R.id.student_manage_layout, "field 'studentManageLayout'", FrameLayout.class);
    studentManageLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.invisite_student_layout, "field 'invisiteStudentLayout' and method 'onClick'");
    target.invisiteStudentLayout = Utils.castView(view, R.id.invisite_student_layout, "field 'invisiteStudentLayout'", FrameLayout.class);
    invisiteStudentLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back arrow has no field on the target; only its click is routed.
    view = Utils.findRequiredView(source, R.id.claas_detail_back_arrow, "method 'onClick'");
    claasDetailBackArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.class_problem_btn, "method 'onClick'");
    classProblemBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.class_manage_btn, "method 'onClick'");
    classManageBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.release_task_btn, "method 'onClick'");
    releaseTaskBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Call on the UI thread, when the activity's views are going away.
   */
  @Override
  @CallSuper
  public void unbind() {
    ClassDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a repeated call hits the check above even if this call fails
    // later on.
    this.target = null;

    // Dropping the references lets the views be freed while the activity object lives on.
    target.classNameTv = null;
    target.messageTv = null;
    target.wordNumTv = null;
    target.recyclerView = null;
    target.scrollView = null;
    target.classInfoTv = null;
    target.classImg = null;
    target.createTaskLayout = null;
    target.releaseLayout = null;
    target.studentManageLayout = null;
    target.invisiteStudentLayout = null;

    // The listeners hold the target, so each is cleared before its view reference is dropped.
    releaseLayoutView.setOnClickListener(null);
    releaseLayoutView = null;
    studentManageLayoutView.setOnClickListener(null);
    studentManageLayoutView = null;
    invisiteStudentLayoutView.setOnClickListener(null);
    invisiteStudentLayoutView = null;
    claasDetailBackArrowView.setOnClickListener(null);
    claasDetailBackArrowView = null;
    classProblemBtnView.setOnClickListener(null);
    classProblemBtnView = null;
    classManageBtnView.setOnClickListener(null);
    classManageBtnView = null;
    releaseTaskBtnView.setOnClickListener(null);
    releaseTaskBtnView = null;
  }
}
