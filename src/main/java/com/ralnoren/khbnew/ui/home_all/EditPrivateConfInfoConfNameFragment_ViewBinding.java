/*
 * Binds EditPrivateConfInfoConfNameFragment's header and name field to views in source, and nulls
 * them on unbind.
 */
package com.ralnoren.khbnew.ui.home_all;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.ralnoren.khbnew.widget.Common.HeaderView;

import com.ralnoren.khbnew.R;

/**
 * EditPrivateConfInfoConfNameFragment 的ViewBinding实现
 */
public class EditPrivateConfInfoConfNameFragment_ViewBinding implements Unbinder {
  private EditPrivateConfInfoConfNameFragment target;


  @UiThread
  public EditPrivateConfInfoConfNameFragment_ViewBinding(final EditPrivateConfInfoConfNameFragment target, View source) {
    this.target = target;

    View view;
    // Both views are required; a missing id or a view of another class throws here.
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", HeaderView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditPrivateConfInfoConfNameFragment target = this.target;
    // A second unbind throws since target is already null. @CallSuper requires any override to
    // call this method.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.etName = null;

  }
}
