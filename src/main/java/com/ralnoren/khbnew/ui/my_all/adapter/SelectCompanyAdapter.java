/*
 * Company switching list that reuses CompanyAdapter unchanged, forwarding only the item layout id.
 */
package com.ralnoren.khbnew.ui.my_all.adapter;

import com.ralnoren.khbnew.ui.login.adapter.CompanyAdapter;

/**
 * 切换企业列表，与登录后选企业共用一个适配器（item_select_company：tv_company_name、iv_select）
 */
public class SelectCompanyAdapter extends CompanyAdapter {

    public SelectCompanyAdapter(int layoutResId) {
        super(layoutResId);
    }
}
