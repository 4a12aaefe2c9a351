/*
 * Fills list rows of conference document items with their name and time, plus a selected or
 * unselected icon.
 */
package com.ralnoren.khbnew.ui.home_all.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.ui.my_all.bean.ConfDocListBean;

import java.util.List;

public class AddConfDocListAdapter extends BaseQuickAdapter<ConfDocListBean.DataBean, BaseViewHolder> {
    public AddConfDocListAdapter(int layoutResId) {
        super(layoutResId);
    }

    public AddConfDocListAdapter(int layoutResId, @Nullable List<ConfDocListBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ConfDocListBean.DataBean item) {
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_time, item.getTime());
        // The icon is set in both branches because recycled rows keep the previous item's image,
        // so every bind has to overwrite it.
        if (item.isSel()) {
            helper.setImageResource(R.id.iv_select, R.drawable.select_add_member);
        } else {
            helper.setImageResource(R.id.iv_select, R.drawable.select_no_add_member);
        }
    }
}
