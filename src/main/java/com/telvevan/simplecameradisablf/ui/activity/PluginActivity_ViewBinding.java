/*
 * Connects PluginActivity to its layout. It binds tvHeaderTitle and hooks btn_block_camera,
 * btn_unblock_camera and iv_back to onBlockClick, onUnBlockClick and onBackClick through
 * debouncing listeners. Each clicked view is kept in a field so unbind can detach it.
 */
package com.telvevan.simplecameradisablf.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvevan.simplecameradisablf.R;

public class PluginActivity_ViewBinding implements Unbinder {
  private PluginActivity target;

  private View view2131558570;

  private View view2131558571;

  private View view2131558608;

  @UiThread
  public PluginActivity_ViewBinding(PluginActivity target) {
    // When only the activity is given, views are looked up from its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PluginActivity_ViewBinding(final PluginActivity target, View source) {
    this.target = target;

    View view;
    target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_block_camera, "method 'onBlockClick'");
    view2131558570 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBlockClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_unblock_camera, "method 'onUnBlockClick'");
    view2131558571 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUnBlockClick(p0);
      }
    });
    // onBackClick takes no argument, so the clicked view p0 is not passed on.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClick'");
    view2131558608 = view;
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
    PluginActivity target = this.target;
    // A cleared target means unbind has already run; throwing stops a second pass before it
    // reaches the nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeaderTitle = null;

    // Listeners are removed before the fields are nulled, so the views no longer reach the
    // activity through the anonymous classes.
    view2131558570.setOnClickListener(null);
    view2131558570 = null;
    view2131558571.setOnClickListener(null);
    view2131558571 = null;
    view2131558608.setOnClickListener(null);
    view2131558608 = null;
  }
}
