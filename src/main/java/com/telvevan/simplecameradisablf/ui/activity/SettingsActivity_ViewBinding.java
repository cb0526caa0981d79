/*
 * Binds SettingsActivity's time spinner, delay text, header title and ad view. Taps on the
 * allow-notification button go to setNotification, and taps on the back image go to onBackClick,
 * neither with arguments. Every lookup is required, so the layout must already be inflated. unbind
 * clears the four fields and both listeners, and throws if called again.
 */
package com.telvevan.simplecameradisablf.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.telvevan.simplecameradisablf.R;

public class SettingsActivity_ViewBinding implements Unbinder {
  private SettingsActivity target;

  /**
   * Held so unbind can take the listener off the notification button.
   */
  private View viewButtonAllowNotif;

  /**
   * Held so unbind can take the listener off the back image.
   */
  private View viewImgBack;

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    View view;
    // The spinner's id is the generic spinner id, so the layout must hold exactly that id for this
    // lookup to succeed.
    target.spinnerTime = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinnerTime'", Spinner.class);
    target.tvWWDelay = Utils.findRequiredViewAsType(source, R.id.text_ww_delay, "field 'tvWWDelay'", TextView.class);
    target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
    target.mAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
    view = Utils.findRequiredView(source, R.id.button_allow_notif, "method 'setNotification'");
    viewButtonAllowNotif = view;
    // Debounced, so a fast double tap calls setNotification once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setNotification();
      }
    });
    // The same local variable is reused for the second click target, and the first is already
    // saved in viewButtonAllowNotif.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onBackClick'");
    viewImgBack = view;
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
    SettingsActivity target = this.target;
    // If unbind has already run, target is null and the call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinnerTime = null;
    target.tvWWDelay = null;
    target.tvHeaderTitle = null;
    target.mAdView = null;

    viewButtonAllowNotif.setOnClickListener(null);
    viewButtonAllowNotif = null;
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
  }
}
