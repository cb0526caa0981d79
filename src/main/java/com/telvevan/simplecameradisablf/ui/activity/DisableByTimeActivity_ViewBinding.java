/*
 * Connects DisableByTimeActivity's annotated fields and click handlers to the views of its layout.
 * The constructor finds each view by id under the given root, casts it to the field's type and
 * stores it on the activity. For each view with a handler, it also attaches a
 * DebouncingOnClickListener that forwards to the matching activity method, and keeps that view in
 * a private field. unbind reverses this: it clears every bound field on the activity, detaches
 * each listener and drops the kept views. It may be called only once per binding.
 */
package com.telvevan.simplecameradisablf.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.telvevan.simplecameradisablf.R;

public class DisableByTimeActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value means the binding has already been released.
   */
  private DisableByTimeActivity target;

  /**
   * Each view field holds a view that received a click listener, so unbind can remove it. Views
   * bound without a handler are not kept here.
   */
  private View viewIvBack;

  private View viewTvDay1;

  private View viewTvDay2;

  private View viewTvDay3;

  private View viewTvDay4;

  private View viewTvDay5;

  private View viewTvDay6;

  private View viewTvDay7;

  private View viewRlEndTime;

  private View viewRlStartTime;

  private View viewCbActDeactTime;

  @UiThread
  public DisableByTimeActivity_ViewBinding(DisableByTimeActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set; onCreate calls setContentView before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DisableByTimeActivity_ViewBinding(final DisableByTimeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is absent
    // or the view has another type. A layout change therefore fails here rather than later with a
    // null field.
    target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
    // The description names both the field and the handler, so an error for a missing view points
    // at both uses.
    view = Utils.findRequiredView(source, R.id.tv_day1, "field 'tvDay1' and method 'onDayClick'");
    target.tvDay1 = Utils.castView(view, R.id.tv_day1, "field 'tvDay1'", TextView.class);
    viewTvDay1 = view;
    // DebouncingOnClickListener shares one enabled flag across all its instances and sets it again
    // on the next main-thread post. A second tap on any bound view before then is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven day views route to the same onDayClick, which tells them apart by view id.
        target.onDayClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_day2, "field 'tvDay2' and method 'onDayClick'");
    target.tvDay2 = Utils.castView(view, R.id.tv_day2, "field 'tvDay2'", TextView.class);
    viewTvDay2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDayClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_day3, "field 'tvDay3' and method 'onDayClick'");
    target.tvDay3 = Utils.castView(view, R.id.tv_day3, "field 'tvDay3'", TextView.class);
    viewTvDay3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDayClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_day4, "field 'tvDay4' and method 'onDayClick'");
    target.tvDay4 = Utils.castView(view, R.id.tv_day4, "field 'tvDay4'", TextView.class);
    viewTvDay4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDayClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_day5, "field 'tvDay5' and method 'onDayClick'");
    target.tvDay5 = Utils.castView(view, R.id.tv_day5, "field 'tvDay5'", TextView.class);
    viewTvDay5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDayClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_day6, "field 'tvDay6' and method 'onDayClick'");
    target.tvDay6 = Utils.castView(view, R.id.tv_day6, "field 'tvDay6'", TextView.class);
    viewTvDay6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDayClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_day7, "field 'tvDay7' and method 'onDayClick'");
    target.tvDay7 = Utils.castView(view, R.id.tv_day7, "field 'tvDay7'", TextView.class);
    viewTvDay7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDayClick(p0);
      }
    });
    // These views have no handler, so only the activity field is set.
    target.mAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
    target.llProFeature = Utils.findRequiredViewAsType(source, R.id.ll_pro_feature, "field 'llProFeature'", LinearLayout.class);
    target.tvPro = Utils.findRequiredViewAsType(source, R.id.tv_pro, "field 'tvPro'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_end_time, "field 'rlEndTime' and method 'onEndTimeClick'");
    target.rlEndTime = Utils.castView(view, R.id.rl_end_time, "field 'rlEndTime'", RelativeLayout.class);
    viewRlEndTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEndTimeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_start_time, "field 'rlStartTime' and method 'onStartTimeClick'");
    target.rlStartTime = Utils.castView(view, R.id.rl_start_time, "field 'rlStartTime'", RelativeLayout.class);
    viewRlStartTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartTimeClick(p0);
      }
    });
    target.rlCheckBox = Utils.findRequiredViewAsType(source, R.id.rl_check_box, "field 'rlCheckBox'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.cb_act_deact_time, "field 'cbActDeactivate' and method 'onCheckBoxClick'");
    target.cbActDeactivate = Utils.castView(view, R.id.cb_act_deact_time, "field 'cbActDeactivate'", CheckBox.class);
    viewCbActDeactTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckBoxClick(p0);
      }
    });
    // iv_back has no field in the activity; the view is looked up only to attach the onBackClick
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DisableByTimeActivity target = this.target;
    // A second call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are reset, so the check above trips on any later call.
    this.target = null;

    // Nulling each field stops the activity from holding its views after unbinding.
    target.tvHeaderTitle = null;
    target.tvDay1 = null;
    target.tvDay2 = null;
    target.tvDay3 = null;
    target.tvDay4 = null;
    target.tvDay5 = null;
    target.tvDay6 = null;
    target.tvDay7 = null;
    target.mAdView = null;
    target.llProFeature = null;
    target.tvPro = null;
    target.tvEndTime = null;
    target.tvStartTime = null;
    target.rlEndTime = null;
    target.rlStartTime = null;
    target.rlCheckBox = null;
    target.cbActDeactivate = null;

    // Each listener is removed before its view reference is dropped, so those views stop calling
    // into the activity.
    viewTvDay1.setOnClickListener(null);
    viewTvDay1 = null;
    viewTvDay2.setOnClickListener(null);
    viewTvDay2 = null;
    viewTvDay3.setOnClickListener(null);
    viewTvDay3 = null;
    viewTvDay4.setOnClickListener(null);
    viewTvDay4 = null;
    viewTvDay5.setOnClickListener(null);
    viewTvDay5 = null;
    viewTvDay6.setOnClickListener(null);
    viewTvDay6 = null;
    viewTvDay7.setOnClickListener(null);
    viewTvDay7 = null;
    viewRlEndTime.setOnClickListener(null);
    viewRlEndTime = null;
    viewRlStartTime.setOnClickListener(null);
    viewRlStartTime = null;
    viewCbActDeactTime.setOnClickListener(null);
    viewCbActDeactTime = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
