/*
 * Connects ForgotPasswordActivity's email field, ad view and header title to their views. Taps on
 * the send button go to onRequestSend and taps on the back icon go to onBackClick, each with the
 * tapped view. Every lookup is required, so the layout must be inflated before the binding is
 * created. unbind reverses the work exactly once: it clears the activity's fields, then removes
 * both listeners.
 */
package com.telvevan.simplecameradisablf.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.telvevan.simplecameradisablf.R;

public class ForgotPasswordActivity_ViewBinding implements Unbinder {
  private ForgotPasswordActivity target;

  /**
   * Kept so unbind can detach the send button's listener after the activity's fields are cleared.
   */
  private View viewBtnSendRequest;

  private View viewIvBack;

  @UiThread
  public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgotPasswordActivity_ViewBinding(final ForgotPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.etEmailId = Utils.findRequiredViewAsType(source, R.id.et_email_id, "field 'etEmailId'", EditText.class);
    target.mAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
    target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
    // The local variable view is reused for each click target, so each one is saved in its own
    // field before the next lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.btn_send_request, "method 'onRequestSend'");
    viewBtnSendRequest = view;
    // Debounced, so a quick double tap on send produces a single onRequestSend call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRequestSend(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgotPasswordActivity target = this.target;
    // Calling unbind a second time throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etEmailId = null;
    target.mAdView = null;
    target.tvHeaderTitle = null;

    viewBtnSendRequest.setOnClickListener(null);
    viewBtnSendRequest = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
