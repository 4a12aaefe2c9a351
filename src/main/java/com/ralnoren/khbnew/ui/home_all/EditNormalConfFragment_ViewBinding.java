/*
 * Binds the views of an EditNormalConfFragment layout to the fragment's fields and sends clicks
 * from six containers to its onViewClicked, then undoes all of this in unbind. The constructor
 * looks up each required view under source, casting the typed ones, and assigns them straight onto
 * the target. It keeps its own references to the clickable views so that unbind can later detach
 * their listeners, including views that have no field on the fragment. unbind can succeed once per
 * binding; a second call throws IllegalStateException.
 */
package com.ralnoren.khbnew.ui.home_all;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.widget.Common.HeaderView;
import com.ralnoren.khbnew.widget.Item.ChooseNormalItemView;

public class EditNormalConfFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null marks the bindings as already cleared.
   */
  private EditNormalConfFragment target;

  /**
   * Click-wired views are kept here only so unbind can remove their listeners, because most of
   * them are never stored on the target.
   */
  private View rlConfdocView;

  private View rlItemAgainView;

  private View rlStartTimeView;

  private View llTimeLongView;

  private View niConfDetailsView;

  private View llConfModeView;

  @UiThread
  public EditNormalConfFragment_ViewBinding(final EditNormalConfFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup fails when the id is absent or has the wrong type, and the quoted text
    // names the field in that failure message.
    target.tvItemAgain = Utils.findRequiredViewAsType(source, R.id.tv_item_again, "field 'tvItemAgain'", TextView.class);
    target.tvConfTime = Utils.findRequiredViewAsType(source, R.id.tv_conf_time, "field 'tvConfTime'", TextView.class);
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", HeaderView.class);
    target.etInputContent = Utils.findRequiredViewAsType(source, R.id.et_input_content, "field 'etInputContent'", EditText.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.etMainPassword = Utils.findRequiredViewAsType(source, R.id.et_main_password, "field 'etMainPassword'", EditText.class);
    target.tvMode = Utils.findRequiredViewAsType(source, R.id.tv_mode, "field 'tvMode'", TextView.class);
    target.tvDoc = Utils.findRequiredViewAsType(source, R.id.tv_doc, "field 'tvDoc'", TextView.class);
    target.open_voice = Utils.findRequiredViewAsType(source, R.id.open_voice, "field 'open_voice'", ChooseNormalItemView.class);
    target.open_camera = Utils.findRequiredViewAsType(source, R.id.open_camera, "field 'open_camera'", ChooseNormalItemView.class);
    target.open_main_voice = Utils.findRequiredViewAsType(source, R.id.open_main_voice, "field 'open_main_voice'", ChooseNormalItemView.class);
    target.open_main_camera = Utils.findRequiredViewAsType(source, R.id.open_main_camera, "field 'open_main_camera'", ChooseNormalItemView.class);
    // rl_confdoc is both a field and a click source, so it is found once and then cast, and the
    // field and the listener share one instance.
    view = Utils.findRequiredView(source, R.id.rl_confdoc, "field 'rlConfdoc' and method 'onViewClicked'");
    target.rlConfdoc = Utils.castView(view, R.id.rl_confdoc, "field 'rlConfdoc'", RelativeLayout.class);
    rlConfdocView = view;
    // ButterKnife's debouncing listener ignores a click that arrives while an earlier debounced
    // click is still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six click sources call the same handler, so the fragment must tell them apart by the
        // id of p0.
        target.onViewClicked(p0);
      }
    });
    // No cast is needed here because viewConfdoc is held as a plain View.
    target.viewConfdoc = Utils.findRequiredView(source, R.id.view_confdoc, "field 'viewConfdoc'");
    // This binding is for the click only, so the found view goes to the local reference and not
    // onto the fragment.
    view = Utils.findRequiredView(source, R.id.rl_item_again, "method 'onViewClicked'");
    rlItemAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_start_time, "method 'onViewClicked'");
    rlStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_time_long, "method 'onViewClicked'");
    llTimeLongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ni_conf_details, "method 'onViewClicked'");
    niConfDetailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_confMode, "method 'onViewClicked'");
    llConfModeView = view;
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
    EditNormalConfFragment target = this.target;
    // Reading the field before clearing it lets the rest of the method work on the old target
    // after this.target is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvItemAgain = null;
    target.tvConfTime = null;
    target.headerView = null;
    target.etInputContent = null;
    target.tvTime = null;
    target.etPassword = null;
    target.etMainPassword = null;
    target.tvMode = null;
    target.tvDoc = null;
    target.open_voice = null;
    target.open_camera = null;
    target.open_main_voice = null;
    target.open_main_camera = null;
    target.rlConfdoc = null;
    target.viewConfdoc = null;

    // Removing the listeners stops these views, if kept alive elsewhere, from calling back into a
    // fragment whose view fields are now null.
    rlConfdocView.setOnClickListener(null);
    rlConfdocView = null;
    rlItemAgainView.setOnClickListener(null);
    rlItemAgainView = null;
    rlStartTimeView.setOnClickListener(null);
    rlStartTimeView = null;
    llTimeLongView.setOnClickListener(null);
    llTimeLongView = null;
    niConfDetailsView.setOnClickListener(null);
    niConfDetailsView = null;
    llConfModeView.setOnClickListener(null);
    llConfModeView = null;
  }
}
