/*
 * Connects the tv_sure view of WXPayActivity to its onClickView method, and detaches that listener
 * again on unbind.
 */
package com.ralnoren.khbnew.ui.home_all.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnoren.khbnew.R;

public class WXPayActivity_ViewBinding implements Unbinder {
  private WXPayActivity target;

  private View tvSureView;

  @UiThread
  public WXPayActivity_ViewBinding(WXPayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WXPayActivity_ViewBinding(final WXPayActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onClickView'");
    tvSureView = view;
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
    WXPayActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    tvSureView.setOnClickListener(null);
    tvSureView = null;
  }
}
