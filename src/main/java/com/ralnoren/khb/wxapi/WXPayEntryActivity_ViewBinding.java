/*
 * Looks up the activity's three views and its confirm button under a source view, wires the button
 * to onClickView, and releases all of them in unbind.
 */
package com.ralnoren.khb.wxapi;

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
    // With no source given, lookups search the window's decor view, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WXPayEntryActivity_ViewBinding(final WXPayEntryActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type, and the error
    // message names the field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvResult = Utils.findRequiredViewAsType(source, com.ralnoren.khbwh.R.id.tv_result, "field 'tvResult'", TextView.class);
    target.llPayResult = Utils.findRequiredViewAsType(source, com.ralnoren.khbwh.R.id.ll_pay_result, "field 'llPayResult'", LinearLayout.class);
    view = Utils.findRequiredView(source, com.ralnoren.khbwh.R.id.tv_sure, "method 'onClickView'");
    tvSureView = view;
    // The debouncing listener filters out rapid repeated taps on tv_sure, so one burst of taps
    // opens a single screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickView(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WXPayEntryActivity target = this.target;
    // A second unbind throws, because target is set to null right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvResult = null;
    target.llPayResult = null;

    // The listener holds a reference to the activity, so it is removed along with the stored view.
    tvSureView.setOnClickListener(null);
    tvSureView = null;
  }
}
