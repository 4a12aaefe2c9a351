/*
 * Binds each server-supplied dialog button to a row and sets its text in tv_button. Only a
 * button_type of exactly "cancel" gets the white background with largeTextColor text. Every other
 * type, including a null type, gets the blue background with white text.
 */
package com.ralnoren.khbnew.utils;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.bean.ConfDeploy;

import java.util.List;

/**
 * 入会提示框（ConfDialogNew）里服务器给出的按钮；取消类按钮用白底
 */
public class DialogButtonAdapter extends BaseQuickAdapter<ConfDeploy.DataBean.EnteryDataBean.ButtonsBean, BaseViewHolder> {

    public DialogButtonAdapter(int layoutResId, Context context, List<ConfDeploy.DataBean.EnteryDataBean.ButtonsBean> data) {
        super(layoutResId, data);
        // convert reads its colours through mContext, so the context has to be stored here before
        // any row is bound.
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ConfDeploy.DataBean.EnteryDataBean.ButtonsBean item) {
        boolean cancel = "cancel".equals(item.getButton_type());
        helper.setText(R.id.tv_button, item.getButton_text())
                .setBackgroundRes(R.id.tv_button, cancel ? R.drawable.btn_white_circle_back_selector_10 : R.drawable.btn_blue_circle_back_selector_10)
                .setTextColor(R.id.tv_button, mContext.getResources().getColor(cancel ? R.color.largeTextColor : R.color.white));
    }
}
