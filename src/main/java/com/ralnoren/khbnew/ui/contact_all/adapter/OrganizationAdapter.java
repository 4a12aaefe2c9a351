/*
 * Renders a contacts list that mixes department rows (view type 0) and member rows (view type 1)
 * in one adapter, and sends taps on them to detail screens. convert reads the holder's view type,
 * casts the item to the matching bean and fills the layout registered for that type in the
 * constructor. A tap puts either the department id and name or the whole member bean in a Bundle.
 * On a tablet the target fragment is added into the ContactAllFragment.id container of the held
 * activity; otherwise NextActivity is started with a tag naming the fragment to show.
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
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.ui.NextActivity;
import com.ralnoren.khbnew.ui.contact_all.ContactAllFragment;
import com.ralnoren.khbnew.ui.contact_all.ContactUserListDetailsFragment;
import com.ralnoren.khbnew.ui.contact_all.OrganizationFragment;
import com.ralnoren.khbnew.ui.contact_all.bean.MemberListBean;
import com.ralnoren.khbnew.ui.contact_all.bean.OrganizationBean;
import com.ralnoren.khbnew.utils.APPUtil;
import com.ralnoren.khbnew.utils.FragmentManagerUtil;
import com.ralnoren.khbnew.utils.GlideRoundTransform;
import com.ralnoren.khbnew.utils.PictrueUtils;
import com.ralnoren.khbnew.utils.TextUtils;

import java.util.List;

public class OrganizationAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Kept for its support fragment manager, which tablet taps need to add fragments in place;
     * phone navigation uses only mContext.
     */
    private FragmentActivity fragmentActivity;
    public OrganizationAdapter(List<MultiItemEntity> data, FragmentActivity fragmentActivity) {
        super(data);
        this.fragmentActivity = fragmentActivity;
        // Type numbers must match what each item's getItemType returns; MemberListBean returns 1,
        // so member items get the item_expandable_lv1 layout.
        addItemType(0, R.layout.item_organization_0);//部门
        addItemType(1, R.layout.item_expandable_lv1);//成员
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case 0:
                // The cast relies on every type-0 item being a DPBean; any other type-0 item would
                // throw ClassCastException here.
                OrganizationBean.DataBean.DPBean dpBean = (OrganizationBean.DataBean.DPBean) item;
                helper.setText(R.id.tvName, dpBean.getName());
                helper.setText(R.id.tv_num, "(" + dpBean.getUserCount() + ")");
                helper.itemView.setOnClickListener(v -> {
                    // A department with a count of 0 or less ignores the tap, so no empty sub-list
                    // is opened.
                    if (dpBean.getUserCount()>0){
                        if (APPUtil.isTabletDevice(mContext)) {
                            OrganizationFragment fragment = new OrganizationFragment();
                            Bundle bundle = new Bundle();
                            // Both branches put the same pid and title keys, so the opened screen
                            // gets identical arguments on tablet and phone.
                            bundle.putString("pid", dpBean.getId() + "");
                            bundle.putString("title", dpBean.getName());
                            FragmentManagerUtil.addFragment(fragmentActivity.getSupportFragmentManager(), fragment.getClass(), ContactAllFragment.id, bundle);
                        } else {
                            Intent intent = new Intent(mContext, NextActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("pid", dpBean.getId() + "");
                            bundle.putString("title", dpBean.getName());
                            intent.putExtras(bundle);
                            // NextActivity receives the fragment's name as a string literal rather
                            // than a class reference, so renaming OrganizationFragment would not
                            // update this tag.
                            intent.putExtra("tag", "OrganizationFragment");
                            mContext.startActivity(intent);
                        }
                    }
                });
                break;
            case 1:
                MemberListBean memberEnity = (MemberListBean) item;
                helper.setText(R.id.tv_name, memberEnity.getNickname());
                TextView tv_header=(TextView)helper.getView(R.id.tv_header);
                String nickname=memberEnity.getNickname();
                // An empty avatar or the placeholder "default.png" counts as no picture and goes
                // to the initials fallback below.
                if (!com.ralnoren.khbnew.utils.TextUtils.isEmpty(memberEnity.getAvatar()) && !"default.png".equals(memberEnity.getAvatar())) {
                    // Both views get an explicit visibility in every branch, because a recycled
                    // holder may still show the state left by a previous row.
                    helper.getView(R.id.iv_header).setVisibility(View.VISIBLE);
                    tv_header.setVisibility(View.GONE);
                    RequestOptions options = new RequestOptions().transform(new GlideRoundTransform());
                    Glide.with(mContext).load(PictrueUtils.getImageUrl(memberEnity.getAvatar())).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            helper.getView(R.id.iv_header).setVisibility(View.GONE);
                            tv_header.setVisibility(View.VISIBLE);
                            // The fallback shows the last two characters of the nickname, so
                            // "Alice" becomes "ce"; a shorter name such as "A" is shown whole.
                            if (nickname.length() >= 2){
                                helper.setText(R.id.tv_header,nickname.substring(nickname.length()-2, nickname.length()));
                            }else {
                                helper.setText(R.id.tv_header,nickname);
                            }
                            tv_header.setTextColor(mContext.getResources().getColor(R.color.white));
                            tv_header.setBackground(PictrueUtils.getBgDrawable(mContext));
                            return false;
                        }
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Returning false leaves Glide to put the loaded drawable into
                            // iv_header itself.
                            return false;
                        }
                    }).apply(options).into((ImageView) helper.getView(R.id.iv_header));
                } else {
                    helper.getView(R.id.iv_header).setVisibility(View.GONE);
                    tv_header.setVisibility(View.VISIBLE);
                    if (nickname.length() >= 2){
                        helper.setText(R.id.tv_header,nickname.substring(nickname.length()-2, nickname.length()));
                    }else {
                        helper.setText(R.id.tv_header,nickname);
                    }
                    tv_header.setTextColor(mContext.getResources().getColor(R.color.white));
                    tv_header.setBackground(PictrueUtils.getBgDrawable(mContext));
                }
                helper.itemView.setOnClickListener(v -> {
                    if (APPUtil.isTabletDevice(mContext)) {
                        ContactUserListDetailsFragment fragment = new ContactUserListDetailsFragment();
                        Bundle bundle = new Bundle();
                        // The whole member bean travels in the Bundle, which works because
                        // MemberListBean is Serializable.
                        bundle.putSerializable("userBean", memberEnity);
                        FragmentManagerUtil.addFragment(fragmentActivity.getSupportFragmentManager(), fragment.getClass(), ContactAllFragment.id, bundle);
                    } else {
                        Intent intent = new Intent(mContext, NextActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("userBean", memberEnity);
                        intent.putExtras(bundle);
                        intent.putExtra("tag", "ContactUserListDetailsFragment");
                        mContext.startActivity(intent);
                    }
                });
                break;
            default:
                break;
        }
    }
}
