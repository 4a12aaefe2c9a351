/*
 * Callback interface, extending BaseView, that delivers a UserDataBean result to its implementer.
 */
package com.ralnoren.khbnew.view.userinfo;

import com.ralnoren.khbnew.bean.UserDataBean;
import com.ralnoren.khbnew.view.BaseView;

public interface UserInfoView extends BaseView {
    void getUserInfoSuccess(UserDataBean userDataBean);
}
