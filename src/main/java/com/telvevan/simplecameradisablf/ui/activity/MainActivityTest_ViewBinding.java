/*
 * Binds MainActivityTest's seven view fields from its layout by id and clears them again in
 * unbind. There are no click bindings, so unbind only nulls fields. A missing id or a view of the
 * wrong type makes the constructor fail during ButterKnife.bind, with the field named in the
 * message.
 */
package com.telvevan.simplecameradisablf.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvevan.simplecameradisablf.R;
import com.telvevan.simplecameradisablf.ui.views.SemiCircle;

public class MainActivityTest_ViewBinding implements Unbinder {
  private MainActivityTest target;

  @UiThread
  public MainActivityTest_ViewBinding(MainActivityTest target) {
    // The decor view is the lookup root, so every id must exist somewhere in the activity's
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivityTest_ViewBinding(MainActivityTest target, View source) {
    this.target = target;

    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mDrawerMenu = Utils.findRequiredViewAsType(source, R.id.navigation_drawer_menu, "field 'mDrawerMenu'", ListView.class);
    target.mDrawerView = Utils.findRequiredViewAsType(source, R.id.navigation_drawer, "field 'mDrawerView'", FrameLayout.class);
    // mDrawerScrim is typed as View, so unlike the other fields it gets no type check.
    target.mDrawerScrim = Utils.findRequiredView(source, R.id.navigation_drawer_scrim, "field 'mDrawerScrim'");
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvToolBarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'tvToolBarTitle'", TextView.class);
    target.semiCircle = Utils.findRequiredViewAsType(source, R.id.semi_circle_chart, "field 'semiCircle'", SemiCircle.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivityTest target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDrawerLayout = null;
    target.mDrawerMenu = null;
    target.mDrawerView = null;
    target.mDrawerScrim = null;
    target.toolbar = null;
    target.tvToolBarTitle = null;
    target.semiCircle = null;
  }
}
