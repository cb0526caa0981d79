/*
 * Binds the three views of a whitelist row holder. Taps on the selection view go to the holder's
 * onSelection through a debouncing listener, which drops clicks that come too close together. The
 * selection view is also kept in a field of its own, so unbind can remove that listener after
 * nulling the holder's fields. A second unbind throws.
 */
package com.telvevan.simplecameradisablf.adapter.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvevan.simplecameradisablf.R;

public class WhiteListAppVH_ViewBinding implements Unbinder {
  private WhiteListAppVH target;

  /**
   * Selection view kept here so unbind can still detach its listener after the holder's own field
   * is cleared.
   */
  private View view2131558653;

  @UiThread
  public WhiteListAppVH_ViewBinding(final WhiteListAppVH target, View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivAppLogo = Utils.findRequiredViewAsType(source, R.id.iv_app_logo, "field 'ivAppLogo'", ImageView.class);
    // One lookup serves both the field and the click method, which is why its error text names
    // both.
    view = Utils.findRequiredView(source, R.id.iv_selection, "field 'ivSelection' and method 'onSelection'");
    target.ivSelection = view;
    view2131558653 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelection(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WhiteListAppVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.ivAppLogo = null;
    target.ivSelection = null;

    // Removing the listener stops taps from reaching a holder whose fields are now null.
    view2131558653.setOnClickListener(null);
    view2131558653 = null;
  }
}
