/*
 * A screen that lets the user pick documents from a list fetched through UserInfoPresenter and
 * returns the picks to the caller over EventBus. onCreateView registers for events, reads the ids
 * already chosen from the "confdoc" argument and starts the load. onConfDocListSuccess marks those
 * ids as selected, and taps on rows toggle selection. The search header opens a search screen that
 * reports its changes back as BackConfDocSelEvent. The add button posts BackAddConfDocEvent with
 * the chosen ids and names, then pops back. list and listname are kept in step and mirror the
 * isSel flags on the loaded items.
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
import butterknife.OnClick;

import com.google.gson.Gson;
import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.BaseFragment;
import com.ralnoren.khbnew.presenter.UserInfoPresenter;
import com.ralnoren.khbnew.ui.NextActivity;
import com.ralnoren.khbnew.ui.contact_all.ContactAllFragment;
import com.ralnoren.khbnew.ui.contact_all.SearchBarFragment;
import com.ralnoren.khbnew.ui.home_all.adapter.AddConfDocListAdapter;
import com.ralnoren.khbnew.ui.home_all.event.BackAddConfDocEvent;
import com.ralnoren.khbnew.ui.home_all.event.BackConfDocSelEvent;
import com.ralnoren.khbnew.ui.my_all.bean.ConfDocListBean;
import com.ralnoren.khbnew.utils.APPUtil;
import com.ralnoren.khbnew.utils.FragmentManagerUtil;
import com.ralnoren.khbnew.utils.SpUtils;
import com.ralnoren.khbnew.utils.ToastUtils;
import com.ralnoren.khbnew.view.userinfo.ConfDocListView;
import com.ralnoren.khbnew.widget.Common.HeaderView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddConfDocFragment extends BaseFragment implements ConfDocListView {

    private static final String TAG = "ConfDocFragment";
    @BindView(R.id.header_view)
    HeaderView headerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private UserInfoPresenter confDocAll;
    private AddConfDocListAdapter addConfDocListAdapter;
    /**
     * Ids picked before this screen opened, or null when the argument is absent.
     */
    private ArrayList<String> confdoc;
    /**
     * Starts as an empty bean so the search header has something to pass before the first load
     * finishes.
     */
    private ConfDocListBean data = new ConfDocListBean();
    /**
     * Chosen document ids as strings, e.g. docId 12 is stored as "12".
     */
    private ArrayList<String> list = new ArrayList<>();
    /**
     * Names of the chosen documents, added and removed together with list.
     */
    private List<String> listname = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_conf_doc, container, false);
        ButterKnife.bind(this, view);
        // Paired with the unregister call in onDestroyView.
        EventBus.getDefault().register(this);
        // Requires the fragment to be created with an arguments bundle; a missing key gives null,
        // which onConfDocListSuccess checks.
        confdoc = getArguments().getStringArrayList("confdoc");
        confDocAll = new UserInfoPresenter(mContext, this);
        initView();
        return view;
    }


    private void initView() {
        headerView.setLeftImage(true).setOnBtnClickListener(new HeaderView.OnBtnClickListener() {
            @Override
            public void onLeftClick() {
                FragmentManagerUtil.popBackStack(getActivity().getSupportFragmentManager(), mContext);
            }

            @Override
            public void onRightClick() {

            }
        });
        headerView.setHeader(getString(R.string.conf_doc));
        // The result arrives in onConfDocListSuccess or onError.
        confDocAll.myself(SpUtils.getToken(mContext));
        refreshLayout.setColorSchemeResources(R.color.mainColor);
        refreshLayout.setOnRefreshListener(() -> {
            // Both lists are cleared because onConfDocListSuccess re-adds the preset ids. Picks
            // made by tapping are dropped too, since the fresh items carry no isSel flags beyond
            // those presets.
            list.clear();
            listname.clear();
            confDocAll.myself(SpUtils.getToken(mContext));
        });
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        addConfDocListAdapter = new AddConfDocListAdapter(R.layout.item_confdoc_sel);
        recyclerView.setAdapter(addConfDocListAdapter);
        addConfDocListAdapter.setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.item_empty, null));
        addConfDocListAdapter.setOnItemClickListener((adapter, view, position) -> {
            // An unselected row adds its id and name, and a selected one removes them.
            // remove(Object) drops the first equal entry. The flag is flipped afterwards so this
            // test sees the state before the tap.
            if (!addConfDocListAdapter.getItem(position).isSel()) {
                list.add("" + addConfDocListAdapter.getItem(position).getDocId());
                listname.add(addConfDocListAdapter.getItem(position).getName());

            } else {
                list.remove("" + addConfDocListAdapter.getItem(position).getDocId());
                listname.remove(addConfDocListAdapter.getItem(position).getName());

            }
            addConfDocListAdapter.getItem(position).setSel(!addConfDocListAdapter.getItem(position).isSel());
            addConfDocListAdapter.notifyDataSetChanged();
        });
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_head_search_confdoc, null);
        addConfDocListAdapter.addHeaderView(inflate);
        // On tablets SearchBarFragment is added into the ContactAllFragment.id container. On
        // phones NextActivity is started with a "tag" that names the fragment. Both routes get
        // flag "add_confdoc" and the loaded bean under "phoneList".
        inflate.findViewById(R.id.ll_search).setOnClickListener(v -> {
            if (data != null) {
                if (APPUtil.isTabletDevice(mContext)) {
                    SearchBarFragment contactSearchFragment = new SearchBarFragment();
                    Bundle mBundle = new Bundle();
                    mBundle.putString("flag", "add_confdoc");
                    mBundle.putSerializable("phoneList", data);
                    FragmentManagerUtil.addFragment(getActivity().getSupportFragmentManager(), contactSearchFragment.getClass(), ContactAllFragment.id, mBundle);
                } else {
                    Intent intent = new Intent(mContext, NextActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("flag", "add_confdoc");
                    bundle.putSerializable("phoneList", data);
                    intent.putExtras(bundle);
                    intent.putExtra("tag", "SearchBarFragment");
                    startActivity(intent);
                }
            }
        });
    }


    /**
     * Delivered on the main thread by the search screen. It applies the same add or remove to list
     * and listname, then syncs isSel on each loaded item whose id matches as a string.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void backSel(BackConfDocSelEvent backWebEvent) {

        if (backWebEvent.isAdd()) {

            list.add(backWebEvent.getCondDocId());
            listname.add(backWebEvent.getName());
        } else {
            list.remove(backWebEvent.getCondDocId());
            listname.remove(backWebEvent.getName());
        }

        if (data.getData() != null && data.getData().size() > 0) {
            for (int i = 0; i < data.getData().size(); i++) {
                if (("" + data.getData().get(i).getDocId()).equals(backWebEvent.getCondDocId() + "")) {
                    data.getData().get(i).setSel(backWebEvent.isAdd());
                }
            }
        }
        addConfDocListAdapter.notifyDataSetChanged();
    }

    /**
     * The local data below shadows the field, but both point at the same item list, so the isSel
     * flags set here are also seen in the bean that the search header passes on. For example,
     * confdoc ["3","7"] with items 3, 5 and 7 marks items 3 and 7, and list becomes ["3","7"].
     */
    @Override
    public void onConfDocListSuccess(ConfDocListBean o) {
        data = o;
        // Stops the pull-to-refresh spinner if this load came from a swipe. refreshLayout is
        // null-checked because the callback can arrive after the view is gone.
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        List<ConfDocListBean.DataBean> data = o.getData();
        if (confdoc != null && confdoc.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                if (confdoc.contains("" + data.get(i).getDocId())) {
                    data.get(i).setSel(true);
                    list.add("" + data.get(i).getDocId());
                    listname.add("" + data.get(i).getName());
                }
            }
        }
        addConfDocListAdapter.setNewData(data);
    }


    @OnClick(R.id.tv_add)
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.tv_add:

                // Names are joined by stripping the JSON array syntax, e.g. ["A","B"] becomes A,B.
                // Any brackets or quotes inside a name are removed as well.
                EventBus.getDefault().post(new BackAddConfDocEvent(list, new Gson().toJson(listname).replace("[", "").replace("]", "").replace("\"", "")));
                FragmentManagerUtil.popBackStack(getActivity().getSupportFragmentManager(), mContext);
                break;
        }
    }

    @Override
    public void onError(String err) {
        // Also ends the refresh spinner so a failed reload does not leave it spinning.
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        ToastUtils.showErrorStatus(mContext, err);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops event delivery once the views this fragment updates are gone.
        EventBus.getDefault().unregister(this);
    }
}
