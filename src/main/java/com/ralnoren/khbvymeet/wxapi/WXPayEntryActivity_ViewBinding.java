/*
 * Wires the activity's title, result and layout fields and its confirm-button handler from a view
 * tree, and undoes that wiring in unbind.
 */
package com.ralnoren.khbvymeet.wxapi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenronix.media.R;

public class WXPayEntryActivity_ViewBinding implements Unbinder {
  private WXPayEntryActivity target;

  private View tvSureView;

  @UiThread
  public WXPayEntryActivity_ViewBinding(WXPayEntryActivity target) {
    // Uses the window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WXPayEntryActivity_ViewBinding(final WXPayEntryActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, so a layout change
    // fails at bind time.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvResult = Utils.findRequiredViewAsType(source, com.ralnoren.khbwh.R.id.tv_result, "field 'tvResult'", TextView.class);
    target.llPayResult = Utils.findRequiredViewAsType(source, com.ralnoren.khbwh.R.id.ll_pay_result, "field 'llPayResult'", LinearLayout.class);
    view = Utils.findRequiredView(source, com.ralnoren.khbwh.R.id.tv_sure, "method 'onClickView'");
    tvSureView = view;
    // The debouncing listener drops repeat clicks that arrive before the previous one has settled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WXPayEntryActivity target = this.target;
    // Calling unbind a second time throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvResult = null;
    target.llPayResult = null;

    // Removing the listener drops the button's reference to the activity.
    tvSureView.setOnClickListener(null);
    tvSureView = null;
  }
}
