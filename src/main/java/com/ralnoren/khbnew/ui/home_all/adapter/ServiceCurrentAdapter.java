/*
 * Lists the user's current services with name and end time, plus an action button whose label
 * depends on the service type.
 */
package com.ralnoren.khbnew.ui.home_all.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.ui.home_all.bean.CurrentServiceListBean;

/**
 * 当前服务：名称、到期时间；按时计费服务（service_type 5）的按钮是关闭，其余是续费
 */
public class ServiceCurrentAdapter extends BaseQuickAdapter<CurrentServiceListBean.DataBean, BaseViewHolder> {

    public ServiceCurrentAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CurrentServiceListBean.DataBean item) {
        helper.setText(R.id.tv_name, item.getService_name())
                .setText(R.id.tv_time, item.getEndTime())
                .setText(R.id.tv_sure, item.getService_type() == 5 ? R.string.close_service : R.string.renew_now)
                .addOnClickListener(R.id.tv_sure);
    }
}
