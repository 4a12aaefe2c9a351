/*
 * Binds one wallet transaction per row: description, time, a signed amount, and a result label
 * colored by the transaction result code.
 */
package com.ralnoren.khbnew.ui.my_all.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.ui.my_all.bean.RechargeListBean;
import com.ralnoren.khbnew.utils.AppUtils;

public class RechargeHistoryAdapter extends BaseQuickAdapter<RechargeListBean.DataBean, BaseViewHolder> {
    public RechargeHistoryAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, RechargeListBean.DataBean item) {
        helper.setText(R.id.tv_name,item.getDescription());
        helper.setText(R.id.tv_time,item.getTransaction_time());
        // Only an order type of exactly "recharge" gets a plus sign. Every other type, including
        // null, gets a minus before the value formatted by AppUtils.pointNum.
        helper.setText(R.id.tv_money,"recharge".equals(item.getOrder_type()) ? "+"+ AppUtils.pointNum(item.getTransaction_amount()) : "-"+ AppUtils.pointNum(item.getTransaction_amount()));
        // Code "0" uses color_f73f43 and "1" uses mainColor, while "2" and "3" share color_7f7f7f.
        // Any other code leaves the color unchanged.
        switch (item.getTransaction_result()) {
            case "0":
                helper.setTextColor(R.id.tv_result,mContext.getResources().getColor(R.color.color_f73f43));
                break;
            case "1":
                helper.setTextColor(R.id.tv_result,mContext.getResources().getColor(R.color.mainColor));
                break;
            case "2":
                helper.setTextColor(R.id.tv_result,mContext.getResources().getColor(R.color.color_7f7f7f));
                break;
            case "3":
                helper.setTextColor(R.id.tv_result,mContext.getResources().getColor(R.color.color_7f7f7f));
                break;
        }
        // The label text comes from the item's button_text, not from the result code, so the text
        // and the color are set independently.
        helper.setText(R.id.tv_result,item.getButton_text());

    }
}
