/*
 * Shows one contact's profile and decides which actions the user may take on it: back, phone call,
 * chat, video call, and a multi-purpose action that invites, adds a friend or shows screen
 * sharing. onCreateView reads the contact and a title type from the fragment arguments and applies
 * the IM switch, then initView fills the texts, avatar and department list and sets four blocker
 * views (viewChat, viewVideoCall, viewOther, viewCall). onClickView acts on a tap only while the
 * matching blocker is GONE. The add-friend request goes through ContactPresenter, whose result
 * comes back through onSuccess or onError.
 */
package com.ralnoren.khbnew.ui.contact_all;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.BaseActivity;
import com.ralnoren.khbnew.base.BaseBean;
import com.ralnoren.khbnew.base.BaseFragment;
import com.ralnoren.khbnew.presenter.ContactPresenter;
import com.ralnoren.khbnew.ui.NextActivity;
import com.ralnoren.khbnew.ui.contact_all.activity.VideoOneToOneCallActivity;
import com.ralnoren.khbnew.ui.contact_all.adapter.UserDetailAdapter;
import com.ralnoren.khbnew.ui.contact_all.bean.MemberListBean;
import com.ralnoren.khbnew.ui.contact_all.dialog.CallDialog;
import com.ralnoren.khbnew.ui.message_all.ChatFragment;
import com.ralnoren.khbnew.utils.APPUtil;
import com.ralnoren.khbnew.utils.CommonUtils;
import com.ralnoren.khbnew.utils.FragmentManagerUtil;
import com.ralnoren.khbnew.utils.GlideRoundTransform;
import com.ralnoren.khbnew.utils.PictrueUtils;
import com.ralnoren.khbnew.utils.SpUtils;
import com.ralnoren.khbnew.utils.StatusBarUtil;
import com.ralnoren.khbnew.utils.ToastUtils;
import com.ralnoren.khbnew.view.contact.AddFriendView;
import com.tencent.qcloud.tim.uikit.khbuse.CommonDataUrl;

public class ContactUserListDetailsFragment extends BaseFragment implements AddFriendView {

    private static final String TAG = ContactUserListDetailsFragment.class.getSimpleName();
    /**
     * Passed to StatusBarUtil on phones so the toolbar sits correctly under a transparent status
     * bar.
     */
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_head)
    TextView tvHead;
    @BindView(R.id.header_content)
    TextView tvTitle;
    @BindView(R.id.tv_list_name)
    TextView tvName;
    @BindView(R.id.tv_list_tellphone)
    TextView tvPhone;
    @BindView(R.id.tv_header_company)
    TextView tvCompany;
    @BindView(R.id.tv_position)
    TextView tvPosition;
    /**
     * viewChat, viewVideoCall, viewOther and viewCall each block their action: onClickView does
     * nothing for a tap while the matching view is VISIBLE.
     */
    @BindView(R.id.view_chat)
    View viewChat;
    @BindView(R.id.view_video_call)
    View viewVideoCall;
    @BindView(R.id.view_other)
    View viewOther;
    @BindView(R.id.view_call)
    View viewCall;
    @BindView(R.id.tv_other)
    TextView tvOther;
    @BindView(R.id.iv_other)
    ImageView ivOther;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.ll_company)
    LinearLayout llCompany;
    @BindView(R.id.ll_position)
    LinearLayout llPosition;
    @BindView(R.id.ll_im)
    LinearLayout llIm;
    @BindView(R.id.view_im)
    View viewIm;
    @BindView(R.id.view_im1)
    View viewIm1;
    @BindView(R.id.frame_layout_im)
    FrameLayout frameLayoutIm;
    @BindView(R.id.left_action)
    TextView tvLeft;
    @BindView(R.id.ll_phone)
    LinearLayout llPhone;
    /**
     * Taken from the "titleType" argument, default 0; together with the tablet check it decides
     * whether the back action is shown and works.
     */
    private int titleType;


    /**
     * The contact on display, deserialized from the "userBean" argument; onSuccess changes its
     * friend flag in place.
     */
    private MemberListBean mUserBean;
    /**
     * Built with this fragment as its AddFriendView, so the add request reports back through
     * onSuccess or onError.
     */
    private ContactPresenter contactPresenter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact_user_list_details, container, false);
        ButterKnife.bind(this, view);
        contactPresenter = new ContactPresenter(mContext, this);
        // Requires arguments holding a serializable MemberListBean under "userBean"; without
        // arguments this line throws before any view is set up.
        mUserBean = (MemberListBean) getArguments().getSerializable("userBean");

        // Only on phones; the cast requires mContext to be an Activity.
        if (!APPUtil.isTabletDevice(mContext)) {
            StatusBarUtil.setTransparentForWindow((Activity) mContext, mToolbar);
        }

        // The IM switch shows or hides all four IM-related views together.
        if (SpUtils.getSwitches(mContext).isIm()) {
            llIm.setVisibility(View.VISIBLE);
            viewIm.setVisibility(View.VISIBLE);
            viewIm1.setVisibility(View.VISIBLE);
            frameLayoutIm.setVisibility(View.VISIBLE);
        } else {
            llIm.setVisibility(View.GONE);
            viewIm.setVisibility(View.GONE);
            viewIm1.setVisibility(View.GONE);
            frameLayoutIm.setVisibility(View.GONE);
        }
        // Read before initView, which uses it for the back button.
        titleType = getArguments().getInt("titleType", 0);
        initView();
        return view;
    }

    /**
     * Every branch except left_action checks its blocker view first, so rules set in initView and
     * onSuccess decide which taps do anything.
     */
    @OnClick({R.id.left_action, R.id.ll_video_call, R.id.ll_call, R.id.ll_chat, R.id.ll_other})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.left_action:
                // Same rule initView uses to show tvLeft, so on a tablet with a nonzero titleType
                // the hidden back action also does nothing.
                if (titleType == 0 || !APPUtil.isTabletDevice(mContext)) {
                    FragmentManagerUtil.popBackStack(getActivity().getSupportFragmentManager(), mContext);
                }
                break;
            case R.id.ll_call:
                if (viewCall.getVisibility() == View.GONE) {
                    showCall(mUserBean.getMobile());
                }
                break;
            case R.id.ll_chat:
                // Chat needs a friend or same-company contact; initView already keeps viewChat
                // visible otherwise, so the check is doubled here.
                if (mUserBean.getIsFriend() == 1 || mUserBean.getIsCompany() == 1) {
                    if (viewChat.getVisibility() == View.GONE) {
                        // On tablets the chat opens as a fragment in the ContactAllFragment.id
                        // container; on phones NextActivity gets the same three keys plus a "tag"
                        // naming ChatFragment.
                        if (APPUtil.isTabletDevice(mContext)) {
                            ChatFragment chatFragment = new ChatFragment();
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isGroup", false);
                            bundle.putString("id", mUserBean.getUsername());
                            bundle.putString("chatName", mUserBean.getNickname());
                            FragmentManagerUtil.addFragment(getActivity().getSupportFragmentManager(), chatFragment.getClass(), ContactAllFragment.id, bundle);
                        } else {
                            Intent intent = new Intent(mContext, NextActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isGroup", false);
                            bundle.putString("id", mUserBean.getUsername());
                            bundle.putString("chatName", mUserBean.getNickname());
                            intent.putExtras(bundle);
                            intent.putExtra("tag", "ChatFragment");
                            startActivity(intent);
                        }
                    }
                }
                break;
            case R.id.ll_other:
                if (viewOther.getVisibility() == View.GONE) {
                    // A contact who is not an app user gets an SMS invite with the download-centre
                    // link; the return skips the add-friend step.
                    if (mUserBean.getIsUser() == 0) {
                        CommonUtils.sendSms(mContext, mUserBean.getMobile(), mContext.getResources().getString(R.string.invite_download, mContext.getResources().getString(R.string.application_name), CommonDataUrl.getMainUrl() + "/admin/downloadcenter/index"));
                        return;
                    }
                    // Friend request by mobile number; the reply arrives later in onSuccess or
                    // onError.
                    if (mUserBean.getIsFriend() == 0) {
                        contactPresenter.add(SpUtils.getToken(mContext), mUserBean.getMobile());
                    }
                }

                break;
            case R.id.ll_video_call:
                if (viewVideoCall.getVisibility() == View.GONE) {
                    // The whole contact bean is handed to the call screen; FLAG_ACTIVITY_NEW_TASK
                    // lets the activity start even if mContext is not an Activity.
                    Intent intent = new Intent(mContext, VideoOneToOneCallActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("userBean", mUserBean);
                    intent.putExtras(bundle);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Asks for confirmation before dialing; "yes" leads to ACTION_DIAL, which opens the dialer
     * with the number filled in rather than placing the call.
     */
    private void showCall(final String phone) {
        CallDialog dialog = new CallDialog(mContext);
        dialog.setMessage(phone);
        dialog.setYesOnclickListener(getString(R.string.call_), () -> {
            // From API 23 the host must be a BaseActivity: the listener is registered before the
            // permission request so it is in place when permission is granted. The dialog is
            // dismissed only inside that listener.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ((BaseActivity) ContactUserListDetailsFragment.this.mContext).setReadPhoneStatusPermissionsListener(() -> {
                    Intent callIntent2 = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                    startActivity(callIntent2);
                    dialog.dismiss();
                });

                ((BaseActivity) ContactUserListDetailsFragment.this.mContext).initReadPhoneStatusPermissions();
            } else {
                Intent callIntent3 = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                startActivity(callIntent3);
                dialog.dismiss();
            }
        });
        dialog.setNoOnclickListener(getString(R.string.cancel_), () -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Needs mUserBean and titleType set and views bound, so it runs last in onCreateView.
     */
    private void initView() {
        if (titleType == 0 || !APPUtil.isTabletDevice(mContext)) {
            tvLeft.setVisibility(View.VISIBLE);
        } else {
            tvLeft.setVisibility(View.GONE);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        UserDetailAdapter adapter = new UserDetailAdapter(R.layout.item_user_detail);
        recyclerView.setAdapter(adapter);
        if (TextUtils.isEmpty(mUserBean.getCompanyName())) {
            llCompany.setVisibility(View.GONE);
        } else {
            llCompany.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(mUserBean.getPosition())) {
            llPosition.setVisibility(View.GONE);
        } else {
            llPosition.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(mUserBean.getMobile())) {
            llPhone.setVisibility(View.GONE);
        } else {
            llPhone.setVisibility(View.VISIBLE);
        }
        // Chat is enabled only for a friend or same-company contact who is not the stored user;
        // e.g. a friend with another uid gives GONE (enabled), while the user's own profile or a
        // stranger gives VISIBLE (blocked).
        if (mUserBean.getIsFriend() == 1 || mUserBean.getIsCompany() == 1) {
            if (SpUtils.getUserInfo(mContext).getUid().equals(mUserBean.getUid())) {
                viewChat.setVisibility(View.VISIBLE);
            } else {
                viewChat.setVisibility(View.GONE);
            }
        } else {
            viewChat.setVisibility(View.VISIBLE);
        }
        if (mUserBean.getIsFriend() == 1 || mUserBean.getIsCompany() == 1) {
            if (SpUtils.getUserInfo(mContext).getUid().equals(mUserBean.getUid())) {
                viewVideoCall.setVisibility(View.VISIBLE);
            } else {
                viewVideoCall.setVisibility(View.GONE);
            }
        } else {
            viewVideoCall.setVisibility(View.VISIBLE);
        }
        // The extra action is blocked on the user's own profile and when the contact has no
        // mobile, because both invite and add-friend need the number.
        if (SpUtils.getUserInfo(mContext).getUid().equals(mUserBean.getUid())) {
            viewOther.setVisibility(View.VISIBLE);
        } else {
            if (TextUtils.isEmpty(mUserBean.getMobile())) {
                viewOther.setVisibility(View.VISIBLE);
            } else {
                viewOther.setVisibility(View.GONE);
            }
        }
        // Picks the extra action: non-user gives invite, user but not friend gives add friend,
        // otherwise screen sharing. The last branch always blocks viewOther, overriding the rule
        // above.
        if (mUserBean.getIsUser() == 0) {
            ivOther.setImageResource(R.drawable.icon_invite);
            tvOther.setText(getString(R.string.invite_));
        } else if (mUserBean.getIsFriend() == 0) {
            ivOther.setImageResource(R.drawable.icon_invite);
            tvOther.setText(getString(R.string.add_friends));
        } else {
            ivOther.setImageResource(R.drawable.icon_contact_user_details_share);
            tvOther.setText(getString(R.string.screen_sharing));
            viewOther.setVisibility(View.VISIBLE);
        }
        // Calling is blocked on the user's own profile or when there is no mobile number.
        if (SpUtils.getUserInfo(mContext).getUid().equals(mUserBean.getUid())) {
            viewCall.setVisibility(View.VISIBLE);
        } else {
            if (TextUtils.isEmpty(mUserBean.getMobile())) {
                viewCall.setVisibility(View.VISIBLE);
            } else {
                viewCall.setVisibility(View.GONE);
            }
        }
        // 没有昵称时用手机号；都没有时为 ""
        String nickName = mUserBean.getNickname();
        if (TextUtils.isEmpty(nickName)) {
            nickName = mUserBean.getMobile();
        }
        if (TextUtils.isEmpty(nickName)) {
            nickName = "";
        }
        // An empty avatar or "default.png" shows a text badge with the last two characters of the
        // name, e.g. "Alice" gives "ce"; a one-character name is shown whole and "" leaves the
        // badge blank.
        if (TextUtils.isEmpty(mUserBean.getAvatar()) || "default.png".equals(mUserBean.getAvatar())) {
            ivHead.setVisibility(View.GONE);
            tvHead.setVisibility(View.VISIBLE);
            if (nickName.length() >= 2) {
                tvHead.setText(nickName.substring(nickName.length() - 2, nickName.length()));
            } else {
                tvHead.setText(nickName);
            }
            tvHead.setTextColor(mContext.getResources().getColor(R.color.white));
            tvHead.setBackground(PictrueUtils.getBgDrawable(mContext));
        } else {
            ivHead.setVisibility(View.VISIBLE);
            tvHead.setVisibility(View.GONE);
            RequestOptions options = new RequestOptions()
                    .transform(new GlideRoundTransform());
            // Effectively final copy so the anonymous listener can read the name after the
            // fallbacks above.
            String finalNickName = nickName;
            Glide.with(mContext).load(PictrueUtils.getImageUrl(mUserBean.getAvatar())).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    ivHead.setVisibility(View.GONE);
                    tvHead.setVisibility(View.VISIBLE);
                    if (finalNickName.length() >= 2) {
                        tvHead.setText(finalNickName.substring(finalNickName.length() - 2, finalNickName.length()));
                    } else {
                        tvHead.setText(finalNickName);
                    }
                    tvHead.setTextColor(mContext.getResources().getColor(R.color.white));
                    tvHead.setBackground(PictrueUtils.getBgDrawable(mContext));
                    // Returning false lets Glide go on with its normal failure handling for the
                    // target.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // Returning false lets Glide put the loaded, rounded drawable into ivHead.
                    return false;
                }
            }).apply(options).into(ivHead);
        }
        tvTitle.setText(nickName);
        tvName.setText(nickName);
        tvPhone.setText(mUserBean.getMobile());
        tvCompany.setText(mUserBean.getCompanyName());
        tvPosition.setText(mUserBean.getPosition());
        // The contact's department names fill the list.
        adapter.setNewData(mUserBean.getDepartmentName());
    }

    @Override
    public void onSuccess(BaseBean baseBean) {
        tvOther.setText(getString(R.string.screen_sharing));
        ivOther.setImageResource(R.drawable.icon_contact_user_details_share);
        viewOther.setVisibility(View.VISIBLE);
        viewChat.setVisibility(View.GONE);
        viewVideoCall.setVisibility(View.GONE);
        ToastUtils.showShort(mContext, getString(R.string.add_friend_success));
        mUserBean.setIsFriend(1);
    }

    @Override
    public void onError(String msg) {
        // The presenter's message is shown as an error toast; the view state stays as it was.
        ToastUtils.showErrorStatus(mContext, msg);
    }
}
