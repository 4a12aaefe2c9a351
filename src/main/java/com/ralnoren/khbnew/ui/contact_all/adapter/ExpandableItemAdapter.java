/*
 * Drives a two-level expandable contact list: level-0 rows are group headers that expand or
 * collapse their members, and level-1 rows are MemberListBean entries that open a member's
 * details. The constructor maps each type constant to its layout, and convert picks its branch
 * from the holder's view type. Each entity must therefore be a Level0Item or a MemberListBean
 * matching its type. Member rows show an avatar or a text badge, and a click either adds a details
 * fragment inside the held activity or starts NextActivity, depending on whether the device counts
 * as a tablet.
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
import com.ralnoren.khbnew.ui.contact_all.bean.Level0Item;
import com.ralnoren.khbnew.ui.contact_all.bean.MemberListBean;
import com.ralnoren.khbnew.utils.APPUtil;
import com.ralnoren.khbnew.utils.FragmentManagerUtil;
import com.ralnoren.khbnew.utils.GlideRoundTransform;
import com.ralnoren.khbnew.utils.PictrueUtils;
import com.ralnoren.khbnew.utils.TextUtils;

import java.util.List;

/**
 * 可展开列表的Adapter
 */
public class ExpandableItemAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    private static final String TAG = "ExpandableItemAdapter";
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;
    /**
     * Supplies the support FragmentManager for the tablet path of a member click.
     */
    private FragmentActivity fragmentActivity;

    public ExpandableItemAdapter(List<MultiItemEntity> data, FragmentActivity activity) {
        super(data);
        fragmentActivity = activity;
        addItemType(TYPE_LEVEL_0, R.layout.item_expandable_lv0);
        addItemType(TYPE_LEVEL_1, R.layout.item_expandable_lv1);
    }

    @Override
    protected void convert(final BaseViewHolder holder, MultiItemEntity item) {
        // The view type must match the entity class, since each branch casts the item without
        // checking.
        switch (holder.getItemViewType()) {
            case TYPE_LEVEL_0:
                final Level0Item lv0 = (Level0Item) item;
                holder.setText(R.id.tvName, lv0.title)
                        .setImageResource(R.id.iv_icon, lv0.isExpanded() ? R.drawable.arrow_b : R.drawable.arrow_r);
                holder.setText(R.id.tv_num, lv0.num);
                holder.itemView.setOnClickListener(view -> {
                    // The position is read at click time, not captured at bind, because expanding
                    // or collapsing groups above shifts this row.
                    int pos = holder.getAdapterPosition();
                    if (lv0.isExpanded()) {
                        // collapse and expand come from the base adapter and take the group's sub
                        // items out of, or into, the list below it.
                        collapse(pos);
                    } else {
                        expand(pos);
                    }
                });
                break;
            case TYPE_LEVEL_1:
                final MemberListBean lv1 = (MemberListBean) item;
                holder.setText(R.id.tv_name, lv1.getNickname());
                TextView tvHeader = holder.getView(R.id.tv_header);
                final String nickname = lv1.getNickname();
                // Avatar present means non-empty and not "default.png"; otherwise the text badge
                // is shown directly.
                if (!TextUtils.isEmpty(lv1.getAvatar()) && !"default.png".equals(lv1.getAvatar())) {
                    holder.getView(R.id.iv_header).setVisibility(View.VISIBLE);
                    tvHeader.setVisibility(View.GONE);
                    RequestOptions options = new RequestOptions().transform(new GlideRoundTransform());
                    Glide.with(mContext).load(PictrueUtils.getImageUrl(lv1.getAvatar())).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            holder.getView(R.id.iv_header).setVisibility(View.GONE);//头像框的隐藏和显示
                            tvHeader.setVisibility(View.VISIBLE);
                            // Badge text is the nickname's last two characters, e.g. "Bob" gives
                            // "ob"; shorter names are shown whole.
                            if (nickname.length() >= 2) {
                                holder.setText(R.id.tv_header, nickname.substring(nickname.length() - 2, nickname.length()));//显示名称
                            } else {
                                holder.setText(R.id.tv_header, nickname);//显示名称
                            }
                            tvHeader.setTextColor(mContext.getResources().getColor(R.color.white));//字体白色
                            tvHeader.setBackground(PictrueUtils.getBgDrawable(mContext));
                            // False keeps Glide's normal failure handling for the target after
                            // switching to the badge.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // False lets Glide put the loaded drawable into iv_header itself.
                            return false;
                        }
                    }).apply(options).into((ImageView) holder.getView(R.id.iv_header));
                } else {
                    holder.getView(R.id.iv_header).setVisibility(View.GONE);
                    tvHeader.setVisibility(View.VISIBLE);
                    if (nickname.length() >= 2) {
                        holder.setText(R.id.tv_header, nickname.substring(nickname.length() - 2, nickname.length()));//显示名称
                    } else {
                        holder.setText(R.id.tv_header, nickname);//显示名称
                    }
                    tvHeader.setTextColor(mContext.getResources().getColor(R.color.white));//字体白色
                    tvHeader.setBackground(PictrueUtils.getBgDrawable(mContext));
                }
                holder.itemView.setOnClickListener(view -> {
                    // Both paths pass the same bean under "userBean" together with titleType 1.
                    if (APPUtil.isTabletDevice(mContext)) {
                        ContactUserListDetailsFragment contactUserListDetailsFragment = new ContactUserListDetailsFragment();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("userBean", lv1);
                        bundle.putInt("titleType", 1);
                        // On a tablet the details fragment class is added to the container
                        // identified by ContactAllFragment.id; the instance created above is used
                        // only for its class.
                        FragmentManagerUtil.addFragment(fragmentActivity.getSupportFragmentManager(), contactUserListDetailsFragment.getClass(), ContactAllFragment.id, bundle);
                    } else {
                        Intent intent = new Intent(mContext, NextActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("userBean", lv1);
                        bundle.putInt("titleType", 1);
                        intent.putExtras(bundle);
                        // On other devices NextActivity gets the bundle plus a "tag" extra holding
                        // the fragment class name as a string.
                        intent.putExtra("tag", "ContactUserListDetailsFragment");
                        mContext.startActivity(intent);
                    }

                });
                break;
        }
    }
}
