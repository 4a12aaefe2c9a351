/*
 * Shows a four-tab strip whose tabs swap the child fragment held in R.id.frame_layout. Each tab is
 * a TextView plus an indicator View. Selecting a tab colours its text with mainColor and shows its
 * indicator, while the other three get color_5a5a5a and INVISIBLE. onCreateView inflates and binds
 * the layout, registers on the EventBus, and then initView wires the header's back button and
 * loads PlanFragment. An UpPlanEvent, delivered on the main thread while the view exists, resets
 * the strip to the first tab and reloads PlanFragment.
 */
package com.ralnoren.khbnew.ui.home_all;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.BaseFragment;
import com.ralnoren.khbnew.ui.login.event.UpPlanEvent;
import com.ralnoren.khbnew.utils.FragmentManagerUtil;
import com.ralnoren.khbnew.widget.Common.HeaderView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlanNewFragment extends BaseFragment {
    private static final String TAG = "PlanNewFragment";

    /**
     * The label and indicator of each of the four tabs form pairs; every tab switch in this class
     * sets all four pairs, so exactly one tab looks selected afterwards.
     */
    @BindView(R.id.header_view)
    HeaderView headerView;
    @BindView(R.id.tv_meeting_plan)
    TextView tvMeetingPlan;
    @BindView(R.id.view_meeting_plan)
    View viewMeetingPlan;
    @BindView(R.id.tv_expanding_services)
    TextView tvExpandingServices;
    @BindView(R.id.view_expanding_services)
    View viewExpandingServices;
    @BindView(R.id.tv_current_plan)
    TextView tvCurrentPlan;
    @BindView(R.id.view_current_plan)
    View viewCurrentPlan;
    @BindView(R.id.tv_current_service)
    TextView tvCurrentService;
    @BindView(R.id.view_current_service)
    View viewCurrentService;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_plan, container, false);
        // Binding has to come before initView, because initView and the event handler use
        // headerView and the tab views.
        ButterKnife.bind(this, view);
        // Registered on every view creation, unregistered when the view goes.
        EventBus.getDefault().register(PlanNewFragment.this);
        initView();
        return view;
    }

    private void initView() {
        // setLeftImage(true) returns the header itself, which is what lets the listener be chained
        // onto it. Only the left button acts here, and it pops the activity's fragment manager,
        // not the child manager used for the tabs.
        headerView.setLeftImage(true).setOnBtnClickListener(new HeaderView.OnBtnClickListener() {
            @Override
            public void onLeftClick() {
                FragmentManagerUtil.popBackStack(getActivity().getSupportFragmentManager(), mContext);
            }

            @Override
            public void onRightClick() {

            }
        });
        // The title comes from a string resource, so it follows the device locale.
        headerView.setHeader(getString(R.string.choose_conf_plan));

        // Fills the tab container with PlanFragment. The tab colours are not touched at this
        // point.
        setDefaultFragment();

    }

    /**
     * Must run on the main thread because it changes views. The reset matches a click on
     * ll_meeting_plan, but it loads the fragment through setDefaultFragment instead of
     * FragmentManagerUtil.replaceFragment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpPlanEvent(UpPlanEvent upPlanEvent) {
        tvMeetingPlan.setTextColor(getResources().getColor(R.color.mainColor));
        viewMeetingPlan.setVisibility(View.VISIBLE);
        tvExpandingServices.setTextColor(getResources().getColor(R.color.color_5a5a5a));
        viewExpandingServices.setVisibility(View.INVISIBLE);
        tvCurrentPlan.setTextColor(getResources().getColor(R.color.color_5a5a5a));
        viewCurrentPlan.setVisibility(View.INVISIBLE);
        tvCurrentService.setTextColor(getResources().getColor(R.color.color_5a5a5a));
        viewCurrentService.setVisibility(View.INVISIBLE);
        // A new PlanFragment instance is loaded on every event, even when the first tab is already
        // showing.
        setDefaultFragment();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(PlanNewFragment.this);
    }

    /**
     * The tabs live in this fragment's own R.id.frame_layout, so they go through its child fragment manager.
     */
    private void setDefaultFragment() {
        // Each call builds a new PlanFragment and replaces whatever occupies frame_layout, so a
        // reset never reuses the earlier tab instance.
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        PlanFragment planFragment = new PlanFragment();
        fragmentTransaction.replace(R.id.frame_layout, planFragment);
        // commitAllowingStateLoss lets the swap go ahead even after the fragment's state has been
        // saved, for example when an event arrives while the screen is stopped. The cost is that
        // the swap is not kept if that saved state is later restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * One handler serves all four tab containers, and the clicked view's id picks the highlighted
     * pair and the fragment for frame_layout. Example: tapping ll_current_plan gives tvCurrentPlan
     * mainColor and shows viewCurrentPlan, greys and hides the other three pairs, then puts
     * PlanCurrentFragment in the container.
     */
    @OnClick({R.id.ll_meeting_plan, R.id.ll_expanding_services, R.id.ll_current_plan, R.id.ll_current_service})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.ll_meeting_plan:
                tvMeetingPlan.setTextColor(getResources().getColor(R.color.mainColor));
                viewMeetingPlan.setVisibility(View.VISIBLE);
                tvExpandingServices.setTextColor(getResources().getColor(R.color.color_5a5a5a));
                viewExpandingServices.setVisibility(View.INVISIBLE);
                tvCurrentPlan.setTextColor(getResources().getColor(R.color.color_5a5a5a));
                viewCurrentPlan.setVisibility(View.INVISIBLE);
                tvCurrentService.setTextColor(getResources().getColor(R.color.color_5a5a5a));
                viewCurrentService.setVisibility(View.INVISIBLE);
                // Only the class of this new instance is passed on, not the instance itself.
                PlanFragment planFragment = new PlanFragment();
                // Uses the child fragment manager, as setDefaultFragment does, and passes no
                // arguments bundle.
                FragmentManagerUtil.replaceFragment(getChildFragmentManager(), planFragment.getClass(), R.id.frame_layout, null);
                break;
            case R.id.ll_expanding_services:
                tvMeetingPlan.setTextColor(getResources().getColor(R.color.color_5a5a5a));
                viewMeetingPlan.setVisibility(View.INVISIBLE);
                tvExpandingServices.setTextColor(getResources().getColor(R.color.mainColor));
                viewExpandingServices.setVisibility(View.VISIBLE);
                tvCurrentPlan.setTextColor(getResources().getColor(R.color.color_5a5a5a));
                viewCurrentPlan.setVisibility(View.INVISIBLE);
                tvCurrentService.setTextColor(getResources().getColor(R.color.color_5a5a5a));
                viewCurrentService.setVisibility(View.INVISIBLE);
                PlanServiceFragment planServiceFragment = new PlanServiceFragment();
                FragmentManagerUtil.replaceFragment(getChildFragmentManager(), planServiceFragment.getClass(), R.id.frame_layout, null);
                break;
            case R.id.ll_current_plan:
                tvMeetingPlan.setTextColor(getResources().getColor(R.color.color_5a5a5a));
                viewMeetingPlan.setVisibility(View.INVISIBLE);
                tvExpandingServices.setTextColor(getResources().getColor(R.color.color_5a5a5a));
                viewExpandingServices.setVisibility(View.INVISIBLE);
                tvCurrentPlan.setTextColor(getResources().getColor(R.color.mainColor));
                viewCurrentPlan.setVisibility(View.VISIBLE);
                tvCurrentService.setTextColor(getResources().getColor(R.color.color_5a5a5a));
                viewCurrentService.setVisibility(View.INVISIBLE);
                PlanCurrentFragment planCurrentFragment = new PlanCurrentFragment();
                FragmentManagerUtil.replaceFragment(getChildFragmentManager(), planCurrentFragment.getClass(), R.id.frame_layout, null);
                break;
            case R.id.ll_current_service:
                tvMeetingPlan.setTextColor(getResources().getColor(R.color.color_5a5a5a));
                viewMeetingPlan.setVisibility(View.INVISIBLE);
                tvExpandingServices.setTextColor(getResources().getColor(R.color.color_5a5a5a));
                viewExpandingServices.setVisibility(View.INVISIBLE);
                tvCurrentPlan.setTextColor(getResources().getColor(R.color.color_5a5a5a));
                viewCurrentPlan.setVisibility(View.INVISIBLE);
                tvCurrentService.setTextColor(getResources().getColor(R.color.mainColor));
                viewCurrentService.setVisibility(View.VISIBLE);
                ServiceCurrentFragment serviceCurrentFragment = new ServiceCurrentFragment();
                FragmentManagerUtil.replaceFragment(getChildFragmentManager(), serviceCurrentFragment.getClass(), R.id.frame_layout, null);
                break;
        }
    }
}
