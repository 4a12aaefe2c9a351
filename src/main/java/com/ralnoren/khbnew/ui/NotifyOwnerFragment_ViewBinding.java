/*
 * Connects NotifyOwnerFragment to its inflated view for Butter Knife. The constructor assigns the
 * header view and routes clicks from four option views to onClickView. It keeps each clicked view
 * so that unbind can remove the listeners and clear every reference.
 */
package com.ralnoren.khbnew.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.widget.Common.HeaderView;

public class NotifyOwnerFragment_ViewBinding implements Unbinder {
  private NotifyOwnerFragment target;

  private View viewLlMsg;

  private View viewLlSms;

  private View viewLlWechat;

  private View viewLlEmail;

  @UiThread
  public NotifyOwnerFragment_ViewBinding(final NotifyOwnerFragment target, View source) {
    this.target = target;

    View view;
    // Butter Knife throws if the id is absent or not a HeaderView, so the layout must contain
    // header_view.
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", HeaderView.class);
    view = Utils.findRequiredView(source, R.id.ll_msg, "method 'onClickView'");
    viewLlMsg = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // reaches onClickView only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sms, "method 'onClickView'");
    viewLlSms = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wechat, "method 'onClickView'");
    viewLlWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_email, "method 'onClickView'");
    viewLlEmail = view;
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
    NotifyOwnerFragment target = this.target;
    // A second unbind finds target already null and throws instead of failing partway.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;

    // Removing each listener drops the anonymous class's reference to the fragment before the view
    // field is cleared.
    viewLlMsg.setOnClickListener(null);
    viewLlMsg = null;
    viewLlSms.setOnClickListener(null);
    viewLlSms = null;
    viewLlWechat.setOnClickListener(null);
    viewLlWechat = null;
    viewLlEmail.setOnClickListener(null);
    viewLlEmail = null;
  }
}
