/*
 * Shows the user's profile summary and a settings menu, hiding entries according to feature
 * switches read through SpUtils. On each resume it fills the name, phone, email and avatar from
 * locally saved user info, and it asks PayPresenter for the current plan when the plan switch is
 * on. The presenter reports back through the CurrentPlanView callbacks onPlanListSuccess or
 * onError. A menu click opens a detail screen: on tablets it replaces the content of the
 * MyAllFragment.id frame, and on phones it starts NextActivity with a "tag" extra naming the
 * screen plus any arguments.
 */
package com.ralnoren.khbnew.ui.my_all;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.BaseFragment;
import com.ralnoren.khbnew.presenter.PayPresenter;
import com.ralnoren.khbnew.ui.NextActivity;
import com.ralnoren.khbnew.ui.home_all.PlanNewFragment;
import com.ralnoren.khbnew.ui.home_all.bean.CurrentData;
import com.ralnoren.khbnew.utils.APPUtil;
import com.ralnoren.khbnew.utils.FragmentManagerUtil;
import com.ralnoren.khbnew.utils.PictrueUtils;
import com.ralnoren.khbnew.utils.SpUtils;
import com.ralnoren.khbnew.utils.TextUtils;
import com.ralnoren.khbnew.utils.ToastUtils;
import com.ralnoren.khbnew.view.pay.CurrentPlanView;
import com.ralnoren.khbnew.widget.Common.HeaderView;
import com.tencent.qcloud.tim.uikit.khbuse.CommonDataUrl;
import com.tencent.qcloud.tim.uikit.khbuse.UserInfoBean;

public class MyFragment extends BaseFragment implements CurrentPlanView {
    @BindView(R.id.header_view)
    HeaderView headerView;
    @BindView(R.id.ll_header)
    LinearLayout llHeader;
    @BindView(R.id.view_change_company)
    View view_change_company;
    @BindView(R.id.rl_change)
    RelativeLayout rlChange;
    @BindView(R.id.ll_plan)
    LinearLayout llPlan;
    @BindView(R.id.card_view)
    CardView cardView;
    @BindView(R.id.view_language)
    View viewLanguage;
    @BindView(R.id.rl_language)
    RelativeLayout rlLanguage;
    @BindView(R.id.view_meeting_setting)
    View viewMeetingSetting;
    @BindView(R.id.rl_meeting_setting)
    RelativeLayout rlMeetingSetting;
    @BindView(R.id.view_message)
    View viewMessage;
    @BindView(R.id.rl_message)
    RelativeLayout rlMessage;
    @BindView(R.id.view_confdoc)
    View viewConfdoc;
    @BindView(R.id.rl_meeting_doc)
    RelativeLayout rlMeetingDoc;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.tv_plan)
    TextView tvPlan;
    @BindView(R.id.iv_header)
    ImageView ivHeader;
    /**
     * The divider beside the email text; refreshUserInfo shows and hides it together with tvEmail.
     */
    @BindView(R.id.view)
    View view;
    /**
     * Created in onCreateView, which runs before onResume, the first place it is used.
     */
    private PayPresenter currentPresenter;
    /**
     * Holds the code of the detail screen last placed on tablets, or -1 if none has been placed
     * yet; codes 0 to 9 each belong to one menu entry and do not follow the order of the cases.
     * For example, tapping the record row sets it from -1 to 2 and replaces the frame, tapping it
     * again is skipped, and then tapping the wallet row replaces the frame and sets it to 3.
     */
    private int tag = -1; //防止重复点击创建多个fragment

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This local named view hides the bound field of the same name, so within this method view
        // means the inflated root rather than the email divider.
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        ButterKnife.bind(this, view);
        // Built after binding with this fragment as the callback view, so plan results come back
        // to onPlanListSuccess and onError.
        currentPresenter = new PayPresenter(mContext, this);
        headerView.setHeader(getString(R.string.my_));
        // Only on tablets does the header get a left button, and pressing it pops the activity's
        // fragment back stack.
        if (CommonDataUrl.ISPAD) {
            headerView.setLeftImage(true).setOnBtnClickListener(new HeaderView.OnBtnClickListener() {
                @Override
                public void onLeftClick() {
                    FragmentManagerUtil.popBackStack(getActivity().getSupportFragmentManager(), MyFragment.this.mContext);
                }

                @Override
                public void onRightClick() {

                }
            });
        }
        //隐藏与显示 切换公司
        if (SpUtils.getSwitches(mContext).isChange_company()) {
            // Each switch toggles a divider together with its row, so a hidden row leaves no stray
            // divider behind.
            view_change_company.setVisibility(View.VISIBLE);
            rlChange.setVisibility(View.VISIBLE);
        } else {
            view_change_company.setVisibility(View.GONE);
            rlChange.setVisibility(View.GONE);
        }
        //隐藏与显示 多语言
        if (SpUtils.getSwitches(mContext).isMany_languages()) {
            rlLanguage.setVisibility(View.VISIBLE);
            viewLanguage.setVisibility(View.VISIBLE);
        } else {
            rlLanguage.setVisibility(View.GONE);
            viewLanguage.setVisibility(View.GONE);
        }
        //隐藏与显示 云平台版本  公有云
        if ("public".equals(SpUtils.getcloudversion(mContext))) {
            viewMeetingSetting.setVisibility(View.VISIBLE);
            rlMeetingSetting.setVisibility(View.VISIBLE);
        } else {
            viewMeetingSetting.setVisibility(View.GONE);
            rlMeetingSetting.setVisibility(View.GONE);
        }
        //隐藏与显示 套餐、钱包、充值记录
        if (SpUtils.getSwitches(mContext).isPlan()) {
            cardView.setVisibility(View.VISIBLE);
            llPlan.setVisibility(View.VISIBLE);
        } else {
            cardView.setVisibility(View.GONE);
            llPlan.setVisibility(View.GONE);
        }//隐藏与显示 IM
        if (SpUtils.getSwitches(mContext).isIm()) {
            viewMessage.setVisibility(View.VISIBLE);
            rlMessage.setVisibility(View.VISIBLE);
        } else {
            viewMessage.setVisibility(View.GONE);
            rlMessage.setVisibility(View.GONE);
        }
        //隐藏与显示 会议主界面会议文档 true显示 false隐藏
        if (SpUtils.getSwitches(mContext).isShareDocument()) {
            viewConfdoc.setVisibility(View.VISIBLE);
            rlMeetingDoc.setVisibility(View.VISIBLE);
        } else {
            viewConfdoc.setVisibility(View.GONE);
            rlMeetingDoc.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the profile text shows whatever user info is saved locally at
        // that moment.
        getUseInfoMes();
        // The plan request is skipped when the plan switch is off, which matches the plan card
        // being hidden in onCreateView.
        if (SpUtils.getSwitches(mContext).isPlan()) {
            currentPresenter.currentplan(SpUtils.getToken(mContext));
        }
    }

    /**
     * Some of these ids, such as rl_plan, rl_record, rl_wallet and rl_about, have no bound field
     * and are reached only through this click binding.
     */
    @OnClick({R.id.ll_header, R.id.rl_plan, R.id.rl_record, R.id.rl_wallet, R.id.rl_language, R.id.rl_about, R.id.rl_change, R.id.rl_meeting_setting, R.id.rl_message, R.id.rl_meeting_doc})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {

            case R.id.ll_header:
                // On tablets the detail screen replaces the MyAllFragment.id frame, guarded by tag
                // against replacing the same screen again; on phones a new NextActivity is opened
                // on every click.
                if (APPUtil.isTabletDevice(mContext)) {
                    //查看tag是否重复 防止重复点击创建多个fragment
                    if (tag != 0) {
                        UserInfoDetailsFragment fragment = new UserInfoDetailsFragment();
                        // Only the class of the new instance is passed to replaceFragment,
                        // together with the container id and arguments, which are null here.
                        FragmentManagerUtil.replaceFragment(getActivity().getSupportFragmentManager(), fragment.getClass(), MyAllFragment.id, null);
                        tag = 0;
                    }
                } else {
                    // NextActivity receives the screen to show as a string in the "tag" extra.
                    intent = new Intent(mContext, NextActivity.class);
                    intent.putExtra("tag", "UserInfoDetailsFragment");
                    startActivity(intent);
                }
                break;
            case R.id.rl_plan:
                // Built before the branch so that both the tablet and the phone path pass isLeft
                // set to false.
                Bundle planBundle = new Bundle();
                planBundle.putBoolean("isLeft", false);
                if (APPUtil.isTabletDevice(mContext)) {
                    //查看tag是否重复 防止重复点击创建多个fragment
                    if (tag != 1) {
                        PlanNewFragment fragment = new PlanNewFragment();
                        FragmentManagerUtil.replaceFragment(getActivity().getSupportFragmentManager(), fragment.getClass(), MyAllFragment.id, planBundle);
                        tag = 1;
                    }
                } else {
                    intent = new Intent(mContext, NextActivity.class);
                    // Arguments are copied into the intent extras before the "tag" extra is added,
                    // so the phone screen receives the same isLeft value as the tablet fragment.
                    intent.putExtras(planBundle);
                    intent.putExtra("tag", "PlanNewFragment");
                    startActivity(intent);
                }
                break;
            case R.id.rl_record:
                if (APPUtil.isTabletDevice(mContext)) {
                    //查看tag是否重复 防止重复点击创建多个fragment
                    if (tag != 2) {
                        HistoryBillFragment fragment = new HistoryBillFragment();
                        FragmentManagerUtil.replaceFragment(getActivity().getSupportFragmentManager(), fragment.getClass(), MyAllFragment.id, null);
                        tag = 2;
                    }
                } else {
                    intent = new Intent(mContext, NextActivity.class);
                    intent.putExtra("tag", "HistoryBillFragment");
                    startActivity(intent);
                }
                break;
            case R.id.rl_wallet:
                if (APPUtil.isTabletDevice(mContext)) {
                    //查看tag是否重复 防止重复点击创建多个fragment
                    if (tag != 3) {
                        MyWalletFragment fragment = new MyWalletFragment();
                        Bundle bundle = new Bundle();
                        // The wallet screen receives button_type "1" on both paths.
                        bundle.putString("button_type", "1");
                        FragmentManagerUtil.replaceFragment(getActivity().getSupportFragmentManager(), fragment.getClass(), MyAllFragment.id, bundle);
                        tag = 3;
                    }
                } else {
                    intent = new Intent(mContext, NextActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("button_type", "1");
                    intent.putExtras(bundle);
                    intent.putExtra("tag", "MyWalletFragment");
                    startActivity(intent);
                }
                break;
            case R.id.rl_language:
                if (APPUtil.isTabletDevice(mContext)) {
                    //查看tag是否重复 防止重复点击创建多个fragment
                    if (tag != 6) {
                        SetMultiLanguageFragment fragment = new SetMultiLanguageFragment();
                        FragmentManagerUtil.replaceFragment(getActivity().getSupportFragmentManager(), fragment.getClass(), MyAllFragment.id, null);
                        tag = 6;
                    }

                } else {
                    intent = new Intent(mContext, NextActivity.class);
                    intent.putExtra("tag", "SetMultiLanguageFragment");
                    startActivity(intent);
                }

                break;
            case R.id.rl_about:
                if (APPUtil.isTabletDevice(mContext)) {
                    //查看tag是否重复 防止重复点击创建多个fragment
                    if (tag != 7) {
                        AboutFragment fragment = new AboutFragment();
                        FragmentManagerUtil.replaceFragment(getActivity().getSupportFragmentManager(), fragment.getClass(), MyAllFragment.id, null);
                        tag = 7;
                    }

                } else {
                    intent = new Intent(mContext, NextActivity.class);
                    intent.putExtra("tag", "AboutFragment");
                    startActivity(intent);
                }

                break;
            case R.id.rl_change:

                if (APPUtil.isTabletDevice(mContext)) {
                    //查看tag是否重复 防止重复点击创建多个fragment
                    if (tag != 8) {
                        SelectCompanyFragment fragment = new SelectCompanyFragment();
                        FragmentManagerUtil.replaceFragment(getActivity().getSupportFragmentManager(), fragment.getClass(), MyAllFragment.id, null);
                        tag = 8;
                    }
                } else {
                    intent = new Intent(mContext, NextActivity.class);
                    intent.putExtra("tag", "SelectCompanyFragment");
                    startActivity(intent);
                }
                break;
            case R.id.rl_meeting_setting:
                if (APPUtil.isTabletDevice(mContext)) {
                    //查看tag是否重复 防止重复点击创建多个fragment
                    if (tag != 4) {
                        SettingConfSettingFragment fragment = new SettingConfSettingFragment();
                        FragmentManagerUtil.replaceFragment(getActivity().getSupportFragmentManager(), fragment.getClass(), MyAllFragment.id, null);
                        tag = 4;
                    }

                } else {
                    intent = new Intent(mContext, NextActivity.class);
                    intent.putExtra("tag", "SettingConfSettingFragment");
                    startActivity(intent);
                }
                break;
            case R.id.rl_message:
                if (APPUtil.isTabletDevice(mContext)) {
                    //查看tag是否重复 防止重复点击创建多个fragment
                    if (tag != 5) {
                        SettingMesNotifyFragment fragment = new SettingMesNotifyFragment();
                        FragmentManagerUtil.replaceFragment(getActivity().getSupportFragmentManager(), fragment.getClass(), MyAllFragment.id, null);
                        tag = 5;
                    }

                } else {
                    intent = new Intent(mContext, NextActivity.class);
                    intent.putExtra("tag", "SettingMesNotifyFragment");
                    startActivity(intent);
                }

                break;
            case R.id.rl_meeting_doc:
                if (APPUtil.isTabletDevice(mContext)) {
                    //查看tag是否重复 防止重复点击创建多个fragment
                    if (tag != 9) {
                        ConfDocFragment fragment = new ConfDocFragment();
                        Bundle bundle = new Bundle();
                        // hasLeft set to false goes to the document screen on both tablet and
                        // phone.
                        bundle.putBoolean("hasLeft", false);
                        FragmentManagerUtil.replaceFragment(getActivity().getSupportFragmentManager(), fragment.getClass(), MyAllFragment.id, bundle);
                        tag = 9;
                    }

                } else {
                    intent = new Intent(mContext, NextActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("hasLeft", false);
                    intent.putExtras(bundle);
                    intent.putExtra("tag", "ConfDocFragment");
                    startActivity(intent);

                }
                break;
        }
    }

    // 刷新用户信息
    private void refreshUserInfo(UserInfoBean memberInfoBean) {
        // Each field is applied only when it is non-empty, so an empty saved value leaves the
        // earlier text or image in place; the avatar URL comes from PictrueUtils.getImageUrl and
        // icon_header shows while the image loads.
        if (!TextUtils.isEmpty(memberInfoBean.getAvatar()) && ivHeader != null) {
            Glide.with(mContext).load(PictrueUtils.getImageUrl(memberInfoBean.getAvatar())).apply(RequestOptions.placeholderOf(R.mipmap.icon_header)).into(ivHeader);
        }
        if (!TextUtils.isEmpty(memberInfoBean.getNickname()) && tvName != null) {
            tvName.setText(memberInfoBean.getNickname());

        }
        if (!TextUtils.isEmpty(memberInfoBean.getMobile()) && tvPhone != null) {
            tvPhone.setText(memberInfoBean.getMobile());
        }
        // Unlike the other fields, the email row and its divider are hidden whenever the email is
        // empty.
        if (!TextUtils.isEmpty(memberInfoBean.getEmail()) && tvEmail != null) {
            tvEmail.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);
            tvEmail.setText(memberInfoBean.getEmail());
        } else {
            tvEmail.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
        }
    }

    // 读取本地保存的个人信息
    public void getUseInfoMes() {
        //更新用户信息
        refreshUserInfo(SpUtils.getUserInfo(mContext));

    }

    @Override
    public void onPlanListSuccess(CurrentData data) {
        // Called by the presenter when the current plan loads; the plan name from the response's
        // data goes into tvPlan.
        CurrentData.DataBean dataBean = data.getData();
        tvPlan.setText(dataBean.getPlanName());
    }

    @Override
    public void onError(String s) {
        // The presenter's error message is shown to the user through ToastUtils.
        ToastUtils.showErrorStatus(mContext, s);
    }
}
