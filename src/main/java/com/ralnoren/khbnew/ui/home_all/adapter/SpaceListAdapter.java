/*
 * Shows space entries with their title, description and image, and opens the entry's web page when
 * it is tapped. A tap builds one bundle holding the header, the page address and the share data.
 * On a tablet it then adds a CommonWebFragment in container MessageAllFragment.id; elsewhere it
 * starts NextActivity with the tag "CommonWebFragment".
 */
package com.ralnoren.khbnew.ui.home_all.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.ui.CommonWebFragment;
import com.ralnoren.khbnew.ui.NextActivity;
import com.ralnoren.khbnew.ui.home_all.bean.SpacelistBean;
import com.ralnoren.khbnew.ui.message_all.MessageAllFragment;
import com.ralnoren.khbnew.utils.APPUtil;
import com.ralnoren.khbnew.utils.FragmentManagerUtil;
import com.ralnoren.khbnew.utils.PictrueUtils;
import com.ralnoren.khbnew.utils.TextUtils;

public class SpaceListAdapter extends BaseQuickAdapter<SpacelistBean.DataBean, BaseViewHolder> {

    private FragmentActivity fragmentActivity;

    public SpaceListAdapter(int layoutResId, FragmentActivity fragmentActivity) {
        super(layoutResId);
        this.fragmentActivity = fragmentActivity;
    }

    @Override
    protected void convert(BaseViewHolder helper, SpacelistBean.DataBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_description, item.getDescription());
        // A new image request is made on each bind, so a recycled row loads the image of the item
        // it now shows.
        Glide.with(mContext).load(PictrueUtils.getImageUrl(item.getImage())).into((ImageView) helper.getView(R.id.iv_image));
        helper.itemView.setOnClickListener(view -> {
            // Rows with an empty url do nothing when tapped.
            if (!TextUtils.isEmpty(item.getUrl())) {
                Bundle bundle = new Bundle();
                bundle.putString("header", item.getTitle());
                // The space id is appended directly to the result of getImageUrl, with no
                // separator; for example, "…/detail?id=" and space id "12" give "…/detail?id=12".
                bundle.putString("url", PictrueUtils.getImageUrl(item.getUrl()) + item.getSpace_id());
                bundle.putBoolean("share", true);
                // The share image is resolved the same way as the row image above.
                bundle.putString("share_img", PictrueUtils.getImageUrl(item.getImage()));
                bundle.putString("share_content", item.getDescription());
                if (APPUtil.isTabletDevice(mContext)) {
                    CommonWebFragment commonWebFragment = new CommonWebFragment();
                    FragmentManagerUtil.addFragment(fragmentActivity.getSupportFragmentManager(), commonWebFragment.getClass(), MessageAllFragment.id, bundle);
                } else {
                    Intent intent = new Intent(mContext, NextActivity.class);
                    intent.putExtras(bundle);
                    intent.putExtra("tag", "CommonWebFragment");
                    mContext.startActivity(intent);
                }

            }
        });
    }
}
