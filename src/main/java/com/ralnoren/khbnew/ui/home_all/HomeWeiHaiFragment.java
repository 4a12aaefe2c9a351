/*
 * Home page with start, join and book buttons plus a more entry. The first three are shown or
 * hidden by stored feature switches when the view is built. On tablets a tap adds the chosen
 * screen into the HomeAllFragment.id container, and the tag field blocks adding the same screen
 * twice in a row. On phones a tap starts NextActivity with the target fragment named under the key
 * tag. onCreate registers a back stack watcher that shares tag with the click handler; getInstance
 * hands out one cached instance, and onResume refreshes a no-network banner.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.BaseFragment;
import com.ralnoren.khbnew.ui.NextActivity;
import com.ralnoren.khbnew.utils.APPUtil;
import com.ralnoren.khbnew.utils.FragmentManagerUtil;
import com.ralnoren.khbnew.utils.NetUtil;
import com.ralnoren.khbnew.utils.SpUtils;
import com.ralnoren.khbnew.widget.Common.HeaderView;

public class HomeWeiHaiFragment extends BaseFragment {
    @BindView(R.id.header_view)
    HeaderView mHeaderView;
    @BindView(R.id.tv_net)
    TextView tvNet;
    @BindView(R.id.ll_start_meeting)
    LinearLayout llStartMeeting;
    @BindView(R.id.ll_join_meeting)
    LinearLayout llJoinMeeting;
    @BindView(R.id.ll_apply_meeting)
    LinearLayout llApplyMeeting;
    /**
     * Last screen opened on a tablet: 0 start, 1 join, 2 book, 6 more; -1 means none yet. A repeat
     * tap on the same button then adds no second copy until the panel is popped.
     */
    private int tag = -1;

    /** 平板：从首页打开的面板出栈后 tag 复位，同一入口可再次打开。 */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The watcher reads tag through tag() each time it checks, so it sees the latest value
        // written by onViewClicked.
        getActivity().getSupportFragmentManager().addOnBackStackChangedListener(
                new FragmentManagerUtil.PaneWatcher(getActivity().getSupportFragmentManager()) {
                    @Override
                    protected int tag() { return tag; }

                    @Override
                    protected void onPopped() { tag = -1; }
                });
    }

    /**
     * Once created, this same object is returned by every later getInstance call, so its tag and
     * bound view fields carry over between uses.
     */
    private static HomeWeiHaiFragment homeWeiHaiFragment;

    public static HomeWeiHaiFragment getInstance() {
        if (homeWeiHaiFragment == null) {
            homeWeiHaiFragment = new HomeWeiHaiFragment();
        }
        return homeWeiHaiFragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Updated only on resume: the banner is GONE when NetUtil reports a connection and VISIBLE
        // otherwise.
        if (NetUtil.getNetStatus(mContext)) {
            tvNet.setVisibility(View.GONE);
        } else {
            tvNet.setVisibility(View.VISIBLE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_weihai, container, false);
        // Binding must come before initLayout, which reads the bound layouts.
        ButterKnife.bind(this, view);
        initLayout();
        return view;
    }

    private void initLayout() {
        // Each switch is read from SpUtils only while the view is built, so a changed switch shows
        // the next time the view is created. GONE removes the button from the layout instead of
        // leaving a gap.
        if (SpUtils.getSwitches(mContext).isJoin_meeting()) {//加入会议按钮开关
            llJoinMeeting.setVisibility(View.VISIBLE);
        } else {
            llJoinMeeting.setVisibility(View.GONE);
        }
        if (SpUtils.getSwitches(mContext).isStart_meeting()) {//发起会议按钮开关
            llStartMeeting.setVisibility(View.VISIBLE);
        } else {
            llStartMeeting.setVisibility(View.GONE);
        }
        if (SpUtils.getSwitches(mContext).isArrange_meeting()) {//预约会议按钮开关
            llApplyMeeting.setVisibility(View.VISIBLE);
        } else {
            llApplyMeeting.setVisibility(View.GONE);
        }
        mHeaderView.setHeader(getString(R.string.home_page));
    }

    /**
     * ll_more has no field in this class but still routes through this handler.
     */
    @OnClick({R.id.ll_start_meeting, R.id.ll_join_meeting, R.id.ll_apply_meeting, R.id.ll_more})
    public void onViewClicked(View view) {
        // When HomeAllFragment's static container exists, it and its companion view are made
        // visible before any panel is added to it. This runs for all four buttons, on tablets and
        // phones alike.
        if (HomeAllFragment.frameLayout != null) {
            if (view.getId() != R.id.tv_look_msg) {
                HomeAllFragment.view.setVisibility(View.VISIBLE);
                HomeAllFragment.frameLayout.setVisibility(View.VISIBLE);
            }
        }
        switch (view.getId()) {
            //发起会议
            case R.id.ll_start_meeting:
                // Tablet example: tag is -1, so the first tap adds StartConfFragment and sets tag
                // to 0. A second tap sees 0 and does nothing. Tapping join instead still adds its
                // panel, because join checks for 1.
                if (APPUtil.isTabletDevice(mContext)) {
                    if (tag != 0) {
                        StartConfFragment startConfFragment = new StartConfFragment();
                        FragmentManagerUtil.addFragment(getActivity().getSupportFragmentManager(), startConfFragment.getClass(), HomeAllFragment.id, null);
                        tag = 0;
                    }
                } else {
                    Intent intent = new Intent(mContext, NextActivity.class);
                    intent.putExtra("tag", "StartConfFragment");
                    startActivity(intent);
                }
                break;
            //预约会议
            case R.id.ll_apply_meeting:
                if (APPUtil.isTabletDevice(mContext)) {
                    if (tag != 2) {
                        EditNormalConfFragment editNormalConfFragment = new EditNormalConfFragment();
                        Bundle bundle = new Bundle();
                        // Both device paths pass flag = create, so the screen receives the same
                        // arguments either way.
                        bundle.putString("flag", "create");
                        FragmentManagerUtil.addFragment(getActivity().getSupportFragmentManager(), editNormalConfFragment.getClass(), HomeAllFragment.id, bundle);
                        tag = 2;
                    }
                } else {
                    Intent intent = new Intent(mContext, NextActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("flag", "create");
                    intent.putExtras(bundle);
                    intent.putExtra("tag", "EditNormalConfFragment");
                    startActivity(intent);
                }
                break;
            //加入会议
            case R.id.ll_join_meeting:
                if (APPUtil.isTabletDevice(mContext)) {
                    if (tag != 1) {
                        JoinConfFragment joinConfFragment = new JoinConfFragment();
                        Bundle bundle = new Bundle();
                        // type 0 and isEdit false are sent identically on both paths.
                        bundle.putInt("type", 0);
                        bundle.putBoolean("isEdit", false);
                        FragmentManagerUtil.addFragment(getActivity().getSupportFragmentManager(), joinConfFragment.getClass(), HomeAllFragment.id, bundle);
                        tag = 1;
                    }
                } else {
                    Intent intent = new Intent(mContext, NextActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 0);
                    bundle.putBoolean("isEdit", false);
                    intent.putExtras(bundle);
                    intent.putExtra("tag", "JoinConfFragment");
                    startActivity(intent);
                }
                break;
            case R.id.ll_more:
                if (APPUtil.isTabletDevice(mContext)) {
                    // Each button needs its own tag value. If two buttons shared one, opening
                    // either would block the other until a pop.
                    if (tag != 6) {
                        HomeMoreFragment homeMoreFragment = new HomeMoreFragment();
                        FragmentManagerUtil.addFragment(getActivity().getSupportFragmentManager(), homeMoreFragment.getClass(), HomeAllFragment.id, null);
                        tag = 6;
                    }
                } else {
                    Intent intent = new Intent(mContext, NextActivity.class);
                    intent.putExtra("tag", "HomeMoreFragment");
                    startActivity(intent);
                }
                break;
        }
    }
}
