/*
 * Binds each company entry into a list row, showing its name and showing the selection marker for
 * entries whose isSelect() is true.
 */
package com.ralnoren.khbnew.ui.login.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.ui.my_all.bean.QueryCompanyBean;

public class CompanyAdapter extends BaseQuickAdapter<QueryCompanyBean.CompanyListBean, BaseViewHolder> {

    public CompanyAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, QueryCompanyBean.CompanyListBean item) {
        helper.setText(R.id.tv_company_name, item.getCompany_name());
        // Both branches are needed because rows are reused; GONE also drops the marker's space
        // from the layout.
        if (item.isSelect()) {
            helper.getView(R.id.iv_select).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.iv_select).setVisibility(View.GONE);
        }
    }
}
