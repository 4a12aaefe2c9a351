/*
 * Binding class for ErWeiMaFragment. The constructor finds the header, image and container views
 * in the inflated layout by id and assigns them to the fragment's fields. unbind clears those
 * fields again.
 */
package com.ralnoren.khbnew.ui.home_all;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.widget.Common.HeaderView;

public class ErWeiMaFragment_ViewBinding implements Unbinder {
  private ErWeiMaFragment target;

  @UiThread
  public ErWeiMaFragment_ViewBinding(ErWeiMaFragment target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type fails here with a message naming the field.
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", HeaderView.class);
    target.iv_ewm = Utils.findRequiredViewAsType(source, R.id.img_ewm, "field 'iv_ewm'", ImageView.class);
    target.llErweima = Utils.findRequiredViewAsType(source, R.id.ll_erweima, "field 'llErweima'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ErWeiMaFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.iv_ewm = null;
    target.llErweima = null;
  }
}
