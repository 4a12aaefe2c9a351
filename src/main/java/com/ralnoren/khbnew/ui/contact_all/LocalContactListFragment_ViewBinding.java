/*
 * Wires LocalContactListFragment's header, recycler list and refresh layout to its inflated view,
 * and releases them on unbind.
 */
package com.ralnoren.khbnew.ui.contact_all;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.widget.Common.HeaderView;

public class LocalContactListFragment_ViewBinding implements Unbinder {
  private LocalContactListFragment target;


  @UiThread
  public LocalContactListFragment_ViewBinding(final LocalContactListFragment target, View source) {
    this.target = target;

    // The order of lookups does not matter, but every id must exist in source with the expected
    // class, or construction fails with an exception.
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", HeaderView.class);
    target.recycleList = Utils.findRequiredViewAsType(source, R.id.recycle_list, "field 'recycleList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalContactListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeat call hits the IllegalStateException above. The fields
    // are then nulled so the fragment no longer references the bound views.
    this.target = null;

    target.headerView = null;
    target.recycleList = null;
    target.refreshLayout = null;
  }
}
