/*
 * About screen: shows the app version and shows or hides the feedback, recommend and homepage
 * rows, with their dividers, according to switches stored by SpUtils. Taps go through
 * onViewClicked. Feedback opens AboutCallBackFragment, in the MyAllFragment.id container on
 * tablets and in NextActivity elsewhere. Recommend opens a sheet that composes an SMS. The
 * homepage row opens the stored homepage address with a view intent.
 */
package com.ralnoren.khbnew.ui.my_all;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.BaseFragment;
import com.ralnoren.khbnew.ui.NextActivity;
import com.ralnoren.khbnew.utils.APPUtil;
import com.ralnoren.khbnew.utils.AppManager;
import com.ralnoren.khbnew.utils.CommonUtils;
import com.ralnoren.khbnew.utils.FragmentManagerUtil;
import com.ralnoren.khbnew.utils.SpUtils;
import com.ralnoren.khbnew.widget.AlertView.AlertView;
import com.ralnoren.khbnew.widget.Common.HeaderView;

public class AboutFragment extends BaseFragment {
    private static final String TAG = "AboutFragment";

    @BindView(R.id.header_view)
    HeaderView headerView;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.view_send_call_back)
    View viewSendCallBack;
    @BindView(R.id.ll_send_call_back)
    LinearLayout llSendCallBack;
    @BindView(R.id.view_recommend)
    View viewRecommend;
    @BindView(R.id.ll_recommend)
    LinearLayout llRecommend;
    @BindView(R.id.view_see_from)
    View viewSeeFrom;
    @BindView(R.id.ll_see_from)
    LinearLayout llSeeFrom;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_setting_about, container, false);
        // Binding must come before tvVersion and initHeaderView touch the bound views.
        ButterKnife.bind(this, inflate);

        tvVersion.setText(CommonUtils.getVersionName(mContext));

        initHeaderView();
        return inflate;
    }

    private void initHeaderView() {
        // Only non-tablet devices get the left image, whose tap finishes the current activity
        // through AppManager. On tablets no header button listener is set.
        if (!APPUtil.isTabletDevice(mContext)) {
            headerView.setLeftImage(true).setOnBtnClickListener(new HeaderView.OnBtnClickListener() {
                @Override
                public void onLeftClick() {
                    AppManager.getAppManager().finishActivity();
                }

                @Override
                public void onRightClick() {

                }
            });
        }

        // Each row and its divider are toggled together, so a hidden row leaves no stray divider;
        // getSwitches is called once per row.
        if (SpUtils.getSwitches(mContext).isFeedback()) {
            llSendCallBack.setVisibility(View.VISIBLE);
            viewSendCallBack.setVisibility(View.VISIBLE);
        } else {
            llSendCallBack.setVisibility(View.GONE);
            viewSendCallBack.setVisibility(View.GONE);
        }

        if (SpUtils.getSwitches(mContext).isRecommend_show()) {
            llRecommend.setVisibility(View.VISIBLE);
            viewRecommend.setVisibility(View.VISIBLE);
        } else {
            llRecommend.setVisibility(View.GONE);
            viewRecommend.setVisibility(View.GONE);
        }

        if (SpUtils.getSwitches(mContext).isHomeurl_show()) {
            llSeeFrom.setVisibility(View.VISIBLE);
            viewSeeFrom.setVisibility(View.VISIBLE);
        } else {
            llSeeFrom.setVisibility(View.GONE);
            viewSeeFrom.setVisibility(View.GONE);
        }

        headerView.setHeader(getString(R.string.about));
    }

    @OnClick({R.id.ll_send_call_back, R.id.ll_recommend, R.id.ll_see_from, R.id.ll_check_version})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_send_call_back:
                // Same split as the message list: tablets add the fragment with no arguments into
                // MyAllFragment.id, and other devices start NextActivity with a tag naming
                // AboutCallBackFragment.
                if (APPUtil.isTabletDevice(mContext)) {
                    AboutCallBackFragment fragment = new AboutCallBackFragment();

                    FragmentManagerUtil.addFragment(getActivity().getSupportFragmentManager(), fragment.getClass(), MyAllFragment.id, null);
                } else {
                    Intent intent = new Intent(mContext, NextActivity.class);
                    intent.putExtra("tag", "AboutCallBackFragment");
                    startActivity(intent);
                }
                break;
            case R.id.ll_recommend:
                popupSendRecommend();
                break;
            case R.id.ll_see_from:
                // The stored homepage address becomes the data of a generic view intent, and the
                // system chooses which app opens it.
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(SpUtils.getSwitches(mContext).getHomeurl());
                intent.setData(content_url);
                startActivity(intent);
                break;
            case R.id.ll_check_version:

                break;
        }
    }

    private void popupSendRecommend() {
        new AlertView.Builder().setContext(mContext)
                .setStyle(AlertView.Style.ActionSheet)
                .setMessage(null)
                .setCancelText(getString(R.string.cancel_))
                .setDestructive(getString(R.string.send_short_msg))
                .setOnItemClickListener((o, position) -> {
                    // Position 0 is the only handled entry. It opens an SMS with no recipient
                    // whose body is long_text_7 followed by the stored recommendation content.
                    switch (position) {
                        case 0:
                            CommonUtils.sendSms(mContext, "", getString(R.string.long_text_7) + SpUtils.getSwitches(mContext).getRecommend_content());
                            break;
                    }
                }).build()
                .setCancelable(true).show();
    }
}
