/*
 * Binds SelCorContactFragment's four view fields to views in the given root by id, failing when
 * one is missing or of the wrong type, and routes tv_sure clicks through a
 * DebouncingOnClickListener to onClickView. unbind clears the fields and the click listener and
 * may run once only.
 */
package com.ralnoren.khbnew.ui.meeting_all;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.widget.Common.HeaderView;

public class SelCorContactFragment_ViewBinding implements Unbinder {
  private SelCorContactFragment target;

  private View tvSureView;

  @UiThread
  public SelCorContactFragment_ViewBinding(final SelCorContactFragment target, View source) {
    this.target = target;

    View view;
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", HeaderView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvSelectNum = Utils.findRequiredViewAsType(source, R.id.tv_select_num, "field 'tvSelectNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onClickView'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    // Kept so unbind can remove the click listener from the confirm button.
    tvSureView = view;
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
    SelCorContactFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.recyclerView = null;
    target.tvSelectNum = null;
    target.tvSure = null;

    // Dropping the listener stops the button from calling back into a fragment whose fields are
    // now null.
    tvSureView.setOnClickListener(null);
    tvSureView = null;
  }
}
