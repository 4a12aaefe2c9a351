/*
 * Binds JoinConfFragment's views: the constructor finds each required view in source by id, casts
 * it to its field type and assigns it into the fragment. The join button and the history icon also
 * get click listeners that both call onViewClicked, which branches on the view id. unbind reverses
 * all of this, and a second call throws.
 */
package com.ralnoren.khbnew.ui.home_all;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.widget.Common.HeaderView;
import com.ralnoren.khbnew.widget.EditView.AutoDeleteEditText;
import com.ralnoren.khbnew.widget.EditView.SpaceEditText;
import com.ralnoren.khbnew.widget.Item.ChooseNormalItemView;
import com.ralnoren.khbnew.widget.Item.NormalButton;

/**
 * JoinConfFragment 的ViewBinding实现
 **/

public class JoinConfFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private JoinConfFragment target;

  /**
   * These are kept so that unbind can remove the listeners it set.
   */
  private View btnJoinConfView;
  private View ivOldIdView;

  @UiThread
  public JoinConfFragment_ViewBinding(final JoinConfFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field in the message, if the layout has no view with
    // this id.
    view = Utils.findRequiredView(source, R.id.et_input_content, "field 'etInputContent'");
    target.etInputContent = Utils.castView(view, R.id.et_input_content, "field 'etInputContent'", SpaceEditText.class);
    view = Utils.findRequiredView(source, R.id.header_view, "field 'headerView'");
    target.headerView = Utils.castView(view, R.id.header_view, "field 'headerView'", HeaderView.class);
    view = Utils.findRequiredView(source, R.id.edit_name, "field 'editName'");
    target.editName = Utils.castView(view, R.id.edit_name, "field 'editName'", AutoDeleteEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_join_conf, "field 'btnJoinConf' and method 'onViewClicked'");
    target.btnJoinConf = Utils.castView(view, R.id.btn_join_conf, "field 'btnJoinConf'", NormalButton.class);
    btnJoinConfView = view;
    // The debouncing listener ignores repeated taps that come right after a handled click, so one
    // rapid double tap does not start the conference twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_old_id, "field 'ivOldId' and method 'onViewClicked'");
    target.ivOldId = Utils.castView(view, R.id.iv_old_id, "field 'ivOldId'", ImageView.class);
    ivOldIdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.open_voice, "field 'openVoice'");
    target.openVoice = Utils.castView(view, R.id.open_voice, "field 'openVoice'", ChooseNormalItemView.class);
    view = Utils.findRequiredView(source, R.id.open_camera, "field 'openCamera'");
    target.openCamera = Utils.castView(view, R.id.open_camera, "field 'openCamera'", ChooseNormalItemView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JoinConfFragment target = this.target;
    // Calling unbind a second time fails here instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInputContent = null;
    target.headerView = null;
    target.editName = null;
    target.btnJoinConf = null;
    target.ivOldId = null;
    target.openVoice = null;
    target.openCamera = null;

    // Removing the listeners stops the views from keeping references to the fragment after
    // unbinding.
    btnJoinConfView.setOnClickListener(null);
    btnJoinConfView = null;
    ivOldIdView.setOnClickListener(null);
    ivOldIdView = null;
  }
}
