/*
 * Shows the details of one conference, identified by the "cid" argument. A ConfPresenter fetches
 * the conference, and onGetConfInfoSuccess stores the result and fills the rows. The header may
 * offer Edit, for the "list" type, and Cancel. The buttons start, delete, show a QR code for, or
 * invite people to the conference. On tablets, follow-up screens are added as fragments into the
 * MeetingAllFragment.id container. On phones, NextActivity is started with a "tag" extra naming
 * the fragment to show. A RefreshConfEvent triggers a new fetch, and a successful delete posts
 * that event and closes the page.
 */
package com.ralnoren.khbnew.ui.home_all;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.BaseFragment;
import com.ralnoren.khbnew.bean.CloudVersionBean;
import com.ralnoren.khbnew.presenter.ConfPresenter;
import com.ralnoren.khbnew.ui.NextActivity;
import com.ralnoren.khbnew.ui.home_all.bean.ConfDetailBean;
import com.ralnoren.khbnew.ui.meeting_all.MeetingAllFragment;
import com.ralnoren.khbnew.ui.meeting_all.SelCorContactFragment;
import com.ralnoren.khbnew.ui.meeting_all.event.RefreshConfEvent;
import com.ralnoren.khbnew.utils.APPUtil;
import com.ralnoren.khbnew.utils.FragmentManagerUtil;
import com.ralnoren.khbnew.utils.KhbManager;
import com.ralnoren.khbnew.utils.NetUtil;
import com.ralnoren.khbnew.utils.OneShareUtils;
import com.ralnoren.khbnew.utils.SpUtils;
import com.ralnoren.khbnew.utils.TextUtils;
import com.ralnoren.khbnew.utils.ToastUtils;
import com.ralnoren.khbnew.view.conf.DeleteConfView;
import com.ralnoren.khbnew.view.conf.GetConfInfoView;
import com.ralnoren.khbnew.widget.AlertView.AlertView;
import com.ralnoren.khbnew.widget.Common.HeaderView;
import com.ralnoren.khbnew.widget.Dialog.InConfDialog;
import com.ralnoren.khbnew.widget.Item.NormalButton;
import com.ralnoren.khbnew.widget.Item.NormalItemView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConfListDetailsFragment extends BaseFragment implements DeleteConfView, GetConfInfoView {
    private static final String TAG = "ConfListDetailsFragment";
    @BindView(R.id.header_view)
    HeaderView headerView;
    @BindView(R.id.ni_time)
    NormalItemView niTime;
    @BindView(R.id.ni_title)
    NormalItemView niTitle;
    @BindView(R.id.ni_id)
    NormalItemView niId;
    @BindView(R.id.ni_time_long)
    NormalItemView niTimeLong;
    @BindView(R.id.ni_conf_info)
    NormalItemView niConfInfo;
    @BindView(R.id.btn_add_user)
    NormalButton btnAddUser;

    /**
     * Cached in initHeaderView and read again by popupSendJoin, which relies on it being set
     * before the add-user button can be tapped.
     */
    private CloudVersionBean.DataBean.SwitchesBean.InvitationBean invitation;
    /**
     * Stays null until the first onGetConfInfoSuccess. Until then, edit, QR code, invite and
     * delete do nothing or only show a toast.
     */
    private ConfDetailBean.ConfdetailBean confdetailBean;
    /**
     * Two presenters are built with this fragment as their view, so delete results arrive in
     * onDeleteConfSuccess, info results in onGetConfInfoSuccess, and failures from either in
     * onError.
     */
    private ConfPresenter mDeleteConfConfPresenter;
    private ConfPresenter mGetConfConfPresenter;
    /**
     * Defaults to "" when the argument is absent. Only "list" enables editing, and "" always shows
     * Cancel.
     */
    private String type;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_conf_details, container, false);
        ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroyView, so refresh events are only handled while
        // the view exists.
        EventBus.getDefault().register(this);
        mDeleteConfConfPresenter = new ConfPresenter(mContext, this);
        mGetConfConfPresenter = new ConfPresenter(mContext, this);
        type = getArguments().getString("type", "");
        initHeaderView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshConf(RefreshConfEvent event) {
        // Re-fetches the same cid from the arguments. The reply replaces confdetailBean and
        // redraws the rows through onGetConfInfoSuccess.
        mGetConfConfPresenter.info(SpUtils.getToken(mContext), getArguments().getString("cid"));
    }

    private void initHeaderView() {
        invitation = SpUtils.getSwitches(mContext).getInvitation();
        // These are the same five switches that popupSendJoin turns into sheet options, so the
        // button shows only when at least one option would be offered.
        if (invitation.isWechat() || invitation.isMessage() || invitation.isCopy() || invitation.isEmail() || SpUtils.getSwitches(mContext).isIm()) {
            btnAddUser.setVisibility(View.VISIBLE);
        } else {
            btnAddUser.setVisibility(View.GONE);
        }
        if ("list".equals(type)) {  //会议列表点进去才有编辑
            headerView.setRightText(getString(R.string.edit_));
        }
        if ("".equals(type) || !APPUtil.isTabletDevice(mContext)) {  //如果是从他处跳来的, 或者是手机端 才有取消按钮
            headerView.setLeftText(getString(R.string.cancel_));
        }

        headerView.setHeader(getString(R.string.msg_))
                .setOnBtnClickListener(new HeaderView.OnBtnClickListener() {
                    @Override
                    public void onLeftClick() {
                        // Repeats the test used when the Cancel text was set, so a left click does
                        // nothing when no Cancel was shown.
                        if ("".equals(type) || !APPUtil.isTabletDevice(mContext)) {
                            FragmentManagerUtil.popBackStack(getActivity().getSupportFragmentManager(), mContext);
                        }
                    }

                    @Override
                    public void onRightClick() {
                        if ("list".equals(type)) {  //列表传过来的 才可以编辑
                            if (NetUtil.getNetStatus(mContext)) {
                                // Before the details have loaded, Edit does nothing and shows no
                                // message.
                                if (confdetailBean != null) {
                                    // Both branches pass the same bundle: "flag" set to "details"
                                    // and the loaded conference. A tablet adds
                                    // EditNormalConfFragment into the shared container, and a
                                    // phone names it through the "tag" extra.
                                    if (APPUtil.isTabletDevice(mContext)) {
                                        EditNormalConfFragment fragment = new EditNormalConfFragment();
                                        Bundle bundle = new Bundle();
                                        bundle.putString("flag", "details");
                                        bundle.putSerializable("confdetailBean", confdetailBean);
                                        FragmentManagerUtil.addFragment(getActivity().getSupportFragmentManager(), fragment.getClass(), MeetingAllFragment.id, bundle);
                                    } else {
                                        Intent intent = new Intent(mContext, NextActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("flag", "details");
                                        bundle.putSerializable("confdetailBean", confdetailBean);
                                        intent.putExtras(bundle);
                                        intent.putExtra("tag", "EditNormalConfFragment");
                                        startActivity(intent);
                                    }
                                }
                            } else {
                                ToastUtils.showShort(mContext, getString(R.string.checked_net_or_no_know));
                            }
                        }
                    }
                });
        // Starts the initial fetch; the rows stay empty until onGetConfInfoSuccess calls initView.
        mGetConfConfPresenter.info(SpUtils.getToken(mContext), getArguments().getString("cid"));
    }

    /**
     * Dereferences confdetailBean without a check, so it must only run after that field has been
     * set.
     */
    private void initView() {
        niTime.setTvSubName(TextUtils.getLongTime(TextUtils.normalParseTime(confdetailBean.getStartTime())));
        niId.setTvSubName(TextUtils.addFlag(confdetailBean.getCid()));
        niTitle.setTvSubName(confdetailBean.getName());
        // The duration is the difference between start and stop times from compareTime, formatted
        // by getHM.
        niTimeLong.setTvSubName(TextUtils.getHM(TextUtils.compareTime(confdetailBean.getStartTime(), confdetailBean.getStopTime())));
        niConfInfo.setTvSubName(confdetailBean.getDetail());
        TextView tvSubName = niConfInfo.getTvSubName();
        // Together these lines keep the description to one line cut with an ellipsis at the end.
        // valueOf("END") yields TruncateAt.END.
        tvSubName.setSingleLine(false);
        tvSubName.setMaxLines(1);
        tvSubName.setMaxEms(15);
        tvSubName.setEllipsize(android.text.TextUtils.TruncateAt.valueOf("END"));
    }


    @OnClick({R.id.btn_start_conf, R.id.btn_delete_conf, R.id.btn_erweima, R.id.btn_add_user})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_start_conf:  //开始会议
                // Uses the cid argument and the stored user, not confdetailBean, so a conference
                // can be started before its details load. When offline, InConfDialog is shown
                // instead.
                if (NetUtil.getNetStatus(mContext)) {
                    KhbManager.startConf(mContext, SpUtils.getUserInfo(mContext).getNickname(),
                            SpUtils.getUserInfo(mContext).getUid(), getArguments().getString("cid"));
                } else {
                    new InConfDialog(mContext).show();
                }
                break;
            case R.id.btn_delete_conf:  //删除会议
                popupDelete();
                break;
            case R.id.btn_erweima:  //二维码
                // The QR code needs the room URL from the loaded details, so the tap is ignored
                // until they arrive.
                if (confdetailBean != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("conf_url", confdetailBean.getRoomUrl());
                    if (APPUtil.isTabletDevice(mContext)) {
                        ErWeiMaFragment fragment = new ErWeiMaFragment();
                        FragmentManagerUtil.addFragment(getActivity().getSupportFragmentManager(), fragment.getClass(), MeetingAllFragment.id, bundle);
                    } else {
                        Intent intent = new Intent(mContext, NextActivity.class);
                        intent.putExtras(bundle);
                        intent.putExtra("tag", "ErWeiMaFragment");
                        startActivity(intent);
                    }
                }
                break;
            case R.id.btn_add_user:  //添加人员
                popupSendJoin();
                break;
        }
    }

    private void popupSendJoin() {
        List<String> values = new ArrayList<>();
        final String scanAddByWeChat = getString(R.string.share_we_chat);
        final String sendByMsg = getString(R.string.send_short_msg);
        final String sendByEmail = getString(R.string.send_email);
        String shareToInternalA = getString(R.string.share_to) + " " + getString(R.string.corporate_contact);
        final String copyToClipboard = getString(R.string.copy_to_copy);
        // Options are appended in a fixed order, and only those switched on are included. For
        // example, with only message and email on, ins becomes [send short message, send email].
        if (invitation.isWechat()) {
            values.add(scanAddByWeChat);
        }
        if (invitation.isMessage()) {
            values.add(sendByMsg);
        }
        if (invitation.isEmail()) {
            values.add(sendByEmail);
        }
        if (SpUtils.getSwitches(mContext).isIm()) {  //云版本打开的时候才显示
            values.add(shareToInternalA);
        }
        if (invitation.isCopy()) {
            values.add(copyToClipboard);
        }
        // The sheet reports the tapped position. ins[i] turns it back into the label, and each
        // label is matched against the strings above. With ins as [msg, email], i = 1 selects
        // shareByEmail.
        final String[] ins = values.toArray(new String[]{});
        new AlertView.Builder()
                .setContext(mContext)
                .setStyle(AlertView.Style.ActionSheet)
                .setMessage(null)
                .setCancelText(getString(R.string.cancel))
                .setDestructive(ins)
                .setOnItemClickListener((o, i) -> {
                    // A position of -1 is skipped, so that selection does nothing.
                    if (i != -1) {
                        String inviteWay = ins[i];
                        // Missing network and not-yet-loaded details produce the same toast.
                        if (NetUtil.getNetStatus(mContext) && confdetailBean != null) {
                            if (scanAddByWeChat.equals(inviteWay)) {
                                OneShareUtils.shareByWeChat(mContext, confdetailBean);
                            } else if (sendByEmail.equals(inviteWay)) {
                                OneShareUtils.shareByEmail(mContext, confdetailBean);
                            } else if (sendByMsg.equals(inviteWay)) {
                                OneShareUtils.shareBySMS(mContext, confdetailBean);
                            } else if (shareToInternalA.equals(inviteWay)) {
                                if (APPUtil.isTabletDevice(mContext)) {
                                    SelCorContactFragment fragment = new SelCorContactFragment();
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("data", confdetailBean);
                                    FragmentManagerUtil.addFragment(getActivity().getSupportFragmentManager(), fragment.getClass(), MeetingAllFragment.id, bundle);
                                } else {
                                    Intent intent = new Intent(mContext, NextActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("data", confdetailBean);
                                    intent.putExtras(bundle);
                                    intent.putExtra("tag", "SelCorContactFragment");
                                    startActivity(intent);
                                }

                            } else if (copyToClipboard.equals(inviteWay)) {
                                // The success toast is shown right after the call, without
                                // checking any result.
                                OneShareUtils.shareByPainter(mContext, confdetailBean);
                                ToastUtils.showShort(mContext, getString(R.string.copy_success));
                            }
                        } else {
                            ToastUtils.showShort(mContext, getString(R.string.checked_net_or_no_know));
                        }
                    }
                })
                .build()
                .setCancelable(true)
                .show();
    }

    private void popupDelete() {
        new AlertView.Builder()
                .setContext(mContext)
                .setStyle(AlertView.Style.ActionSheet)
                .setMessage(null)
                .setCancelText(getString(R.string.cancel))
                .setDestructive(getString(R.string.delete_conf))
                .setOnItemClickListener((o, i) -> {
                    // Delete is the only destructive entry, at index 0. Every other position falls
                    // through the switch and does nothing.
                    switch (i) {
                        case 0:  //删除会议
                            if (NetUtil.getNetStatus(mContext)) {
                                if (confdetailBean != null) {
                                    // Deletes using the cid from the loaded details. The result
                                    // comes back through onDeleteConfSuccess or onError.
                                    mDeleteConfConfPresenter.del(SpUtils.getToken(mContext), confdetailBean.getCid());
                                }
                            } else {
                                ToastUtils.showShort(mContext, getString(R.string.checked_net_or_no_know));
                            }
                            break;
                    }
                })
                .build()
                .setCancelable(true)
                .show();
    }

    @Override
    public void onDeleteConfSuccess(String data) {
        ToastUtils.showShort(mContext, getString(R.string.delete_success));
        // the list reloads (a tablet pops this pane without resuming it); this page no longer listens
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().post(new RefreshConfEvent());
        //手机端和平板端都应该 关闭界面
        FragmentManagerUtil.popBackStack(getActivity().getSupportFragmentManager(), mContext);
    }

    @Override
    public void onGetConfInfoSuccess(ConfDetailBean data) {
        // Each successful fetch, initial or refresh-driven, replaces the stored details and
        // redraws every row.
        confdetailBean = data.getData();
        initView();
    }

    @Override
    public void onError(String msg) {
        // Failures from both presenters, delete and info, end up in this one toast.
        ToastUtils.showErrorStatus(mContext, msg);
    }
}
