/*
 * Shows the contacts tab: a list with one expandable group of company members, a header of
 * shortcut rows with counts, and a footer invite button. On creation it binds the views, creates
 * two presenters that both report back to this fragment, and sends two requests, one for the
 * member list and one for the counts. The list result comes back through
 * onSuccess(ContactListBean), which rebuilds the group and re-adds the footer; the counts come
 * back through onSuccess(ContactNumBean). A click on a tablet swaps a page into the
 * ContactAllFragment.id container, tracked by tag; on a phone it starts NextActivity with a "tag"
 * extra naming the page.
 */
package com.ralnoren.khbnew.ui.contact_all;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.BaseFragment;
import com.ralnoren.khbnew.bean.CloudVersionBean;
import com.ralnoren.khbnew.presenter.ContactPresenter;
import com.ralnoren.khbnew.ui.NextActivity;
import com.ralnoren.khbnew.ui.contact_all.adapter.ExpandableItemAdapter;
import com.ralnoren.khbnew.ui.contact_all.bean.ContactListBean;
import com.ralnoren.khbnew.ui.contact_all.bean.ContactNumBean;
import com.ralnoren.khbnew.ui.contact_all.bean.Level0Item;
import com.ralnoren.khbnew.ui.contact_all.bean.MemberListBean;
import com.ralnoren.khbnew.utils.APPUtil;
import com.ralnoren.khbnew.utils.FragmentManagerUtil;
import com.ralnoren.khbnew.utils.LogUtils;
import com.ralnoren.khbnew.utils.SpUtils;
import com.ralnoren.khbnew.utils.ToastUtils;
import com.ralnoren.khbnew.view.contact.ContactNumView;
import com.ralnoren.khbnew.view.contact.ContactView;
import com.ralnoren.khbnew.widget.Common.HeaderView;
import com.tencent.qcloud.tim.uikit.khbuse.CommonDataUrl;

import java.util.ArrayList;
import java.util.List;

//通讯录Tab
public class ContactFragment extends BaseFragment implements ContactView, View.OnClickListener, ContactNumView {

    /**
     * The three bound views stay null until ButterKnife.bind runs in onCreateView.
     */
    @BindView(R.id.header_view)
    HeaderView mHeaderView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.list_conf)
    RecyclerView listConf;
    /**
     * The adapter gets this list when it is built; onSuccess later clears and refills it, then
     * calls notifyDataSetChanged.
     */
    private ExpandableItemAdapter adapter;
    private ArrayList<MultiItemEntity> list = new ArrayList<MultiItemEntity>();
    /**
     * Two presenters, both using this fragment as their view; each result reaches the onSuccess
     * overload that matches its bean type.
     */
    private ContactPresenter mGetContactListPresenter;
    private ContactPresenter mNumPresenter;
    /**
     * These count views are in the header view, not the fragment layout. initView finds them, and
     * onSuccess(ContactNumBean) fills them in.
     */
    private TextView tvPhoneNum;
    private TextView tvFriendNum;
    private TextView tvOrganizationNum;
    // page currently shown in the side pane on tablets, so a repeated click does not replace it again
    private int tag = -1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding has to come before initView, which uses mHeaderView, refreshLayout and listConf
        // straight away.
        View view = inflater.inflate(R.layout.fragment_address_book, container, false);
        ButterKnife.bind(this, view);
        mGetContactListPresenter = new ContactPresenter(mContext, this);
        mNumPresenter = new ContactPresenter(mContext, this);
        initView();
        return view;
    }

    private void initView() {
        // Both requests use the stored token. The adapter and count views are built further down
        // in this method, and the success callbacks write to them.
        mGetContactListPresenter.list(SpUtils.getToken(mContext));
        mNumPresenter.modelcount(SpUtils.getToken(mContext));

        // The header look depends on CommonDataUrl.ISPAD: a pad shows the left image and a white
        // invite icon, a phone only the plain icon.
        if (CommonDataUrl.ISPAD) {
            mHeaderView.setLeftImage(true);
            mHeaderView.setRightImageRes(R.drawable.invite_contant_white);
        } else {
            mHeaderView.setRightImageRes(R.drawable.invite_contant);
        }
        mHeaderView.setHeader(getString(R.string.book_))
                .setRightImage(true)
                .setOnBtnClickListener(new HeaderView.OnBtnClickListener() {
                    @Override
                    public void onLeftClick() {
                        // The left button only pops the back stack when ISPAD is set; on a phone
                        // it does nothing.
                        if (CommonDataUrl.ISPAD) {
                            FragmentManagerUtil.popBackStack(getActivity().getSupportFragmentManager(), mContext);
                        }
                    }
                    @Override
                    public void onRightClick() {
                        // This branch tests APPUtil.isTabletDevice, not ISPAD, to choose between
                        // the side pane and a new activity.
                        if (APPUtil.isTabletDevice(mContext)) {
                            // Tag 5 is the add-member page; if it is already in the pane, the
                            // click does nothing.
                            if (tag != 5) {
                                AddMemberFragment contactsfragment = new AddMemberFragment();
                                FragmentManagerUtil.replaceFragment(getActivity().getSupportFragmentManager(), contactsfragment.getClass(), ContactAllFragment.id, null);
                                tag = 5;
                            }
                        } else {
                            // NextActivity gets the page to show as a string in the "tag" extra.
                            Intent intent = new Intent(mContext, NextActivity.class);
                            intent.putExtra("tag", "AddMemberFragment");
                            startActivity(intent);
                        }
                    }
                });
        refreshLayout.setColorSchemeResources(R.color.mainColor);
        // A pull only reloads the member list; the counts stay as they were. The spinner is
        // stopped in onSuccess or onError.
        refreshLayout.setOnRefreshListener(() -> {
            mGetContactListPresenter.list(SpUtils.getToken(mContext));
        });
        adapter = new ExpandableItemAdapter(list, getActivity());
        // The grid has 3 columns, but getSpanSize returns the span count for every position, so
        // each row fills the full width. For example, any position gets a span of 3 out of 3.
        GridLayoutManager manager = new GridLayoutManager(mContext, 3);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                return manager.getSpanCount();
            }
        });

        listConf.setAdapter(adapter);
        listConf.setLayoutManager(manager);

        // The header is inflated with no parent and then given to the adapter as its header view
        // below.
        View headView = LayoutInflater.from(mContext).inflate(R.layout.fragment_address_book_head, null);
        tvPhoneNum = headView.findViewById(R.id.tv_phone_num);
        tvFriendNum = headView.findViewById(R.id.tv_friend_num);
        tvOrganizationNum = headView.findViewById(R.id.tv_organization_num);
        headView.findViewById(R.id.ll_search).setOnClickListener(this);
        headView.findViewById(R.id.ll_mobile_contact).setOnClickListener(this);
        headView.findViewById(R.id.ll_good_friend).setOnClickListener(this);
        headView.findViewById(R.id.rl_organization).setOnClickListener(this);
        headView.findViewById(R.id.tv_invite).setOnClickListener(this);
        // Server switches saved in SpUtils decide which header rows appear. Each row and its
        // matching separator view are shown or hidden together.
        CloudVersionBean.DataBean.SwitchesBean.AddressbookShowBean addressbook_show= SpUtils.getSwitches(mContext).getAddressbook_show();
        headView.findViewById(R.id.ll_mobile_contact).setVisibility(addressbook_show.isContacts()?View.VISIBLE:View.GONE);
        headView.findViewById(R.id.view_mobile_contact).setVisibility(addressbook_show.isContacts()?View.VISIBLE:View.GONE);
        headView.findViewById(R.id.ll_good_friend).setVisibility(addressbook_show.isMyfriend()?View.VISIBLE:View.GONE);
        headView.findViewById(R.id.view_good_friend).setVisibility(addressbook_show.isMyfriend()?View.VISIBLE:View.GONE);
        headView.findViewById(R.id.tv_invite).setVisibility(addressbook_show.isInvite()?View.VISIBLE:View.GONE);
        headView.findViewById(R.id.view_invite).setVisibility(addressbook_show.isInvite()?View.VISIBLE:View.GONE);
        // The header can only be added here because the adapter was created earlier in this
        // method.
        adapter.addHeaderView(headView);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSuccess(ContactListBean bean) {
        LogUtils.i("onSuccess ");
        // Clearing the list and removing the footers makes a refresh replace the content, not add
        // to it. After the first load there is one footer; on refresh it is removed and a new one
        // added at the end, so there is still one.
        list.clear();
        adapter.removeAllFooterView();
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        List<MemberListBean> member_list = bean.getData().getMember_list();
        list.addAll(generateData(member_list));
        adapter.notifyDataSetChanged();
        // expandAll opens the single group so its members show without a tap.
        adapter.expandAll();
        View footView = LayoutInflater.from(mContext).inflate(R.layout.fragment_address_book_foot, null);
        footView.findViewById(R.id.btn_invite).setOnClickListener(this);
        adapter.addFooterView(footView);
    }

    /**
     * Builds exactly one group, because lv0Count is fixed at 1 and the loop runs once. The group's
     * title is the corporate-contact string, its count is the member number as text, and every
     * member is a child. With 4 members the result holds one group showing "4" with 4 children.
     * With no members the group shows "0" and has no children. If the fragment has no activity,
     * the result is empty.
     */
    private ArrayList<MultiItemEntity> generateData(List<MemberListBean> list) {
        ArrayList<MultiItemEntity> res = new ArrayList<MultiItemEntity>();
        if (getActivity() != null) {
            int lv0Count = 1;
            for (int i = 0; i < lv0Count; i++) {
                Level0Item lv0 = new Level0Item(getResources().getString(R.string.corporate_contact), list.size() + "");
                for (int i1 = 0; i1 < list.size(); i1++) {
                    lv0.addSubItem(list.get(i1));
                }
                res.add(lv0);
            }
        }
        return res;
    }

    /**
     * On error the spinner stops and a toast shows the message; the list keeps what it showed
     * before.
     */
    @Override
    public void onError(String msg) {
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        ToastUtils.showErrorStatus(mContext, msg);
    }

    @Override
    public void onClick(View v) {
        // The header rows and the footer button share this listener, so cases are picked by view
        // id.
        switch (v.getId()) {
            // Unlike the other rows this one has no tag check, so on tablets every click replaces
            // the side pane; it then sets tag 5, the same page the header button opens.
            case R.id.btn_invite:  //去添加
                if (APPUtil.isTabletDevice(mContext)) {
                    AddMemberFragment contactsfragment = new AddMemberFragment();
                    FragmentManagerUtil.replaceFragment(getActivity().getSupportFragmentManager(), contactsfragment.getClass(), ContactAllFragment.id, null);
                    tag = 5;
                } else {
                    Intent intent = new Intent(mContext, NextActivity.class);
                    intent.putExtra("tag", "AddMemberFragment");
                    startActivity(intent);
                }
                break;
            // Tag 2 marks the friends page in the side pane.
            case R.id.ll_good_friend:  //我的好友
                if (APPUtil.isTabletDevice(mContext)) {
                    if (tag != 2) {
                        MyFriendFragment fragment = new MyFriendFragment();
                        FragmentManagerUtil.replaceFragment(getActivity().getSupportFragmentManager(), fragment.getClass(), ContactAllFragment.id, null);
                        tag = 2;
                    }
                } else {
                    Intent intent = new Intent(mContext, NextActivity.class);
                    intent.putExtra("tag", "MyFriendFragment");
                    startActivity(intent);
                }
                break;
            // The invite row and the phone-contacts row open the same LocalContactListFragment and
            // differ only by the "flag" and "title" values.
            case R.id.tv_invite: //邀请使用
            case R.id.ll_mobile_contact:  //手机通讯录
                if (APPUtil.isTabletDevice(mContext)) {
                    // The page tag is picked by which row was clicked: 4 for invite, 1 for phone
                    // contacts. For example, clicking invite while tag is 1 compares 1 with 4, so
                    // the pane is replaced and tag becomes 4.
                    if (tag != (v.getId() == R.id.tv_invite ? 4 : 1)) {
                        LocalContactListFragment fragment = new LocalContactListFragment();
                        Bundle bundle = new Bundle();
                        if(v.getId()==R.id.tv_invite){
                            tag = 4;
                            bundle.putString("flag", "click");
                            bundle.putString("title", getString(R.string.invite_use_khb));
                        }else{
                            tag = 1;
                            bundle.putString("flag", "addfriend");
                            bundle.putString("title", getString(R.string.mobile_contact));
                        }
                        FragmentManagerUtil.replaceFragment(getActivity().getSupportFragmentManager(), fragment.getClass(), ContactAllFragment.id, bundle);
                    }
                } else {
                    // On a phone the same flag and title go to NextActivity as extras instead of
                    // fragment arguments.
                    Intent intent = new Intent(mContext, NextActivity.class);
                    Bundle bundle = new Bundle();
                    if(v.getId()==R.id.tv_invite){
                        bundle.putString("flag", "click");
                        bundle.putString("title", getString(R.string.invite_use_khb));
                    }else{
                        bundle.putString("flag", "addfriend");
                        bundle.putString("title", getString(R.string.mobile_contact));
                    }
                    intent.putExtras(bundle);
                    intent.putExtra("tag", "LocalContactListFragment");
                    startActivity(intent);
                }
                break;
            // The search page is added with addFragment, unlike the other pages, which use
            // replaceFragment; tag 0 marks it.
            case R.id.ll_search:  // 搜索
                if (APPUtil.isTabletDevice(mContext)) {
                    if (tag != 0) {
                        SearchBarFragment fragment = new SearchBarFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("flag", "contact");
                        FragmentManagerUtil.addFragment(getActivity().getSupportFragmentManager(), fragment.getClass(), ContactAllFragment.id, bundle);
                        tag = 0;
                    }
                } else {
                    Intent intent = new Intent(mContext, NextActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("flag", "contact");
                    intent.putExtras(bundle);
                    intent.putExtra("tag", "SearchBarFragment");
                    startActivity(intent);

                }
                break;
            // The organization page starts at pid "0" and takes its title from the company name in
            // the saved user info; tag 3 marks it.
            case R.id.rl_organization: //组织架构
                if (APPUtil.isTabletDevice(mContext)) {
                    if (tag != 3) {
                        OrganizationFragment fragment = new OrganizationFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("pid", "0");
                        bundle.putString("title", SpUtils.getUserInfo(mContext).getCompany_list().getCompany_name());
                        FragmentManagerUtil.replaceFragment(getActivity().getSupportFragmentManager(), fragment.getClass(), ContactAllFragment.id, bundle);
                        tag = 3;
                    }
                } else {
                    Intent intent = new Intent(mContext, NextActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("pid", "0");
                    bundle.putString("title", SpUtils.getUserInfo(mContext).getCompany_list().getCompany_name());
                    intent.putExtras(bundle);
                    intent.putExtra("tag", "OrganizationFragment");
                    startActivity(intent);

                }
                break;
        }
    }

    /**
     * The three counts go to the header: address count to phone contacts, contact count to
     * friends, department count to organization. Each is turned into text before setText.
     */
    @Override
    public void onSuccess(ContactNumBean bean) {
        ContactNumBean.DataBean dataBean = bean.getData();
        tvPhoneNum.setText(dataBean.getAddrCount() + "");
        tvFriendNum.setText(dataBean.getContactCount() + "");
        tvOrganizationNum.setText(dataBean.getDepartmentCount() + "");
    }
}
