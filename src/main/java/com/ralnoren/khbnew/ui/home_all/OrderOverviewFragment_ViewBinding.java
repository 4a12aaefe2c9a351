/*
 * Wires the order overview screen's views into OrderOverviewFragment fields and routes clicks on
 * the pay button, the number field and the main row to its onClickView. The constructor looks up
 * each view by id under the given root. It fails with an exception that names the field when an id
 * is missing or the view has the wrong type. The three clickable views are also kept here so their
 * listeners can be detached later. unbind may run only once after construction: it nulls every
 * fragment field and removes the three listeners, so the fragment no longer holds the old view
 * tree.
 */
package com.ralnoren.khbnew.ui.home_all;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.widget.Common.HeaderView;

public class OrderOverviewFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value afterwards marks the bindings as
   * released.
   */
  private OrderOverviewFragment target;

  /**
   * Clickable views are kept apart from the fragment fields because unbind nulls those fields
   * before it detaches the listeners.
   */
  private View tvPayView;
  private View tvNumView;
  private View llMainView;

  @UiThread
  public OrderOverviewFragment_ViewBinding(final OrderOverviewFragment target, View source) {
    this.target = target;

    View view;
    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'mHeaderView'", HeaderView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_list, "field 'mRecyclerView'", RecyclerView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvNameAgain = Utils.findRequiredViewAsType(source, R.id.tv_name_again, "field 'tvNameAgain'", TextView.class);
    target.llPlan = Utils.findRequiredViewAsType(source, R.id.ll_plan, "field 'llPlan'", LinearLayout.class);
    target.llService = Utils.findRequiredViewAsType(source, R.id.ll_service, "field 'llService'", LinearLayout.class);
    target.tvParticipant = Utils.findRequiredViewAsType(source, R.id.tv_participant, "field 'tvParticipant'", TextView.class);
    target.tvConferenceRoom = Utils.findRequiredViewAsType(source, R.id.tv_conferenceRoom, "field 'tvConferenceRoom'", TextView.class);
    target.tvMain = Utils.findRequiredViewAsType(source, R.id.tv_main, "field 'tvMain'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvFinalMoney = Utils.findRequiredViewAsType(source, R.id.tv_final_money, "field 'tvFinalMoney'", TextView.class);
    target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'tvPayMoney'", TextView.class);
    // One lookup serves both the field and the click listener, and the description string names
    // both in any failure message.
    view = Utils.findRequiredView(source, R.id.tv_pay, "field 'tvPay' and method 'onClickView'");
    target.tvPay = Utils.castView(view, R.id.tv_pay, "field 'tvPay'", TextView.class);
    tvPayView = view;
    // The debouncing listener drops a second click that arrives before the first has been
    // dispatched, so a quick double tap on pay calls onClickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_num, "field 'tvNum' and method 'onClickView'");
    target.tvNum = Utils.castView(view, R.id.tv_num, "field 'tvNum'", TextView.class);
    tvNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // No cast is requested here, so any view type under this id is accepted and the field stays a
    // plain View.
    target.viewSelect = Utils.findRequiredView(source, R.id.view_select, "field 'viewSelect'");
    target.llSelect = Utils.findRequiredViewAsType(source, R.id.ll_select, "field 'llSelect'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_main, "field 'llMain' and method 'onClickView'");
    target.llMain = Utils.castView(view, R.id.ll_main, "field 'llMain'", LinearLayout.class);
    llMainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
    target.tvCanyuren = Utils.findRequiredViewAsType(source, R.id.tv_canyuren, "field 'tvCanyuren'", TextView.class);
    target.ivXiala = Utils.findRequiredViewAsType(source, R.id.iv_xiala, "field 'ivXiala'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderOverviewFragment target = this.target;
    // A second unbind fails fast instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference to the fragment before clearing the fields.
    this.target = null;

    target.mHeaderView = null;
    target.mRecyclerView = null;
    target.tvName = null;
    target.tvNameAgain = null;
    target.llPlan = null;
    target.llService = null;
    target.tvParticipant = null;
    target.tvConferenceRoom = null;
    target.tvMain = null;
    target.tvTime = null;
    target.tvFinalMoney = null;
    target.tvPayMoney = null;
    target.tvPay = null;
    target.tvDetail = null;
    target.tvDescription = null;
    target.tvNum = null;
    target.viewSelect = null;
    target.llSelect = null;
    target.llMain = null;
    target.tvUnit = null;
    target.tvCanyuren = null;
    target.ivXiala = null;

    // Removing the listeners drops their captured reference to the fragment, which would otherwise
    // stay reachable from the views.
    tvPayView.setOnClickListener(null);
    tvPayView = null;
    tvNumView.setOnClickListener(null);
    tvNumView = null;
    llMainView.setOnClickListener(null);
    llMainView = null;
  }
}
