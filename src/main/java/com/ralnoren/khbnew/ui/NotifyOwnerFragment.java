/*
 * Shows a screen with a header back button and four ways to send the localized notify-owner text,
 * which carries the main URL. The options are a confirm dialog that hands the text to
 * CommonUtils.copyPaintString, SMS, WeChat sharing and email. Clicks reach onClickView through
 * Butter Knife bindings.
 */
package com.ralnoren.khbnew.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.BaseFragment;
import com.ralnoren.khbnew.utils.CommonUtils;
import com.ralnoren.khbnew.utils.FragmentManagerUtil;
import com.ralnoren.khbnew.utils.NotifyOwnerDialog;
import com.ralnoren.khbnew.utils.OneShareUtils;
import com.ralnoren.khbnew.utils.SpUtils;
import com.ralnoren.khbnew.utils.TextUtils;
import com.ralnoren.khbnew.widget.Common.HeaderView;
import com.tencent.qcloud.tim.uikit.khbuse.CommonDataUrl;

public class NotifyOwnerFragment extends BaseFragment {

    @BindView(R.id.header_view)
    HeaderView headerView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notify_owner, container, false);
        ButterKnife.bind(this, view);
        // The left header image pops this fragment off the activity's back stack; the right click
        // does nothing.
        headerView.setHeader(getString(R.string.notify))
                .setLeftImage(true)
                .setOnBtnClickListener(new HeaderView.OnBtnClickListener() {
                    @Override
                    public void onLeftClick() {

                        // getActivity() is dereferenced directly, so the callback assumes the
                        // fragment is still attached.
                        FragmentManagerUtil.popBackStack(getActivity().getSupportFragmentManager(), mContext);
                    }

                    @Override
                    public void onRightClick() {
                    }
                });
        return view;
    }

    @OnClick({R.id.ll_msg, R.id.ll_sms, R.id.ll_wechat, R.id.ll_email})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.ll_msg:
                // The message option asks for confirmation first; every other option acts on the
                // click at once.
                final NotifyOwnerDialog notifyOwnerDialog =
                        new NotifyOwnerDialog(mContext, getString(R.string.notify_text_dialog));
                notifyOwnerDialog.setYesOnclickListener(() -> {
                    notifyOwnerDialog.dismiss();
                    // Text is the notify-owner string with CommonDataUrl.getMainUrl() appended
                    // directly, with no separator added here.
                    CommonUtils.copyPaintString(mContext, getString(R.string.notify_owner) + CommonDataUrl.getMainUrl());
                    // This TextUtils is the app's own utility class, not Android's. The contact
                    // tab opens only when a token exists and the address_book switch is on;
                    // otherwise only the copy happens.
                    if (!TextUtils.isEmpty(SpUtils.getToken(mContext)) &&
                            SpUtils.getSwitches(mContext).isAddress_book()) {
                        Intent intent = new Intent(mContext, MainActivity.class);
                        intent.putExtra("tagId", "contact");
                        startActivity(intent);
                    }
                });
                notifyOwnerDialog.setNoOnclickListener(() -> {
                    notifyOwnerDialog.dismiss();
                });
                notifyOwnerDialog.show();
                break;
            case R.id.ll_sms:
                // An empty recipient is passed, so the number is left for the SMS app to fill.
                CommonUtils.sendSms(mContext, "", getString(R.string.notify_owner) + CommonDataUrl.getMainUrl());
                break;
            case R.id.ll_wechat:
                // WeChat receives the URL as a separate argument, with the app name as title and
                // the bare notify text, instead of the concatenated string.
                OneShareUtils.shareByWeChat(mContext, CommonDataUrl.getMainUrl(), mContext.getResources().getString(R.string.application_name), getString(R.string.notify_owner));
                break;
            case R.id.ll_email:
                // Email uses the application name as subject and the same concatenated text as the
                // other options as body.
                CommonUtils.sendEmail(mContext, mContext.getResources().getString(R.string.application_name), getString(R.string.notify_owner) + CommonDataUrl.getMainUrl());
                break;
        }
    }
}
