/*
 * Connects HintUsageAccessActivity to its layout. The constructor finds rl_view, keeps it in
 * view2131558558 and routes its clicks to onViewClick through a debouncing listener, and unbind
 * undoes that once.
 */
package com.telvevan.simplecameradisablf.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvevan.simplecameradisablf.R;

public class HintUsageAccessActivity_ViewBinding implements Unbinder {
  private HintUsageAccessActivity target;

  private View view2131558558;

  @UiThread
  public HintUsageAccessActivity_ViewBinding(HintUsageAccessActivity target) {
    // When only the activity is given, views are looked up from its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HintUsageAccessActivity_ViewBinding(final HintUsageAccessActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_view, "method 'onViewClick'");
    view2131558558 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HintUsageAccessActivity target = this.target;
    // Clearing target first makes a second unbind call fail with this exception instead of running
    // again on the nulled field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    view2131558558.setOnClickListener(null);
    view2131558558 = null;
  }
}
