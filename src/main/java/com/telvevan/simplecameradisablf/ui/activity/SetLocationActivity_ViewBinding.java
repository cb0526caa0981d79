/*
 * Binds SetLocationActivity's horizontal progress bar, ad view and header title, and sends taps on
 * the back image to onBackPress. Each lookup is required and throws when its id is absent, so the
 * binding is created after the layout exists. unbind clears the fields and the listener, and may
 * be called only once.
 */
package com.telvevan.simplecameradisablf.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.telvevan.simplecameradisablf.R;

public class SetLocationActivity_ViewBinding implements Unbinder {
  private SetLocationActivity target;

  /**
   * Holds the back image so unbind can take its listener off after the activity's fields are gone.
   */
  private View viewImgBack;

  @UiThread
  public SetLocationActivity_ViewBinding(SetLocationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetLocationActivity_ViewBinding(final SetLocationActivity target, View source) {
    this.target = target;

    View view;
    target.myProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar_horizontal, "field 'myProgressBar'", ProgressBar.class);
    target.mAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
    target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onBackPress'");
    viewImgBack = view;
    // The debouncing listener drops a repeat tap that comes before the first is processed, so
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
    SetLocationActivity target = this.target;
    // A null target means unbind already ran; the call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myProgressBar = null;
    target.mAdView = null;
    target.tvHeaderTitle = null;

    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
  }
}
