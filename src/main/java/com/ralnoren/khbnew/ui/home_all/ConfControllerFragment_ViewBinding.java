/*
 * Connects a ConfControllerFragment to its view: the constructor finds header_view in the source
 * view and stores it in the fragment's headerView field, and unbind clears that field and the
 * reference to the fragment.
 */
package com.ralnoren.khbnew.ui.home_all;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.widget.Common.HeaderView;

public class ConfControllerFragment_ViewBinding implements Unbinder {
  private ConfControllerFragment target;

  @UiThread
  public ConfControllerFragment_ViewBinding(ConfControllerFragment target, View source) {
    this.target = target;

    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", HeaderView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfControllerFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
  }
}
