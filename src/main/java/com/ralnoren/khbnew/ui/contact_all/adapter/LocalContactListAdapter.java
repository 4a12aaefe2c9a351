/*
 * Renders phone-contact rows and gives each one action button, which either sends an invitation
 * SMS or adds the contact as a friend through ContactPresenter. The adapter is the presenter's
 * view, so the add result returns to onSuccess or onError here, and adding names the row it
 * concerns.
 */
package com.ralnoren.khbnew.ui.contact_all.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.BaseBean;
import com.ralnoren.khbnew.presenter.ContactPresenter;
import com.ralnoren.khbnew.ui.contact_all.bean.MemberListBean;
import com.ralnoren.khbnew.utils.CommonUtils;
import com.ralnoren.khbnew.utils.PictrueUtils;
import com.ralnoren.khbnew.utils.SpUtils;
import com.ralnoren.khbnew.utils.TextUtils;
import com.ralnoren.khbnew.utils.ToastUtils;
import com.ralnoren.khbnew.view.contact.AddFriendView;
import com.tencent.qcloud.tim.uikit.khbuse.CommonDataUrl;

import java.util.List;

/**
 * 手机通讯录的行：未注册的可短信邀请，flag "addfriend" 时已注册未加好友的可加好友
 */
public class LocalContactListAdapter extends BaseQuickAdapter<MemberListBean, BaseViewHolder> implements AddFriendView {
    private Context context;
    private String flag;
    private FragmentActivity activity;
    /**
     * Set just before each add request so onSuccess knows which row to mark.
     */
    private MemberListBean adding;

    public LocalContactListAdapter(int layoutResId, Context context, String flag, FragmentActivity activity) {
        this(layoutResId, null, context, flag, activity);
    }

    public LocalContactListAdapter(int layoutResId, @Nullable List<MemberListBean> data, Context context, String flag, FragmentActivity activity) {
        super(layoutResId, data);
        this.context = context;
        this.flag = flag;
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberListBean item) {
        String nickname = item.getNickname() == null ? "" : item.getNickname();
        // The avatar text is the nickname's last two characters: "abcde" gives "de", "a" stays
        // "a", and null gives "".
        helper.setText(R.id.tv_header, nickname.length() >= 2 ? nickname.substring(nickname.length() - 2) : nickname);
        helper.getView(R.id.tv_header).setBackground(PictrueUtils.getBgDrawable(context));
        helper.setText(R.id.tv_title, nickname).setText(R.id.tv_mobile, item.getMobile());
        // The letter header shows only on rows where getFirst() is true.
        helper.setGone(R.id.ll_top, item.getFirst());
        if (item.getFirst()) {
            helper.setText(R.id.tv_top, TextUtils.getFirstSpell(nickname));
        }
        // 未注册的（两种 flag 下）可短信邀请；加好友：已注册且还不是好友的才可加
        boolean invite = "click".equals(flag) || item.getIsUser() == 0;
        // isUser 0 gives invite_sms, enabled. Flag "click" with isUser 1 gives joined, disabled.
        // Otherwise isUser 1 with isFriend 0 gives add_contract, enabled, and isFriend 1 gives
        // added, disabled.
        boolean canAct = invite ? item.getIsUser() == 0 : item.getIsUser() == 1 && item.getIsFriend() == 0;
        helper.setText(R.id.tv_action, context.getString(invite ? (canAct ? R.string.invite_sms : R.string.joined) : (canAct ? R.string.add_contract : R.string.added)));
        helper.getView(R.id.tv_action).setEnabled(canAct);
        // Disabled views receive no clicks, so this handler runs only where canAct is true.
        helper.getView(R.id.tv_action).setOnClickListener(v -> {
            if (invite) {
                CommonUtils.sendSms(context, item.getMobile(), context.getString(R.string.invite_download, context.getString(R.string.application_name), CommonDataUrl.getMainUrl() + "/admin/downloadcenter/index"));
            } else {
                adding = item;
                // The token from SpUtils and the row's mobile go to a fresh presenter that reports
                // to this adapter.
                new ContactPresenter(context, this).add(SpUtils.getToken(context), item.getMobile());
            }
        });
    }

    @Override
    public void onSuccess(BaseBean baseBean) {
        // Setting isFriend to 1 makes the redraw show added, with the button disabled.
        adding.setIsFriend(1);
        notifyDataSetChanged();
        ToastUtils.showShort(context, context.getString(R.string.add_friend_success));
    }

    @Override
    public void onError(String msg) {
        ToastUtils.showErrorStatus(context, msg);
    }
}
