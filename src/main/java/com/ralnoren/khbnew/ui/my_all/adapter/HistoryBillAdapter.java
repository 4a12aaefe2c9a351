/*
 * Binds one purchase order per row. Each row shows a payment icon loaded with Glide, the plan
 * name, order number and validity range. It also shows the total and paid amounts, the bought
 * period and a colored payment status. Labels come from string resources followed by a full-width
 * colon, and amounts get a ¥ sign before the raw value.
 */
package com.ralnoren.khbnew.ui.my_all.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.ui.my_all.bean.OrderListData;
import com.ralnoren.khbnew.utils.PictrueUtils;

public class HistoryBillAdapter extends BaseQuickAdapter<OrderListData.DataBean,BaseViewHolder> {

    public HistoryBillAdapter(int layoutResId) {
        super(layoutResId);
    }


    @Override
    protected void convert(BaseViewHolder helper, OrderListData.DataBean item) {

        ImageView imgView  = (ImageView) helper.getView(R.id.iv_icon);
        // PictrueUtils.getImageUrl turns the stored image value into what Glide loads, and
        // icon_order_default shows while it loads.
        Glide.with(mContext).load(PictrueUtils.getImageUrl(item.getPayImg()))
                .apply(RequestOptions.placeholderOf(R.drawable.icon_order_default))
                .into(imgView);

        helper.setText(R.id.tv_name,item.getPlanName());
        helper.setText(R.id.tv_orderNum, mContext.getString(R.string.order_num,"："+item.getOrderNum()));
        // Dashes in both dates become dots, and the two dates are then joined by a dash. So a
        // start of X-Y-Z and an end of A-B-C show as X.Y.Z-A.B.C after the colon.
        helper.setText(R.id.tv_time,mContext.getString(R.string.validity_period,"：" + item.getStartTime().replace("-",".")+"-"+item.getEndTime().replace("-",".")));


        helper.setText(R.id.tv_money_total,mContext.getResources().getString(R.string.total_amount)+"："+"¥"+item.getOrderAmount());
        helper.setText(R.id.tv_money,mContext.getResources().getString(R.string.pay_money)+"："+"¥"+item.getAmount());

        // The count is always 1. A pay type of exactly "m" picks the month word; any other value,
        // null included, picks the year word.
        helper.setText(R.id.tv_time_sum,mContext.getResources().getString(R.string.buy_time,"："+"1"+("m".equals(item.getPayType()) ? mContext.getResources().getString(R.string.month) : mContext.getResources().getString(R.string.year_))));
        /**
         * 支付状态
         * 0、支付失败
         * 1、支付成功
         * 2、未支付
         * 3、取消支付
         */
        switch (item.getPayStatus()) {
            case "0":
                helper.setText(R.id.tv_result,mContext.getResources().getString(R.string.payment_failure));
                helper.setTextColor(R.id.tv_result,mContext.getResources().getColor(R.color.color_f73f43));
                break;
            case "1":
                helper.setText(R.id.tv_result,mContext.getResources().getString(R.string.paid_successfully));
                helper.setTextColor(R.id.tv_result,mContext.getResources().getColor(R.color.mainColor));
                break;
            case "2":
                helper.setText(R.id.tv_result,mContext.getResources().getString(R.string.pay_no));
                helper.setTextColor(R.id.tv_result,mContext.getResources().getColor(R.color.color_7f7f7f));
                break;
            case "3":
                helper.setText(R.id.tv_result,mContext.getResources().getString(R.string.cancel_payment));
                helper.setTextColor(R.id.tv_result,mContext.getResources().getColor(R.color.color_7f7f7f));
                break;
        }
    }
}
