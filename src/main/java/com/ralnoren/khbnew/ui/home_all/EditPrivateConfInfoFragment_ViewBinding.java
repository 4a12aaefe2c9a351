/*
 * Connects EditPrivateConfInfoFragment's annotated fields and click handler to the views of its
 * layout. The constructor looks up each id in source, casts it to the field's type, and gives the
 * three clickable views a debouncing listener that forwards to onViewClicked; ll_confMode gets
 * only the listener, as it has no field. unbind nulls every field, removes the listeners and drops
 * the fragment reference, so a second call throws IllegalStateException.
 */
package com.ralnoren.khbnew.ui.home_all;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.widget.Common.HeaderView;
import com.ralnoren.khbnew.widget.Item.ChooseNormalItemView;

public class EditPrivateConfInfoFragment_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; a null value marks the bindings as already cleared.
   */
  private EditPrivateConfInfoFragment target;

  /**
   * Clickable views are kept so unbind can remove their listeners after the fragment's fields are
   * cleared.
   */
  private View llConfNameUserInfoView;

  private View rlConfdocView;

  private View llConfModeView;

  @UiThread
  public EditPrivateConfInfoFragment_ViewBinding(final EditPrivateConfInfoFragment target,
      View source) {
    this.target = target;

    View view;
    // The required lookups throw IllegalStateException naming the field when the id is missing
    // from source; the typed lookup also fails when the view is not of the expected class.
    target.tvConfId = Utils.findRequiredViewAsType(source, R.id.tv_conf_id, "field 'tvConfId'", TextView.class);
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", HeaderView.class);
    target.tvConfName = Utils.findRequiredViewAsType(source, R.id.tv_conf_name, "field 'tvConfName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_conf_name_user_info, "field 'llConfNameUserInfo' and method 'onViewClicked'");
    target.llConfNameUserInfo = Utils.castView(view, R.id.ll_conf_name_user_info, "field 'llConfNameUserInfo'", LinearLayout.class);
    llConfNameUserInfoView = view;
    // The debouncing listener drops a click that follows another before the main thread re-enables
    // it, so a double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.etMainPassword = Utils.findRequiredViewAsType(source, R.id.et_main_password, "field 'etMainPassword'", EditText.class);
    target.tvLiveId = Utils.findRequiredViewAsType(source, R.id.tv_live_id, "field 'tvLiveId'", TextView.class);
    target.tvLiveName = Utils.findRequiredViewAsType(source, R.id.tv_live_name, "field 'tvLiveName'", TextView.class);
    target.tvLivePsd = Utils.findRequiredViewAsType(source, R.id.tv_live_psd, "field 'tvLivePsd'", TextView.class);
    target.tvMode = Utils.findRequiredViewAsType(source, R.id.tv_mode, "field 'tvMode'", TextView.class);
    target.tvDoc = Utils.findRequiredViewAsType(source, R.id.tv_doc, "field 'tvDoc'", TextView.class);
    target.open_voice = Utils.findRequiredViewAsType(source, R.id.open_voice, "field 'open_voice'", ChooseNormalItemView.class);
    target.open_camera = Utils.findRequiredViewAsType(source, R.id.open_camera, "field 'open_camera'", ChooseNormalItemView.class);
    target.open_main_voice = Utils.findRequiredViewAsType(source, R.id.open_main_voice, "field 'open_main_voice'", ChooseNormalItemView.class);
    target.open_main_camera = Utils.findRequiredViewAsType(source, R.id.open_main_camera, "field 'open_main_camera'", ChooseNormalItemView.class);
    view = Utils.findRequiredView(source, R.id.rl_confdoc, "field 'rlConfdoc' and method 'onViewClicked'");
    target.rlConfdoc = Utils.castView(view, R.id.rl_confdoc, "field 'rlConfdoc'", RelativeLayout.class);
    rlConfdocView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewConfdoc = Utils.findRequiredView(source, R.id.view_confdoc, "field 'viewConfdoc'");
    // ll_confMode binds only the method, so no field is assigned.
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
    EditPrivateConfInfoFragment target = this.target;
    // Prevents a second unbind from clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvConfId = null;
    target.headerView = null;
    target.tvConfName = null;
    target.llConfNameUserInfo = null;
    target.etPassword = null;
    target.etMainPassword = null;
    target.tvLiveId = null;
    target.tvLiveName = null;
    target.tvLivePsd = null;
    target.tvMode = null;
    target.tvDoc = null;
    target.open_voice = null;
    target.open_camera = null;
    target.open_main_voice = null;
    target.open_main_camera = null;
    target.rlConfdoc = null;
    target.viewConfdoc = null;

    // Removing the listeners stops views that may outlive this binding from calling into the
    // fragment.
    llConfNameUserInfoView.setOnClickListener(null);
    llConfNameUserInfoView = null;
    rlConfdocView.setOnClickListener(null);
    rlConfdocView = null;
    llConfModeView.setOnClickListener(null);
    llConfModeView = null;
  }
}
