/*
 * Binds the header, refresh layout and recycler view to ConfDocFragment's fields and routes taps
 * on the add-document button to onClickView. Unbind clears both the fields and that click
 * listener.
 */
package com.ralnoren.khbnew.ui.my_all;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.widget.Common.HeaderView;

/**
 * @package 我的-会议文档
 * @description 我的-会议文档
 */
public class ConfDocFragment_ViewBinding implements Unbinder {
  private ConfDocFragment target;

  /**
   * Kept so that unbind can detach the click listener set on this view.
   */
  private View tvAddConfdocView;

  @UiThread
  public ConfDocFragment_ViewBinding(final ConfDocFragment target, View source) {
    this.target = target;

    View view;
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", HeaderView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_add_confdoc, "method 'onClickView'");
    tvAddConfdocView = view;
    // Uses ButterKnife's debouncing listener so that a burst of repeated taps does not open the
    // picker several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfDocFragment target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.refreshLayout = null;
    target.recyclerView = null;

    // Detaching the listener stops later taps from reaching a fragment whose bound fields are now
    // null.
    tvAddConfdocView.setOnClickListener(null);
    tvAddConfdocView = null;
  }
}
