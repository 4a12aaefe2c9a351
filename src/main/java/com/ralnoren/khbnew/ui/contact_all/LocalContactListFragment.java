/*
 * Shows the phone contact list as a paged list with alphabetical group headers. It asks
 * ContactPresenter.info for the contacts, and onSuccess sorts them on a worker thread, flags the
 * first entry of each initial-letter group and saves each entry. It then swaps the result into
 * localContactBeanList on the UI thread. getData then feeds that held list to the adapter in
 * slices of 20, the first slice on load or refresh and later ones on load-more, with no further
 * network request. The search row in the list header does nothing until the first successful load
 * sets isStart.
 */
package com.ralnoren.khbnew.ui.contact_all;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.BaseFragment;
import com.ralnoren.khbnew.presenter.ContactPresenter;
import com.ralnoren.khbnew.ui.NextActivity;
import com.ralnoren.khbnew.ui.contact_all.adapter.LocalContactListAdapter;
import com.ralnoren.khbnew.ui.contact_all.bean.ContactBean;
import com.ralnoren.khbnew.ui.contact_all.bean.MemberListBean;
import com.ralnoren.khbnew.utils.APPUtil;
import com.ralnoren.khbnew.utils.FragmentManagerUtil;
import com.ralnoren.khbnew.utils.SpUtils;
import com.ralnoren.khbnew.utils.TextUtils;
import com.ralnoren.khbnew.utils.ToastUtils;
import com.ralnoren.khbnew.view.contact.ContactPhoneView;
import com.ralnoren.khbnew.widget.Common.HeaderView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 通讯录界面
 */
public class LocalContactListFragment extends BaseFragment implements ContactPhoneView {
    private static final String TAG = "LocalContactListFragment";
    @BindView(R.id.header_view)
    HeaderView headerView;
    @BindView(R.id.recycle_list)
    RecyclerView recycleList;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    /**
     * Not bound by ButterKnife; initView assigns it from the inflated search header row.
     */
    LinearLayout llSearch;
    /**
     * A value of 1 shows the back arrow and enables its pop even on tablets; any other value gives
     * the arrow only on phones.
     */
    private int titleType;
    private LocalContactListAdapter mLocalContactListAdapter;
    /**
     * Passed to the adapter and forwarded to the search screen under the key "mflag".
     */
    private String mFlag;
    private ContactPresenter mGetLocalContactPresenter;
    /**
     * The full sorted list that getData slices from; onSuccess replaces it whole on the UI thread
     * rather than editing it.
     */
    private List<MemberListBean> localContactBeanList = new ArrayList<>();
    private ContactBean contactBean = new ContactBean();
    /**
     * Stays false until the first successful load, so search taps before then are ignored.
     */
    private boolean isStart = false;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_local_contact_list, container,false);
        ButterKnife.bind(this, view);

        // The fragment must be created with arguments, because getArguments() is used here without
        // a null check.
        titleType = getArguments().getInt("titleType", 0);
        mFlag = getArguments().getString("flag");

        // The presenter must exist before initView, which issues the first request through it.
        mGetLocalContactPresenter = new ContactPresenter(mContext, this);

        initView(getArguments().getString("title"));

        return view;
    }

    private void initView(String title) {
        if(titleType == 1 || !APPUtil.isTabletDevice(mContext)){
            headerView.setLeftImage(true);

        }
        headerView.setHeader(title)
                .setOnBtnClickListener(new HeaderView.OnBtnClickListener() {
                    @Override
                    public void onLeftClick() {
                        if(titleType == 1 || !APPUtil.isTabletDevice(mContext)){
                            FragmentManagerUtil.popBackStack(getActivity().getSupportFragmentManager(), mContext);

                        }
                    }

                    @Override
                    public void onRightClick() {

                    }
                });

        // First load; the reply arrives through onSuccess or onError below.
        mGetLocalContactPresenter.info(SpUtils.getToken(mContext), this);


        refreshLayout.setColorSchemeResources(R.color.mainColor);
        // Pull-to-refresh repeats the same request, and onSuccess resets paging to the first
        // slice.
        refreshLayout.setOnRefreshListener(() -> mGetLocalContactPresenter.info(SpUtils.getToken(mContext), this));

        mLocalContactListAdapter = new LocalContactListAdapter(R.layout.item_contact_local_contact_list, mContext, mFlag, getActivity());
        recycleList.setLayoutManager(new LinearLayoutManager(mContext));
        recycleList.setAdapter(mLocalContactListAdapter);

        // This local headerView is the list's search row and hides the bound title-bar field of
        // the same name inside this method.
        View headerView = View.inflate(mContext, R.layout.item_head_search, null);
        llSearch = headerView.findViewById(R.id.ll_search);
        mLocalContactListAdapter.setHeaderView(headerView);

        View emptyView = View.inflate(mContext, R.layout.item_empty, null);
        mLocalContactListAdapter.setEmptyView(emptyView);
        // Load-more only advances the page index and slices the list already held; it makes no
        // network call.
        mLocalContactListAdapter.setOnLoadMoreListener(() -> {
            page++;
            getData(page);
        }, recycleList);

        llSearch.setOnClickListener(view -> {
            if (contactBean == null || !isStart) {
                return;
            }
            // Tablets add the search fragment into the ContactAllFragment.id container, while
            // phones start NextActivity with a tag naming the fragment to host.
            if (APPUtil.isTabletDevice(mContext)) {
                SearchBarFragment searchBarFragment = new SearchBarFragment();
                Bundle bundle = new Bundle();
                bundle.putString("flag", "phone_invite");
                bundle.putString("mflag", mFlag);
                FragmentManagerUtil.addFragment(getActivity().getSupportFragmentManager(), searchBarFragment.getClass(), ContactAllFragment.id, bundle);
            } else {
                Intent intent = new Intent(mContext, NextActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("flag", "phone_invite");
                bundle.putString("mflag", mFlag);
                intent.putExtras(bundle);
                intent.putExtra("tag",
                        "SearchBarFragment");
                startActivity(intent);
            }
        });
    }

    @Override
    public void onError(String error) {
        // The spinner is stopped, and loadMoreFail is called only when a refresh was in progress.
        if(refreshLayout!=null && refreshLayout.isRefreshing()){
            refreshLayout.setRefreshing(false);
            mLocalContactListAdapter.loadMoreFail();
        }
        ToastUtils.showErrorStatus(mContext, error);
    }

    /**
     * Zero-based index of the last 20-item slice given to the adapter.
     */
    private int page = 0;

    @Override
    public void onSuccess(ContactBean contactBean) {
        new Thread(() -> {
            try {
                // A new list is built on this worker thread and swapped in on the UI thread, where
                // load-more reads it through getData.
                List<MemberListBean> localContactBeanList = new ArrayList<>(contactBean.getData());
                // Ordering comes from MemberListBean's own compareTo, which group flagging below
                // depends on.
                Collections.sort(localContactBeanList);
                // Item 0 is always flagged, and later items are flagged when their nickname
                // initial differs from the previous one; initials A, A, B give true, false, true.
                for (int i = 0; i < localContactBeanList.size(); i++) {
                    if (i == 0) {
                        localContactBeanList.get(0).setFirst(true);
                    } else {
                        String listFirstSpell = localContactBeanList.get(i - 1).getNickname();
                        String letter = TextUtils.getFirstSpell(listFirstSpell);

                        String nowFirstSpell = localContactBeanList.get(i).getNickname();
                        String nowLetter = TextUtils.getFirstSpell(nowFirstSpell);
                        //比较前一个和后一个首字母是否相同，相同则不显示，不同则显示
                        if (letter.equals(nowLetter)) {
                            localContactBeanList.get(i).setFirst(false);
                        } else {
                            localContactBeanList.get(i).setFirst(true);
                        }
                    }
                    // Saves the entry, or updates the stored row whose mobile column matches, and
                    // logs the result.
                    Log.i("litepalsucc", localContactBeanList.get(i).saveOrUpdate("mobile = ?", localContactBeanList.get(i).getMobile()) + "");
                }
                // If the fragment is no longer attached, the result is dropped and isStart keeps
                // its old value.
                if(getActivity()!=null){
                    getActivity().runOnUiThread(() -> {
                        this.localContactBeanList = localContactBeanList;
                        this.contactBean.setData(localContactBeanList);
                        if(refreshLayout!=null && refreshLayout.isRefreshing()){
                            refreshLayout.setRefreshing(false);
                        }
                        // Resetting to 0 makes getData replace the adapter contents instead of
                        // appending to them.
                        page = 0;
                        getData(page);
                        isStart = true;
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * Copies items from index p*20 up to min((p+1)*20, size); with 45 items, p=2 copies indices 40
     * to 44. Five items is under 20, so load-more ends. With exactly 40 items, p=1 returns a full
     * 20 and p=2 later appends nothing and ends.
     */
    private void getData(int p) {
        if (localContactBeanList.size() > 0) {
            List<MemberListBean> datas = new ArrayList<>();
            int count = (p + 1) * 20;
            if (count > localContactBeanList.size()) {
                count = localContactBeanList.size();
            }
            for (int i = p * 20; i < count; i++) {
                datas.add(localContactBeanList.get(i));
            }
            // Page 0 replaces the rows, and later pages append to them.
            if (p == 0) {
                mLocalContactListAdapter.setNewData(datas);
            } else {
                mLocalContactListAdapter.addData(datas);
            }
            if (datas.size() < 20) {
                mLocalContactListAdapter.loadMoreEnd();
            } else {
                mLocalContactListAdapter.loadMoreComplete();
            }
        } else {
            // Nothing loaded yet, so load-more is closed and the adapter shows its empty view.
            mLocalContactListAdapter.loadMoreEnd();
        }
    }


}
