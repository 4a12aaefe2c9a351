/*
 * Shows a list of conference modes, lets the user pick one, and hands the choice back through
 * EventBus. onCreateView inflates the layout, binds the views with ButterKnife, reads the current
 * mode from the fragment arguments and then calls initView. initView shows or hides each mode's
 * row from the switches read through SpUtils, marks the current mode with its check image, and
 * wires the header buttons. Tapping one of the four clickable rows moves the check image and
 * updates the confMode field. Only the header's right button posts that value as a ConfModeEvent,
 * and it then pops the back stack.
 */
package com.ralnoren.khbnew.ui.home_all;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.BaseFragment;
import com.ralnoren.khbnew.ui.home_all.event.ConfModeEvent;
import com.ralnoren.khbnew.utils.FragmentManagerUtil;
import com.ralnoren.khbnew.utils.SpUtils;
import com.ralnoren.khbnew.widget.Common.HeaderView;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能：会议类型选择页面
 */

public class ConfModeFragment extends BaseFragment {

    /**
     * Title bar with a cancel text on the left and a complete text on the right; initView sets its
     * texts and its listener.
     */
    @BindView(R.id.header_view)
    HeaderView headerView;

    /**
     * Check images, one for each selectable mode. When confMode is one of the four known strings,
     * initView and onClickView make exactly one of these visible.
     */
    @BindView(R.id.iv_freeCamera)
    ImageView ivFreeCamera;
    @BindView(R.id.iv_mainBroadcast)
    ImageView ivMainBroadcast;
    @BindView(R.id.iv_mainCamera)
    ImageView ivMainCamera;
    @BindView(R.id.iv_intercom)
    ImageView ivIntercom;

    /**
     * Each mode is drawn as a row layout, two further views and a label. initView shows or hides
     * the whole group together, so no stray part of a mode is left on screen when that mode is
     * switched off.
     */
    @BindView(R.id.rl_freeCamera)
    RelativeLayout rlFreeCamera;

    @BindView(R.id.view_freeCamera)
    View viewFreeCamera;

    @BindView(R.id.tv_freeCamera)
    TextView tvFreeCamera;

    @BindView(R.id.view_freeCamera1)
    View viewFreeCamera1;

    @BindView(R.id.rl_mainBroadcast)
    RelativeLayout rlMainBroadcast;
    @BindView(R.id.view_mainBroadcast)
    View viewMainBroadcast;
    @BindView(R.id.tv_mainBroadcast)
    TextView tvMainBroadcast;
    @BindView(R.id.view_mainBroadcast1)
    View viewMainBroadcast1;


    @BindView(R.id.rl_mainCamera)
    RelativeLayout rlMainCamera;
    @BindView(R.id.view_mainCamera)
    View viewMainCamera;
    @BindView(R.id.tv_mainCamera)
    TextView tvMainCamera;
    @BindView(R.id.view_mainCamera1)
    View viewMainCamera1;

    @BindView(R.id.rl_intercom)
    RelativeLayout rlIntercom;
    @BindView(R.id.view_intercom)
    View viewIntercom;
    @BindView(R.id.tv_intercom)
    TextView tvIntercom;
    @BindView(R.id.view_intercom1)
    View viewIntercom1;

    /**
     * The EHS, voice seminar and training rows are only shown or hidden. They have no check image
     * and are not in the OnClick list, so none of them can become the selected mode here.
     */
    @BindView(R.id.rl_ehs)
    RelativeLayout rlEhs;
    @BindView(R.id.view_ehs)
    View viewEhs;
    @BindView(R.id.tv_ehs)
    TextView tvEhs;
    @BindView(R.id.view_ehs1)
    View viewEhs1;

    @BindView(R.id.rl_voice_conf_call)
    RelativeLayout rlVoiceConfCall;
    @BindView(R.id.view_voice_conf_call)
    View viewVoiceConfCall;
    @BindView(R.id.tv_voice_conf_call)
    TextView tvVoiceConfCall;
    @BindView(R.id.view_voice_conf_call1)
    View viewVoiceConfCall1;

    /**
     * The training group has only three views, with no fourth view after the label, so initView
     * toggles just these three.
     */
    @BindView(R.id.rl_online_training_meeting)
    RelativeLayout rlOnlineTrainingMeeting;
    @BindView(R.id.view_online_training_meeting)
    View viewOnlineTrainingMeeting;
    @BindView(R.id.tv_online_training_meeting)
    TextView tvOnlineTrainingMeeting;

    //默认选择
    private String confMode;

    /**
     * The order is fixed. Binding must come first so the fields are non-null, then confMode is
     * read, and only then can initView touch the fields and test confMode.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_conf_mode, container, false);
        ButterKnife.bind(this, view);

        // With no "confMode" key the mode falls back to "freeCamera", so empty arguments put the
        // check on the free camera row. The result of getArguments() is used directly, so the
        // fragment must be created with an arguments Bundle.
        confMode = getArguments().getString("confMode", "freeCamera");

        initView();

        return view;
    }


    /**
     * Must run after ButterKnife.bind and after confMode is set. A mode whose switch is off is set
     * to GONE, which also means its row cannot be tapped, so the user cannot pick that mode here.
     */
    private void initView() {
        //自由视角
        if (SpUtils.getConfModeSwitches(mContext).isFreeCamera()) {
            rlFreeCamera.setVisibility(View.VISIBLE);
            viewFreeCamera.setVisibility(View.VISIBLE);
            tvFreeCamera.setVisibility(View.VISIBLE);
            viewFreeCamera1.setVisibility(View.VISIBLE);
        } else {
            rlFreeCamera.setVisibility(View.GONE);
            viewFreeCamera.setVisibility(View.GONE);
            tvFreeCamera.setVisibility(View.GONE);
            viewFreeCamera1.setVisibility(View.GONE);
        }

        //主播讲模式
        if (SpUtils.getConfModeSwitches(mContext).isMainBroadcast()) {
            rlMainBroadcast.setVisibility(View.VISIBLE);
            viewMainBroadcast.setVisibility(View.VISIBLE);
            tvMainBroadcast.setVisibility(View.VISIBLE);
            viewMainBroadcast1.setVisibility(View.VISIBLE);
        } else {
            rlMainBroadcast.setVisibility(View.GONE);
            viewMainBroadcast.setVisibility(View.GONE);
            tvMainBroadcast.setVisibility(View.GONE);
            viewMainBroadcast1.setVisibility(View.GONE);
        }

        //主视角
        if (SpUtils.getConfModeSwitches(mContext).isMainCamera()) {
            rlMainCamera.setVisibility(View.VISIBLE);
            viewMainCamera.setVisibility(View.VISIBLE);
            tvMainCamera.setVisibility(View.VISIBLE);
            viewMainCamera1.setVisibility(View.VISIBLE);
        } else {
            rlMainCamera.setVisibility(View.GONE);
            viewMainCamera.setVisibility(View.GONE);
            tvMainCamera.setVisibility(View.GONE);
            viewMainCamera1.setVisibility(View.GONE);
        }

        //对讲
        if (SpUtils.getConfModeSwitches(mContext).isIntercom()) {
            rlIntercom.setVisibility(View.VISIBLE);
            viewIntercom.setVisibility(View.VISIBLE);
            tvIntercom.setVisibility(View.VISIBLE);
            viewIntercom1.setVisibility(View.VISIBLE);
        } else {
            rlIntercom.setVisibility(View.GONE);
            viewIntercom.setVisibility(View.GONE);
            tvIntercom.setVisibility(View.GONE);
            viewIntercom1.setVisibility(View.GONE);
        }

        //EHS
        if (SpUtils.getConfModeSwitches(mContext).isEHSfieldOperation()) {
            rlEhs.setVisibility(View.VISIBLE);
            viewEhs.setVisibility(View.VISIBLE);
            tvEhs.setVisibility(View.VISIBLE);
            viewEhs1.setVisibility(View.VISIBLE);
        } else {
            rlEhs.setVisibility(View.GONE);
            viewEhs.setVisibility(View.GONE);
            tvEhs.setVisibility(View.GONE);
            viewEhs1.setVisibility(View.GONE);
        }
        //voiceSeminar
        if (SpUtils.getConfModeSwitches(mContext).isVoiceSeminar()) {
            rlVoiceConfCall.setVisibility(View.VISIBLE);
            viewVoiceConfCall.setVisibility(View.VISIBLE);
            tvVoiceConfCall.setVisibility(View.VISIBLE);
            viewVoiceConfCall1.setVisibility(View.VISIBLE);
        } else {
            rlVoiceConfCall.setVisibility(View.GONE);
            viewVoiceConfCall.setVisibility(View.GONE);
            tvVoiceConfCall.setVisibility(View.GONE);
            viewVoiceConfCall1.setVisibility(View.GONE);
        }

        //培训会议
        if (SpUtils.getConfModeSwitches(mContext).isTrainingConference()) {
            // Same show-or-hide rule as the blocks above, applied to the three views of the
            // training group.
            rlOnlineTrainingMeeting.setVisibility(View.VISIBLE);
            viewOnlineTrainingMeeting.setVisibility(View.VISIBLE);
            tvOnlineTrainingMeeting.setVisibility(View.VISIBLE);
        } else {
            rlOnlineTrainingMeeting.setVisibility(View.GONE);
            viewOnlineTrainingMeeting.setVisibility(View.GONE);
            tvOnlineTrainingMeeting.setVisibility(View.GONE);
        }

        // Only the four tappable modes have a check image. Any other confMode value matches no
        // case and leaves the four images as the layout declares them. For example, "mainCamera"
        // shows ivMainCamera and hides the other three.
        switch (confMode) {
            case "freeCamera"://自由视角
                ivFreeCamera.setVisibility(View.VISIBLE);
                ivMainBroadcast.setVisibility(View.GONE);
                ivMainCamera.setVisibility(View.GONE);
                ivIntercom.setVisibility(View.GONE);
                break;
            case "mainBroadcast"://主播讲
                ivFreeCamera.setVisibility(View.GONE);
                ivMainBroadcast.setVisibility(View.VISIBLE);
                ivMainCamera.setVisibility(View.GONE);
                ivIntercom.setVisibility(View.GONE);
                break;
            case "mainCamera"://主视角
                ivFreeCamera.setVisibility(View.GONE);
                ivMainBroadcast.setVisibility(View.GONE);
                ivMainCamera.setVisibility(View.VISIBLE);
                ivIntercom.setVisibility(View.GONE);
                break;
            case "intercom"://对讲
                ivFreeCamera.setVisibility(View.GONE);
                ivMainBroadcast.setVisibility(View.GONE);
                ivMainCamera.setVisibility(View.GONE);
                ivIntercom.setVisibility(View.VISIBLE);
                break;
        }

        // The listener belongs to this fragment instance, so the right button reads confMode when
        // it is clicked. It therefore sees any row tapped after initView ran, not the value
        // confMode had when initView ran.
        headerView.setHeader(getString(R.string.conf_mode))
                .setLeftText(getString(R.string.cancel_))
                .setRightText(getString(R.string.complete_))
                .setOnBtnClickListener(new HeaderView.OnBtnClickListener() {
                    // Cancel posts no event, so no ConfModeEvent carries a change; it only pops
                    // the back stack.
                    @Override
                    public void onLeftClick() {
                        //返回
                        FragmentManagerUtil.popBackStack(getFragmentManager(), mContext);
                    }

                    @Override
                    public void onRightClick() {
                        // The event is posted before the pop. It carries the last value set by
                        // onCreateView or onClickView, for example "intercom" after that row is
                        // tapped and complete is pressed.
                        EventBus.getDefault().post(new ConfModeEvent(confMode));
                        FragmentManagerUtil.popBackStack(getActivity().getSupportFragmentManager(), mContext);
                    }
                });
    }

    /**
     * Handles taps on the four selectable rows only. It moves the check image to the tapped row
     * and records the matching mode string, which stays in the fragment until the right header
     * button posts it. Tapping the row that is already selected just applies the same state again.
     */
    @OnClick({R.id.rl_freeCamera, R.id.rl_mainBroadcast, R.id.rl_mainCamera, R.id.rl_intercom})
    public void onClickView(View v) {
        switch (v.getId()) {
            case R.id.rl_freeCamera:
                ivFreeCamera.setVisibility(View.VISIBLE);
                ivMainBroadcast.setVisibility(View.GONE);
                ivMainCamera.setVisibility(View.GONE);
                ivIntercom.setVisibility(View.GONE);
                // These strings must be the same ones that initView's switch tests, or a mode
                // passed in through the arguments would show no check.
                confMode = "freeCamera";
                break;
            case R.id.rl_mainBroadcast:
                ivFreeCamera.setVisibility(View.GONE);
                ivMainBroadcast.setVisibility(View.VISIBLE);
                ivMainCamera.setVisibility(View.GONE);
                ivIntercom.setVisibility(View.GONE);
                confMode = "mainBroadcast";
                break;
            case R.id.rl_mainCamera:
                ivFreeCamera.setVisibility(View.GONE);
                ivMainBroadcast.setVisibility(View.GONE);
                ivMainCamera.setVisibility(View.VISIBLE);
                ivIntercom.setVisibility(View.GONE);
                confMode = "mainCamera";
                break;
            case R.id.rl_intercom:
                ivFreeCamera.setVisibility(View.GONE);
                ivMainBroadcast.setVisibility(View.GONE);
                ivMainCamera.setVisibility(View.GONE);
                ivIntercom.setVisibility(View.VISIBLE);
                confMode = "intercom";
                break;
        }
    }

}
