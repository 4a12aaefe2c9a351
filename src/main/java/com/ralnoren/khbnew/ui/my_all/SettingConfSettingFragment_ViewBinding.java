/*
 * ButterKnife binder for SettingConfSettingFragment. It fills the header and toggle item fields
 * from the inflated view, and unbind clears them once.
 */
package com.ralnoren.khbnew.ui.my_all;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.widget.Common.HeaderView;
import com.ralnoren.khbnew.widget.Item.ChooseNormalItemView;

public class SettingConfSettingFragment_ViewBinding implements Unbinder {
  private SettingConfSettingFragment target;

  @UiThread
  public SettingConfSettingFragment_ViewBinding(SettingConfSettingFragment target, View source) {
    this.target = target;

    // A missing id or wrong view type throws here with the field name in the message.
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", HeaderView.class);
    target.openBianma = Utils.findRequiredViewAsType(source, R.id.open_bianma, "field 'openBianma'", ChooseNormalItemView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingConfSettingFragment target = this.target;
    // Calling unbind a second time throws because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.openBianma = null;
  }
}
