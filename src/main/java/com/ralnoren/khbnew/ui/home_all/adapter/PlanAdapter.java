/*
 * Shows plan or service entries with name, detail, price and a buy button, and passes buy taps to
 * the adapter's child-click listener.
 */
package com.ralnoren.khbnew.ui.home_all.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.ui.home_all.bean.PlanListData;

/**
 * 套餐 / 服务列表：名称、说明、价格、购买按钮（isClick 不为 1 时置灰）
 */
public class PlanAdapter extends BaseQuickAdapter<PlanListData.DataBean, BaseViewHolder> {

    public PlanAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, PlanListData.DataBean item) {
        helper.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_detail, item.getDetail())
                .setText(R.id.tv_price, item.getPrice())
                .setBackgroundRes(R.id.tv_buy, item.getIsClick() == 1 ? R.drawable.bg_plan_buy : R.drawable.bg_plan_buy_off)
                .addOnClickListener(R.id.tv_buy);
    }
}
