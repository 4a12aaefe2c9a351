/*
 * Lists conference documents by name and time and opens one as a web page when its row is tapped.
 * The page address depends on the file type. The device type decides the route: tablets add a
 * CommonWebFragment into the MessageAllFragment.id container of the given activity. Other devices
 * start NextActivity with the same bundle plus a "CommonWebFragment" tag.
 */
package com.ralnoren.khbnew.ui.my_all.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.ui.CommonWebFragment;
import com.ralnoren.khbnew.ui.NextActivity;
import com.ralnoren.khbnew.ui.message_all.MessageAllFragment;
import com.ralnoren.khbnew.ui.my_all.bean.ConfDocListBean;
import com.ralnoren.khbnew.utils.APPUtil;
import com.ralnoren.khbnew.utils.FragmentManagerUtil;
import com.ralnoren.khbnew.utils.TextUtils;

import java.util.List;

public class ConfDocListAdapter extends
        BaseQuickAdapter<ConfDocListBean.DataBean, BaseViewHolder> {

    /**
     * Needed for its support fragment manager on tablets; the phone path uses the adapter's
     * mContext instead.
     */
    private FragmentActivity fragmentActivity;

    public ConfDocListAdapter(int layoutResId, FragmentActivity fragmentActivity) {
        super(layoutResId);
        this.fragmentActivity = fragmentActivity;
    }

    public ConfDocListAdapter(int layoutResId, FragmentActivity fragmentActivity, @Nullable List<ConfDocListBean.DataBean> data) {
        super(layoutResId, data);
        this.fragmentActivity = fragmentActivity;
    }

    @Override
    protected void convert(BaseViewHolder helper, ConfDocListBean.DataBean item) {
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_time, item.getTime());

        helper.itemView.setOnClickListener(view -> {
            String url = "";
            if ("image".equals(item.getFile_type())) {
                url = item.getUrl() == null ? "" : item.getUrl();
            } else {
                url = item.getUrl() == null ? "" : "file:///android_asset/index.html?" + item.getUrl();
            }

            // The test is on the item's raw URL, not on the built url. When it passes, the bundle
            // carries the item name as header, the built url, and share turned off.
            if (!TextUtils.isEmpty(item.getUrl())) {
                Bundle bundle = new Bundle();
                bundle.putString("header", item.getName());
                bundle.putString("url", url);
                bundle.putBoolean("share", false);
                if (APPUtil.isTabletDevice(mContext)) {
                    CommonWebFragment commonWebFragment = new CommonWebFragment();
                    // The new instance is used only for its class; FragmentManagerUtil receives
                    // the class, the container id and the bundle.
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
