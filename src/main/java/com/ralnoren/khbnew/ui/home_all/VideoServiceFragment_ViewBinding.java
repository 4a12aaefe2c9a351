/*
 * Binds the views of a VideoServiceFragment layout to its fields and wires up their clicks. The
 * constructor looks up each required view under the given root and stores four of them on the
 * target. Clicks from five views go to the target's single onViewClicked, which must tell them
 * apart by view id. Each clickable view is also kept in a private field so unbind can detach its
 * listener later; unbind works once, and a second call throws.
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
import com.ralnoren.khbnew.widget.Item.ChooseNormalItemView;
import com.ralnoren.khbnew.widget.Item.NormalButton;

public class VideoServiceFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; after that it is null, which marks the binding as cleared.
   */
  private VideoServiceFragment target;

  private View joinConfButtonView;

  private View weChatView;

  private View emailView;

  private View shortMsgView;

  private View copyView;

  @UiThread
  public VideoServiceFragment_ViewBinding(final VideoServiceFragment target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the id is absent from source or the view has the wrong
    // type, so the layout must contain all seven ids. The quoted text is used only in that error
    // message.
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", HeaderView.class);
    // This view is both a field and a click source, so it is looked up once, cast for the field,
    // and then kept for unbinding.
    view = Utils.findRequiredView(source, R.id.btn_join_conf, "field 'btnJoinConf' and method 'onViewClicked'");
    target.btnJoinConf = Utils.castView(view, R.id.btn_join_conf, "field 'btnJoinConf'", NormalButton.class);
    joinConfButtonView = view;
    // The debouncing listener suppresses rapid repeat clicks, so a double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.openVoice = Utils.findRequiredViewAsType(source, R.id.open_voice, "field 'openVoice'", ChooseNormalItemView.class);
    target.openCamera = Utils.findRequiredViewAsType(source, R.id.open_camera, "field 'openCamera'", ChooseNormalItemView.class);
    // These four views are not stored on the target; only their listeners link them to it.
    view = Utils.findRequiredView(source, R.id.itv_we_chat, "method 'onViewClicked'");
    weChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.itv_email, "method 'onViewClicked'");
    emailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.itv_short_msg, "method 'onViewClicked'");
    shortMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.itv_copy, "method 'onViewClicked'");
    copyView = view;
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
    VideoServiceFragment target = this.target;
    // The target is nulled on the first call, so any later call fails here before touching the
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.btnJoinConf = null;
    target.openVoice = null;
    target.openCamera = null;

    // The listeners hold the target, so removing them drops each view's reference to the fragment.
    joinConfButtonView.setOnClickListener(null);
    joinConfButtonView = null;
    weChatView.setOnClickListener(null);
    weChatView = null;
    emailView.setOnClickListener(null);
    emailView = null;
    shortMsgView.setOnClickListener(null);
    shortMsgView = null;
    copyView.setOnClickListener(null);
    copyView = null;
  }
}
