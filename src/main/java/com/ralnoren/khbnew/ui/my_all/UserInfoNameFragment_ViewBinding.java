/*
 * Connects UserInfoNameFragment's headerView and etName fields to views in its layout and clears
 * them again. The constructor finds each view by id in source, and unbind nulls both fields.
 */
package com.ralnoren.khbnew.ui.my_all;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import com.ralnoren.khbnew.widget.Common.HeaderView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnoren.khbnew.R;

public class UserInfoNameFragment_ViewBinding implements Unbinder {
  private UserInfoNameFragment target;

  @UiThread
  public UserInfoNameFragment_ViewBinding(final UserInfoNameFragment target, View source) {
    this.target = target;

    // Throws if either id is missing from source or its view has another type.
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", HeaderView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoNameFragment target = this.target;
    // unbind runs only once; a repeat call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.etName = null;
  }
}
