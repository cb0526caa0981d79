/*
 * Binds WhiteListActivity's app list, ad view and header title, and makes the whole ll_back view
 * call onBackPress when tapped. Each lookup is required, so the layout must hold every id before
 * the binding is built. unbind nulls the fields and removes the listener, and can be called only
 * once.
 */
package com.telvevan.simplecameradisablf.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.telvevan.simplecameradisablf.R;

public class WhiteListActivity_ViewBinding implements Unbinder {
  private WhiteListActivity target;

  /**
   * Kept so unbind can remove the ll_back listener after the activity's fields are cleared.
   */
  private View viewLlBack;

  @UiThread
  public WhiteListActivity_ViewBinding(WhiteListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WhiteListActivity_ViewBinding(final WhiteListActivity target, View source) {
    this.target = target;

    View view;
    // rvAppList is only looked up here; its adapter and layout manager are set elsewhere.
    target.rvAppList = Utils.findRequiredViewAsType(source, R.id.rv_app_list, "field 'rvAppList'", RecyclerView.class);
    target.mAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
    target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onBackPress'");
    viewLlBack = view;
    // The debouncing listener ignores a tap that arrives before the previous one is handled, so
    // onBackPress runs once per double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPress();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WhiteListActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvAppList = null;
    target.mAdView = null;
    target.tvHeaderTitle = null;

    viewLlBack.setOnClickListener(null);
    viewLlBack = null;
  }
}
