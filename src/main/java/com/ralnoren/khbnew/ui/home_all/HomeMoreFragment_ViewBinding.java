/*
 * Connects a HomeMoreFragment to its inflated layout. The constructor looks up each required view
 * under the source view, stores typed references in the fragment's fields, and sends taps on nine
 * row views to the fragment's single onClickView handler. The binder keeps its own reference to
 * each clicked view, so unbind can detach the listeners after the fragment's fields are nulled.
 * unbind works once; a second call throws because target has already been cleared.
 */
package com.ralnoren.khbnew.ui.home_all;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.widget.Common.HeaderView;

public class HomeMoreFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It is set in the constructor and nulled by unbind, which treats null
   * as the "already cleared" marker.
   */
  private HomeMoreFragment target;

  /**
   * These hold the views whose click listeners this binder installed. They are kept apart from the
   * fragment's fields because the ll_msi row has no fragment field, and unbind needs every one of
   * them to remove its listener.
   */
  private View freeCameraClick;
  private View mainBroadcastClick;
  private View mainCameraClick;
  private View intercomClick;
  private View ehsClick;
  private View voiceConfCallClick;
  private View onlineTrainingMeetingClick;
  private View liveMeetClick;
  private View msiClick;

  @UiThread
  public HomeMoreFragment_ViewBinding(final HomeMoreFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if R.id.header_view is missing from the
    // layout or is not a HeaderView. A layout change therefore fails at bind time instead of
    // leaving a null field.
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", HeaderView.class);
    View view;
    // Each row follows the same four steps: find the view (required, so a missing id throws), cast
    // it into the fragment field, remember it for unbind, and attach the listener. The description
    // names both the field and the method, so a failed lookup says which binding needed it.
    view = Utils.findRequiredView(source, R.id.ll_freeCamera, "field 'llFreeCamera' and method 'onClickView'");
    target.llFreeCamera = Utils.castView(view, R.id.ll_freeCamera, "field 'llFreeCamera'", LinearLayout.class);
    freeCameraClick = view;
    // ButterKnife's DebouncingOnClickListener suppresses rapid repeated clicks, so a fast double
    // tap reaches onClickView once. Every row passes the tapped view through, so the fragment
    // tells rows apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mainBroadcast, "field 'llMainBroadcast' and method 'onClickView'");
    target.llMainBroadcast = Utils.castView(view, R.id.ll_mainBroadcast, "field 'llMainBroadcast'", LinearLayout.class);
    mainBroadcastClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mainCamera, "field 'llMainCamera' and method 'onClickView'");
    target.llMainCamera = Utils.castView(view, R.id.ll_mainCamera, "field 'llMainCamera'", LinearLayout.class);
    mainCameraClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_intercom, "field 'llIntercom' and method 'onClickView'");
    target.llIntercom = Utils.castView(view, R.id.ll_intercom, "field 'llIntercom'", LinearLayout.class);
    intercomClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_EHS, "field 'llEhs' and method 'onClickView'");
    target.llEhs = Utils.castView(view, R.id.ll_EHS, "field 'llEhs'", LinearLayout.class);
    ehsClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_voice_conf_call, "field 'llVoiceConfCall' and method 'onClickView'");
    target.llVoiceConfCall = Utils.castView(view, R.id.ll_voice_conf_call, "field 'llVoiceConfCall'", LinearLayout.class);
    voiceConfCallClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_online_training_meeting, "field 'llOnlineTrainingMeeting' and method 'onClickView'");
    target.llOnlineTrainingMeeting = Utils.castView(view, R.id.ll_online_training_meeting, "field 'llOnlineTrainingMeeting'", LinearLayout.class);
    onlineTrainingMeetingClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_live_meet, "field 'llLiveMeet' and method 'onClickView'");
    target.llLiveMeet = Utils.castView(view, R.id.ll_live_meet, "field 'llLiveMeet'", LinearLayout.class);
    liveMeetClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // ll_msi is bound only for clicks. The fragment has no field for it, so unbind clears only its
    // listener, not a target field.
    view = Utils.findRequiredView(source, R.id.ll_msi, "method 'onClickView'");
    msiClick = view;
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
    HomeMoreFragment target = this.target;
    // Reading target and then clearing it means a repeated unbind hits this check and throws
    // instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields stops the fragment from holding the old view hierarchy
    // after it is torn down.
    target.headerView = null;
    target.llFreeCamera = null;
    target.llMainBroadcast = null;
    target.llMainCamera = null;
    target.llIntercom = null;
    target.llEhs = null;
    target.llVoiceConfCall = null;
    target.llOnlineTrainingMeeting = null;
    target.llLiveMeet = null;

    // Each anonymous listener captures target, so removing the listeners also stops the views from
    // keeping the fragment reachable.
    freeCameraClick.setOnClickListener(null);
    freeCameraClick = null;
    mainBroadcastClick.setOnClickListener(null);
    mainBroadcastClick = null;
    mainCameraClick.setOnClickListener(null);
    mainCameraClick = null;
    intercomClick.setOnClickListener(null);
    intercomClick = null;
    ehsClick.setOnClickListener(null);
    ehsClick = null;
    voiceConfCallClick.setOnClickListener(null);
    voiceConfCallClick = null;
    onlineTrainingMeetingClick.setOnClickListener(null);
    onlineTrainingMeetingClick = null;
    liveMeetClick.setOnClickListener(null);
    liveMeetClick = null;
    msiClick.setOnClickListener(null);
    msiClick = null;
  }
}
