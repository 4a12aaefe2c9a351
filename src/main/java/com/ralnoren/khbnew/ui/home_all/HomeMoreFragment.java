/*
 * Shows a menu of conference modes, where each tile is visible only when its matching switch from
 * SpUtils.getConfModeSwitches is on. A click on any tile builds a bundle with a mode, flag create
 * and hasLeft true, then opens EditNormalConfFragment. On tablets that fragment is added into the
 * container HomeAllFragment.id; on phones it is shown by a new NextActivity. initView must run
 * after ButterKnife.bind, because it sets visibility on the bound tiles.
 */
package com.ralnoren.khbnew.ui.home_all;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.BaseFragment;
import com.ralnoren.khbnew.ui.NextActivity;
import com.ralnoren.khbnew.utils.APPUtil;
import com.ralnoren.khbnew.utils.AppManager;
import com.ralnoren.khbnew.utils.FragmentManagerUtil;
import com.ralnoren.khbnew.utils.SpUtils;
import com.ralnoren.khbnew.widget.Common.HeaderView;

public class HomeMoreFragment extends BaseFragment {
    @BindView(R.id.header_view)
    HeaderView headerView;
    @BindView(R.id.ll_live_meet)
    LinearLayout llLiveMeet;
    @BindView(R.id.ll_freeCamera)
    LinearLayout llFreeCamera;
    @BindView(R.id.ll_mainBroadcast)
    LinearLayout llMainBroadcast;
    @BindView(R.id.ll_intercom)
    LinearLayout llIntercom;
    @BindView(R.id.ll_EHS)
    LinearLayout llEhs;
    @BindView(R.id.ll_online_training_meeting)
    LinearLayout llOnlineTrainingMeeting;
    @BindView(R.id.ll_mainCamera)
    LinearLayout llMainCamera;
    @BindView(R.id.ll_voice_conf_call)
    LinearLayout llVoiceConfCall;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_more, container, false);
        ButterKnife.bind(this,view);
        initView();
        return view;
    }

    private void initView() {
        // On phones the header's left button calls AppManager's finishActivity instead of popping
        // the back stack as HomeLookFragment does. Tablets get no header listener here.
        if (!APPUtil.isTabletDevice(mContext)) {
            headerView.setLeftImage(true).setOnBtnClickListener(new HeaderView.OnBtnClickListener() {
                @Override
                public void onLeftClick() {
                    AppManager.getAppManager().finishActivity();
                }

                @Override
                public void onRightClick() {

                }
            });
        }
        headerView.setHeader(getString(R.string.more));
        // Each tile follows one switch: VISIBLE when true and GONE when false, so a hidden tile
        // takes no layout space. For example, isIntercom returning false hides llIntercom.
        if (SpUtils.getConfModeSwitches(mContext).isFreeCamera()) {
            llFreeCamera.setVisibility(View.VISIBLE);
        } else {
            llFreeCamera.setVisibility(View.GONE);
        }
        if (SpUtils.getConfModeSwitches(mContext).isMainBroadcast()) {
            llMainBroadcast.setVisibility(View.VISIBLE);
        } else {
            llMainBroadcast.setVisibility(View.GONE);
        }
        if (SpUtils.getConfModeSwitches(mContext).isMainCamera()) {
            llMainCamera.setVisibility(View.VISIBLE);
        } else {
            llMainCamera.setVisibility(View.GONE);
        }
        if (SpUtils.getConfModeSwitches(mContext).isIntercom()) {
            llIntercom.setVisibility(View.VISIBLE);
        } else {
            llIntercom.setVisibility(View.GONE);
        }
        if (SpUtils.getConfModeSwitches(mContext).isEHSfieldOperation()) {
            llEhs.setVisibility(View.VISIBLE);
        } else {
            llEhs.setVisibility(View.GONE);
        }
        if (SpUtils.getConfModeSwitches(mContext).isVoiceSeminar()) {
            llVoiceConfCall.setVisibility(View.VISIBLE);
        } else {
            llVoiceConfCall.setVisibility(View.GONE);
        }
        if (SpUtils.getConfModeSwitches(mContext).isTrainingConference()) {
            llOnlineTrainingMeeting.setVisibility(View.VISIBLE);
        } else {
            llOnlineTrainingMeeting.setVisibility(View.GONE);
        }
        if (SpUtils.getConfModeSwitches(mContext).isLive()) {
            llLiveMeet.setVisibility(View.VISIBLE);
        } else {
            llLiveMeet.setVisibility(View.GONE);
        }
    }

    /**
     * ll_msi is in the click list but has no field and no switch in initView, so its visibility
     * comes only from the layout.
     */
    @OnClick({R.id.ll_freeCamera, R.id.ll_mainBroadcast, R.id.ll_mainCamera, R.id.ll_online_training_meeting,
            R.id.ll_intercom, R.id.ll_EHS, R.id.ll_voice_conf_call, R.id.ll_live_meet, R.id.ll_msi})
    public void onClickView(View view) {
        Bundle bundle = new Bundle();
        // Every id in the click list has a case, so mode is always set before the bundle is sent.
        // Only ll_mainBroadcast, ll_mainCamera and ll_intercom send their own values.
        // ll_live_meet, ll_EHS, ll_voice_conf_call, ll_online_training_meeting and ll_msi all send
        // freeCamera, the same as ll_freeCamera.
        switch (view.getId()) {
            case R.id.ll_live_meet:
                //自由主持
                bundle.putString("mode", "freeCamera");
                break;
            case R.id.ll_freeCamera:
                //自由主持
                bundle.putString("mode", "freeCamera");
                break;
            case R.id.ll_mainBroadcast:
                //主席广播
                bundle.putString("mode", "mainBroadcast");
                break;
            case R.id.ll_mainCamera:
                //主席摄像
                bundle.putString("mode", "mainCamera");
                break;

            case R.id.ll_intercom:
                //可视对讲
                bundle.putString("mode", "intercom");
                break;
            case R.id.ll_EHS:
                //EHS
                bundle.putString("mode", "freeCamera");
                break;
            case R.id.ll_voice_conf_call:
                //语音座谈会
                bundle.putString("mode", "freeCamera");
                break;
            case R.id.ll_online_training_meeting:
                //在线培训
                bundle.putString("mode", "freeCamera");
                break;
            case R.id.ll_msi:
                //自由主持
                bundle.putString("mode", "freeCamera");
                break;
        }
        // Every tile adds flag create, so the edit screen always receives create, whichever mode
        // was chosen.
        bundle.putString("flag", "create");
        // The tablet path uses FragmentManagerUtil.addFragment, whereas HomeLookFragment uses
        // replaceFragment for its tablet navigation.
        if (APPUtil.isTabletDevice(mContext)) {
            EditNormalConfFragment editNormalConfFragment = new EditNormalConfFragment();
            bundle.putBoolean("hasLeft", true);
            FragmentManagerUtil.addFragment(getActivity().getSupportFragmentManager(), editNormalConfFragment.getClass(), HomeAllFragment.id, bundle);
        } else {
            // hasLeft true is set in both branches. On phones the bundle travels as intent extras,
            // together with a tag set to EditNormalConfFragment.
            Intent intent = new Intent(mContext, NextActivity.class);
            bundle.putBoolean("hasLeft", true);
            intent.putExtras(bundle);
            intent.putExtra("tag", "EditNormalConfFragment");
            startActivity(intent);
        }
    }
}
