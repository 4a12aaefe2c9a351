/*
 * Shows each conference's name and its cid, passed through TextUtils.addFlag. Tapping a row starts
 * the conference with the stored user's nickname and uid when the network check passes; otherwise
 * it shows an InConfDialog.
 */
package com.ralnoren.khbnew.ui.zhifa;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.ui.home_all.bean.ConfListBean;
import com.ralnoren.khbnew.utils.KhbManager;
import com.ralnoren.khbnew.utils.NetUtil;
import com.ralnoren.khbnew.utils.SpUtils;
import com.ralnoren.khbnew.utils.TextUtils;
import com.ralnoren.khbnew.widget.Dialog.InConfDialog;

public class ZhifaConfListAdapter extends BaseQuickAdapter<ConfListBean.ConfidBean, BaseViewHolder> {

    public ZhifaConfListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ConfListBean.ConfidBean item) {
        helper.setText(R.id.conf_name, item.getName());
        helper.setText(R.id.conf_id, TextUtils.addFlag(item.getCid()));
        // The listener is set on every bind, so a recycled row always carries the listener of the
        // item it now shows.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Network status is checked when the row is tapped, not when it is bound.
                if (NetUtil.getNetStatus(mContext)) {
                    KhbManager.startConf(mContext, SpUtils.getUserInfo(mContext)
                            .getNickname(), SpUtils.getUserInfo(mContext)
                            .getUid(), item.getCid());
                } else {
                    InConfDialog inConfDialog = new InConfDialog(mContext);
                    inConfDialog.show();
                }
            }
        });
    }
}
