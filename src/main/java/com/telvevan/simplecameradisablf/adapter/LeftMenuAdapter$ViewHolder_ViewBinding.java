/*
 * Wires twelve views of a left-menu holder to their layout ids, and clears them again later. The
 * constructor finds each id under the source view and stores the result straight into the holder's
 * fields. Any missing id makes the lookup throw. unbind nulls those same fields and drops its
 * reference to the holder, so the constructor has to run first and unbind can succeed only once.
 */
package com.telvevan.simplecameradisablf.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvevan.simplecameradisablf.R;

public class LeftMenuAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; it is set to null by unbind, which is how a repeated unbind is detected.
   */
  private LeftMenuAdapter.ViewHolder target;

  @UiThread
  public LeftMenuAdapter$ViewHolder_ViewBinding(LeftMenuAdapter.ViewHolder target, View source) {
    this.target = target;

    // These six are kept as plain View, so any view type under these ids is accepted.
    target.rlLmAbout = Utils.findRequiredView(source, R.id.rl_lm_about, "field 'rlLmAbout'");
    target.rlLmSettings = Utils.findRequiredView(source, R.id.rl_lm_setting, "field 'rlLmSettings'");
    target.rlLmShare = Utils.findRequiredView(source, R.id.rl_lm_share, "field 'rlLmShare'");
    target.rlLmLanguage = Utils.findRequiredView(source, R.id.rl_lm_language, "field 'rlLmLanguage'");
    target.rlLmPassword = Utils.findRequiredView(source, R.id.rl_lm_password, "field 'rlLmPassword'");
    target.rlLmWhitelist = Utils.findRequiredView(source, R.id.rl_lm_whitelist, "field 'rlLmWhitelist'");
    // These six ids are cast to TextView, so a layout that puts another view type under one of
    // them fails here at bind time rather than when the label is first set.
    target.tvSettings = Utils.findRequiredViewAsType(source, R.id.tv_settings, "field 'tvSettings'", TextView.class);
    target.tvWhitelist = Utils.findRequiredViewAsType(source, R.id.tv_whitelist, "field 'tvWhitelist'", TextView.class);
    target.tvForgotPassword = Utils.findRequiredViewAsType(source, R.id.tv_forgot_password, "field 'tvForgotPassword'", TextView.class);
    target.tvChangeLang = Utils.findRequiredViewAsType(source, R.id.tv_change_lang, "field 'tvChangeLang'", TextView.class);
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
    target.tvAbout = Utils.findRequiredViewAsType(source, R.id.tv_about, "field 'tvAbout'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeftMenuAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so any later call on this binding reaches the
    // throw above.
    this.target = null;

    target.rlLmAbout = null;
    target.rlLmSettings = null;
    target.rlLmShare = null;
    target.rlLmLanguage = null;
    target.rlLmPassword = null;
    target.rlLmWhitelist = null;
    target.tvSettings = null;
    target.tvWhitelist = null;
    target.tvForgotPassword = null;
    target.tvChangeLang = null;
    target.tvShare = null;
    target.tvAbout = null;
  }
}
