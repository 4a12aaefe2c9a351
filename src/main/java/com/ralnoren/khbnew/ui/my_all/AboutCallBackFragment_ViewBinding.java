/*
 * Links AboutCallBackFragment's two annotated fields to their views. The constructor looks each
 * one up by id in the inflated layout and throws if it is missing or of the wrong type; unbind
 * clears them again.
 */
package com.ralnoren.khbnew.ui.my_all;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.widget.Common.HeaderView;

public class AboutCallBackFragment_ViewBinding implements Unbinder {
  private AboutCallBackFragment target;

  @UiThread
  public AboutCallBackFragment_ViewBinding(AboutCallBackFragment target, View source) {
    this.target = target;

    target.etSendMessage = Utils.findRequiredViewAsType(source, R.id.et_send_message, "field 'etSendMessage'", EditText.class);
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", HeaderView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutCallBackFragment target = this.target;
    // A second unbind throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSendMessage = null;
    target.headerView = null;
  }
}
