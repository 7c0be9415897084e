/*
 * Binds HomeFragment's fields to views under the fragment's view and sends clicks on eight ids to
 * target.onClickListener. Four ids are bound to fields and also receive clicks, four receive
 * clicks only, and seven are bound to fields only. Every view with a listener is also kept in a
 * field of this class, so that unbind can remove the listener. unbind may run once: it clears the
 * eleven fields, then the eight listeners.
 */
package com.example.bzc.myreader.main;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.bzc.myreader.R;
import com.youth.banner.Banner;

/**
 * Binds HomeFragment's fields in the fragment's view and routes its eight clickable ids to
 * onClickListener; unbind detaches them again.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind checks it and throws.
   */
  private HomeFragment target;

  /**
   * Views that have a listener are kept only for unbind. Four of them have no field on the
   * fragment.
   */
  private View layoutReadView;

  private View createClassBtnView;

  private View tecaherCertificationView;

  private View homeMessagePromptView;

  private View homeCreateClassTvView;

  private View teacherExampleView;

  private View teacherServiceView;

  private View homeGuideView;

  /**
   * Only this constructor exists: a fragment has no window of its own, so the caller passes the
   * fragment's view as source.
   */
  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // Every lookup here is required, so a layout that lacks one of these ids fails at once rather
    // than leaving a null field. The view found is cast into the field and also given the
    // listener.
    view = Utils.findRequiredView(source, R.id.layout_read, "field 'bookLayout' and method 'onClickListener'");
    target.bookLayout = Utils.castView(view, R.id.layout_read, "field 'bookLayout'", FrameLayout.class);
    layoutReadView = view;
    // A debouncing listener drops a click that comes right after another, so one double tap does
    // not run onClickListener twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.create_class_btn, "field 'createClassBtn' and method 'onClickListener'");
    target.createClassBtn = Utils.castView(view, R.id.create_class_btn, "field 'createClassBtn'", Button.class);
    createClassBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    // These ids are bound to fields only and receive no clicks.
    target.authTv = Utils.findRequiredViewAsType(source, R.id.auth_tv, "field 'authTv'", TextView.class);
    target.authTipTv = Utils.findRequiredViewAsType(source, R.id.auth_tip_tv, "field 'authTipTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tecaher_certification, "field 'authLayout' and method 'onClickListener'");
    target.authLayout = Utils.castView(view, R.id.tecaher_certification, "field 'authLayout'", FrameLayout.class);
    tecaherCertificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    // The field has the banner library's type, so the cast fails if R.id.banner holds another kind
    // of view.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    view = Utils.findRequiredView(source, R.id.home_message_prompt, "field 'messagePromptTv' and method 'onClickListener'");
    target.messagePromptTv = Utils.castView(view, R.id.home_message_prompt, "field 'messagePromptTv'", TextView.class);
    homeMessagePromptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    target.onlineBookNum = Utils.findRequiredViewAsType(source, R.id.online_book_num, "field 'onlineBookNum'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollView'", NestedScrollView.class);
    // Bound as a plain View, so any view type in the layout fits this id.
    target.classListLayout = Utils.findRequiredViewAsType(source, R.id.class_list, "field 'classListLayout'", View.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.home_class_list, "field 'recyclerView'", RecyclerView.class);
    // From here on the ids only receive clicks, with no field on the fragment; onClickListener
    // tells them apart by the view it is passed.
    view = Utils.findRequiredView(source, R.id.home_create_class_tv, "method 'onClickListener'");
    homeCreateClassTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.teacher_example, "method 'onClickListener'");
    teacherExampleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.teacher_service, "method 'onClickListener'");
    teacherServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_guide, "method 'onClickListener'");
    homeGuideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
  }

  /**
   * Call when the fragment's view goes away, on the UI thread.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else, so a repeated call hits the check above.
    this.target = null;

    // Dropping the references lets the old view tree be freed while the fragment object lives on.
    target.bookLayout = null;
    target.createClassBtn = null;
    target.authTv = null;
    target.authTipTv = null;
    target.authLayout = null;
    target.banner = null;
    target.messagePromptTv = null;
    target.onlineBookNum = null;
    target.scrollView = null;
    target.classListLayout = null;
    target.recyclerView = null;

    // Each listener holds the fragment, so it is removed before its view reference is dropped.
    layoutReadView.setOnClickListener(null);
    layoutReadView = null;
    createClassBtnView.setOnClickListener(null);
    createClassBtnView = null;
    tecaherCertificationView.setOnClickListener(null);
    tecaherCertificationView = null;
    homeMessagePromptView.setOnClickListener(null);
    homeMessagePromptView = null;
    homeCreateClassTvView.setOnClickListener(null);
    homeCreateClassTvView = null;
    teacherExampleView.setOnClickListener(null);
    teacherExampleView = null;
    teacherServiceView.setOnClickListener(null);
    teacherServiceView = null;
    homeGuideView.setOnClickListener(null);
    homeGuideView = null;
  }
}
