/*
 * Provides a search screen that filters a list chosen by the base class's init hooks: shorthand
 * records, conference documents, selectable conference documents, local contacts to invite or add,
 * and a remote user search. Each setup method wires the cancel button to pop the back stack,
 * attaches a TextWatcher to the search field, and binds a RecyclerView adapter to a "current"
 * list. The watcher rebuilds that list on each edit and then notifies the adapter. The document
 * lists filter an in-memory copy of the "phoneList" argument, and the contact lists query the
 * LitePal database on a background thread. The selection lists report each toggle through EventBus
 * events.
 */
package com.ralnoren.khbnew.ui.contact_all;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.ui.NextActivity;
import com.ralnoren.khbnew.ui.contact_all.adapter.AddContactAdapter;
import com.ralnoren.khbnew.ui.contact_all.adapter.LocalContactListAdapter;
import com.ralnoren.khbnew.ui.contact_all.adapter.MyFriendAdapter;
import com.ralnoren.khbnew.ui.contact_all.bean.MemberListBean;
import com.ralnoren.khbnew.ui.contact_all.event.BackSelEvent;
import com.ralnoren.khbnew.ui.home_all.adapter.AddConfDocListAdapter;
import com.ralnoren.khbnew.ui.home_all.adapter.ShorthandAdapter;
import com.ralnoren.khbnew.ui.home_all.event.BackConfDocSelEvent;
import com.ralnoren.khbnew.ui.my_all.adapter.ConfDocListAdapter;
import com.ralnoren.khbnew.ui.my_all.bean.ConfDocListBean;
import com.ralnoren.khbnew.ui.my_all.bean.ShorthandListBean;
import com.ralnoren.khbnew.utils.APPUtil;
import com.ralnoren.khbnew.utils.FragmentManagerUtil;
import com.ralnoren.khbnew.utils.SpUtils;
import com.ralnoren.khbnew.utils.TextUtils;
import com.ralnoren.khbnew.utils.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.litepal.crud.DataSupport;

/**
 * Each base-class hook delegates to one private setup method below. The lists, adapters, presenter
 * and mContext that those methods use are inherited fields, so a change here must match the base
 * class.
 */
public class SearchBarFragment extends BaseSearchBarFragment {


    @Override
    protected void initContact() {
        initContactNew();
    }

    @Override
    protected void initPhoneInvite() {
        initPhoneInviteNew();
    }

    @Override
    protected void initPhoneAdd() {
        initPhoneAddNew();
    }

    @Override
    protected void initConfDoc() {
        initConfDocNew();
    }

    @Override
    protected void initSharthand() {
        initSharthandNew();
    }

    @Override
    protected void initAddConfDoc() {
        initAddConfDocNew();
    }

    /**
     * Filters shorthand records by conf_name. The full set comes from the arguments and is kept in
     * shorthandListBeans, while shorthandListCurrent holds only the matches shown in the list.
     */
    private void initSharthandNew() {
        getSearchBar().setOnCancleListener(() -> FragmentManagerUtil.popBackStack(getActivity().getSupportFragmentManager(), mContext));
        //搜索框输入监听
        getSearchBar().getEtSearch().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }


            @Override
            public void afterTextChanged(Editable s) {
                // The result list is cleared before the emptiness check, so clearing the field
                // shows no items instead of the full set.
                shorthandListCurrent.clear();
                // The emptiness check runs on the untrimmed text. Input of only spaces passes the
                // check and trims to "", and every name contains "", so all items are shown.
                if (!TextUtils.isEmpty(s.toString())) {
                    String etSearchContent = s.toString().trim();
                    for (int i = 0; i < shorthandListBeans.size(); i++) {
                        ShorthandListBean.DataBean dataBean = shorthandListBeans.get(i);
                        String fileName = dataBean.getConf_name();
                        // Matching works in both directions: the query "plan" matches the name
                        // "planning", and the query "Q3 plan" matches the name "plan" because the
                        // query contains the name.
                        if (etSearchContent.indexOf(fileName) != -1
                                || fileName.indexOf(etSearchContent) != -1) {
                            shorthandListCurrent.add(dataBean);
                        }
                    }
                }
                shorthandAdapter.notifyDataSetChanged();
            }
        });

        //搜索的结果
        getRvSearchList().setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter keeps a reference to shorthandListCurrent, so the watcher's clear and refill
        // followed by notifyDataSetChanged is enough to redraw the rows.
        shorthandAdapter = new ShorthandAdapter(R.layout.item_confdoc, getActivity(), shorthandListCurrent);
        getRvSearchList().setAdapter(shorthandAdapter);

        //获取传来的集合
        ShorthandListBean shorthandListBeanss = (ShorthandListBean) getArguments().getSerializable("phoneList");
        // The source is the serialized ShorthandListBean under the "phoneList" key. Clearing first
        // keeps a repeated setup from doubling the entries.
        shorthandListBeans.clear();
        shorthandListBeans.addAll(shorthandListBeanss.getData());
    }

    /**
     * Works like the document search but with selectable rows. Each tap toggles a row's selection
     * and reports the toggle to listeners.
     */
    private void initAddConfDocNew() {
        //搜索框返回
        getSearchBar().setOnCancleListener(() -> FragmentManagerUtil.popBackStack(getActivity().getSupportFragmentManager(), mContext));
        //搜索框输入监听
        getSearchBar().getEtSearch().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }


            @Override
            public void afterTextChanged(Editable s) {
                dataListCurrent.clear();
                if (!TextUtils.isEmpty(s.toString())) {
                    String etSearchContent = s.toString().trim();
                    for (int i = 0; i < dataListBeans.size(); i++) {
                        // The filtered list holds the same DataBean objects as dataListBeans, so a
                        // selection survives when its row is filtered out and then matched again.
                        ConfDocListBean.DataBean dataBean = dataListBeans.get(i);
                        String fileName = dataBean.getName();
                        if (etSearchContent.indexOf(fileName) != -1
                                || fileName.indexOf(etSearchContent) != -1) {
                            dataListCurrent.add(dataBean);
                        }
                    }
                }
                addConfDocListAdapter.notifyDataSetChanged();
            }
        });

        //搜索的结果
        getRvSearchList().setLayoutManager(new LinearLayoutManager(mContext));
        addConfDocListAdapter = new AddConfDocListAdapter(R.layout.item_confdoc_sel, dataListCurrent);
        getRvSearchList().setAdapter(addConfDocListAdapter);

        //获取传来的集合
        ConfDocListBean dataListBeanss = (ConfDocListBean) getArguments().getSerializable("phoneList");
        // Uses the same "phoneList" key as the shorthand search, but the value is read as a
        // ConfDocListBean.
        dataListBeans.clear();
        dataListBeans.addAll(dataListBeanss.getData());

        //点击切换选中状态并通知
        addConfDocListAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The flag is read before it is flipped. An unselected row becomes selected and posts
            // true, and a selected row becomes unselected and posts false. The docId is sent as a
            // string.
            if (!addConfDocListAdapter.getItem(position).isSel()) {
                addConfDocListAdapter.getItem(position).setSel(!addConfDocListAdapter.getItem(position).isSel());
                EventBus.getDefault().post(new BackConfDocSelEvent(addConfDocListAdapter.getItem(position).getDocId() + "", addConfDocListAdapter.getItem(position).getName(), true));
            } else {
                addConfDocListAdapter.getItem(position).setSel(!addConfDocListAdapter.getItem(position).isSel());
                EventBus.getDefault().post(new BackConfDocSelEvent(addConfDocListAdapter.getItem(position).getDocId() + "", addConfDocListAdapter.getItem(position).getName(), false));
            }
            addConfDocListAdapter.notifyDataSetChanged();
        });
    }

    /**
     * Uses the same name filter over dataListBeans as the selectable variant, but registers no
     * click handling.
     */
    private void initConfDocNew() {
        //搜索框返回
        getSearchBar().setOnCancleListener(() -> FragmentManagerUtil.popBackStack(getActivity().getSupportFragmentManager(), mContext));
        //搜索框输入监听
        getSearchBar().getEtSearch().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }


            @Override
            public void afterTextChanged(Editable s) {
                dataListCurrent.clear();
                if (!TextUtils.isEmpty(s.toString())) {
                    String etSearchContent = s.toString().trim();
                    for (int i = 0; i < dataListBeans.size(); i++) {
                        ConfDocListBean.DataBean dataBean = dataListBeans.get(i);
                        String fileName = dataBean.getName();
                        if (etSearchContent.indexOf(fileName) != -1
                                || fileName.indexOf(etSearchContent) != -1) {
                            dataListCurrent.add(dataBean);
                        }
                    }
                }
                confDocListAdapter.notifyDataSetChanged();
            }
        });

        //搜索的结果
        getRvSearchList().setLayoutManager(new LinearLayoutManager(mContext));
        confDocListAdapter = new ConfDocListAdapter(R.layout.item_confdoc, getActivity(), dataListCurrent);
        getRvSearchList().setAdapter(confDocListAdapter);

        //获取传来的集合
        ConfDocListBean dataListBeanss = (ConfDocListBean) getArguments().getSerializable("phoneList");
        dataListBeans.clear();
        dataListBeans.addAll(dataListBeanss.getData());
    }

    /**
     * Searches local members by nickname instead of filtering a list passed in the arguments.
     */
    private void initPhoneInviteNew() {
        //搜索框返回
        getSearchBar().setOnCancleListener(() -> FragmentManagerUtil.popBackStack(getActivity().getSupportFragmentManager(), mContext));
        //搜索框输入监听
        getSearchBar().getEtSearch().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }


            @Override
            public void afterTextChanged(Editable s) {
                // Old results are cleared and the adapter notified at once, so stale rows
                // disappear while the query runs. Empty input leaves the list empty.
                phoneListCurrent.clear();
                inviteAdapter.notifyDataSetChanged();
                if (!TextUtils.isEmpty(s.toString())) {
                    String etSearchContent = s.toString().trim();
                    // The catch block only covers creating and starting the thread. Code inside
                    // run() executes later on that thread, outside this try.
                    try {
                        // 在后台线程中按昵称查询本地数据库
                        new Thread() {
                            public void run() {
                                // The typed text goes in as a bound parameter wrapped in % signs.
                                // For example, "li" becomes "%li%", which finds any nickname
                                // containing "li".
                                List<MemberListBean> inviters = DataSupport.where("nickname like ?", "%" + etSearchContent + "%").find(MemberListBean.class);
                                // 结果在主线程替换列表，快速输入时几次查询的结果不再叠加；离开页面后不再刷新
                                if (getActivity() == null) return;
                                getActivity().runOnUiThread(() -> {
                                    // Suppose "ab" is typed and then "abc". If the "ab" query
                                    // finishes last, its text no longer equals the field's trimmed
                                    // text, so its results are dropped.
                                    if (!etSearchContent.equals(getSearchBar().getEtSearch().getText().toString().trim())) return;
                                    phoneListCurrent.clear();
                                    phoneListCurrent.addAll(inviters);
                                    inviteAdapter.notifyDataSetChanged();

                                });
                            }
                        }.start();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        //搜索的结果
        getRvSearchList().setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter receives the "mflag" argument string and the host activity, along with the
        // shared phoneListCurrent list.
        inviteAdapter = new LocalContactListAdapter(R.layout.item_contact_local_contact_list, phoneListCurrent, mContext, getArguments().getString("mflag"), getActivity());
        getRvSearchList().setAdapter(inviteAdapter);
    }

    private void initPhoneAddNew() {
        // The count starts at the "num" argument, or 0 if it is absent. A one-element array lets
        // the click lambda change the count, because a captured local must be effectively final.
        int[] selectCount = {getArguments().getInt("num", 0)};
        //搜索框返回
        getSearchBar().setOnCancleListener(() -> FragmentManagerUtil.popBackStack(getActivity().getSupportFragmentManager(), mContext));
        //搜索框输入监听
        getSearchBar().getEtSearch().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }


            @Override
            public void afterTextChanged(Editable s) {
                phoneListCurrent.clear();
                addAdapter.notifyDataSetChanged();
                if (!TextUtils.isEmpty(s.toString())) {
                    String etSearchContent = s.toString().trim();
                    try {
                        // 在后台线程中按昵称查询本地数据库
                        new Thread() {
                            public void run() {
                                List<MemberListBean> inviters = DataSupport.where("nickname like ?", "%" + etSearchContent + "%").find(MemberListBean.class);
                                // Skips the UI update once the fragment has no activity, the same
                                // as in the invite search.
                                if (getActivity() == null) return;
                                getActivity().runOnUiThread(() -> {
                                    if (!etSearchContent.equals(getSearchBar().getEtSearch().getText().toString().trim())) return;
                                    phoneListCurrent.clear();
                                    phoneListCurrent.addAll(inviters);
                                    addAdapter.notifyDataSetChanged();

                                });
                            }
                        }.start();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        //搜索的结果
        getRvSearchList().setLayoutManager(new LinearLayoutManager(mContext));
        addAdapter = new AddContactAdapter(R.layout.item_add_contact_list, phoneListCurrent, mContext);
        getRvSearchList().setAdapter(addAdapter);

        // The selection state is stored on each item and the running total is kept in selectCount.
        // Every tap posts a BackSelEvent so listeners can track the new total.
        addAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (!addAdapter.getItem(position).isSelect()) {
                // The count rises before the check. For example, with num = 50, tapping an
                // unselected row makes it 51, then it is reset to 50, the count-only event and a
                // toast are sent, and the row stays unselected.
                selectCount[0]++;
                if (selectCount[0] > 50) {
                    selectCount[0] = 50;
                    EventBus.getDefault().post(new BackSelEvent(selectCount[0]));
                    ToastUtils.showLong(mContext, getString(R.string.most_select));
                    return;
                }
                addAdapter.getItem(position).setSelect(!addAdapter.getItem(position).isSelect());
                // The event carries the new total, the member's mobile number, true for
                // "selected", and the member object itself.
                EventBus.getDefault().post(new BackSelEvent(selectCount[0], addAdapter.getItem(position).getMobile(), true, addAdapter.getItem(position)));
            } else {
                // Deselecting lowers the count with no lower bound check here.
                selectCount[0]--;
                addAdapter.getItem(position).setSelect(!addAdapter.getItem(position).isSelect());
                EventBus.getDefault().post(new BackSelEvent(selectCount[0], addAdapter.getItem(position).getMobile(), false, addAdapter.getItem(position)));
            }
            addAdapter.notifyDataSetChanged();
        });
    }

    /**
     * Sends the query to the server instead of filtering locally. The watcher only issues the
     * request, and tapping a result opens that user's details.
     */
    private void initContactNew() {
        //搜索框返回
        getSearchBar().setOnCancleListener(() -> FragmentManagerUtil.popBackStack(getActivity().getSupportFragmentManager(), mContext));
        //搜索框输入监听
        getSearchBar().getEtSearch().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }


            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    // The untrimmed text is sent with the stored token. An empty field sends no
                    // request and does not clear the results already shown.
                    searchContactPresenter.usersearch(SpUtils.getToken(mContext), s.toString());
                }
            }
        });

        //搜索的结果
        getRvSearchList().setLayoutManager(new LinearLayoutManager(mContext));
        searchUserListAdapter = new MyFriendAdapter(R.layout.item_expandable_lv1, searchListCurrent, getActivity());
        searchUserListAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Tablets add ContactUserListDetailsFragment into ContactAllFragment's container.
            // Phones start NextActivity, which receives the fragment's class name under "tag".
            // Both paths pass the tapped MemberListBean under "userBean".
            if (APPUtil.isTabletDevice(mContext)) {
                ContactUserListDetailsFragment contactUserListDetailsFragment = new ContactUserListDetailsFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("userBean", (MemberListBean) adapter.getItem(position));
                FragmentManagerUtil.addFragment(getActivity().getSupportFragmentManager(), contactUserListDetailsFragment.getClass(), ContactAllFragment.id, bundle);
            } else {
                Intent intent = new Intent(mContext, NextActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("userBean", (MemberListBean) adapter.getItem(position));
                intent.putExtras(bundle);
                intent.putExtra("tag", "ContactUserListDetailsFragment");
                startActivity(intent);
            }
        });
        getRvSearchList().setAdapter(searchUserListAdapter);
    }
}
