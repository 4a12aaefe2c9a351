/*
 * Connects SelectCompanyFragment's headerView and recyclerView fields to views in its layout and
 * clears them again. The constructor finds each view by id in source, and unbind sets both fields
 * back to null.
 */
package com.ralnoren.khbnew.ui.my_all;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import com.ralnoren.khbnew.widget.Common.HeaderView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnoren.khbnew.R;

public class SelectCompanyFragment_ViewBinding implements Unbinder {
  private SelectCompanyFragment target;

  @UiThread
  public SelectCompanyFragment_ViewBinding(final SelectCompanyFragment target, View source) {
    this.target = target;

    // Throws if either id is missing from source or its view has another type.
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", HeaderView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCompanyFragment target = this.target;
    // unbind runs only once; after target is nulled a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.recyclerView = null;
  }
}
