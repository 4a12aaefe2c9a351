/*
 * Binds HomeSpaceFragment's header, text view and recycler view from an inflated layout, then
 * clears them in unbind. Binding runs once on the UI thread after inflation, and unbind may run
 * only once.
 */
package com.ralnoren.khbnew.ui.home_all;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.ralnoren.khbnew.widget.Common.HeaderView;

import com.ralnoren.khbnew.R;

/**
 * HomeSpaceFragment 的ViewBinding实现
 */
public class HomeSpaceFragment_ViewBinding implements Unbinder {
  private HomeSpaceFragment target;


  @UiThread
  public HomeSpaceFragment_ViewBinding(final HomeSpaceFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or names a view of another class, so
    // a broken layout fails here at bind time.
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", HeaderView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeSpaceFragment target = this.target;
    // A second unbind fails here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.tv = null;
    target.recyclerView = null;

  }
}
