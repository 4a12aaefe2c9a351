/*
 * Binds SpaceListFragment's header, refresh layout and recycler view from the inflated layout and
 * releases them in unbind. Construct it on the UI thread, once for each inflated view.
 */
package com.ralnoren.khbnew.ui.home_all;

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
 * SpaceListFragment 的ViewBinding实现
 */
public class SpaceListFragment_ViewBinding implements Unbinder {
  private SpaceListFragment target;


  @UiThread
  public SpaceListFragment_ViewBinding(final SpaceListFragment target, View source) {
    this.target = target;

    View view;
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", HeaderView.class);
    // Looks up R.id.refresh_layout, not the swipe_layout id the other fragments use, so this
    // fragment's layout must declare that id.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpaceListFragment target = this.target;
    // Repeating unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.refreshLayout = null;
    target.recyclerView = null;

  }
}
