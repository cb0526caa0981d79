/*
 * Looks up this activity's views in a source view, assigns them to its fields, and attaches focus
 * and click listeners that forward to its handler methods. Each required lookup throws if the id
 * is missing, and the error names the field or method that needed it. unbind clears the fields and
 * detaches the listeners, and it can succeed only once.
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

public class DisableByLocationActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind also uses it to detect a second call.
   */
  private DisableByLocationActivity target;

  /**
   * These views are kept so that unbind can remove the listeners attached to them.
   */
  private View etLatitudeView;

  private View etLongitudeView;

  private View etRadiusView;

  private View backView;

  private View setCurrentLocationView;

  @UiThread
  public DisableByLocationActivity_ViewBinding(DisableByLocationActivity target) {
    // Uses the window's decor view as the source, so the whole window hierarchy is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DisableByLocationActivity_ViewBinding(final DisableByLocationActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
    // One lookup serves both the field and the focus listener; castView fails if the view is not
    // an EditText.
    view = Utils.findRequiredView(source, R.id.et_latitude, "field 'etLatitude' and method 'onFocusChange'");
    target.etLatitude = Utils.castView(view, R.id.et_latitude, "field 'etLatitude'", EditText.class);
    etLatitudeView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_longitude, "field 'etLongitude' and method 'onFocusChange'");
    target.etLongitude = Utils.castView(view, R.id.et_longitude, "field 'etLongitude'", EditText.class);
    etLongitudeView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_radius, "field 'etRadius' and method 'onFocusChange'");
    target.etRadius = Utils.castView(view, R.id.et_radius, "field 'etRadius'", EditText.class);
    etRadiusView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(p0, p1);
      }
    });
    target.vLatitude = Utils.findRequiredView(source, R.id.rl_latitude, "field 'vLatitude'");
    target.vLongitude = Utils.findRequiredView(source, R.id.rl_longitude, "field 'vLongitude'");
    target.vRadius = Utils.findRequiredView(source, R.id.rl_radius, "field 'vRadius'");
    target.mAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClick'");
    backView = view;
    // A debouncing listener, so a quick repeated tap does not run onBackClick more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_set_current_location, "method 'onSetCurrentLocation'");
    setCurrentLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetCurrentLocation();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DisableByLocationActivity target = this.target;
    // A second call throws, because the target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is set to null before any field is cleared.
    this.target = null;

    target.tvHeaderTitle = null;
    target.etLatitude = null;
    target.etLongitude = null;
    target.etRadius = null;
    target.vLatitude = null;
    target.vLongitude = null;
    target.vRadius = null;
    target.mAdView = null;

    // Listeners are removed so these views no longer hold references to the activity.
    etLatitudeView.setOnFocusChangeListener(null);
    etLatitudeView = null;
    etLongitudeView.setOnFocusChangeListener(null);
    etLongitudeView = null;
    etRadiusView.setOnFocusChangeListener(null);
    etRadiusView = null;
    backView.setOnClickListener(null);
    backView = null;
    setCurrentLocationView.setOnClickListener(null);
    setCurrentLocationView = null;
  }
}
