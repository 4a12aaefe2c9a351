/*
 * Connects VerifyActivity's annotated fields and its tv_sure click handler to views found under a
 * given root, and undoes that in unbind. Views are looked up by id with Butter Knife's
 * required-view helpers. Clicks go through a DebouncingOnClickListener that forwards them to
 * onClickView.
 */
package com.ralnoren.khbnew.ui.my_all.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnoren.khbnew.R;

public class VerifyActivity_ViewBinding implements Unbinder {
  private VerifyActivity target;

  private View tvSureView;

  @UiThread
  public VerifyActivity_ViewBinding(VerifyActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set, as VerifyActivity does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerifyActivity_ViewBinding(final VerifyActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
    target.llPayResult = Utils.findRequiredViewAsType(source, R.id.ll_pay_result, "field 'llPayResult'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onClickView'");
    // Kept so that unbind can remove the listener from this same view.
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
    VerifyActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvResult = null;
    target.llPayResult = null;

    tvSureView.setOnClickListener(null);
    tvSureView = null;
  }
}
