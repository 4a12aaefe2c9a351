/*
 * Assigns MeetingFragment's conference list, pull-to-refresh layout and header from the inflated
 * view and clears them on unbind. None of these views get click listeners, so unbind has nothing
 * to detach.
 */
package com.ralnoren.khbnew.ui.meeting_all;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.ralnoren.khbnew.widget.Common.HeaderView;

import com.ralnoren.khbnew.R;

/**
 * MeetingFragment 的ViewBinding实现
 */
public class MeetingFragment_ViewBinding implements Unbinder {
  private MeetingFragment target;


  @UiThread
  public MeetingFragment_ViewBinding(final MeetingFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, if the id is missing or the view has another type, so
    // a layout change fails at bind time and not later.
    target.mListConf = Utils.findRequiredViewAsType(source, R.id.list_conf, "field 'mListConf'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", HeaderView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeetingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListConf = null;
    target.mRefreshLayout = null;
    target.headerView = null;

  }
}
