/*
 * Binds HomeWeiHaiFragment's header, network banner and three button layouts from its inflated
 * view, and routes taps on those buttons and on ll_more to onViewClicked. Each clickable view is
 * remembered here so unbind can strip its listener. unbind also nulls the fragment's bound fields
 * and may be called only once.
 */
package com.ralnoren.khbnew.ui.home_all;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.widget.Common.HeaderView;

public class HomeWeiHaiFragment_ViewBinding implements Unbinder {
  private HomeWeiHaiFragment target;

  private View view2131296731;

  private View view2131296703;

  private View view2131296770;

  private View view2131296746;

  @UiThread
  public HomeWeiHaiFragment_ViewBinding(final HomeWeiHaiFragment target, View source) {
    this.target = target;

    View view;
    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'mHeaderView'", HeaderView.class);
    target.tvNet = Utils.findRequiredViewAsType(source, R.id.tv_net, "field 'tvNet'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_start_meeting, "field 'llStartMeeting' and method 'onViewClicked'");
    target.llStartMeeting = Utils.castView(view, R.id.ll_start_meeting, "field 'llStartMeeting'", LinearLayout.class);
    view2131296770 = view;
    // The debouncing listener suppresses taps that arrive too close together. This matters because
    // each accepted tap can add a panel or start an activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_join_meeting, "field 'llJoinMeeting' and method 'onViewClicked'");
    target.llJoinMeeting = Utils.castView(view, R.id.ll_join_meeting, "field 'llJoinMeeting'", LinearLayout.class);
    view2131296731 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_apply_meeting, "field 'llApplyMeeting' and method 'onViewClicked'");
    target.llApplyMeeting = Utils.castView(view, R.id.ll_apply_meeting, "field 'llApplyMeeting'", LinearLayout.class);
    view2131296703 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll_more is clickable but has no field on the fragment, so it is held only here.
    view = Utils.findRequiredView(source, R.id.ll_more, "method 'onViewClicked'");
    view2131296746 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeWeiHaiFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderView = null;
    target.tvNet = null;
    target.llStartMeeting = null;
    target.llJoinMeeting = null;
    target.llApplyMeeting = null;

    view2131296770.setOnClickListener(null);
    view2131296770 = null;
    view2131296731.setOnClickListener(null);
    view2131296731 = null;
    view2131296703.setOnClickListener(null);
    view2131296703 = null;
    view2131296746.setOnClickListener(null);
    view2131296746 = null;
  }
}
