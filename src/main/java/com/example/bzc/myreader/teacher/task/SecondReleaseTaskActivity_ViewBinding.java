/*
 * Wires SecondReleaseTaskActivity to its layout. The constructor looks up eight views by id and
 * assigns them to the activity's fields, then routes clicks on four more views to one handler.
 * Those four views are kept here only so unbind can remove their listeners. Binding needs the
 * layout already set, since every lookup is required, and unbind may run only once.
 */
package com.example.bzc.myreader.teacher.task;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.bzc.myreader.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds SecondReleaseTaskActivity's fields in its window and routes its four clickable ids to
 * onClick; unbind detaches them again.
 */
public class SecondReleaseTaskActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which also marks that the bindings are already cleared.
   */
  private SecondReleaseTaskActivity target;

  private View searchTvView;

  private View releaseBtnView;

  private View selectReadTogetherView;

  private View bookNumLayoutView;

  @UiThread
  public SecondReleaseTaskActivity_ViewBinding(SecondReleaseTaskActivity target) {
    // The window's decor view is the search root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SecondReleaseTaskActivity_ViewBinding(final SecondReleaseTaskActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type. The quoted
    // text names the field in that error.
    target.gradeRecycle = Utils.findRequiredViewAsType(source, R.id.grade_recycle, "field 'gradeRecycle'", RecyclerView.class);
    target.columnRecyle = Utils.findRequiredViewAsType(source, R.id.column_recycle, "field 'columnRecyle'", RecyclerView.class);
    target.bookRecycle = Utils.findRequiredViewAsType(source, R.id.refreshLayout_recyclerView, "field 'bookRecycle'", RecyclerView.class);
    target.bookNumTv = Utils.findRequiredViewAsType(source, R.id.book_num_tv, "field 'bookNumTv'", TextView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.tvTogetherTitle = Utils.findRequiredViewAsType(source, R.id.tv_together_title, "field 'tvTogetherTitle'", TextView.class);
    target.bookRemainNum = Utils.findRequiredViewAsType(source, R.id.book_remain_num, "field 'bookRemainNum'", TextView.class);
    target.readSelected = Utils.findRequiredViewAsType(source, R.id.read_together_selected, "field 'readSelected'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.search_tv, "method 'onClick'");
    searchTvView = view;
    // The debouncing listener ignores rapid repeat taps, so a quick double tap does not reach
    // onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four views call the same onClick with the tapped view, so onClick must tell the ids
        // apart itself.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.release_btn, "method 'onClick'");
    releaseBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_read_together, "method 'onClick'");
    selectReadTogetherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.book_num_layout, "method 'onClick'");
    bookNumLayoutView = view;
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
    SecondReleaseTaskActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once the fields are cleared, the activity no longer reaches these views, and any later use
    // meets null.
    target.gradeRecycle = null;
    target.columnRecyle = null;
    target.bookRecycle = null;
    target.bookNumTv = null;
    target.smartRefreshLayout = null;
    target.tvTogetherTitle = null;
    target.bookRemainNum = null;
    target.readSelected = null;

    // Removing the listeners drops the handlers that hold target, so the views no longer keep the
    // activity reachable.
    searchTvView.setOnClickListener(null);
    searchTvView = null;
    releaseBtnView.setOnClickListener(null);
    releaseBtnView = null;
    selectReadTogetherView.setOnClickListener(null);
    selectReadTogetherView = null;
    bookNumLayoutView.setOnClickListener(null);
    bookNumLayoutView = null;
  }
}
