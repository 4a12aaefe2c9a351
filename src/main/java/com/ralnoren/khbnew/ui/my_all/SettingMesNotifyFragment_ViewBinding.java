/*
 * Binds the five views of SettingMesNotifyFragment and releases them again for ButterKnife. The
 * constructor finds each view by id inside the inflated source and writes it straight into the
 * fragment's package-private fields. unbind nulls those fields and may run only once per binding.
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

public class SettingMesNotifyFragment_ViewBinding implements Unbinder {
  private SettingMesNotifyFragment target;

  @UiThread
  public SettingMesNotifyFragment_ViewBinding(SettingMesNotifyFragment target, View source) {
    this.target = target;

    // If a view is missing or has the wrong type, findRequiredViewAsType throws; the quoted field
    // description is used in that error message.
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", HeaderView.class);
    target.cnivMsgNotify = Utils.findRequiredViewAsType(source, R.id.cniv_msg_notify, "field 'cnivMsgNotify'", ChooseNormalItemView.class);
    target.cnivShake = Utils.findRequiredViewAsType(source, R.id.cniv_shake, "field 'cnivShake'", ChooseNormalItemView.class);
    target.cnivVoice = Utils.findRequiredViewAsType(source, R.id.cniv_voice, "field 'cnivVoice'", ChooseNormalItemView.class);
    target.cnivShowContact = Utils.findRequiredViewAsType(source, R.id.cniv_show_contact, "field 'cnivShowContact'", ChooseNormalItemView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingMesNotifyFragment target = this.target;
    // The target is nulled on the first unbind, so a second unbind on the same object reaches this
    // throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.cnivMsgNotify = null;
    target.cnivShake = null;
    target.cnivVoice = null;
    target.cnivShowContact = null;
  }
}
