/*
 * A base search page that inflates a search bar and a result list and creates a ContactPresenter
 * that reports back to this fragment. It then runs exactly one subclass init hook, picked by the
 * "flag" argument. Subclasses build their adapters over the protected lists in those hooks and
 * reach the views through the two getters, because the view fields are private. A contact search
 * result always lands in searchListCurrent and is shown through searchUserListAdapter.
 */
package com.ralnoren.khbnew.ui.contact_all;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.BaseFragment;
import com.ralnoren.khbnew.presenter.ContactPresenter;
import com.ralnoren.khbnew.ui.contact_all.adapter.AddContactAdapter;
import com.ralnoren.khbnew.ui.contact_all.adapter.LocalContactListAdapter;
import com.ralnoren.khbnew.ui.contact_all.adapter.MyFriendAdapter;
import com.ralnoren.khbnew.ui.contact_all.bean.ContactBean;
import com.ralnoren.khbnew.ui.contact_all.bean.MemberListBean;
import com.ralnoren.khbnew.ui.home_all.adapter.AddConfDocListAdapter;
import com.ralnoren.khbnew.ui.home_all.adapter.ShorthandAdapter;
import com.ralnoren.khbnew.ui.my_all.adapter.ConfDocListAdapter;
import com.ralnoren.khbnew.ui.my_all.bean.ConfDocListBean;
import com.ralnoren.khbnew.ui.my_all.bean.ShorthandListBean;
import com.ralnoren.khbnew.utils.ToastUtils;
import com.ralnoren.khbnew.view.contact.ContactPhoneView;
import com.ralnoren.khbnew.widget.Common.SearchView;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索页的基类：搜索框 + 结果列表，按参数 "flag" 调用子类对应的初始化；
 * flag 为 contact 时服务器搜索的结果（usersearch）放进 searchListCurrent
 */
public abstract class BaseSearchBarFragment extends BaseFragment implements ContactPhoneView {
    private SearchView searchBar;
    private RecyclerView rvSearchList;

    /**
     * Each list keeps the same instance for the fragment's life, so adapters built on it see
     * in-place changes. onSuccess refills searchListCurrent rather than reassigning it.
     */
    protected List<MemberListBean> searchListCurrent = new ArrayList<>();
    protected List<MemberListBean> phoneListCurrent = new ArrayList<>();
    protected List<ShorthandListBean.DataBean> shorthandListCurrent = new ArrayList<>();
    protected List<ShorthandListBean.DataBean> shorthandListBeans = new ArrayList<>();
    protected List<ConfDocListBean.DataBean> dataListCurrent = new ArrayList<>();
    protected List<ConfDocListBean.DataBean> dataListBeans = new ArrayList<>();
    protected ContactPresenter searchContactPresenter;
    protected MyFriendAdapter searchUserListAdapter;
    protected LocalContactListAdapter inviteAdapter;
    protected AddContactAdapter addAdapter;
    protected ShorthandAdapter shorthandAdapter;
    protected AddConfDocListAdapter addConfDocListAdapter;
    protected ConfDocListAdapter confDocListAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_bar, container, false);
        searchBar = view.findViewById(R.id.search_bar);
        rvSearchList = view.findViewById(R.id.rv_search_list);
        // Created before the init hook runs, so every hook can already use it.
        searchContactPresenter = new ContactPresenter(mContext, this);
        // A missing "flag" reads as "", which matches no case, so no hook runs and the page stays
        // empty. getArguments() must be set, since it is dereferenced directly.
        String flag = getArguments().getString("flag", "");
        switch (flag) {
            case "contact":
                initContact();
                break;
            case "phone_invite":
                initPhoneInvite();
                break;
            case "phone_add":
                initPhoneAdd();
                break;
            case "confdoc":
                initConfDoc();
                break;
            // "sharthand" is matched exactly as spelled, so callers must pass that same string.
            case "sharthand":
                initSharthand();
                break;
            case "add_confdoc":
                initAddConfDoc();
                break;
        }
        return view;
    }

    public SearchView getSearchBar() {
        return searchBar;
    }

    public RecyclerView getRvSearchList() {
        return rvSearchList;
    }

    protected abstract void initContact();

    protected abstract void initPhoneInvite();

    protected abstract void initPhoneAdd();

    protected abstract void initConfDoc();

    protected abstract void initSharthand();

    protected abstract void initAddConfDoc();

    @Override
    public void onSuccess(ContactBean contactBean) {
        searchListCurrent.clear();
        searchListCurrent.addAll(contactBean.getData());
        searchUserListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(String msg) {
        // An error only shows a toast; the previous results stay in the list.
        ToastUtils.showErrorStatus(mContext, msg);
    }
}
