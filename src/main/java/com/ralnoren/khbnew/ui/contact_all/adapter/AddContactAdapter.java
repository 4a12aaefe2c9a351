/*
 * Binds each MemberListBean into a row of a member-picking list: an avatar or a text badge, the
 * nickname and mobile, an optional section header, and a selected or unselected icon. convert runs
 * once per bound row. Its only state is the Context passed to the constructor, which it uses for
 * Glide and for resources. When the avatar image cannot be loaded, the Glide listener switches the
 * row to the same text badge used for members with no avatar.
 */
package com.ralnoren.khbnew.ui.contact_all.adapter;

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

import java.util.List;

public class AddContactAdapter extends BaseQuickAdapter<MemberListBean, BaseViewHolder> {

    /**
     * Hides the base adapter's own context field, so convert reads this constructor-supplied one.
     */
    private Context mContext;

    public AddContactAdapter(int layoutResId, Context mContext) {
        super(layoutResId);
        this.mContext = mContext;
    }

    public AddContactAdapter(int layoutResId, @Nullable List<MemberListBean> data, Context mContext) {
        super(layoutResId, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberListBean item) {
        final String nickname = item.getNickname();
        // An avatar counts as present only when it is non-empty and not the literal "default.png";
        // anything else goes straight to the text badge branch.
        if (!TextUtils.isEmpty(item.getAvatar()) && !"default.png".equals(item.getAvatar())) {
            helper.getView(R.id.iv_head).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_header).setVisibility(View.GONE);
            RequestOptions options = new RequestOptions().transform(new GlideRoundTransform());
            // The avatar name is turned into a loadable address by PictrueUtils.getImageUrl and
            // drawn with GlideRoundTransform; the listener only reacts to failure.
            Glide.with(mContext).load(PictrueUtils.getImageUrl(item.getAvatar())).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    helper.getView(R.id.iv_head).setVisibility(View.GONE);//头像框的隐藏和显示
                    helper.getView(R.id.tv_header).setVisibility(View.VISIBLE);
                    // The badge shows the last two characters of the nickname: "Alice" gives "ce",
                    // while a one-character or empty nickname is shown whole.
                    if (nickname.length() >= 2) {
                        helper.setText(R.id.tv_header, nickname.substring(nickname.length() - 2, nickname.length()));//显示名称
                    } else {
                        helper.setText(R.id.tv_header, nickname);//显示名称
                    }
                    helper.setTextColor(R.id.tv_header, mContext.getResources().getColor(R.color.white));//字体白色
                    helper.getView(R.id.tv_header).setBackground(PictrueUtils.getBgDrawable(mContext));
                    // Returning false lets Glide go on with its normal failure handling for the
                    // target after the views are switched.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // False lets Glide set the loaded drawable into iv_head as usual.
                    return false;
                }
            }).apply(options).into((ImageView) helper.getView(R.id.iv_head));
        } else {
            helper.getView(R.id.iv_head).setVisibility(View.GONE);
            helper.getView(R.id.tv_header).setVisibility(View.VISIBLE);
            if (nickname.length() >= 2) {
                helper.setText(R.id.tv_header, nickname.substring(nickname.length() - 2, nickname.length()));//显示名称
            } else {
                helper.setText(R.id.tv_header, nickname);//显示名称
            }
            helper.setTextColor(R.id.tv_header, mContext.getResources().getColor(R.color.white));//字体白色
            helper.getView(R.id.tv_header).setBackground(PictrueUtils.getBgDrawable(mContext));
        }
        // Runs after either branch, so tv_header always ends with white text and the PictrueUtils
        // background, even while it is hidden behind the image.
        helper.setTextColor(R.id.tv_header, mContext.getResources().getColor(R.color.white));//字体白色
        helper.getView(R.id.tv_header).setBackground(PictrueUtils.getBgDrawable(mContext));
        helper.setText(R.id.tv_title, item.getNickname());
        helper.setText(R.id.tv_mobile, item.getMobile());
        // Both branches set ll_top visibility because holders are reused; when the bean's first
        // flag is set, the header shows TextUtils.getFirstSpell of the nickname.
        if (item.getFirst()) {
            helper.getView(R.id.ll_top).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_top, TextUtils.getFirstSpell(item.getNickname()));
        } else {
            helper.getView(R.id.ll_top).setVisibility(View.GONE);
        }
        // The selection icon is chosen from isSelect on every bind, so a bean whose selection
        // changes only shows it after its row is rebound.
        if (item.isSelect())//选中
        {
            helper.setImageResource(R.id.iv_select, R.drawable.select_add_member);
        } else {
            helper.setImageResource(R.id.iv_select, R.drawable.select_no_add_member);

        }

    }
}
