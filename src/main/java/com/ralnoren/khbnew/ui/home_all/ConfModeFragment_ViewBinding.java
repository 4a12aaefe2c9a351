/*
 * Binds ConfModeFragment's annotated fields to views in an inflated layout and routes clicks on
 * four rows to the fragment's onClickView method. ButterKnife.bind finds this class by the
 * fragment's name and calls its constructor. The constructor looks up every view by id, assigns it
 * to the matching fragment field, and keeps the four clickable rows so their listeners can be
 * removed later. unbind reverses this by nulling the fragment's fields and detaching the click
 * listeners, and it may run only once per binding.
 */
package com.ralnoren.khbnew.ui.home_all;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.widget.Common.HeaderView;

/**
 * Holds the fragment until unbind; a null target marks a binding that has already been cleared.
 */
public class ConfModeFragment_ViewBinding implements Unbinder {
  private ConfModeFragment target;

  /**
   * The four clickable row views, kept only so unbind can clear their listeners. The constructor
   * sets them in the order free camera, main broadcast, main camera, intercom.
   */
  private View view2131297020;

  private View view2131297028;

  private View view2131297029;

  private View view2131297022;

  /**
   * Runs on the UI thread, with the fragment's root view as source. Each lookup throws if the id
   * is missing from the layout or the view has the wrong type, and the message names the quoted
   * field. A layout edit that drops a view therefore fails at bind time rather than later.
   */
  @UiThread
  public ConfModeFragment_ViewBinding(final ConfModeFragment target, View source) {
    this.target = target;

    // Reused for each clickable row: the same view instance is cast into the field, remembered for
    // unbind and given a listener.
    View view;
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", HeaderView.class);
    target.ivFreeCamera = Utils.findRequiredViewAsType(source, R.id.iv_freeCamera, "field 'ivFreeCamera'", ImageView.class);
    target.ivMainBroadcast = Utils.findRequiredViewAsType(source, R.id.iv_mainBroadcast, "field 'ivMainBroadcast'", ImageView.class);
    target.ivMainCamera = Utils.findRequiredViewAsType(source, R.id.iv_mainCamera, "field 'ivMainCamera'", ImageView.class);
    target.ivIntercom = Utils.findRequiredViewAsType(source, R.id.iv_intercom, "field 'ivIntercom'", ImageView.class);
    // The description names both the field and the method, because this row is bound to a field
    // and also triggers onClickView.
    view = Utils.findRequiredView(source, R.id.rl_freeCamera, "field 'rlFreeCamera' and method 'onClickView'");
    target.rlFreeCamera = Utils.castView(view, R.id.rl_freeCamera, "field 'rlFreeCamera'", RelativeLayout.class);
    view2131297020 = view;
    // ButterKnife's debouncing listener ignores a second click that arrives in quick succession.
    // It then passes the clicked view to onClickView, which tells the rows apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.viewFreeCamera = Utils.findRequiredView(source, R.id.view_freeCamera, "field 'viewFreeCamera'");
    target.tvFreeCamera = Utils.findRequiredViewAsType(source, R.id.tv_freeCamera, "field 'tvFreeCamera'", TextView.class);
    target.viewFreeCamera1 = Utils.findRequiredView(source, R.id.view_freeCamera1, "field 'viewFreeCamera1'");
    view = Utils.findRequiredView(source, R.id.rl_mainBroadcast, "field 'rlMainBroadcast' and method 'onClickView'");
    target.rlMainBroadcast = Utils.castView(view, R.id.rl_mainBroadcast, "field 'rlMainBroadcast'", RelativeLayout.class);
    view2131297028 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.viewMainBroadcast = Utils.findRequiredView(source, R.id.view_mainBroadcast, "field 'viewMainBroadcast'");
    target.tvMainBroadcast = Utils.findRequiredViewAsType(source, R.id.tv_mainBroadcast, "field 'tvMainBroadcast'", TextView.class);
    target.viewMainBroadcast1 = Utils.findRequiredView(source, R.id.view_mainBroadcast1, "field 'viewMainBroadcast1'");
    view = Utils.findRequiredView(source, R.id.rl_mainCamera, "field 'rlMainCamera' and method 'onClickView'");
    target.rlMainCamera = Utils.castView(view, R.id.rl_mainCamera, "field 'rlMainCamera'", RelativeLayout.class);
    view2131297029 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.viewMainCamera = Utils.findRequiredView(source, R.id.view_mainCamera, "field 'viewMainCamera'");
    target.tvMainCamera = Utils.findRequiredViewAsType(source, R.id.tv_mainCamera, "field 'tvMainCamera'", TextView.class);
    target.viewMainCamera1 = Utils.findRequiredView(source, R.id.view_mainCamera1, "field 'viewMainCamera1'");
    view = Utils.findRequiredView(source, R.id.rl_intercom, "field 'rlIntercom' and method 'onClickView'");
    target.rlIntercom = Utils.castView(view, R.id.rl_intercom, "field 'rlIntercom'", RelativeLayout.class);
    view2131297022 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.viewIntercom = Utils.findRequiredView(source, R.id.view_intercom, "field 'viewIntercom'");
    target.tvIntercom = Utils.findRequiredViewAsType(source, R.id.tv_intercom, "field 'tvIntercom'", TextView.class);
    target.viewIntercom1 = Utils.findRequiredView(source, R.id.view_intercom1, "field 'viewIntercom1'");
    // The EHS, voice seminar and training views are only looked up and get no listeners, matching
    // the fragment's click list of four rows.
    target.rlEhs = Utils.findRequiredViewAsType(source, R.id.rl_ehs, "field 'rlEhs'", RelativeLayout.class);
    target.viewEhs = Utils.findRequiredView(source, R.id.view_ehs, "field 'viewEhs'");
    target.tvEhs = Utils.findRequiredViewAsType(source, R.id.tv_ehs, "field 'tvEhs'", TextView.class);
    target.viewEhs1 = Utils.findRequiredView(source, R.id.view_ehs1, "field 'viewEhs1'");
    target.rlVoiceConfCall = Utils.findRequiredViewAsType(source, R.id.rl_voice_conf_call, "field 'rlVoiceConfCall'", RelativeLayout.class);
    target.viewVoiceConfCall = Utils.findRequiredView(source, R.id.view_voice_conf_call, "field 'viewVoiceConfCall'");
    target.tvVoiceConfCall = Utils.findRequiredViewAsType(source, R.id.tv_voice_conf_call, "field 'tvVoiceConfCall'", TextView.class);
    target.viewVoiceConfCall1 = Utils.findRequiredView(source, R.id.view_voice_conf_call1, "field 'viewVoiceConfCall1'");
    target.rlOnlineTrainingMeeting = Utils.findRequiredViewAsType(source, R.id.rl_online_training_meeting, "field 'rlOnlineTrainingMeeting'", RelativeLayout.class);
    target.viewOnlineTrainingMeeting = Utils.findRequiredView(source, R.id.view_online_training_meeting, "field 'viewOnlineTrainingMeeting'");
    target.tvOnlineTrainingMeeting = Utils.findRequiredViewAsType(source, R.id.tv_online_training_meeting, "field 'tvOnlineTrainingMeeting'", TextView.class);
  }

  /**
   * Reached through the Unbinder that the fragment receives from bind; it must be called at most
   * once.
   */
  @Override
  @CallSuper
  public void unbind() {
    ConfModeFragment target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding no longer references the fragment even while the rest of the
    // method runs.
    this.target = null;

    // Nulls every bound field so the fragment does not keep views alive after release. Any
    // fragment code that runs after unbind will see null fields.
    target.headerView = null;
    target.ivFreeCamera = null;
    target.ivMainBroadcast = null;
    target.ivMainCamera = null;
    target.ivIntercom = null;
    target.rlFreeCamera = null;
    target.viewFreeCamera = null;
    target.tvFreeCamera = null;
    target.viewFreeCamera1 = null;
    target.rlMainBroadcast = null;
    target.viewMainBroadcast = null;
    target.tvMainBroadcast = null;
    target.viewMainBroadcast1 = null;
    target.rlMainCamera = null;
    target.viewMainCamera = null;
    target.tvMainCamera = null;
    target.viewMainCamera1 = null;
    target.rlIntercom = null;
    target.viewIntercom = null;
    target.tvIntercom = null;
    target.viewIntercom1 = null;
    target.rlEhs = null;
    target.viewEhs = null;
    target.tvEhs = null;
    target.viewEhs1 = null;
    target.rlVoiceConfCall = null;
    target.viewVoiceConfCall = null;
    target.tvVoiceConfCall = null;
    target.viewVoiceConfCall1 = null;
    target.rlOnlineTrainingMeeting = null;
    target.viewOnlineTrainingMeeting = null;
    target.tvOnlineTrainingMeeting = null;

    // Removing each listener drops the anonymous listener's reference to the fragment it captured
    // as target.
    view2131297020.setOnClickListener(null);
    view2131297020 = null;
    view2131297028.setOnClickListener(null);
    view2131297028 = null;
    view2131297029.setOnClickListener(null);
    view2131297029 = null;
    view2131297022.setOnClickListener(null);
    view2131297022 = null;
  }
}
