/*
 * Connects SetServerActivity's annotated view fields and its btn_change click handler to views
 * found under a root view, and clears them again in unbind. The constructor must run after the
 * activity's layout is set, because every lookup requires the view to exist.
 */
package com.ralnoren.khbnew.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.widget.Common.HeaderView;

public class SetServerActivity_ViewBinding implements Unbinder {
  private SetServerActivity target;

  private View btnChangeView;

  @UiThread
  public SetServerActivity_ViewBinding(SetServerActivity  activity) {
    // Uses the activity window's decor view as the root for all lookups.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public SetServerActivity_ViewBinding(final SetServerActivity  target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is absent from the layout or has another type. This
    // means both the phone and tablet layouts must contain every one of these ids.
    target.etUrl = Utils.findRequiredViewAsType(source, R.id.et_url, "field 'etUrl'", EditText.class);
    target.etPort = Utils.findRequiredViewAsType(source, R.id.et_port, "field 'etPort'", EditText.class);
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", HeaderView.class);
    target.rbHttp = Utils.findRequiredViewAsType(source, R.id.rb_http, "field 'rbHttp'", RadioButton.class);
    target.rbHttps = Utils.findRequiredViewAsType(source, R.id.rb_https, "field 'rbHttps'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.btn_change, "method 'onViewClicked'");
    // The button is kept so that unbind can remove its listener.
    btnChangeView = view;
    // DebouncingOnClickListener ignores further clicks until it is re-enabled on the next
    // main-thread pass. This stops a double tap from running change() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetServerActivity  target = this.target;
    // The target is cleared first, so a second unbind call throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUrl = null;
    target.etPort = null;
    target.headerView = null;
    target.rbHttp = null;
    target.rbHttps = null;

    btnChangeView.setOnClickListener(null);
    btnChangeView = null;
  }
}
