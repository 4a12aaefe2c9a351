/*
 * Assigns SelectCountyActivity's header, radio group and two radio-button fields from the layout
 * by id, throwing if any is missing, and clears them again in unbind. No click listeners are bound
 * here; the activity sets the radio group's listener itself.
 */
package com.ralnoren.khbnew.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.widget.Common.HeaderView;

public class SelectCountyActivity_ViewBinding implements Unbinder {
  private SelectCountyActivity target;

  @UiThread
  public SelectCountyActivity_ViewBinding(SelectCountyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectCountyActivity_ViewBinding(SelectCountyActivity target, View source) {
    this.target = target;

    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", HeaderView.class);
    target.rgChooseCounty = Utils.findRequiredViewAsType(source, R.id.rg_choose_county, "field 'rgChooseCounty'", RadioGroup.class);
    target.rbChina = Utils.findRequiredViewAsType(source, R.id.rb_china, "field 'rbChina'", RadioButton.class);
    target.rbChinaTw = Utils.findRequiredViewAsType(source, R.id.rb_china_tw, "field 'rbChinaTw'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCountyActivity target = this.target;
    // Guards against a second unbind; target is set to null first, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.rgChooseCounty = null;
    target.rbChina = null;
    target.rbChinaTw = null;
  }
}
