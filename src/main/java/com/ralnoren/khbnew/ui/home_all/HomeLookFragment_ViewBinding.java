/*
 * Binds HomeLookFragment's header, refresh layout and list fields from the inflated view, and
 * routes clicks on tv_open_meet_plan to onClickView; unbind reverses this.
 */
package com.ralnoren.khbnew.ui.home_all;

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

public class HomeLookFragment_ViewBinding implements Unbinder {
  private HomeLookFragment target;

  private View view2131297275;

  @UiThread
  public HomeLookFragment_ViewBinding(final HomeLookFragment target, View source) {
    this.target = target;

    View view;
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", HeaderView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // tv_open_meet_plan gets only a listener, not a fragment field. The view is kept in
    // view2131297275 so that unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.tv_open_meet_plan, "method 'onClickView'");
    view2131297275 = view;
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
    HomeLookFragment target = this.target;
    // Calling unbind twice throws, because the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.refreshLayout = null;
    target.recyclerView = null;

    // Removing the listener drops the anonymous listener's captured reference to the fragment.
    view2131297275.setOnClickListener(null);
    view2131297275 = null;
  }
}
