/*
 * Binds each message item to a list row: the title and description go into text views, the image
 * address resolved through PictrueUtils.getImageUrl is loaded with Glide, and tapping the row
 * opens the message's web page. On tablets a CommonWebFragment is added into the
 * MessageAllFragment.id container of the held activity. Elsewhere NextActivity is started with a
 * tag naming that fragment. Both paths receive the same Bundle.
 */
package com.ralnoren.khbnew.ui.message_all.adapter;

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
import com.ralnoren.khbnew.ui.message_all.MessageAllFragment;
import com.ralnoren.khbnew.ui.message_all.bean.MessageBean;
import com.ralnoren.khbnew.utils.APPUtil;
import com.ralnoren.khbnew.utils.FragmentManagerUtil;
import com.ralnoren.khbnew.utils.PictrueUtils;
import com.ralnoren.khbnew.utils.TextUtils;

public class MessageAdapter extends BaseQuickAdapter<MessageBean.DataBean, BaseViewHolder> {

    /**
     * Needed only on tablets, for its support fragment manager; the other paths use the adapter's
     * mContext.
     */
    private FragmentActivity fragmentActivity;

    public MessageAdapter(int layoutResId, FragmentActivity activity) {
        super(layoutResId);
        this.fragmentActivity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageBean.DataBean item) {

        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_description, item.getDescription());

        Glide.with(mContext)
                .load(PictrueUtils.getImageUrl(item.getImage()))
                .into((ImageView) helper.getView(R.id.iv_image));

        helper.itemView.setOnClickListener(v -> {
            // Rows with an empty url do nothing on tap. The page address is the url resolved
            // through PictrueUtils.getImageUrl with the message id appended as text. The share
            // flag is set so the page can be shared with the item's image and description.
            if (!TextUtils.isEmpty(item.getUrl())) {
                Bundle bundle1 = new Bundle();
                bundle1.putString("header", item.getTitle());
                bundle1.putString("url", PictrueUtils.getImageUrl(item.getUrl())+item.getMessage_id());
                bundle1.putBoolean("share", true);
                bundle1.putString("share_img", PictrueUtils.getImageUrl(item.getImage()));
                bundle1.putString("share_content", item.getDescription());
                if (APPUtil.isTabletDevice(mContext)) {
                    CommonWebFragment fragment = new CommonWebFragment();

                    FragmentManagerUtil.addFragment(fragmentActivity.getSupportFragmentManager(), fragment.getClass(), MessageAllFragment.id, bundle1);
                } else {
                    Intent intent = new Intent(mContext, NextActivity.class);
                    intent.putExtras(bundle1);
                    intent.putExtra("tag", "CommonWebFragment");
                    mContext.startActivity(intent);
                }

            }
        });
    }
}
