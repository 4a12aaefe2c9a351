/*
 * Connects RechargeHistoryFragment's headerView, refreshLayout and recycleList fields to views in
 * its layout and later clears them. The constructor looks each view up by id in source, and unbind
 * nulls the same fields, so the fragment must not use them after unbinding.
 */
package com.ralnoren.khbnew.ui.my_all;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import com.ralnoren.khbnew.widget.Common.HeaderView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnoren.khbnew.R;

public class RechargeHistoryFragment_ViewBinding implements Unbinder {
  private RechargeHistoryFragment target;

  @UiThread
  public RechargeHistoryFragment_ViewBinding(final RechargeHistoryFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted field name appears in that error.
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", HeaderView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.recycleList = Utils.findRequiredViewAsType(source, R.id.recycle_list, "field 'recycleList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeHistoryFragment target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.refreshLayout = null;
    target.recycleList = null;
  }
}
