/*
 * Lists the user's records under a minutes_meeting header, with pull to refresh and a search row
 * above the list. shorthandAll runs once in initView and again on each refresh.
 * onShorthandListSuccess stores the whole response in data and then shows its list. Tapping the
 * search row passes that stored response to SearchBarFragment as a serializable argument. On
 * tablets that fragment is added into the ContactAllFragment.id container; on phones it is shown
 * through NextActivity. Until the first success arrives, data is an empty ShorthandListBean rather
 * than null.
 */
package com.ralnoren.khbnew.ui.home_all;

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

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.BaseFragment;
import com.ralnoren.khbnew.presenter.UserInfoPresenter;
import com.ralnoren.khbnew.ui.NextActivity;
import com.ralnoren.khbnew.ui.contact_all.ContactAllFragment;
import com.ralnoren.khbnew.ui.contact_all.SearchBarFragment;
import com.ralnoren.khbnew.ui.home_all.adapter.ShorthandAdapter;
import com.ralnoren.khbnew.ui.my_all.bean.ShorthandListBean;
import com.ralnoren.khbnew.utils.APPUtil;
import com.ralnoren.khbnew.utils.FragmentManagerUtil;
import com.ralnoren.khbnew.utils.SpUtils;
import com.ralnoren.khbnew.utils.ToastUtils;
import com.ralnoren.khbnew.view.userinfo.ShorthandListView;
import com.ralnoren.khbnew.widget.Common.HeaderView;

public class ShorthandFragment extends BaseFragment implements ShorthandListView {

    @BindView(R.id.header_view)
    HeaderView headerView;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;


    private UserInfoPresenter shorthandPresenter;
    private ShorthandAdapter shorthandAdapter;
    /**
     * The last full response, which is handed to the search screen. It starts as a new empty bean
     * and is replaced in onShorthandListSuccess.
     */
    private ShorthandListBean data=new ShorthandListBean();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_shorthand,container,false);
        ButterKnife.bind(this,view);
        shorthandPresenter = new UserInfoPresenter(mContext,this);
        initView();
        return view;
    }

    private void initView() {
        // The left button pops the activity's fragment back stack.
        headerView.setHeader(getString(R.string.minutes_meeting)).setLeftImage(true)
                .setOnBtnClickListener(new HeaderView.OnBtnClickListener() {
                    @Override
                    public void onLeftClick() {
                        FragmentManagerUtil.popBackStack(getActivity().getSupportFragmentManager(), mContext);
                    }

                    @Override
                    public void onRightClick() {
                    }
                });

        swipeRefreshLayout.setColorSchemeResources(R.color.mainColor);
        swipeRefreshLayout.setOnRefreshListener(() -> {
            shorthandPresenter.shorthandAll(SpUtils.getToken(mContext));
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Unlike the other lists in this package, this adapter is given the activity along with
        // the row layout.
        shorthandAdapter = new ShorthandAdapter(R.layout.item_confdoc,getActivity());
        recyclerView.setAdapter(shorthandAdapter);
        shorthandAdapter.setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.item_empty,null));
        // This local hides the headerView field. It is the search row added above the list, not
        // the page header bound from the layout.
        View headerView= LayoutInflater.from(mContext).inflate(R.layout.item_head_search_confdoc,null);
        shorthandAdapter.addHeaderView(headerView);
        headerView.findViewById(R.id.ll_search).setOnClickListener(v -> {
            // data starts non-null and is reassigned only in onShorthandListSuccess, so this check
            // fails only if a success delivers null.
            if(null != data) {
                if (APPUtil.isTabletDevice(mContext)) {
                    SearchBarFragment searchBarFragment = new SearchBarFragment();
                    Bundle bundle = new Bundle();
                    // Both branches pass the flag "sharthand" and the stored response under
                    // phoneList, so the search screen gets the same arguments on either device.
                    bundle.putString("flag", "sharthand");
                    bundle.putSerializable("phoneList", data);
                    FragmentManagerUtil.addFragment(getActivity().getSupportFragmentManager(), searchBarFragment.getClass(), ContactAllFragment.id, bundle);
                } else {
                    Intent intent = new Intent(mContext, NextActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("flag", "sharthand");
                    bundle.putSerializable("phoneList", data);
                    intent.putExtras(bundle);
                    // Phones open NextActivity with tag SearchBarFragment and the same bundle.
                    intent.putExtra("tag", "SearchBarFragment");
                    startActivity(intent);

                }
            }
        });
        // Initial load; the refresh listener above repeats the same call.
        shorthandPresenter.shorthandAll(SpUtils.getToken(mContext));
    }

    @Override
    public void onShorthandListSuccess(ShorthandListBean bean) {
        // Stored before the list is updated, so a search opened afterwards gets the latest
        // response.
        data=bean;
        if(null != swipeRefreshLayout) {
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }
        // Replaces the shown rows with the new list instead of appending.
        shorthandAdapter.setNewData(bean.getData());
    }

    @Override
    public void onError(String result) {
        // The spinner is cleared on failure too, so a failed refresh does not keep spinning; the
        // old rows stay visible.
        if(null != swipeRefreshLayout) {
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }
        ToastUtils.showErrorStatus(mContext,result);
    }
}
