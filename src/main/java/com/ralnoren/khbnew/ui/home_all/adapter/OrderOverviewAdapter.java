/*
 * Renders each purchase-period InfoBean as a cell showing its price line and discount text, with a
 * highlighted background when the period is selected.
 */
package com.ralnoren.khbnew.ui.home_all.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.ui.home_all.bean.PlanDetailData;

/**
 * 订单概览的购买周期格子：价格/单位、优惠、选中状态
 */
public class OrderOverviewAdapter extends BaseQuickAdapter<PlanDetailData.DataBean.InfoBean, BaseViewHolder> {

    public OrderOverviewAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, PlanDetailData.DataBean.InfoBean item) {
        // Joins the strings as they are, so a price of "99" with units "yuan" and "month" shows as
        // "99yuan/month", and a missing field prints as "null". The background follows the item's
        // click flag, so a new selection needs the flag updated and the row refreshed.
        helper.setText(R.id.tv_price, item.getPrice() + item.getPrice_unit() + "/" + item.getTime_unit())
                .setText(R.id.tv_discounts, item.getDiscountsPrice())
                .setBackgroundRes(R.id.ll_root, item.isClick() ? R.drawable.bg_plan_buy : R.drawable.bg_plan_buy_off);
    }
}
