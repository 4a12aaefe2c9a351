/*
 * Binds the views of HistoryBillFragment's layout into its fields and routes clicks on four rows
 * to one handler, then undoes all of it in unbind. The constructor looks up each required view by
 * id in the source tree and stores it on the target. It also keeps the four clickable rows in
 * private fields so that unbind can later detach their listeners. Only the first unbind call
 * succeeds, because it clears the target reference and any later call throws.
 */
package com.ralnoren.khbnew.ui.my_all;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.widget.Common.HeaderView;

public class HistoryBillFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value here marks the bindings as already cleared.
   */
  private HistoryBillFragment target;

  /**
   * This field and the three after it hold the rows that get click listeners, so unbind can find
   * them and clear their listeners.
   */
  private View view2131296702;

  private View view2131296771;

  private View view2131296720;

  private View view2131296706;

  @UiThread
  public HistoryBillFragment_ViewBinding(final HistoryBillFragment target, View source) {
    this.target = target;

    View view;
    // The ButterKnife required lookups throw if the id is absent from the layout or the view has
    // an unexpected type, so a layout change breaks binding at once rather than later.
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", HeaderView.class);
    target.recycleList = Utils.findRequiredViewAsType(source, R.id.recycle_list, "field 'recycleList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", TextView.class);
    target.viewAll = Utils.findRequiredView(source, R.id.view_all, "field 'viewAll'");
    target.tvSuccess = Utils.findRequiredViewAsType(source, R.id.tv_success, "field 'tvSuccess'", TextView.class);
    target.viewSuccess = Utils.findRequiredView(source, R.id.view_success, "field 'viewSuccess'");
    target.tvFail = Utils.findRequiredViewAsType(source, R.id.tv_fail, "field 'tvFail'", TextView.class);
    target.viewFail = Utils.findRequiredView(source, R.id.view_fail, "field 'viewFail'");
    target.tvCancle = Utils.findRequiredViewAsType(source, R.id.tv_cancle, "field 'tvCancle'", TextView.class);
    target.viewCancle = Utils.findRequiredView(source, R.id.view_cancle, "field 'viewCancle'");
    // All four rows call the same target.onClickView, so that method must tell them apart by the
    // clicked view's id; the debouncing listener ignores rapid repeat clicks.
    view = Utils.findRequiredView(source, R.id.ll_all, "method 'onClickView'");
    view2131296702 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_success, "method 'onClickView'");
    view2131296771 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fail, "method 'onClickView'");
    view2131296720 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cancle, "method 'onClickView'");
    view2131296706 = view;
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
    HistoryBillFragment target = this.target;
    // A second unbind fails here instead of clearing fields on a target that has already been
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from keeping views alive after its view hierarchy is
    // gone.
    target.headerView = null;
    target.recycleList = null;
    target.refreshLayout = null;
    target.tvAll = null;
    target.viewAll = null;
    target.tvSuccess = null;
    target.viewSuccess = null;
    target.tvFail = null;
    target.viewFail = null;
    target.tvCancle = null;
    target.viewCancle = null;

    // Each listener captures target, so it is removed before the row reference is dropped.
    view2131296702.setOnClickListener(null);
    view2131296702 = null;
    view2131296771.setOnClickListener(null);
    view2131296771 = null;
    view2131296720.setOnClickListener(null);
    view2131296720 = null;
    view2131296706.setOnClickListener(null);
    view2131296706 = null;
  }
}
