/*
 * Lists note records by conference name and time, and opens that conference's document screen when
 * a row is tapped. On a tablet, ShorthandDocFragment is added to the host activity in container
 * MyAllFragment.id. On other devices, NextActivity is started with the tag "ShorthandDocFragment".
 * Both paths pass the same conf_id and title.
 */
package com.ralnoren.khbnew.ui.home_all.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.ui.NextActivity;
import com.ralnoren.khbnew.ui.home_all.ShorthandDocFragment;
import com.ralnoren.khbnew.ui.my_all.MyAllFragment;
import com.ralnoren.khbnew.ui.my_all.bean.ShorthandListBean;
import com.ralnoren.khbnew.utils.APPUtil;
import com.ralnoren.khbnew.utils.FragmentManagerUtil;

import java.util.List;

public class ShorthandAdapter extends BaseQuickAdapter<ShorthandListBean.DataBean, BaseViewHolder> {

    /**
     * Used only for its support fragment manager on the tablet path.
     */
    private FragmentActivity fragmentActivity;

    public ShorthandAdapter(int layoutResId, FragmentActivity fragmentActivity) {
        super(layoutResId);
        this.fragmentActivity = fragmentActivity;
    }

    public ShorthandAdapter(int layoutResId, FragmentActivity fragmentActivity, @Nullable List<ShorthandListBean.DataBean> data) {
        super(layoutResId, data);
        this.fragmentActivity = fragmentActivity;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShorthandListBean.DataBean item) {
        helper.setText(R.id.tv_name, item.getConf_name());
        helper.setText(R.id.tv_time, item.getTime());
        // The listener is set again on every bind, so a recycled row opens the item it now shows.
        helper.itemView.setOnClickListener(view -> {
            if (APPUtil.isTabletDevice(mContext)) {
                // The instance serves only to supply its class; FragmentManagerUtil gets that
                // class and the bundle.
                ShorthandDocFragment shorthandDocFragment = new ShorthandDocFragment();
                Bundle bundle = new Bundle();
                bundle.putString("conf_id", item.getConf_id());
                bundle.putString("title", item.getConf_name());
                FragmentManagerUtil.addFragment(fragmentActivity.getSupportFragmentManager(), shorthandDocFragment.getClass(), MyAllFragment.id, bundle);
            } else {
                Intent intent = new Intent(mContext, NextActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("conf_id", item.getConf_id());
                bundle.putString("title", item.getConf_name());
                intent.putExtras(bundle);
                intent.putExtra("tag", "ShorthandDocFragment");
                mContext.startActivity(intent);
            }
        });

    }
}
