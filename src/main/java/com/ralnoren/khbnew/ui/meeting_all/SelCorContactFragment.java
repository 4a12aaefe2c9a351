/*
 * Lets the user pick up to ten company contacts and sends each an IM text inviting them to the
 * meeting passed in the "data" argument. ContactPresenter.list loads the contacts into the adapter
 * through onSuccess; each item click toggles that contact's select flag and keeps num and the
 * username list in step; the confirm button sends one C2C message per selected username, then pops
 * the back stack without waiting for the sends to finish.
 */
package com.ralnoren.khbnew.ui.meeting_all;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.BaseFragment;
import com.ralnoren.khbnew.presenter.ContactPresenter;
import com.ralnoren.khbnew.ui.contact_all.bean.ContactListBean;
import com.ralnoren.khbnew.ui.home_all.bean.ConfDetailBean;
import com.ralnoren.khbnew.ui.meeting_all.adapter.CorContactAdapter;
import com.ralnoren.khbnew.utils.CommonUtils;
import com.ralnoren.khbnew.utils.FragmentManagerUtil;
import com.ralnoren.khbnew.utils.SpUtils;
import com.ralnoren.khbnew.utils.ToastUtils;
import com.ralnoren.khbnew.view.contact.ContactView;
import com.ralnoren.khbnew.widget.Common.HeaderView;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;

public class SelCorContactFragment extends BaseFragment implements ContactView {
    @BindView(R.id.header_view)
    HeaderView headerView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_select_num)
    TextView tvSelectNum;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    private CorContactAdapter corContactAdapter;
    /**
     * Count of selected contacts, kept equal to the size of list and capped at 10.
     */
    private int num = 0;
    private ConfDetailBean.ConfdetailBean data;
    private ContactPresenter mGetContactListPresenter;
    /**
     * Usernames of the selected contacts in the order they were picked; these are the message
     * recipients.
     */
    private List<String> list = new ArrayList<>();


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sel_corcontact, container, false);
        ButterKnife.bind(this, view);
        mGetContactListPresenter = new ContactPresenter(mContext, this);
        initView();
        return view;
    }

    private void initView() {
        headerView.setHeader(getString(R.string.corporate_contact)).setLeftImage(true).setOnBtnClickListener(new HeaderView.OnBtnClickListener() {
            @Override
            public void onLeftClick() {
                FragmentManagerUtil.popBackStack(getFragmentManager(), mContext);
            }

            @Override
            public void onRightClick() {

            }
        });
        // The confirm label shows selected count and the limit, starting at 0 of 10.
        tvSure.setText(getString(R.string.sure_select, 0, 10));
        // Needs the "data" argument set by the opener; the message text is built from it when
        // confirming.
        data = (ConfDetailBean.ConfdetailBean) getArguments().getSerializable("data");
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        corContactAdapter = new CorContactAdapter(R.layout.item_cor_contact, mContext);
        recyclerView.setAdapter(corContactAdapter);

        corContactAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (!corContactAdapter.getItem(position).isSelect()) {
                // The count is raised before the limit check: with 10 selected, an 11th tap makes
                // it 11, puts it back to 10, shows the toast and leaves that contact unselected.
                num++;
                if (num > 10) {
                    num = 10;
                    ToastUtils.showLong(mContext, mContext.getString(R.string.select_max_ten));
                    return;
                }
            } else {
                num--;
            }
            // Reads the flag before it is toggled below, so an unselected contact is added and a
            // selected one removed.
            if (!corContactAdapter.getItem(position).isSelect()) {
                list.add(corContactAdapter.getItem(position).getUsername());
            } else {
                list.remove(corContactAdapter.getItem(position).getUsername());
            }
            // The flag flips only after the list is updated; swapping these steps would invert the
            // add and remove above.
            corContactAdapter.getItem(position).setSelect(!corContactAdapter.getItem(position).isSelect());
            corContactAdapter.notifyDataSetChanged();
            tvSelectNum.setText(num + "");
            tvSure.setText(getString(R.string.sure_select, num, 10));
        });
        mGetContactListPresenter.list(SpUtils.getToken(mContext));
    }

    @OnClick({R.id.tv_sure})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.tv_sure:
                // Each selected username gets its own message built from the same meeting detail.
                for (int i = 0; i < list.size(); i++) {
                    TIMMessage msg = new TIMMessage();
                    final TIMTextElem elem = new TIMTextElem();
                    // A suffix with the app's version code is appended to the room URL in the
                    // message text.
                    String urlEnd = "&ref=android" + CommonUtils.getVersionCode(mContext);
                    elem.setText(mContext.getString(R.string.share_click, SpUtils.getUserInfo(mContext).getNickname(), data.getName(), data.getCreateTime()) + data.getRoomUrl() + urlEnd + mContext.getString(R.string.start_join));
                    // A non-zero result stops the whole loop: the remaining contacts get nothing
                    // and the screen is not closed.
                    if (msg.addElement(elem) != 0) {
                        Log.d("SelCorContactFragment", "addElement failed");
                        return;
                    }
                    // A one-to-one conversation is looked up by the contact's username.
                    TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, list.get(i));
                    //发送消息
                    conversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {
                        // Send results are only logged; the user sees no success or failure.
                        @Override
                        public void onError(int code, String desc) {
                            //错误码code和错误描述desc，可用于定位请求失败原因
                            Log.i("IM_", "发送失败");
                        }

                        @Override
                        public void onSuccess(TIMMessage msg) {
                            Log.i("IM_", "发送成功");
                        }
                    });
                }
                // Closes right after queuing the sends, while they are still in flight.
                FragmentManagerUtil.popBackStack(getFragmentManager(), mContext);
                break;
        }
    }

    @Override
    public void onSuccess(ContactListBean data) {
        // Replaces the contact rows; num and list are not reset, so earlier selections still
        // count.
        corContactAdapter.setNewData(data.getData().getMember_list());
    }

    @Override
    public void onError(String msg) {
        ToastUtils.showErrorStatus(mContext, msg);
    }
}
