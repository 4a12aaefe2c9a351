/*
 * Shows a home menu of meeting features. Rows are hidden or shown by feature switches read through
 * SpUtils when the view is created, and an offline notice is refreshed on every resume. All row
 * taps go to onViewClicked. On a tablet device, a tap adds the chosen panel fragment into
 * HomeAllFragment's container and records the panel in tag, so a second tap does not add it again.
 * On other devices, a tap starts NextActivity with the panel's class name in the "tag" extra. A
 * back-stack listener registered in onCreate resets tag through onPopped, and getInstance hands
 * out one shared static instance.
 */
package com.ralnoren.khbnew.ui.home_all;

import android.content.Intent;
import android.os.Build;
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
import com.ralnoren.khbnew.base.BaseActivity;
import com.ralnoren.khbnew.base.BaseFragment;
import com.ralnoren.khbnew.ui.NextActivity;
import com.ralnoren.khbnew.utils.APPUtil;
import com.ralnoren.khbnew.utils.FragmentManagerUtil;
import com.ralnoren.khbnew.utils.NetUtil;
import com.ralnoren.khbnew.utils.SpUtils;
import com.ralnoren.khbnew.widget.Common.HeaderView;

public class HomePrivateFragment extends BaseFragment {
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.tv_net)
    TextView tvNet;
    /**
     * Bound to R.id.view; it is shown and hidden together with llInConf.
     */
    @BindView(R.id.view)
    View viewInConf;
    @BindView(R.id.ll_in_conf)
    LinearLayout llInConf;
    @BindView(R.id.view_join_meeting)
    View viewJoinMeeting;
    @BindView(R.id.ll_join_meeting)
    LinearLayout llJoinMeeting;
    @BindView(R.id.view_apply_meeting)
    View viewApplyMeeting;
    @BindView(R.id.ll_start_meeting)
    LinearLayout llStartMeeting;
    @BindView(R.id.ll_apply_meeting)
    LinearLayout llApplyMeeting;
    @BindView(R.id.view_map_location)
    View viewMapLocation;
    @BindView(R.id.ll_map_location)
    LinearLayout llMapLocation;
    @BindView(R.id.view_meeting_doc)
    View viewMeetingDoc;
    @BindView(R.id.ll_meeting_doc)
    LinearLayout llMeetingDoc;
    @BindView(R.id.view_find)
    View viewFind;
    @BindView(R.id.ll_find)
    LinearLayout llFind;
    @BindView(R.id.tv_look_msg)
    TextView tvLookMsg;
    @BindView(R.id.tv_look_plan)
    TextView tvLookPlan;
    @BindView(R.id.ll_look_msg)
    LinearLayout llLookMsg;
    @BindView(R.id.header_view)
    HeaderView mHeaderView;
    @BindView(R.id.view_line)
    View viewLine;

    /**
     * Created lazily by the first getInstance call and reused afterwards, so every caller shares
     * the same fragment and its tag value.
     */
    private static HomePrivateFragment homeFragment;
    /**
     * Remembers which panel was last opened on tablets, so tapping the same row again does not
     * stack a duplicate fragment while it is open. -1 means none, so the next tap opens. The values in
     * use are 0 start, 1 join, 2 apply, 3 map, 4 look, 5 doc, 6 more, 7 find, 8 in-conf and 9 plan.
     */
    private int tag = -1;

    /** 平板：从首页打开的面板出栈后 tag 复位，同一入口可再次打开。 */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The watcher is given the same activity fragment manager that onViewClicked adds panels
        // to, and it reads the current panel through tag(). getActivity() is used here, so this
        // depends on the fragment already being attached when onCreate runs.
        getActivity().getSupportFragmentManager().addOnBackStackChangedListener(
                new FragmentManagerUtil.PaneWatcher(getActivity().getSupportFragmentManager()) {
                    @Override
                    protected int tag() { return tag; }

                    @Override
                    protected void onPopped() { tag = -1; }
                });
    }

    /**
     * Returns the cached instance, building it only when the static field is still null.
     */
    public static HomePrivateFragment getInstance() {
        if (homeFragment == null) {
            homeFragment = new HomePrivateFragment();
        }
        return homeFragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on each resume rather than once, so coming back from NextActivity or another
        // screen updates the notice. tvNet is visible only when getNetStatus returns false.
        if (NetUtil.getNetStatus(mContext)) {
            tvNet.setVisibility(View.GONE);
        } else {
            tvNet.setVisibility(View.VISIBLE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated without attaching to container because the fragment machinery
        // attaches the returned view. ButterKnife.bind must run before initLayout, which reads the
        // bound fields.
        View view = inflater.inflate(R.layout.fragment_home_private, container, false);
        ButterKnife.bind(this, view);
        initLayout();
        return view;
    }

    /**
     * Switches are read only when the view is created, so a switch change shows after onCreateView
     * runs again. Most features hide a row together with its paired view, so no orphan view is
     * left behind.
     */
    private void initLayout() {
        //体验会议
        if (SpUtils.getSwitches(mContext).isOnline_experience()) {
            viewInConf.setVisibility(View.VISIBLE);
            llInConf.setVisibility(View.VISIBLE);
        } else {
            viewInConf.setVisibility(View.GONE);
            llInConf.setVisibility(View.GONE);
        }
        //加入会议
        if (SpUtils.getSwitches(mContext).isJoin_meeting()) {
            llJoinMeeting.setVisibility(View.VISIBLE);
            viewJoinMeeting.setVisibility(View.VISIBLE);
        } else {
            llJoinMeeting.setVisibility(View.GONE);
            viewJoinMeeting.setVisibility(View.GONE);
        }
        //发起会议
        if (SpUtils.getSwitches(mContext).isStart_meeting()) {
            // The start-meeting row has no paired view, so only the row itself is toggled.
            llStartMeeting.setVisibility(View.VISIBLE);
        } else {
            llStartMeeting.setVisibility(View.GONE);
        }
        //申请会议
        if (SpUtils.getSwitches(mContext).isArrange_meeting()) {
            llApplyMeeting.setVisibility(View.VISIBLE);
            viewApplyMeeting.setVisibility(View.VISIBLE);
        } else {
            llApplyMeeting.setVisibility(View.GONE);
            viewApplyMeeting.setVisibility(View.GONE);
        }
        //地图定位
        if (SpUtils.getSwitches(mContext).isMap_position()) {
            llMapLocation.setVisibility(View.VISIBLE);
            viewMapLocation.setVisibility(View.VISIBLE);
        } else {
            llMapLocation.setVisibility(View.GONE);
            viewMapLocation.setVisibility(View.GONE);
        }
        //会议文档
        if (SpUtils.getSwitches(mContext).isShareDocument() || SpUtils.getSwitches(mContext).isShorthand() || SpUtils.getSwitches(mContext).isCloud_space()) {
            llMeetingDoc.setVisibility(View.VISIBLE);
            viewMeetingDoc.setVisibility(View.VISIBLE);
        } else {
            llMeetingDoc.setVisibility(View.GONE);
            viewMeetingDoc.setVisibility(View.GONE);
        }
        //查找
        if (SpUtils.getSwitches(mContext).isFind()) {
            // The find switch also drives tvLookMsg and tv, not just the find row.
            llFind.setVisibility(View.VISIBLE);
            viewFind.setVisibility(View.VISIBLE);
            tvLookMsg.setVisibility(View.VISIBLE);
            tv.setVisibility(View.VISIBLE);
        } else {
            llFind.setVisibility(View.GONE);
            viewFind.setVisibility(View.GONE);
            tvLookMsg.setVisibility(View.GONE);
            tv.setVisibility(View.GONE);
        }
        //日程
        if (SpUtils.getSwitches(mContext).isPlan()) {
            tvLookPlan.setVisibility(View.VISIBLE);
        } else {
            tvLookPlan.setVisibility(View.GONE);
        }
        // viewLine sits between the two look texts, so it is shown only when both find and plan
        // are on.
        if (SpUtils.getSwitches(mContext).isFind() && SpUtils.getSwitches(mContext).isPlan()) {
            viewLine.setVisibility(View.VISIBLE);
        } else {
            viewLine.setVisibility(View.GONE);
        }
        // The container is hidden only when both switches are off. For example, with find on and
        // plan off, it stays visible with tvLookMsg shown and tvLookPlan hidden.
        if (!SpUtils.getSwitches(mContext).isFind() && !SpUtils.getSwitches(mContext).isPlan()) {
            llLookMsg.setVisibility(View.GONE);
        } else {
            llLookMsg.setVisibility(View.VISIBLE);
        }
        mHeaderView.setHeader(getString(R.string.home_page));
    }

    /**
     * ll_more is bound only for this handler and has no field. Every listed id has a matching case
     * below.
     */
    @OnClick({R.id.ll_map_location, R.id.ll_meeting_doc, R.id.ll_apply_meeting, R.id.ll_in_conf, R.id.tv_look_msg, R.id.tv_look_plan, R.id.ll_find, R.id.ll_join_meeting, R.id.ll_more, R.id.ll_start_meeting})
    public void onViewClicked(View view) {
        // A non-null HomeAllFragment.frameLayout is the signal that the side container exists. It
        // and HomeAllFragment.view are made visible before the switch, for every row except
        // tv_look_msg.
        if (HomeAllFragment.frameLayout != null) {
            if (view.getId() != R.id.tv_look_msg) {
                HomeAllFragment.view.setVisibility(View.VISIBLE);
                HomeAllFragment.frameLayout.setVisibility(View.VISIBLE);
            }
        }
        switch (view.getId()) {
            case R.id.ll_map_location:
                ((BaseActivity) mContext).setOnConfListener(() -> {
                    if (APPUtil.isTabletDevice(mContext)) {
                        // Checking tag against 3 keeps a second tap from stacking another map
                        // panel while the first is recorded as open.
                        if (tag != 3) {
                            MapLocationFragment mapFragment = new MapLocationFragment();
                            // Only the class is passed, plus the container id from HomeAllFragment
                            // and null arguments. The instance built on the line above serves only
                            // to supply getClass().
                            FragmentManagerUtil.addFragment(getActivity().getSupportFragmentManager(), mapFragment.getClass(), HomeAllFragment.id, null);
                            tag = 3;
                        }
                    } else {
                        // On non-tablet devices, NextActivity receives the panel's class simple
                        // name as the "tag" string extra.
                        Intent intent = new Intent(mContext, NextActivity.class);
                        intent.putExtra("tag", "MapLocationFragment");
                        startActivity(intent);
                    }
                });
                // Runtime permissions exist only from Android M, which is why only that path goes
                // through initMapPermissions1.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    ((BaseActivity) mContext).initMapPermissions1();
                } else {
                    if (APPUtil.isTabletDevice(mContext)) {
                        if (tag != 3) {
                            MapLocationFragment mapFragment = new MapLocationFragment();
                            FragmentManagerUtil.addFragment(getActivity().getSupportFragmentManager(), mapFragment.getClass(), HomeAllFragment.id, null);
                            tag = 3;
                        }
                    } else {
                        Intent intent = new Intent(mContext, NextActivity.class);
                        intent.putExtra("tag", "MapLocationFragment");
                        startActivity(intent);
                    }
                }
                break;
            case R.id.ll_apply_meeting:
                if (APPUtil.isTabletDevice(mContext)) {
                    // In both branches the panel gets flag "create": on a tablet it goes in the
                    // fragment arguments, and on a phone it goes in the intent extras next to
                    // "tag".
                    if (tag != 2) {
                        EditNormalConfFragment editNormalConfFragment = new EditNormalConfFragment();
                        Bundle bundle = new Bundle();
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
            case R.id.ll_in_conf:
                if (APPUtil.isTabletDevice(mContext)) {
                    // tag 8 marks the VideoServiceFragment panel opened from the in-conf row.
                    if (tag != 8) {
                        VideoServiceFragment videoServiceFragment = new VideoServiceFragment();
                        FragmentManagerUtil.addFragment(getActivity().getSupportFragmentManager(), videoServiceFragment.getClass(), HomeAllFragment.id, null);
                        tag = 8;
                    }
                } else {
                    Intent intent = new Intent(mContext, NextActivity.class);
                    intent.putExtra("tag", "VideoServiceFragment");
                    startActivity(intent);
                }
                break;
            case R.id.ll_meeting_doc:
                if (APPUtil.isTabletDevice(mContext)) {
                    if (tag != 5) {
                        HomeDocFragment homeDocFragment = new HomeDocFragment();
                        FragmentManagerUtil.addFragment(getActivity().getSupportFragmentManager(), homeDocFragment.getClass(), HomeAllFragment.id, null);
                        tag = 5;
                    }
                } else {
                    Intent intent = new Intent(mContext, NextActivity.class);
                    intent.putExtra("tag", "HomeDocFragment");
                    startActivity(intent);
                }
                break;
            case R.id.tv_look_msg:
                if (APPUtil.isTabletDevice(mContext)) {
                    // tv_look_msg opens HomeLookFragment under tag 4. It still adds the panel even
                    // though the container visibility step above skipped it.
                    if (tag != 4) {
                        HomeLookFragment homeLookFragment = new HomeLookFragment();
                        FragmentManagerUtil.addFragment(getActivity().getSupportFragmentManager(), homeLookFragment.getClass(), HomeAllFragment.id, null);
                        tag = 4;
                    }
                } else {
                    Intent intent = new Intent(mContext, NextActivity.class);
                    intent.putExtra("tag", "HomeLookFragment");
                    startActivity(intent);
                }
                break;
            case R.id.tv_look_plan:
                // The bundle is built before the device branch, so the tablet arguments and the
                // phone extras both carry isLeft as false.
                Bundle planBundle = new Bundle();
                planBundle.putBoolean("isLeft", false);
                if (APPUtil.isTabletDevice(mContext)) {
                    if (tag != 9) {
                        // PlanNewFragment is passed by class literal instead of through a
                        // throwaway instance. addFragment receives the same arguments as in the
                        // other cases.
                        FragmentManagerUtil.addFragment(getActivity().getSupportFragmentManager(), PlanNewFragment.class, HomeAllFragment.id, planBundle);
                        tag = 9;
                    }
                } else {
                    Intent intent = new Intent(mContext, NextActivity.class);
                    intent.putExtras(planBundle);
                    intent.putExtra("tag", "PlanNewFragment");
                    startActivity(intent);
                }
                break;
            case R.id.ll_find:
                if (APPUtil.isTabletDevice(mContext)) {
                    if (tag != 7) {
                        HomeFindFragment homeFindFragment = new HomeFindFragment();
                        FragmentManagerUtil.addFragment(getActivity().getSupportFragmentManager(), homeFindFragment.getClass(), HomeAllFragment.id, null);
                        tag = 7;
                    }
                } else {
                    Intent intent = new Intent(mContext, NextActivity.class);
                    intent.putExtra("tag", "HomeFindFragment");
                    startActivity(intent);
                }
                break;
            case R.id.ll_more:
                if (APPUtil.isTabletDevice(mContext)) {
                    // tag 6 marks HomeMoreFragment, whose own rows are wired to onClickView.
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
            case R.id.ll_start_meeting:
                if (APPUtil.isTabletDevice(mContext)) {
                    // Start meeting uses tag 0, so the initial value of -1 still lets the first
                    // tap open it.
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
            case R.id.ll_join_meeting:
                if (APPUtil.isTabletDevice(mContext)) {
                    if (tag != 1) {
                        JoinConfFragment joinConfFragment = new JoinConfFragment();
                        Bundle bundle = new Bundle();
                        // Join opens with type 0 and isEdit false. The phone path copies the same
                        // two values into the intent extras.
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
        }
    }
}
