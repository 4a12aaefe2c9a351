/*
 * Binds rows of a selectable member list: each row shows an avatar, the nickname and a selection
 * icon. When the member has a real avatar file, Glide loads it rounded into the image view and
 * swaps in a text avatar only if that load fails. Otherwise the text avatar is shown at once. The
 * text avatar is the last two characters of the nickname, in white on the drawable from
 * PictrueUtils.getBgDrawable.
 */
package com.ralnoren.khbnew.ui.meeting_all.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.ui.contact_all.bean.MemberListBean;
import com.ralnoren.khbnew.utils.GlideRoundTransform;
import com.ralnoren.khbnew.utils.PictrueUtils;
import com.ralnoren.khbnew.utils.TextUtils;

public class CorContactAdapter extends BaseQuickAdapter<MemberListBean, BaseViewHolder> {
    /**
     * Context supplied at construction and used for Glide requests and resource colors, including
     * inside the asynchronous load-failure callback.
     */
    private Context mContext;

    public CorContactAdapter(int layoutResId, Context mContext) {
        super(layoutResId);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberListBean item) {
        String name = item.getNickname();
        // An empty avatar and the literal "default.png" both count as no picture, so those rows
        // skip the network load and take the text branch below.
        if (!TextUtils.isEmpty(item.getAvatar()) && !"default.png".equals(item.getAvatar())) {
            helper.getView(R.id.iv_header).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_header).setVisibility(View.GONE);
            RequestOptions options = new RequestOptions().transform(new GlideRoundTransform());

            Glide.with(mContext).load(PictrueUtils.getImageUrl(item.getAvatar())).listener(new RequestListener<Drawable>() {

                // Runs later, after convert has returned, when Glide cannot load the URL, and
                // rebuilds the same text avatar as the else branch. Returning false lets Glide
                // continue with its normal failure handling for the target.
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // Fall back to the text avatar when the image cannot be loaded
                    helper.getView(R.id.iv_header).setVisibility(View.GONE);

                    helper.getView(R.id.tv_header).setVisibility(View.VISIBLE);
                    // Shows the last two characters, so "Li Ming" gives "ng"; a one-character name
                    // is shown whole.
                    if (name.length() >= 2) {
                        helper.setText(R.id.tv_header, name.substring(name.length() - 2, name.length()));

                    } else {
                        helper.setText(R.id.tv_header, name);
                    }
                    helper.setTextColor(R.id.tv_header, mContext.getResources().getColor(R.color.white));
                    helper.getView(R.id.tv_header).setBackground(PictrueUtils.getBgDrawable(mContext));

                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // Returning false leaves Glide to put the loaded drawable into iv_header
                    // itself.
                    return false;
                }
            }).apply(options).into((ImageView) helper.getView(R.id.iv_header));
        } else {
            helper.getView(R.id.iv_header).setVisibility(View.GONE);

            helper.getView(R.id.tv_header).setVisibility(View.VISIBLE);
            if (name.length() >= 2) {
                helper.setText(R.id.tv_header, name.substring(name.length() - 2, name.length()));
            } else {
                helper.setText(R.id.tv_header, name);
            }
            helper.setTextColor(R.id.tv_header, mContext.getResources().getColor(R.color.white));
            helper.getView(R.id.tv_header).setBackground(PictrueUtils.getBgDrawable(mContext));
        }


        // These lines run after both branches, so tv_header gets its color and background even in
        // rows where it stays hidden behind a loaded image.
        helper.setTextColor(R.id.tv_header, mContext.getResources().getColor(R.color.white));
        helper.getView(R.id.tv_header).setBackground(PictrueUtils.getBgDrawable(mContext));
        helper.setText(R.id.tv_name, item.getNickname());

        // Selection lives on the bean, so the icon is redrawn from isSelect on every bind.
        if (item.isSelect())
            helper.setImageResource(R.id.iv_select, R.drawable.select_add_member);
        else
            helper.setImageResource(R.id.iv_select, R.drawable.select_no_add_member);
    }
}
