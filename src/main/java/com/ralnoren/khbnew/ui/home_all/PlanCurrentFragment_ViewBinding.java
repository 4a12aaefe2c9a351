/*
 * Attaches PlanCurrentFragment's plan text and action button from the inflated layout and sends
 * button clicks to onClickView through a debouncing listener. unbind may be called once: it nulls
 * both fields, detaches the listener and throws if the bindings were already cleared.
 */
package com.ralnoren.khbnew.ui.home_all;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnoren.khbnew.R;

public class PlanCurrentFragment_ViewBinding implements Unbinder {
  private PlanCurrentFragment target;

  private View tvUpPlanView;

  @UiThread
  public PlanCurrentFragment_ViewBinding(final PlanCurrentFragment target, View source) {
    this.target = target;

    View view;
    target.tvPlan = Utils.findRequiredViewAsType(source, R.id.tv_plan, "field 'tvPlan'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_up_plan, "field 'tvUpPlan' and method 'onClickView'");
    target.tvUpPlan = Utils.castView(view, R.id.tv_up_plan, "field 'tvUpPlan'", TextView.class);
    // Held so unbind can still detach the listener after the fragment field has been nulled.
    tvUpPlanView = view;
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
    PlanCurrentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPlan = null;
    target.tvUpPlan = null;

    tvUpPlanView.setOnClickListener(null);
    tvUpPlanView = null;
  }
}
