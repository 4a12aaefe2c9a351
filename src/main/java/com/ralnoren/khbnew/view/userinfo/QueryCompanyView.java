/*
 * Callback interface, extending BaseView, that delivers a QueryCompanyBean result to the
 * implementing screen.
 */
package com.ralnoren.khbnew.view.userinfo;

import com.ralnoren.khbnew.ui.my_all.bean.QueryCompanyBean;
import com.ralnoren.khbnew.view.BaseView;

public interface QueryCompanyView extends BaseView {
    void getQueryCompanySuccess(QueryCompanyBean queryCompanyBean);
}
