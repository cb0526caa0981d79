/*
 * Hooks MainActivity up to its drawer frame, drawer menu list, header layout, menu icon and
 * half-circle chart, and makes the menu icon call onClickMenu. Every lookup is required, so the
 * layout must be in place before the binding is created. unbind nulls all five fields and removes
 * the menu listener. Calling it again throws.
 */
package com.telvevan.simplecameradisablf.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvevan.simplecameradisablf.R;
import com.telvevan.simplecameradisablf.ui.views.SemiCircle;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Kept separately from target.ivMenu so the listener can still be removed after that field has
   * been nulled.
   */
  private View viewIvMenu;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.navigation_drawer = Utils.findRequiredViewAsType(source, R.id.navigation_drawer, "field 'navigation_drawer'", FrameLayout.class);
    target.mDrawerMenu = Utils.findRequiredViewAsType(source, R.id.navigation_drawer_menu, "field 'mDrawerMenu'", ListView.class);
    target.rlHeader = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rlHeader'", RelativeLayout.class);
    // This one view fills both the ivMenu field and the click target, which is why the lookup's
    // description names both.
    view = Utils.findRequiredView(source, R.id.iv_menu, "field 'ivMenu' and method 'onClickMenu'");
    target.ivMenu = view;
    viewIvMenu = view;
    // Debounced, so a quick double tap on the menu icon leads to a single onClickMenu call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMenu();
      }
    });
    target.semiCircle = Utils.findRequiredViewAsType(source, R.id.semi_circle_chart, "field 'semiCircle'", SemiCircle.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are, so any later unbind throws instead of running a
    // second time.
    this.target = null;

    target.navigation_drawer = null;
    target.mDrawerMenu = null;
    target.rlHeader = null;
    target.ivMenu = null;
    target.semiCircle = null;

    viewIvMenu.setOnClickListener(null);
    viewIvMenu = null;
  }
}
