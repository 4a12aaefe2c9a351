/*
 * Shows one level of the organisation tree, given by the "pid" argument.
 * ContactPresenter.infodepart loads that level, and onSuccess refills the shared datas list with
 * the sub-departments first and then the users. It then attaches an invite footer that opens
 * AddMemberFragment. A pid of "0" marks the top level, which gets a search row and, on tablets, no
 * back action.
 */
package com.ralnoren.khbnew.ui.contact_all;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.BaseFragment;
import com.ralnoren.khbnew.presenter.ContactPresenter;
import com.ralnoren.khbnew.ui.NextActivity;
import com.ralnoren.khbnew.ui.contact_all.adapter.OrganizationAdapter;
import com.ralnoren.khbnew.ui.contact_all.bean.OrganizationBean;
import com.ralnoren.khbnew.utils.APPUtil;
import com.ralnoren.khbnew.utils.FragmentManagerUtil;
import com.ralnoren.khbnew.utils.SpUtils;
import com.ralnoren.khbnew.utils.ToastUtils;
import com.ralnoren.khbnew.view.contact.OrganzationView;
import com.ralnoren.khbnew.widget.Common.HeaderView;

import java.util.ArrayList;

/**
 * 组织结构界面
 */
public class OrganizationFragment extends BaseFragment implements OrganzationView {
    private static final String TAG = "OrganizationFragment";
    @BindView(R.id.header_view)
    HeaderView headerView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * "0" is treated as the top level in every check in this class.
     */
    private String pid;
    private OrganizationAdapter organizationAdapter;
    private ContactPresenter contactPresenter;
    /**
     * This same list instance is handed to the adapter, so onSuccess edits it in place and then
     * notifies the adapter.
     */
    private ArrayList<MultiItemEntity> datas = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_organization, container, false);
        ButterKnife.bind(this, view);
        pid = getArguments().getString("pid");
        contactPresenter = new ContactPresenter(mContext, this);
        initView();
        return view;
    }

    private void initView() {
        // Sent before the views are set up; the reply arrives through onSuccess or onError.
        contactPresenter.infodepart(SpUtils.getToken(mContext), pid);
        // The back arrow and pop are enabled below the top level or on any phone.
        if(!"0".equals(pid)||!APPUtil.isTabletDevice(mContext)){
            headerView.setLeftImage(true);
        }
        headerView.setHeader(getArguments().getString("title"))
                .setOnBtnClickListener(new HeaderView.OnBtnClickListener() {
                    @Override
                    public void onLeftClick() {
                        if(!"0".equals(pid)||!APPUtil.isTabletDevice(mContext)){
                            FragmentManagerUtil.popBackStack(getActivity().getSupportFragmentManager(), mContext);
                        }
                    }

                    @Override
                    public void onRightClick() {

                    }
                });

        swipeRefreshLayout.setColorSchemeResources(R.color.mainColor);
        swipeRefreshLayout.setOnRefreshListener(() -> contactPresenter.infodepart(SpUtils.getToken(mContext), pid));

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        organizationAdapter = new OrganizationAdapter(datas, getActivity());
        recyclerView.setAdapter(organizationAdapter);
        organizationAdapter.setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.item_empty, null));
        // Only the top level gets the search row, which opens search with flag "contact".
        if("0".equals(pid)){
            View headSearchView = LayoutInflater.from(mContext).inflate(R.layout.item_head_search, null);
            organizationAdapter.addHeaderView(headSearchView);
            headSearchView.findViewById(R.id.ll_search).setOnClickListener(view -> {
                if (APPUtil.isTabletDevice(mContext)) {
                    SearchBarFragment searchBarFragment = new SearchBarFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("flag", "contact");
                    FragmentManagerUtil.addFragment(getActivity().getSupportFragmentManager(), searchBarFragment.getClass(), ContactAllFragment.id, bundle);
                } else {
                    Intent intent = new Intent(mContext, NextActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("flag", "contact");
                    intent.putExtras(bundle);
                    intent.putExtra("tag",
                            "SearchBarFragment");
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    public void onError(String error) {
        if(swipeRefreshLayout!=null && swipeRefreshLayout.isRefreshing()){
            swipeRefreshLayout.setRefreshing(false);
        }
        ToastUtils.showErrorStatus(mContext, error);
    }

    @Override
    public void onSuccess(OrganizationBean organizationBean) {
        if(swipeRefreshLayout!=null && swipeRefreshLayout.isRefreshing()){
            swipeRefreshLayout.setRefreshing(false);
        }
        // Clearing first keeps refreshes from piling up rows; departments then users means
        // sub-departments always precede members.
        datas.clear();
        datas.addAll(0, organizationBean.getData().getDp_list());
        datas.addAll(organizationBean.getData().getUser_list());
        // Removing the old footer first keeps repeated refreshes down to a single invite footer.
        organizationAdapter.removeAllFooterView();
        organizationAdapter.notifyDataSetChanged();
        View footView = LayoutInflater.from(mContext).inflate(R.layout.fragment_address_book_foot, null);
        footView.findViewById(R.id.btn_invite).setOnClickListener(view -> {
            // Tablets replace the content of the ContactAllFragment.id container, while phones
            // start NextActivity tagged AddMemberFragment.
            if (APPUtil.isTabletDevice(mContext)) {
                AddMemberFragment addMemberFragment = new AddMemberFragment();
                FragmentManagerUtil.replaceFragment(getActivity().getSupportFragmentManager(), addMemberFragment.getClass(), ContactAllFragment.id, null);
            } else {
                Intent intent = new Intent(mContext, NextActivity.class);
                intent.putExtra("tag",
                        "AddMemberFragment");
                startActivity(intent);
            }
        });
        organizationAdapter.addFooterView(footView);

    }
}
