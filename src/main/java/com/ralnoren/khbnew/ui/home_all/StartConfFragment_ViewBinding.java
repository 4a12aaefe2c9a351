/*
 * Connects StartConfFragment's bound fields and its onViewClicked handler to the views of the
 * inflated layout. The constructor looks up each required view by id, casts it when a field needs
 * a specific type, and gives six views a DebouncingOnClickListener that forwards to onViewClicked.
 * Those six views are kept so that unbind can detach their listeners. unbind clears the fragment's
 * fields and the listeners, and it may run only once.
 */
package com.ralnoren.khbnew.ui.home_all;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.widget.Common.HeaderView;
import com.ralnoren.khbnew.widget.Common.ImageTextView;

public class StartConfFragment_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, which marks this binding as cleared.
   */
  private StartConfFragment target;

  /**
   * These six references exist only so that unbind can remove the click listeners.
   */
  private View weChatView;
    private View emailView;
    private View messageView;
    private View copyView;
    private View startView;
    private View erweimaView;

  @UiThread
  public StartConfFragment_ViewBinding(final StartConfFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has the wrong
    // type. The description string names the field in that error.
    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'mHeaderView'", HeaderView.class);
    target.mTvConfId = Utils.findRequiredViewAsType(source, R.id.tv_conf_id, "field 'mTvConfId'", TextView.class);
    view = Utils.findRequiredView(source, R.id.itv_we_chat, "field 'itvWechat' and method 'onViewClicked'");
    target.itvWechat = Utils.castView(view, R.id.itv_we_chat, "field 'itvWechat'", ImageTextView.class);
    weChatView = view;
      // DebouncingOnClickListener drops further clicks on any bound view until the re-enable it
      // posts to the main thread has run, so a double tap produces one onViewClicked call.
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
             target.onViewClicked(p0);
          }
      });
    view = Utils.findRequiredView(source, R.id.itv_email, "field 'itvEmail' and method 'onViewClicked'");
    target.itvEmail = Utils.castView(view, R.id.itv_email, "field 'itvEmail'", ImageTextView.class);
    emailView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.onViewClicked(p0);
          }
      });
    view = Utils.findRequiredView(source, R.id.itv_short_msg, "field 'itvMessage' and method 'onViewClicked'");
    target.itvMessage = Utils.castView(view, R.id.itv_short_msg, "field 'itvMessage'", ImageTextView.class);
    messageView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.onViewClicked(p0);
          }
      });
    view = Utils.findRequiredView(source, R.id.itv_copy, "field 'itvCopy' and method 'onViewClicked'");
    target.itvCopy = Utils.castView(view, R.id.itv_copy, "field 'itvCopy'", ImageTextView.class);
    copyView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.onViewClicked(p0);
          }
      });
    target.tvInvitation = Utils.findRequiredViewAsType(source, R.id.tv_invitation, "field 'tvInvitation'", TextView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    // tv_start and itv_erweima have no field in the fragment, so only a listener is attached to
    // them.
    view = Utils.findRequiredView(source, R.id.tv_start, "method 'onViewClicked'");
    startView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.onViewClicked(p0);
          }
      });
    view = Utils.findRequiredView(source, R.id.itv_erweima, "method 'onViewClicked'");
    erweimaView = view;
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
    StartConfFragment target = this.target;
    // A second call to unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any repeated or re-entrant unbind hits the check
    // above.
    this.target = null;

    target.mHeaderView = null;
    target.mTvConfId = null;
    target.itvWechat = null;
    target.itvEmail = null;
    target.itvMessage = null;
    target.itvCopy = null;
    target.tvInvitation = null;
    target.tvText = null;

    // Removing the listeners stops the views from holding the fragment through the anonymous
    // listener classes.
    weChatView.setOnClickListener(null);
    weChatView = null;
    emailView.setOnClickListener(null);
    emailView = null;
    messageView.setOnClickListener(null);
    messageView = null;
    copyView.setOnClickListener(null);
    copyView = null;
    startView.setOnClickListener(null);
    startView = null;
    erweimaView.setOnClickListener(null);
    erweimaView = null;
  }
}
