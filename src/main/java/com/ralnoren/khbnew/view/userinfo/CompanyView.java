/*
 * Callback interface, extending BaseView, that delivers a LoginUserBean result to its implementer.
 */
package com.ralnoren.khbnew.view.userinfo;

import com.ralnoren.khbnew.bean.LoginUserBean;
import com.ralnoren.khbnew.view.BaseView;

public interface CompanyView extends BaseView {
    void getCompanySuccess(LoginUserBean loginUserBean);
}
