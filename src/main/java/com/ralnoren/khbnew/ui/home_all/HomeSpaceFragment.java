/*
 * Shows one space's page: a header titled from the arguments, a contact line, and a vertical list
 * of buttons taken from a SpaceclassBean.DataBean passed in the arguments. Tapping a button opens
 * another screen chosen by its button_type. On tablets that screen is placed as a fragment in the
 * HomeAllFragment.id container; on phones NextActivity is started and told which fragment to show
 * under the key tag. The fragment must be created with arguments holding title, contact, data and
 * id, or initView fails.
 */
package com.ralnoren.khbnew.ui.home_all;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.BaseFragment;
import com.ralnoren.khbnew.ui.NextActivity;
import com.ralnoren.khbnew.ui.home_all.adapter.CloudSpaceButtonAdapter;
import com.ralnoren.khbnew.ui.home_all.bean.SpaceclassBean;
import com.ralnoren.khbnew.utils.APPUtil;
import com.ralnoren.khbnew.utils.FragmentManagerUtil;
import com.ralnoren.khbnew.widget.Common.HeaderView;

public class HomeSpaceFragment extends BaseFragment {
    @BindView(R.id.header_view)
    HeaderView headerView;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_space, container, false);
        // The views are bound before initView runs, because initView dereferences every bound
        // field.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        // getArguments() must be non-null here and below. The left button pops this page off the
        // activity's back stack; the right button does nothing.
        headerView.setHeader(getArguments().getString("title")).setLeftImage(true).setOnBtnClickListener(new HeaderView.OnBtnClickListener() {
            @Override
            public void onLeftClick() {
                FragmentManagerUtil.popBackStack(getActivity().getSupportFragmentManager(), mContext);
            }

            @Override
            public void onRightClick() {

            }
        });
        tv.setText(getArguments().getString("contact"));
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        CloudSpaceButtonAdapter adapter = new CloudSpaceButtonAdapter(R.layout.item_cloud_space_button);
        recyclerView.setAdapter(adapter);
        // The data argument must be a SpaceclassBean.DataBean, or this cast throws. Its button
        // list becomes the adapter's rows, one row per button.
        adapter.setNewData(((SpaceclassBean.DataBean) getArguments().getSerializable("data")).getButtons_info());
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // Dispatch is on the tapped row's button_type string. A type with no case below is
            // ignored, and a null type throws NullPointerException from the string switch.
            switch (((SpaceclassBean.DataBean.ButtonsInfoBean) adapter1.getItem(position)).getButton_type()) {
                //所有空间
                case "cloudspace":
                    Bundle bundle = new Bundle();
                    // Only this branch forwards the space id, under the key id. Tablets get it as
                    // fragment arguments and phones get the same bundle as intent extras.
                    bundle.putString("id", getArguments().getString("id"));
                    if (APPUtil.isTabletDevice(mContext)) {
                        SpaceListFragment spaceListFragment = new SpaceListFragment();
                        FragmentManagerUtil.addFragment(getActivity().getSupportFragmentManager(), spaceListFragment.getClass(), HomeAllFragment.id, bundle);
                    } else {
                        Intent intent = new Intent(mContext, NextActivity.class);
                        intent.putExtras(bundle);
                        intent.putExtra("tag", "SpaceListFragment");
                        mContext.startActivity(intent);
                    }
                    break;
                //会议室会话控制
                case "confterminal":
                    if (APPUtil.isTabletDevice(mContext)) {
                        ConfControllerFragment confControllerFragment = new ConfControllerFragment();
                        // No arguments go to the controller screen on either device type.
                        FragmentManagerUtil.addFragment(getActivity().getSupportFragmentManager(), confControllerFragment.getClass(), HomeAllFragment.id, null);
                    } else {
                        Intent intent = new Intent(mContext, NextActivity.class);
                        intent.putExtra("tag", "ConfControllerFragment");
                        mContext.startActivity(intent);
                    }
                    break;
                //计划任务
                case "plan":
                    Bundle bundle2 = new Bundle();
                    // isLeft is true for the plan screen on both the tablet and the phone path.
                    bundle2.putBoolean("isLeft", true);
                    if (APPUtil.isTabletDevice(mContext)) {
                        PlanNewFragment planFragment = new PlanNewFragment();
                        // Unlike the other two branches, tablets use replaceFragment here rather
                        // than addFragment.
                        FragmentManagerUtil.replaceFragment(getActivity().getSupportFragmentManager(), planFragment.getClass(), HomeAllFragment.id, bundle2);
                    } else {
                        Intent intent = new Intent(mContext, NextActivity.class);
                        intent.putExtras(bundle2);
                        intent.putExtra("tag", "PlanNewFragment");
                        mContext.startActivity(intent);
                    }
                    break;
            }
        });
    }
}
