/*
 * Binds MemberListBean friends into a flat list showing the nickname and either a rounded avatar
 * or a two-character text badge, and opens the friend's details on click. The held
 * FragmentActivity is used only for its support FragmentManager when the device counts as a
 * tablet; other devices start NextActivity instead. Glide loads use the base adapter's context,
 * and a failed load falls back to the same badge used when there is no avatar.
 */
package com.ralnoren.khbnew.ui.contact_all.adapter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.ui.NextActivity;
import com.ralnoren.khbnew.ui.contact_all.ContactUserListDetailsFragment;
import com.ralnoren.khbnew.ui.contact_all.bean.MemberListBean;
import com.ralnoren.khbnew.ui.contact_all.ContactAllFragment;
import com.ralnoren.khbnew.utils.APPUtil;
import com.ralnoren.khbnew.utils.FragmentManagerUtil;
import com.ralnoren.khbnew.utils.GlideRoundTransform;
import com.ralnoren.khbnew.utils.PictrueUtils;
import com.ralnoren.khbnew.utils.TextUtils;

import java.util.List;

public class MyFriendAdapter extends BaseQuickAdapter<MemberListBean, BaseViewHolder> {
    /**
     * Set by either constructor; it must be non-null for clicks on a tablet, where its
     * FragmentManager is read.
     */
    private FragmentActivity fragmentActivity;

    public MyFriendAdapter(int layoutResId, FragmentActivity activity) {
        super(layoutResId);
        fragmentActivity = activity;
    }

    public MyFriendAdapter(int layoutResId, @Nullable List<MemberListBean> data, FragmentActivity activity) {
        super(layoutResId, data);
        fragmentActivity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberListBean item) {
        helper.setText(R.id.tv_name, item.getNickname());
        TextView tvHeader = helper.getView(R.id.tv_header);
        final String nickname = item.getNickname();
        // Only a non-empty avatar other than "default.png" is loaded; all others show the badge
        // immediately.
        if (!TextUtils.isEmpty(item.getAvatar()) && !"default.png".equals(item.getAvatar())) {
            helper.getView(R.id.iv_header).setVisibility(View.VISIBLE);
            tvHeader.setVisibility(View.GONE);
            RequestOptions options = new RequestOptions().transform(new GlideRoundTransform());
            // The avatar string goes through PictrueUtils.getImageUrl and is drawn with
            // GlideRoundTransform; a successful load needs no extra work.
            Glide.with(mContext).load(PictrueUtils.getImageUrl(item.getAvatar())).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    helper.getView(R.id.iv_header).setVisibility(View.GONE);//头像框的隐藏和显示
                    tvHeader.setVisibility(View.VISIBLE);
                    // Last two characters: "Carol" gives "ol"; a name of length 0 or 1 is used as
                    // is.
                    if (nickname.length() >= 2) {
                        helper.setText(R.id.tv_header, nickname.substring(nickname.length() - 2, nickname.length()));//显示名称
                    } else {
                        helper.setText(R.id.tv_header, nickname);//显示名称
                    }
                    tvHeader.setTextColor(mContext.getResources().getColor(R.color.white));//字体白色
                    tvHeader.setBackground(PictrueUtils.getBgDrawable(mContext));
                    // False hands the failure on to Glide's normal handling after the badge is
                    // shown.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // False lets Glide place the drawable into iv_header itself.
                    return false;
                }
            }).apply(options).into((ImageView) helper.getView(R.id.iv_header));
        } else {
            helper.getView(R.id.iv_header).setVisibility(View.GONE);
            tvHeader.setVisibility(View.VISIBLE);
            if (nickname.length() >= 2) {
                helper.setText(R.id.tv_header, nickname.substring(nickname.length() - 2, nickname.length()));//显示名称
            } else {
                helper.setText(R.id.tv_header, nickname);//显示名称
            }
            tvHeader.setTextColor(mContext.getResources().getColor(R.color.white));//字体白色
            tvHeader.setBackground(PictrueUtils.getBgDrawable(mContext));
        }

        // The listener is replaced on each bind and captures this bind's item, so a reused row
        // opens the bean it currently shows.
        helper.itemView.setOnClickListener(view -> {
            if (APPUtil.isTabletDevice(mContext)) {
                ContactUserListDetailsFragment contactUserListDetailsFragment = new ContactUserListDetailsFragment();
                Bundle bundle = new Bundle();
                // Unlike the expandable list, only "userBean" is put in the bundle, with no
                // titleType.
                bundle.putSerializable("userBean", item);
                // Adds ContactUserListDetailsFragment into the container id from
                // ContactAllFragment; the new instance is only used for its class.
                FragmentManagerUtil.addFragment(fragmentActivity.getSupportFragmentManager(), contactUserListDetailsFragment.getClass(), ContactAllFragment.id, bundle);
            } else {
                Intent intent = new Intent(mContext, NextActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("userBean", item);
                intent.putExtras(bundle);
                // The "tag" extra carries the fragment class name as a string alongside the
                // bundle.
                intent.putExtra("tag", "ContactUserListDetailsFragment");
                mContext.startActivity(intent);
            }

        });
    }
}
