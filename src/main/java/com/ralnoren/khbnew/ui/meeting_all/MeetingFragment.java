/*
 * Shows the user's meetings as a paged, pull-to-refresh list, with a header card for the personal
 * meeting room offering start, edit and share actions. Two ConfPresenter instances call back into
 * this fragment: one pages the meeting list through all() into onGetConfListSuccess, the other
 * loads the room detail through info() into onGetConfInfoSuccess, which fills the header and the
 * shared data field. The list restarts at page 0 on resume, on swipe and on RefreshConfEvent, and
 * the room detail reloads on resume and on RefreshPrivateConfInfo. Actions branch on tablet
 * detection: tablets add a fragment into MeetingAllFragment.id, and phones start NextActivity with
 * a "tag" extra naming the fragment.
 */
package com.ralnoren.khbnew.ui.meeting_all;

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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.BaseFragment;
import com.ralnoren.khbnew.base.CommonData;
import com.ralnoren.khbnew.bean.CloudVersionBean;
import com.ralnoren.khbnew.presenter.ConfPresenter;
import com.ralnoren.khbnew.ui.NextActivity;
import com.ralnoren.khbnew.ui.home_all.EditPrivateConfInfoFragment;
import com.ralnoren.khbnew.ui.home_all.ErWeiMaFragment;
import com.ralnoren.khbnew.ui.home_all.bean.ConfDetailBean;
import com.ralnoren.khbnew.ui.home_all.bean.ConfListBean;
import com.ralnoren.khbnew.ui.home_all.event.RefreshPrivateConfInfo;
import com.ralnoren.khbnew.ui.meeting_all.event.RefreshConfEvent;
import com.ralnoren.khbnew.ui.meeting_all.adapter.SimpleConfListAdapter;
import com.ralnoren.khbnew.utils.APPUtil;
import com.ralnoren.khbnew.utils.FragmentManagerUtil;
import com.ralnoren.khbnew.utils.KhbManager;
import com.ralnoren.khbnew.utils.NetUtil;
import com.ralnoren.khbnew.utils.OneShareUtils;
import com.ralnoren.khbnew.utils.SpUtils;
import com.ralnoren.khbnew.utils.TextUtils;
import com.ralnoren.khbnew.utils.ToastUtils;
import com.ralnoren.khbnew.view.CustomLoadMoreView;
import com.ralnoren.khbnew.view.conf.GetConfInfoView;
import com.ralnoren.khbnew.view.conf.GetConfListView;
import com.ralnoren.khbnew.widget.AlertView.AlertView;
import com.ralnoren.khbnew.widget.Common.HeaderView;
import com.ralnoren.khbnew.widget.Dialog.InConfDialog;
import com.tencent.qcloud.tim.uikit.khbuse.CommonDataUrl;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeetingFragment extends BaseFragment implements GetConfListView, GetConfInfoView {
    @BindView(R.id.list_conf)
    RecyclerView mListConf;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.header_view)
    HeaderView headerView;
    private SimpleConfListAdapter mConfListAdapter;
    private ConfPresenter mGetConfListPresenter;
    /**
     * All loaded meetings in display order: the repeating ones of every page first, then the
     * one-off ones; the adapter is handed this same list.
     */
    private List<ConfListBean.ConfidBean> datas = new ArrayList<>();
    /**
     * Zero-based number of the last page requested; setting it to 0 makes the next success replace
     * the whole list.
     */
    private int page = 0;
    /**
     * How many repeating meetings sit at the front of datas, which is also the index where the
     * next page's repeating meetings are inserted.
     */
    private int repeatCount;
    /**
     * Personal room detail from the latest info() call; while it is null the start button does
     * nothing and the edit and share actions only show a toast.
     */
    private ConfDetailBean.ConfdetailBean data;
    private TextView tvSendShare;
    private TextView tv_conf_id;
    private TextView tvUrl;
    /**
     * A second presenter for the room detail; both presenters report failures to the same onError.
     */
    private ConfPresenter mGetConfConfPresenter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        Log.i("MeetingFragment", "onCreateView: ");
        View view = inflater.inflate(R.layout.fragment_simple_conf_list, container, false);
        ButterKnife.bind(this, view);
        //注册订阅者
        EventBus.getDefault().register(this);
        mGetConfListPresenter = new ConfPresenter(mContext, this);
        mGetConfConfPresenter = new ConfPresenter(mContext, this);
        initView();
        return view;
    }
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        //注销订阅者
        EventBus.getDefault().unregister(this);
    }
    @Override
    public void onResume() {
        super.onResume();
        //每次都刷新一下数据
        page = 0;
        requestData(page);
        //重新获取一下个人会议室的ID
        mGetConfConfPresenter.info(SpUtils.getToken(mContext), SpUtils.getUserInfo(mContext).getSelf_conf());
    }
    //会议被修改或删除后重新加载列表（平板上详情页弹出时列表不会 onResume）
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshConf(RefreshConfEvent event) {
        // Resets to page 0 because on tablets the detail screen opens over this list without this
        // fragment resuming.
        page = 0;
        requestData(page);
    }
    //响应订阅者消息,收到 RefreshPrivateConfInfo 后调用此方法执行
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(RefreshPrivateConfInfo info){
        //收到消息再次重新请求
        mGetConfConfPresenter.info(SpUtils.getToken(mContext), SpUtils.getUserInfo(mContext).getSelf_conf());
    }

    private void initView() {
        headerView.setHeader(getString(R.string.my_conf));
        // The back arrow is only shown on pads, where this list sits in a back stack and pops it.
        if (CommonDataUrl.ISPAD) {
            headerView.setLeftImage(true).setOnBtnClickListener(new HeaderView.OnBtnClickListener() {
                @Override
                public void onLeftClick() {
                    FragmentManagerUtil.popBackStack(getActivity().getSupportFragmentManager(), mContext);
                }

                @Override
                public void onRightClick() {

                }
            });
        }
        mRefreshLayout.setColorSchemeResources(R.color.mainColor);
        // Pull to refresh discards the loaded pages by restarting at page 0.
        mRefreshLayout.setOnRefreshListener(() -> {
            page = 0;
            requestData(page);
        });
        mConfListAdapter = new SimpleConfListAdapter(R.layout.item_recycler_view, getActivity());
        mListConf.setLayoutManager(new LinearLayoutManager(mContext));
        mListConf.setAdapter(mConfListAdapter);
        // Header card inflated without a parent and added to the adapter below; its id and URL
        // views stay empty until onGetConfInfoSuccess fills them.
        View view = LayoutInflater.from(mContext).inflate(R.layout.head_conf_list, null);
        tv_conf_id = (TextView) view.findViewById(R.id.tv_conf_id);
        tvUrl = (TextView) view.findViewById(R.id.tv_url);
        tvSendShare = (TextView) view.findViewById(R.id.tv_send_share);
        // The share button is hidden only when WeChat, e-mail, message and copy invitations and IM
        // are all switched off, even though the share sheet would still offer the QR code entry.
        CloudVersionBean.DataBean.SwitchesBean.InvitationBean invitation = SpUtils.getSwitches(mContext).getInvitation();
        //全部都是false则隐藏此按钮
        if (!invitation.isWechat() && !invitation.isEmail() && !invitation.isMessage() && !invitation.isCopy() && !SpUtils.getSwitches(mContext).isIm())
            tvSendShare.setVisibility(View.GONE);
        else
            tvSendShare.setVisibility(View.VISIBLE);
        tvSendShare.setOnClickListener(v -> popupShareLive());
        // A tap before the room detail has loaded is ignored; when offline, InConfDialog is shown
        // instead of starting the meeting.
        view.findViewById(R.id.tv_start).setOnClickListener(v -> {
            if (data != null) {
                if (NetUtil.getNetStatus(mContext))
                    KhbManager.startConf(mContext, SpUtils.getUserInfo(mContext).getNickname(), SpUtils.getUserInfo(mContext).getUid(), data.getCid());
                else
                    new InConfDialog(mContext).show();
            }
        });
        //去编辑
        view.findViewById(R.id.tv_edit).setOnClickListener(v -> {
            boolean netStatus = NetUtil.getNetStatus(mContext);
            // Editing needs both the network and the loaded room detail; either missing gives the
            // same toast.
            if (data == null || !netStatus) {
                ToastUtils.showShort(mContext, getString(R.string.checked_net_or_no_know));
            } else {
                if (APPUtil.isTabletDevice(mContext)) {
                    //平板跳转
                    EditPrivateConfInfoFragment fragment = new EditPrivateConfInfoFragment();
                    Bundle bundle = new Bundle();
                    // Both branches pass the room detail under "confdetailBean" with titleType 1;
                    // only the way the edit screen opens differs.
                    bundle.putSerializable("confdetailBean", data);
                    bundle.putInt("titleType", 1);
                    FragmentManagerUtil.addFragment(getActivity().getSupportFragmentManager(), fragment.getClass(), MeetingAllFragment.id, bundle);
                } else {
                    //手机
                    Intent intent = new Intent(mContext, NextActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("confdetailBean", data);
                    bundle.putInt("titleType", 1);
                    intent.putExtras(bundle);
                    intent.putExtra("tag", "EditPrivateConfInfoFragment");
                    startActivity(intent);
                }
            }
        });
        // The header scrolls with the list as the adapter's first row, so list positions of
        // meetings start after it.
        mConfListAdapter.addHeaderView(view);
        mConfListAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Load-more asks for the next page; the success handler appends to datas because page is
        // no longer 0.
        mConfListAdapter.setOnLoadMoreListener(() -> {
            page++;
            requestData(page);
        }, mListConf);
    }

    /**
     * The parameter shadows the field; page size and page number are sent to the presenter as
     * strings.
     */
    private void requestData(int page) {
        Log.i("MeetingFragment", "requestData: "+page);
        mGetConfListPresenter.all(SpUtils.getToken(mContext), "" + CommonData.PAGE_COUNT, "" + page);
    }

    @Override
    public void onGetConfListSuccess(ConfListBean data) {
        // Guarded because the response can arrive after the bound views are gone.
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
        }
        // Ends the load-more spinner before the data is merged so another load can start.
        mConfListAdapter.loadMoreComplete();
        // Expects the first data entry to carry the repeating meetings and the second the one-off
        // meetings; fewer than two entries throws here.
        List<ConfListBean.ConfidBean> repeatList = data.getData().get(0).getRepeatList();
        List<ConfListBean.ConfidBean> list = data.getData().get(1).getList();

        // A first-page response replaces everything, including the repeating-meeting insert point.
        if (page == 0) {
            datas.clear();
            repeatCount = 0;
        }
        // Repeating meetings go after the repeating ones of earlier pages, before the one-off ones.
        datas.addAll(repeatCount, repeatList);
        // Example: page 0 brings 3 repeating and 5 one-off, giving R1–R3, O1–O5 and repeatCount 3;
        // page 1 brings 2 repeating and 4 one-off, inserted at index 3 and at the end, giving
        // R1–R5, O1–O9 and repeatCount 5.
        repeatCount += repeatList.size();
        datas.addAll(list);
        mConfListAdapter.setNewData(datas);
        // Paging stops only when both lists are shorter than a full page; with a page size of 10,
        // a page of 10 repeating and 3 one-off meetings still allows another load.
        if (list.size() < CommonData.PAGE_COUNT && repeatList.size() < CommonData.PAGE_COUNT) {
            mConfListAdapter.loadMoreEnd();
        }
    }

    @Override
    public void onGetConfInfoSuccess(ConfDetailBean data) {
        // Stored even when null, so a reply without detail disables the header actions again while
        // the old id and URL stay on screen.
        this.data = data.getData();
        if (this.data != null) {
            // The meeting id is shown after formatting by TextUtils.addFlag; the room URL is shown
            // as received.
            String cid = TextUtils.addFlag(this.data.getCid());
            tv_conf_id.setText(cid);
            tvUrl.setText(this.data.getRoomUrl());
        }
    }

    @Override
    public void onError(String msg) {
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
        }
        mConfListAdapter.loadMoreEnd();
        ToastUtils.showErrorStatus(mContext, msg);
    }

    //弹出选择框
    private void popupShareLive() {
        // Builds the share sheet options from the current switches: WeChat, message, e-mail,
        // company contacts and copy only when enabled, and the QR code entry always last.
        final CloudVersionBean.DataBean.SwitchesBean.InvitationBean invitation = SpUtils.getSwitches(mContext).getInvitation();
        List<String> list = new ArrayList<>();
        String shareWeChat = getString(R.string.share_we_chat);
        String sendMessage = getString(R.string.send_short_msg);
        String sendEmail = getString(R.string.send_email);
        String sendShenQun = getString(R.string.share_to) + " " + getString(R.string.corporate_contact);
        String copy = (getString(R.string.copy_to_copy));
        String sendDing = getString(R.string.code_invite);
        if (invitation.isWechat()) {
            list.add(shareWeChat);
        }
        if (invitation.isMessage()) {
            //发送短信邀请
            list.add(sendMessage);
        }
        if (invitation.isEmail()) {
            //发送邮件邀请
            list.add(sendEmail);
        }
        if (SpUtils.getSwitches(mContext).isIm()) {
            //分享到企业联系人
            list.add(sendShenQun);
        }
        if (invitation.isCopy()) {
            //复制会议邀请内容
            list.add(copy);
        }
        //二维码邀请始终显示
        list.add(sendDing);
        // Kept so the clicked position can be mapped back to its label, since which options exist
        // varies.
        final String[] listAs = list.toArray(new String[0]);
        new AlertView.Builder()
                .setContext(mContext)
                .setStyle(AlertView.Style.ActionSheet)
                .setMessage(null)
                .setCancelText(getString(R.string.cancel))
                .setDestructive(listAs)
                .setOnItemClickListener((o, position) -> {
                    //-1 为取消
                    if (position != -1) {
                        // Options are dispatched by comparing label text, not position, because
                        // positions shift with the switches.
                        String content = listAs[position];
                        // Network and room detail are checked when an option is tapped, not when
                        // the sheet opens.
                        if (!NetUtil.getNetStatus(mContext) || data == null) {
                            ToastUtils.showShort(mContext, getString(R.string.checked_net_or_no_know));
                        } else {
                            if (shareWeChat.equals(content)) {
                                //微信
                                OneShareUtils.shareByWeChat(mContext, data);
                            } else if (sendEmail.equals(content)) {
                                //邮箱
                                OneShareUtils.shareByEmail(mContext, data);
                            } else if (sendMessage.equals(content)) {
                                //短信
                                OneShareUtils.shareBySMS(mContext, data);
                            } else if (sendShenQun.equals(content)) {
                                if (APPUtil.isTabletDevice(mContext)) {
                                    //选择联系人
                                    SelCorContactFragment fragment = new SelCorContactFragment();
                                    Bundle bundle = new Bundle();
                                    // SelCorContactFragment reads the room detail back from the
                                    // "data" argument.
                                    bundle.putSerializable("data", data);
                                    FragmentManagerUtil.addFragment(getActivity().getSupportFragmentManager(), fragment.getClass(), MeetingAllFragment.id, bundle);
                                } else {
                                    Intent intent = new Intent(mContext, NextActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("data", data);
                                    intent.putExtras(bundle);
                                    intent.putExtra("tag", "SelCorContactFragment");
                                    startActivity(intent);
                                }
                            } else if (copy.equals(content)) {
                                //复制链接
                                OneShareUtils.shareByPainter(mContext, data);
                                // The toast follows the copy call directly, with no check of its
                                // result.
                                ToastUtils.showShort(mContext, getString(R.string.copy_success));
                            } else if (sendDing.equals(content)) {
                                //邀请
                                Bundle bundle = new Bundle();
                                // The QR code screen gets only the room URL, under "conf_url".
                                bundle.putString("conf_url",data.getRoomUrl());
                                if (APPUtil.isTabletDevice(mContext)) {
                                    ErWeiMaFragment fragment=new ErWeiMaFragment();
                                    FragmentManagerUtil.addFragment(getActivity().getSupportFragmentManager(), fragment.getClass(), MeetingAllFragment.id, bundle);
                                } else {
                                    Intent intent = new Intent(mContext, NextActivity.class);
                                    intent.putExtras(bundle);
                                    intent.putExtra("tag", "ErWeiMaFragment");
                                    startActivity(intent);
                                }

                            }

                        }
                    }
                }).build()
                .setCancelable(true)
                .show();
    }
}
