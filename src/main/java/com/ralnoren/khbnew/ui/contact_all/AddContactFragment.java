/*
 * Loads the account's contact list through a presenter and sorts it on a worker thread. It flags
 * each entry whose first spell of nickname differs from the previous entry's, saves each entry
 * locally by mobile, then shows the list 20 rows at a time as the user scrolls. Tapping rows
 * toggles selection up to 50, tracked as a count in num and as mobiles in list. The search screen
 * reports its own toggles back through BackSelEvent, which updates the same count, list and row
 * flags. Confirm sends the selected mobiles as JSON to adduser, and success closes the fragment.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.BaseBean;
import com.ralnoren.khbnew.base.BaseFragment;
import com.ralnoren.khbnew.presenter.ContactPresenter;
import com.ralnoren.khbnew.ui.NextActivity;
import com.ralnoren.khbnew.ui.contact_all.adapter.AddContactAdapter;
import com.ralnoren.khbnew.ui.contact_all.bean.ContactBean;
import com.ralnoren.khbnew.ui.contact_all.bean.MemberListBean;
import com.ralnoren.khbnew.ui.contact_all.event.BackSelEvent;
import com.ralnoren.khbnew.utils.APPUtil;
import com.ralnoren.khbnew.utils.FragmentManagerUtil;
import com.ralnoren.khbnew.utils.SpUtils;
import com.ralnoren.khbnew.utils.TextUtils;
import com.ralnoren.khbnew.utils.ToastUtils;
import com.ralnoren.khbnew.view.contact.AddMemberContactView;
import com.ralnoren.khbnew.view.contact.ContactPhoneView;
import com.ralnoren.khbnew.widget.Common.HeaderView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddContactFragment extends BaseFragment implements ContactPhoneView, AddMemberContactView {


    /**
     * Tag used when logging the selected mobiles after each tap.
     */
    private static final String TAG = "AddContactFragment";

    @BindView(R.id.header_view)
    HeaderView headerView;
    @BindView(R.id.recycle_list)
    RecyclerView recycleList;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.tv_select_num)
    TextView tvSelectNum;
    @BindView(R.id.tv_sure)
    TextView tvSure;

    /**
     * Both presenters report back to this fragment: this one loads contacts through info(), and
     * its result arrives in onSuccess(ContactBean).
     */
    private ContactPresenter mGetLocalContactPresenter;
    /**
     * Used only to send the chosen mobiles; success arrives in onSuccess(BaseBean).
     */
    private ContactPresenter addMemberPresenter;

    /**
     * Full sorted contact list that getData pages through; onSuccess replaces it as a whole on the
     * main thread.
     */
    private List<MemberListBean> localContactBeanList = new ArrayList<>();
    /**
     * Receives the sorted list on each load.
     */
    private ContactBean contactBean = new ContactBean();
    private AddContactAdapter addContactAdapter;
    /**
     * Stays false until the first load has been shown, so taps on the search header are ignored
     * before then.
     */
    private boolean isStart = false;
    /**
     * Zero-based index of the last 20-row page handed to the adapter; each finished load resets it
     * to 0.
     */
    private int page = 0;
    /**
     * Selected count; taps keep it between 0 and 50, and BackSelEvent overwrites it with the
     * search screen's count.
     */
    private int num = 0;
    /**
     * Sent to the server as a JSON array, e.g. ["a","b"], when the user confirms.
     */
    private List<String> list = new ArrayList<>();//已选择成员的手机号
    /**
     * Lives in the adapter's search header, so it is looked up by hand rather than bound by
     * ButterKnife.
     */
    LinearLayout llSearch;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_contact_member, container, false);
        ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView, so BackSelEvent only reaches a live
        // view.
        EventBus.getDefault().register(this);
        mGetLocalContactPresenter = new ContactPresenter(mContext, this);
        addMemberPresenter = new ContactPresenter(mContext, this);
        initView();
        return view;
    }

    private void initView() {
        headerView.setHeader(getString(R.string.choose_employee)).setLeftText(getString(R.string.cancel_))
                .setOnBtnClickListener(new HeaderView.OnBtnClickListener() {
                    @Override
                    public void onLeftClick() {
                        FragmentManagerUtil.popBackStack(getActivity().getSupportFragmentManager(), mContext);
                    }

                    @Override
                    public void onRightClick() {

                    }
                });
        // The button shows the count and the fixed limit of 50, starting at 0.
        tvSure.setText(getString(R.string.sure_select, 0, 50));
        // The first load request; the list is filled once onSuccess(ContactBean) finishes.
        mGetLocalContactPresenter.info(SpUtils.getToken(mContext),this);
        refreshLayout.setColorSchemeResources(R.color.mainColor);
        // Refresh drops every selection (count, mobiles and row flags) before reloading. The
        // adapter is created below, but this lambda only runs on a later pull.
        refreshLayout.setOnRefreshListener(() -> {
            num = 0;
            list.clear();
            tvSelectNum.setText("0");
            tvSure.setText(getString(R.string.sure_select, 0, 50));
            for (MemberListBean bean : localContactBeanList) {
                bean.setSelect(false);
            }
            addContactAdapter.notifyDataSetChanged();
            mGetLocalContactPresenter.info(SpUtils.getToken(mContext),this);
        });
        addContactAdapter = new AddContactAdapter(R.layout.item_add_contact_list, mContext);
        recycleList.setLayoutManager(new LinearLayoutManager(mContext));
        recycleList.setAdapter(addContactAdapter);
        // This local shadows the headerView field; it is the search row placed above the list
        // items.
        View headerView = View.inflate(mContext, R.layout.item_head_search, null);
        llSearch = headerView.findViewById(R.id.ll_search);
        addContactAdapter.setHeaderView(headerView);
        addContactAdapter.setEmptyView(View.inflate(mContext, R.layout.item_empty, null));
        // Each scroll to the end asks for the next 20-row slice of the already loaded list.
        addContactAdapter.setOnLoadMoreListener(() -> {
            page++;
            getData(page);
        }, recycleList);

        // Opens the search screen with the current count, so it can enforce the same 50 limit. A
        // tablet adds the fragment into ContactAllFragment.id, and a phone starts NextActivity
        // with the fragment's name as its tag.
        llSearch.setOnClickListener(v -> {
            if (contactBean != null) {
                if (isStart) {
                    if (APPUtil.isTabletDevice(mContext)) {//平板
                        SearchBarFragment searchBarFragment = new SearchBarFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("flag", "phone_add");
                        bundle.putInt("num", num);
                        FragmentManagerUtil.addFragment(this.getActivity().getSupportFragmentManager(), searchBarFragment.getClass(), ContactAllFragment.id, bundle);
                    } else {//手机
                        Intent intent = new Intent(mContext, NextActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("flag", "phone_add");
                        bundle.putInt("num", num);
                        intent.putExtras(bundle);
                        intent.putExtra("tag", SearchBarFragment.class.getSimpleName());
                        startActivity(intent);
                    }
                }
            }
        });

        // Toggles one row. Example: with num at 50, tapping an unselected row makes num 51, which
        // is reset to 50, a toast is shown and the method returns, so the row stays unselected.
        // Tapping a selected row decrements num.
        addContactAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (!addContactAdapter.getItem(position).isSelect()) {
                num++;
                if (num > 50) {
                    num = 50;
                    ToastUtils.showLong(mContext, getString(R.string.most_select));
                    return;
                }
            } else {
                num--;
            }
            // Both checks read the old state, so they must stay before the flag is flipped below.
            if (!addContactAdapter.getItem(position).isSelect()) {
                list.add(addContactAdapter.getItem(position).getMobile());
            } else {
                list.remove(addContactAdapter.getItem(position).getMobile());
            }
            addContactAdapter.getItem(position).setSelect(!addContactAdapter.getItem(position).isSelect());
            // 搜索页从本地库读选中状态，这里同样存回
            addContactAdapter.getItem(position).saveOrUpdate("mobile = ?", addContactAdapter.getItem(position).getMobile());
            addContactAdapter.notifyDataSetChanged();
            tvSelectNum.setText(num + "");
            tvSure.setText(getString(R.string.sure_select, num, 50));
            Log.i(TAG, new Gson().toJson(list));
        });
    }

    /**
     * Applies a toggle made on the search screen. The count is taken as sent, not recomputed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void backSel(BackSelEvent event) {
        num = event.getNum();
        // 只带数量的事件（已达上限）没有联系人，只更新数量
        if (event.getMobile() == null) {
            tvSelectNum.setText(num + "");
            tvSure.setText(getString(R.string.sure_select, num, 50));
            return;
        }
        if (event.isAdd()) {
            list.add(event.getMobile());
        } else {
            list.remove(event.getMobile());
        }
        tvSelectNum.setText(num + "");
        tvSure.setText(getString(R.string.sure_select, num, 50));
        // Every loaded row with the same mobile gets the new flag, so the list matches the search
        // screen when it is shown again.
        if (localContactBeanList != null && localContactBeanList.size() > 0) {
            for (int i = 0; i < localContactBeanList.size(); i++) {
                if (localContactBeanList.get(i).getMobile().equals(event.getMobile())) {
                    localContactBeanList.get(i).setSelect(event.isAdd());
                }
            }
        }
        // Stores the event's bean under its mobile, keeping the local store in step with the
        // search screen.
        Log.i("litepalsucc", "" + event.getMemberListBean().saveOrUpdate("mobile = ?", event.getMobile()));
        addContactAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.tv_sure)
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.tv_sure:
                // The list is serialized as it stands, so an empty selection is sent as an empty
                // JSON array.
                addMemberPresenter.adduser(SpUtils.getToken(mContext), "2", new Gson().toJson(list));
                break;
        }
    }


    @Override
    public void onError(String err) {
        // Only while a pull-to-refresh is running are the spinner stopped and the load-more marked
        // as failed; the toast is shown for any error.
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
            addContactAdapter.loadMoreFail();
        }
        ToastUtils.showErrorStatus(mContext, err);
    }

    @Override
    public void onSuccess(ContactBean contactBean) {
        new Thread(() -> {
            try {
                // Built on a separate list so the shared one is only swapped on the main thread.
                List<MemberListBean> localContactBeanList = new ArrayList<>(contactBean.getData());
                // Sorts by MemberListBean's own ordering, so entries with the same first spell end
                // up next to each other.
                Collections.sort(localContactBeanList);
                // Entry 0 is always flagged; after that, a flag is set only when the first spell
                // changes. Example: spells A, A, B give true, false, true.
                for (int i = 0; i < localContactBeanList.size(); i++) {
                    if (i == 0) {
                        localContactBeanList.get(0).setFirst(true);
                    } else if (TextUtils.getFirstSpell(localContactBeanList.get(i - 1).getNickname()).equals(TextUtils.getFirstSpell(localContactBeanList.get(i).getNickname()))) {
                        localContactBeanList.get(i).setFirst(false);
                    } else {
                        localContactBeanList.get(i).setFirst(true);
                    }
                    Log.i("litepalsucc", "" + localContactBeanList.get(i)
                            .saveOrUpdate("mobile = ?", localContactBeanList.get(i).getMobile()));
                }
                // If the fragment has been detached, the results stay in the local store but are
                // never shown.
                if (getActivity() != null)
                    getActivity().runOnUiThread(() -> {
                        this.localContactBeanList = localContactBeanList;
                        this.contactBean.setData(localContactBeanList);
                        if (refreshLayout != null && refreshLayout.isRefreshing()) {
                            refreshLayout.setRefreshing(false);
                        }
                        // A finished load always starts again from page 0, replacing whatever
                        // pages the adapter held.
                        page = 0;
                        getData(page);
                        isStart = true;
                    });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();

    }

    /**
     * Copies items from page*20 up to the smaller of (page+1)*20 and the size. Example with 45
     * items: page 0 gives 0–19, page 1 gives 20–39, and page 2 gives 40–44. Five items is fewer
     * than 20, so loading ends.
     */
    private void getData(int page) {
        if (localContactBeanList.size() > 0) {
            List<MemberListBean> currentList = new ArrayList<>();
            int nextIndex = (page + 1) * 20;
            if (nextIndex > localContactBeanList.size()) {//不够一页
                nextIndex = localContactBeanList.size();
            }
            for (int i = page * 20; i < nextIndex; i++) {
                currentList.add(localContactBeanList.get(i));
            }
            // Page 0 replaces the adapter's data; later pages append to it.
            if (page == 0) {
                addContactAdapter.setNewData(currentList);
            } else {
                addContactAdapter.addData(currentList);
            }
            // A full page keeps loading enabled. With exactly 40 items, page 2 comes back empty
            // and only then ends loading.
            if (currentList.size() < 20) {
                addContactAdapter.loadMoreEnd();
            } else {
                addContactAdapter.loadMoreComplete();
            }
        } else {
            addContactAdapter.loadMoreEnd();
        }
    }

    @Override
    public void onSuccess(BaseBean baseBean) {//添加成员成功
        // Shows the server's message, then leaves the screen.
        ToastUtils.showLong(mContext, baseBean.getMsg());
        FragmentManagerUtil.popBackStack(getFragmentManager(), mContext);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
