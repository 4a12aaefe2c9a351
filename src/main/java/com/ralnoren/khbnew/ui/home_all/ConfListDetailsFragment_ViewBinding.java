/*
 * Connects a ConfListDetailsFragment to its view. Six views are found and stored in the fragment's
 * fields. Four buttons, add user, start, delete and QR code, get click listeners that all call the
 * fragment's onViewClicked with the clicked view, and onViewClicked tells them apart by id. The
 * button views are kept in this object so unbind can remove their listeners. unbind also nulls the
 * fragment's fields and throws if called twice.
 */
package com.ralnoren.khbnew.ui.home_all;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.widget.Common.HeaderView;
import com.ralnoren.khbnew.widget.Item.NormalButton;
import com.ralnoren.khbnew.widget.Item.NormalItemView;

public class ConfListDetailsFragment_ViewBinding implements Unbinder {
  private ConfListDetailsFragment target;

  /**
   * Kept only so unbind can detach the listeners; the fragment itself keeps just btnAddUser.
   */
  private View btnAddUserView;

  private View btnStartConfView;

  private View btnDeleteConfView;

  private View btnErweimaView;

  @UiThread
  public ConfListDetailsFragment_ViewBinding(final ConfListDetailsFragment target, View source) {
    this.target = target;

    // One local is reused for each button lookup, before its value is saved in the matching field.
    View view;
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", HeaderView.class);
    target.niTime = Utils.findRequiredViewAsType(source, R.id.ni_time, "field 'niTime'", NormalItemView.class);
    target.niTitle = Utils.findRequiredViewAsType(source, R.id.ni_title, "field 'niTitle'", NormalItemView.class);
    target.niId = Utils.findRequiredViewAsType(source, R.id.ni_id, "field 'niId'", NormalItemView.class);
    target.niTimeLong = Utils.findRequiredViewAsType(source, R.id.ni_time_long, "field 'niTimeLong'", NormalItemView.class);
    target.niConfInfo = Utils.findRequiredViewAsType(source, R.id.ni_conf_info, "field 'niConfInfo'", NormalItemView.class);
    // btn_add_user is the only button that is both stored in a fragment field and wired to
    // onViewClicked, so its lookup message names both.
    view = Utils.findRequiredView(source, R.id.btn_add_user, "field 'btnAddUser' and method 'onViewClicked'");
    target.btnAddUser = Utils.castView(view, R.id.btn_add_user, "field 'btnAddUser'", NormalButton.class);
    btnAddUserView = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has finished,
    // so a quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The start, delete and QR buttons are wired the same way but not stored in the fragment. Only
    // this object keeps a reference to them.
    view = Utils.findRequiredView(source, R.id.btn_start_conf, "method 'onViewClicked'");
    btnStartConfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete_conf, "method 'onViewClicked'");
    btnDeleteConfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_erweima, "method 'onViewClicked'");
    btnErweimaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfListDetailsFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.niTime = null;
    target.niTitle = null;
    target.niId = null;
    target.niTimeLong = null;
    target.niConfInfo = null;
    target.btnAddUser = null;

    // Removing the listeners stops later clicks from calling onViewClicked on a fragment whose
    // views have been released.
    btnAddUserView.setOnClickListener(null);
    btnAddUserView = null;
    btnStartConfView.setOnClickListener(null);
    btnStartConfView = null;
    btnDeleteConfView.setOnClickListener(null);
    btnDeleteConfView = null;
    btnErweimaView.setOnClickListener(null);
    btnErweimaView = null;
  }
}
