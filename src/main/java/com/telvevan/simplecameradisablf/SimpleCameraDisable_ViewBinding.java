/*
 * Binds views from the SimpleCameraDisable layout to that activity's fields and click handlers
 * using ButterKnife helpers, and releases them in unbind. The constructor looks up each id in the
 * source view and registers debouncing click listeners that call onCircleClicked and onUninstall.
 * The three clickable views are also kept here, so unbind can detach their listeners after nulling
 * the target's fields. A binding can be cleared only once.
 */
package com.telvevan.simplecameradisablf;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.telvevan.simplecameradisablf.ui.views.SemiCircle;

public class SimpleCameraDisable_ViewBinding implements Unbinder {
  /**
   * Held until unbind; the null value afterwards marks the binding as cleared.
   */
  private SimpleCameraDisable target;

  /**
   * Kept apart from the target's field because unbind nulls the target's fields before it removes
   * the listeners.
   */
  private View rlCircleBgView;

  private View ivUninstallView;

  private View tvUninstallTextView;

  @UiThread
  public SimpleCameraDisable_ViewBinding(SimpleCameraDisable target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SimpleCameraDisable_ViewBinding(final SimpleCameraDisable target, View source) {
    this.target = target;

    View view;
    // The description string is quoted in the exception thrown when the id is missing or the view
    // has a different type.
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mDrawerMenu = Utils.findRequiredViewAsType(source, R.id.navigation_drawer_menu, "field 'mDrawerMenu'", ListView.class);
    target.mDrawerView = Utils.findRequiredViewAsType(source, R.id.navigation_drawer, "field 'mDrawerView'", FrameLayout.class);
    // No type check here, because the field takes a plain View.
    target.mDrawerScrim = Utils.findRequiredView(source, R.id.navigation_drawer_scrim, "field 'mDrawerScrim'");
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvToolBarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'tvToolBarTitle'", TextView.class);
    target.semiCircle = Utils.findRequiredViewAsType(source, R.id.semi_circle_chart, "field 'semiCircle'", SemiCircle.class);
    target.ivCameraDisable = Utils.findRequiredViewAsType(source, R.id.iv_camera_block, "field 'ivCameraDisable'", ImageView.class);
    target.ivCircleState = Utils.findRequiredViewAsType(source, R.id.iv_circle_state, "field 'ivCircleState'", ImageView.class);
    target.rlArrow = Utils.findRequiredViewAsType(source, R.id.rl_arrow, "field 'rlArrow'", RelativeLayout.class);
    target.tvCameraStatus = Utils.findRequiredViewAsType(source, R.id.tv_camera_status, "field 'tvCameraStatus'", TextView.class);
    target.tvCircleStatus = Utils.findRequiredViewAsType(source, R.id.tv_circle_status, "field 'tvCircleStatus'", TextView.class);
    // The lookup and the cast are separate steps because the same view also receives a click
    // listener, which is why the description names both the field and the method.
    view = Utils.findRequiredView(source, R.id.rl_circle_bg, "field 'rlCircleBg' and method 'onCircleClicked'");
    target.rlCircleBg = Utils.castView(view, R.id.rl_circle_bg, "field 'rlCircleBg'", RelativeLayout.class);
    rlCircleBgView = view;
    // The debouncing listener drops a click that arrives before an earlier click on any debounced
    // view has finished being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCircleClicked();
      }
    });
    target.icArrow = Utils.findRequiredViewAsType(source, R.id.ic_arrow, "field 'icArrow'", ImageView.class);
    target.icCircleIcon = Utils.findRequiredViewAsType(source, R.id.ic_icon, "field 'icCircleIcon'", ImageView.class);
    target.ivCircleProImage = Utils.findRequiredViewAsType(source, R.id.iv_bbl_pro, "field 'ivCircleProImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_uninstall, "field 'ivUninstall' and method 'onUninstall'");
    target.ivUninstall = Utils.castView(view, R.id.iv_uninstall, "field 'ivUninstall'", ImageView.class);
    ivUninstallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, so onUninstall can tell the icon from the text.
        target.onUninstall(p0);
      }
    });
    target.tvCameraIs = Utils.findRequiredViewAsType(source, R.id.tv_camera_is, "field 'tvCameraIs'", TextView.class);
    target.rlIconTextCircle = Utils.findRequiredViewAsType(source, R.id.rl_icon_text_circle, "field 'rlIconTextCircle'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_uninstall_text, "field 'tvUninstallText' and method 'onUninstall'");
    target.tvUninstallText = Utils.castView(view, R.id.tv_uninstall_text, "field 'tvUninstallText'", TextView.class);
    tvUninstallTextView = view;
    // The text is routed to the same onUninstall handler as the icon, so tapping either one has
    // the same effect.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUninstall(p0);
      }
    });
    target.mAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SimpleCameraDisable target = this.target;
    // A second call to unbind fails here rather than dereferencing the null field views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDrawerLayout = null;
    target.mDrawerMenu = null;
    target.mDrawerView = null;
    target.mDrawerScrim = null;
    target.toolbar = null;
    target.tvToolBarTitle = null;
    target.semiCircle = null;
    target.ivCameraDisable = null;
    target.ivCircleState = null;
    target.rlArrow = null;
    target.tvCameraStatus = null;
    target.tvCircleStatus = null;
    target.rlCircleBg = null;
    target.icArrow = null;
    target.icCircleIcon = null;
    target.ivCircleProImage = null;
    target.ivUninstall = null;
    target.tvCameraIs = null;
    target.rlIconTextCircle = null;
    target.tvUninstallText = null;
    target.mAdView = null;

    // The anonymous listeners capture target, so detaching them drops the views' references to the
    // activity.
    rlCircleBgView.setOnClickListener(null);
    rlCircleBgView = null;
    ivUninstallView.setOnClickListener(null);
    ivUninstallView = null;
    tvUninstallTextView.setOnClickListener(null);
    tvUninstallTextView = null;
  }
}
