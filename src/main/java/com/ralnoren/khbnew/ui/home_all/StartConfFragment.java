/*
 * Screen for the user's own conference room. ConfPresenter loads the room details using the stored
 * token and the self_conf id from the stored user info. The screen shows the formatted id and
 * offers start, share, QR-code and edit actions. The loaded details sit in `data`, and each action
 * checks that it is non-null first, so a tap made before the response arrives only shows a toast
 * or a dialog. The switches stored in SpUtils decide which invitation buttons appear. On tablets,
 * screens are added as fragments into the HomeAllFragment.id container; on phones, NextActivity is
 * started with a "tag" extra that names the fragment to host.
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
import com.ralnoren.khbnew.ui.home_all.event.RefreshPrivateConfInfo;
import com.ralnoren.khbnew.utils.APPUtil;
import com.ralnoren.khbnew.utils.AppManager;
import com.ralnoren.khbnew.utils.FragmentManagerUtil;
import com.ralnoren.khbnew.utils.KhbManager;
import com.ralnoren.khbnew.utils.NetUtil;
import com.ralnoren.khbnew.utils.OneShareUtils;
import com.ralnoren.khbnew.utils.SpUtils;
import com.ralnoren.khbnew.utils.TextUtils;
import com.ralnoren.khbnew.utils.ToastUtils;
import com.ralnoren.khbnew.view.conf.GetConfInfoView;
import com.ralnoren.khbnew.widget.Common.HeaderView;
import com.ralnoren.khbnew.widget.Common.ImageTextView;
import com.ralnoren.khbnew.widget.Dialog.InConfDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StartConfFragment extends BaseFragment implements GetConfInfoView {
    private static final String TAG = "StartConfFragment";
    @BindView(R.id.header_view)
    HeaderView mHeaderView;
    @BindView(R.id.tv_conf_id)
    TextView mTvConfId;
    @BindView(R.id.itv_we_chat)
    ImageTextView itvWechat;
    @BindView(R.id.itv_email)
    ImageTextView itvEmail;
    @BindView(R.id.itv_short_msg)
    ImageTextView itvMessage;
    @BindView(R.id.itv_copy)
    ImageTextView itvCopy;
    @BindView(R.id.tv_invitation)
    TextView tvInvitation;
    @BindView(R.id.tv_text)
    TextView tvText;
    private ConfPresenter mGetConfConfPresenter;
    /**
     * Room details from the last successful info call. This is null until that call succeeds, and
     * every click handler reads it.
     */
    private ConfDetailBean.ConfdetailBean data;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_start_conf, container, false);
        ButterKnife.bind(this, view);
        // Registration here is paired with unregister in onDestroyView, once per view lifecycle.
        // EventBus throws if the same subscriber registers twice, so the pairing matters.
        EventBus.getDefault().register(this);
        mGetConfConfPresenter = new ConfPresenter(mContext, this);
        initHeadView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    private void initHeadView() {
        //相关布局数据
        if (!APPUtil.isTabletDevice(mContext)) {
            mHeaderView.setLeftImage(true);
        }
        // The hint text is a format string filled with four other string resources as arguments.
        tvText.setText(getString(R.string.start_conf_tishi, getString(R.string.conf_mode), getString(R.string.freeCamera),
                getString(R.string.mainBroadcast), getString(R.string.mainCamera)));
        mHeaderView.setRightText(getString(R.string.edit_conf))
                .setOnBtnClickListener(new HeaderView.OnBtnClickListener() {
                    @Override
                    public void onLeftClick() {
                        if (!APPUtil.isTabletDevice(mContext)) {
                            // On phones this screen runs in its own activity, so going back
                            // finishes the current activity through AppManager.
                            AppManager.getAppManager().finishActivity();
                        }
                    }

                    @Override
                    public void onRightClick() {
                        // A missing room detail and a missing network both lead to the same toast
                        // in the else branch.
                        if (data != null && NetUtil.getNetStatus(mContext)) {
                            if (APPUtil.isTabletDevice(mContext)) {
                                Bundle bundle = new Bundle();
                                // The loaded details are passed as a Serializable under
                                // "confdetailBean" so that the edit screen starts from the current
                                // values.
                                bundle.putSerializable("confdetailBean", data);
                                FragmentManagerUtil.addFragment(getActivity().getSupportFragmentManager(),
                                        new EditPrivateConfInfoFragment().getClass(), HomeAllFragment.id,
                                        bundle);
                            } else {
                                Intent intent = new Intent(mContext, NextActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("confdetailBean", data);
                                intent.putExtras(bundle);
                                // The "tag" extra tells NextActivity which fragment to show.
                                intent.putExtra("tag", "EditPrivateConfInfoFragment");
                                startActivity(intent);
                            }
                        } else {
                            ToastUtils.showShort(mContext, getString(R.string.checked_net_or_no_know));
                        }
                    }
                });
        CloudVersionBean.DataBean.SwitchesBean.InvitationBean mInvitaion =
                SpUtils.getSwitches(mContext).getInvitation();
        // The invitation label is hidden only when all four channels are off. For example, with
        // only WeChat on, the label and the WeChat button are visible and the other three buttons
        // are gone.
        if ((!mInvitaion.isWechat()) && (!mInvitaion.isEmail()) && (!mInvitaion.isMessage()) &&
                (!mInvitaion.isCopy())) {
            tvInvitation.setVisibility(View.GONE);
        } else {
            tvInvitation.setVisibility(View.VISIBLE);
        }
        itvWechat.setVisibility(mInvitaion.isWechat() ? View.VISIBLE : View.GONE);
        itvEmail.setVisibility(mInvitaion.isEmail() ? View.VISIBLE : View.GONE);
        itvMessage.setVisibility(mInvitaion.isMessage() ? View.VISIBLE : View.GONE);
        itvCopy.setVisibility(mInvitaion.isCopy() ? View.VISIBLE : View.GONE);
        mHeaderView.setHeader(getString(R.string.start_conf));
        // Initial request. The response arrives in onGetConfInfoSuccess, which sets `data`.
        mGetConfConfPresenter.info(SpUtils.getToken(mContext), SpUtils.getUserInfo(mContext).getSelf_conf());
    }

    /**
     * 刷新当前页面的个人会议室信息
     *
     * @param refreshPrivateConfInfo
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(RefreshPrivateConfInfo refreshPrivateConfInfo) {
        // Runs on the main thread whatever thread posted the event. It repeats the initial load,
        // so `data` and the displayed id are replaced when the response arrives.
        mGetConfConfPresenter.info(SpUtils.getToken(mContext), SpUtils.getUserInfo(mContext).getSelf_conf());
    }

    @OnClick({R.id.tv_start, R.id.itv_we_chat, R.id.itv_email, R.id.itv_short_msg, R.id.itv_copy,
            R.id.itv_erweima})
    public void onViewClicked(View view) {
        // Network status is read once per click and shared by all the cases below.
        boolean mNetStatus = NetUtil.getNetStatus(mContext);
        switch (view.getId()) {
            case R.id.tv_start:
                // Unlike the share buttons, a failure here shows InConfDialog rather than a toast.
                if (mNetStatus && !(data == null)) {
                    // The nickname and uid come from the stored user info, and the conference id
                    // comes from the loaded details.
                    KhbManager.startConf(mContext, SpUtils.getUserInfo(mContext).getNickname(),
                            SpUtils.getUserInfo(mContext).getUid(), data.getCid());
                } else {
                    new InConfDialog(mContext).show();
                }
                break;
            case R.id.itv_we_chat:
                if (data != null && mNetStatus) {
                    OneShareUtils.shareByWeChat(mContext, data);
                } else {
                    ToastUtils.showShort(mContext, getString(R.string.checked_net_or_no_know));
                }
                break;
            case R.id.itv_email:
                if (data != null && mNetStatus) {
                    OneShareUtils.shareByEmail(mContext, data);
                } else {
                    ToastUtils.showShort(mContext, getString(R.string.checked_net_or_no_know));
                }
                break;
            case R.id.itv_short_msg:
                if (data != null && mNetStatus) {
                    OneShareUtils.shareBySMS(mContext, data);
                } else {
                    ToastUtils.showShort(mContext, getString(R.string.checked_net_or_no_know));
                }
                break;
            case R.id.itv_copy:
                if (data != null && mNetStatus) {
                    // Only the copy action shows a success toast after its share call.
                    OneShareUtils.shareByPainter(mContext, data);
                    ToastUtils.showShort(mContext, getString(R.string.copy_success));
                } else {
                    ToastUtils.showShort(mContext, getString(R.string.checked_net_or_no_know));
                }
                break;
            case R.id.itv_erweima:
                // The QR code needs only the loaded details and does no network check, but it
                // reuses the same network toast when the details are missing.
                if (data == null) {
                    ToastUtils.showShort(mContext, getString(R.string.checked_net_or_no_know));
                    break;
                }
                Bundle bundle = new Bundle();
                // Only the room URL is passed on to the QR-code screen.
                bundle.putString("conf_url", data.getRoomUrl());
                if (APPUtil.isTabletDevice(mContext)) {
                    FragmentManagerUtil.addFragment(getActivity().getSupportFragmentManager(),
                            new ErWeiMaFragment().getClass(), HomeAllFragment.id, bundle);
                } else {
                    Intent intent = new Intent(mContext, NextActivity.class);
                    intent.putExtras(bundle);
                    intent.putExtra("tag", "ErWeiMaFragment");
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onGetConfInfoSuccess(ConfDetailBean bean) {
        data = bean.getData();
        // The cid is passed through TextUtils.addFlag for display only; `data` keeps the raw cid
        // that startConf uses.
        String conf_id = TextUtils.addFlag(data.getCid());
        mTvConfId.setText(conf_id);
    }

    @Override
    public void onError(String msg) {
        // `data` is left as it was, so if a refresh fails, the previously loaded details stay
        // usable for every action.
        ToastUtils.showErrorStatus(mContext, msg);
    }
}
