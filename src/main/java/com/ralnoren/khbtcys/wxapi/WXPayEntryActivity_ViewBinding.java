/*
 * Looks up the pay-result views of the khbtcys WXPayEntryActivity and stores them in its fields.
 * It routes clicks on the confirm button to onClickView, and unbind clears those fields and the
 * listener. The constructor must run after the layout is set, since it searches the view tree for
 * each id.
 */
package com.ralnoren.khbtcys.wxapi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenronix.media.R;

/**
 * Binding for the khbtcys WXPayEntryActivity. It imports com.fenronix.media.R for tv_title and fully
 * qualifies com.ralnoren.khbwh.R for the other ids, as the activity's annotations do.
 */
public class WXPayEntryActivity_ViewBinding implements Unbinder {
  private WXPayEntryActivity target;

  /**
   * Holds the confirm view so that unbind can detach its click listener.
   */
  private View view7f0906b9;

  @UiThread
  public WXPayEntryActivity_ViewBinding(WXPayEntryActivity target) {
    // Falls back to the window's decor view as the root, which only holds the ids once
    // setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WXPayEntryActivity_ViewBinding(final WXPayEntryActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // findRequiredViewAsType throws if the id is missing from the inflated layout or the view has
    // another class, so each id must exist in pay_result.
    target.tvResult = Utils.findRequiredViewAsType(source, com.ralnoren.khbwh.R.id.tv_result, "field 'tvResult'", TextView.class);
    target.llPayResult = Utils.findRequiredViewAsType(source, com.ralnoren.khbwh.R.id.ll_pay_result, "field 'llPayResult'", LinearLayout.class);
    view = Utils.findRequiredView(source, com.ralnoren.khbwh.R.id.tv_sure, "method 'onClickView'");
    view7f0906b9 = view;
    // The debouncing listener drops clicks until the main thread has run again, so a double tap
    // runs onClickView once.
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
    // Calling unbind twice throws, since target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvResult = null;
    target.llPayResult = null;

    view7f0906b9.setOnClickListener(null);
    view7f0906b9 = null;
  }
}
