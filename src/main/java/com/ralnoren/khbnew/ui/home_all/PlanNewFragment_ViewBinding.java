/*
 * Connects a PlanNewFragment to the views of its inflated layout and sends clicks on the four tab
 * containers to its onClickView. The constructor finds each required view by id and stores it in
 * the fragment's fields; a missing view, or one of the wrong type, makes the lookup fail. It also
 * keeps the four clickable containers so unbind can detach their listeners. unbind may run only
 * once: it clears the fragment's fields and the listeners, and a second call throws
 * IllegalStateException.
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
import com.ralnoren.khbnew.widget.Common.HeaderView;

public class PlanNewFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a null value marks the bindings as already released.
   */
  private PlanNewFragment target;

  /**
   * These four containers are held only so that unbind can remove their click listeners.
   */
  private View meetingPlanClickView;
  private View expandingServicesClickView;
  private View currentPlanClickView;
  private View currentServiceClickView;

  @UiThread
  public PlanNewFragment_ViewBinding(final PlanNewFragment target, View source) {
    this.target = target;

    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", HeaderView.class);
    target.tvMeetingPlan = Utils.findRequiredViewAsType(source, R.id.tv_meeting_plan, "field 'tvMeetingPlan'", TextView.class);
    target.viewMeetingPlan = Utils.findRequiredView(source, R.id.view_meeting_plan, "field 'viewMeetingPlan'");
    target.tvExpandingServices = Utils.findRequiredViewAsType(source, R.id.tv_expanding_services, "field 'tvExpandingServices'", TextView.class);
    target.viewExpandingServices = Utils.findRequiredView(source, R.id.view_expanding_services, "field 'viewExpandingServices'");
    target.tvCurrentPlan = Utils.findRequiredViewAsType(source, R.id.tv_current_plan, "field 'tvCurrentPlan'", TextView.class);
    target.viewCurrentPlan = Utils.findRequiredView(source, R.id.view_current_plan, "field 'viewCurrentPlan'");
    target.tvCurrentService = Utils.findRequiredViewAsType(source, R.id.tv_current_service, "field 'tvCurrentService'", TextView.class);
    target.viewCurrentService = Utils.findRequiredView(source, R.id.view_current_service, "field 'viewCurrentService'");
    // The same local is reused for each clickable container, while the separate fields keep a
    // reference to each one.
    View view;
    view = Utils.findRequiredView(source, R.id.ll_meeting_plan, "method 'onClickView'");
    meetingPlanClickView = view;
    // DebouncingOnClickListener lets one click through and then ignores further clicks until the
    // main thread runs its queued re-enable. This stops a fast double tap from swapping the tab
    // fragment twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_expanding_services, "method 'onClickView'");
    expandingServicesClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_current_plan, "method 'onClickView'");
    currentPlanClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_current_service, "method 'onClickView'");
    currentServiceClickView = view;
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
    PlanNewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing anything means a repeated call stops at the check above
    // instead of touching the views again.
    this.target = null;

    target.headerView = null;
    target.tvMeetingPlan = null;
    target.viewMeetingPlan = null;
    target.tvExpandingServices = null;
    target.viewExpandingServices = null;
    target.tvCurrentPlan = null;
    target.viewCurrentPlan = null;
    target.tvCurrentService = null;
    target.viewCurrentService = null;

    // Removing the listeners stops the views from holding references back to the fragment through
    // their click handlers.
    meetingPlanClickView.setOnClickListener(null);
    meetingPlanClickView = null;
    expandingServicesClickView.setOnClickListener(null);
    expandingServicesClickView = null;
    currentPlanClickView.setOnClickListener(null);
    currentPlanClickView = null;
    currentServiceClickView.setOnClickListener(null);
    currentServiceClickView = null;
  }
}
