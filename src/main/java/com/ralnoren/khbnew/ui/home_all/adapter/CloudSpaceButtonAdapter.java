/*
 * Fills one cell for each ButtonsInfoBean of a SpaceclassBean response. The item layout is chosen
 * by whoever constructs the adapter.
 */
package com.ralnoren.khbnew.ui.home_all.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.ui.home_all.bean.SpaceclassBean;

/**
 * 云空间详情页的按钮
 */
public class CloudSpaceButtonAdapter extends BaseQuickAdapter<SpaceclassBean.DataBean.ButtonsInfoBean, BaseViewHolder> {

    public CloudSpaceButtonAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, SpaceclassBean.DataBean.ButtonsInfoBean item) {
        // The button name is the only data shown, and the layout must contain R.id.tv.
        helper.setText(R.id.tv, item.getButton_name());
    }
}
