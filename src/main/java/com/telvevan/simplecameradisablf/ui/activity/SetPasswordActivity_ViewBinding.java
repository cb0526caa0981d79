/*
 * Binds SetPasswordActivity's four text fields, its set-password and unlock layouts, the header
 * and send-password texts, and the ad view. Taps on the back image go to onBackClick, and taps on
 * the forget-password text go to onForgotPassword with the tapped view. Every lookup is required,
 * so the inflated layout must hold all of these ids. unbind runs once: it nulls the nine fields,
 * then removes both listeners.
 */
package com.telvevan.simplecameradisablf.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.telvevan.simplecameradisablf.R;

public class SetPasswordActivity_ViewBinding implements Unbinder {
  private SetPasswordActivity target;

  /**
   * Kept so unbind can remove the back image's listener after the activity fields have been
   * nulled.
   */
  private View viewImgBack;

  /**
   * Kept for the same reason for the forget-password text's listener.
   */
  private View viewTvForgetPassword;

  @UiThread
  public SetPasswordActivity_ViewBinding(SetPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetPasswordActivity_ViewBinding(final SetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // All nine field lookups are required, so the layout must contain both the set-password group
    // and the unlock group for this constructor to succeed.
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.etRetypePassword = Utils.findRequiredViewAsType(source, R.id.et_retype_password, "field 'etRetypePassword'", EditText.class);
    target.etRecoveryEMail = Utils.findRequiredViewAsType(source, R.id.et_recovery_mail, "field 'etRecoveryEMail'", EditText.class);
    target.etUnlockPassword = Utils.findRequiredViewAsType(source, R.id.et_unlock_password, "field 'etUnlockPassword'", EditText.class);
    target.llSetPassword = Utils.findRequiredViewAsType(source, R.id.ll_set_password, "field 'llSetPassword'", LinearLayout.class);
    target.llUnlockPasswords = Utils.findRequiredViewAsType(source, R.id.ll_unlock_password, "field 'llUnlockPasswords'", LinearLayout.class);
    target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
    target.tvSendPassword = Utils.findRequiredViewAsType(source, R.id.tv_send_password, "field 'tvSendPassword'", TextView.class);
    target.mAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onBackClick'");
    viewImgBack = view;
    // Debounced, so a double tap on the back image calls onBackClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    // The view variable is reused here, and the back image is already saved in viewImgBack.
    view = Utils.findRequiredView(source, R.id.tv_forget_password, "method 'onForgotPassword'");
    viewTvForgetPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike onBackClick, this handler receives the tapped view.
        target.onForgotPassword(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetPasswordActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPassword = null;
    target.etRetypePassword = null;
    target.etRecoveryEMail = null;
    target.etUnlockPassword = null;
    target.llSetPassword = null;
    target.llUnlockPasswords = null;
    target.tvHeaderTitle = null;
    target.tvSendPassword = null;
    target.mAdView = null;

    // The listeners are removed after the fields, so taps can no longer reach the released
    // activity.
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewTvForgetPassword.setOnClickListener(null);
    viewTvForgetPassword = null;
  }
}
