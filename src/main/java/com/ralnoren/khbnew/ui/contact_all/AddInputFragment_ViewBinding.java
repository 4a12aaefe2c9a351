/*
 * Binds AddInputFragment's header, three input fields and two labels from the inflated layout, and
 * sends clicks on the department and role rows to onClickView. unbind, which may run only once,
 * nulls those fields and removes both row listeners. Only the constructor that takes an explicit
 * root view is offered.
 */
package com.ralnoren.khbnew.ui.contact_all;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.widget.Common.HeaderView;

public class AddInputFragment_ViewBinding implements Unbinder {
  private AddInputFragment target;

  /**
   * The two rows have no fields on the fragment, so they are held here, where unbind needs them to
   * drop the listeners.
   */
  private View rlDepartmentView;
  private View rlRoleView;

  @UiThread
  public AddInputFragment_ViewBinding(final AddInputFragment target, View source) {
    this.target = target;

    View view;
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", HeaderView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
    target.etPosition = Utils.findRequiredViewAsType(source, R.id.et_position, "field 'etPosition'", EditText.class);
    target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tvDepartment'", TextView.class);
    target.tvRole = Utils.findRequiredViewAsType(source, R.id.tv_role, "field 'tvRole'", TextView.class);
    // Row views are looked up but not cast, since only their clicks are used; both rows share
    // onClickView, which receives the clicked view.
    view = Utils.findRequiredView(source, R.id.rl_department, "method 'onClickView'");
    rlDepartmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_role, "method 'onClickView'");
    rlRoleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddInputFragment target = this.target;
    // Calling unbind twice throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.etName = null;
    target.etMobile = null;
    target.etPosition = null;
    target.tvDepartment = null;
    target.tvRole = null;

    // Removing the listeners releases the anonymous listeners' references to the fragment.
    rlDepartmentView.setOnClickListener(null);
    rlDepartmentView = null;

    rlRoleView.setOnClickListener(null);
    rlRoleView = null;
  }
}
