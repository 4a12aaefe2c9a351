/*
 * Callback interface, extending BaseView, that delivers a LoginUserBean result to the implementing
 * screen.
 */
package com.ralnoren.khbnew.view.regitser;

import com.ralnoren.khbnew.bean.LoginUserBean;
import com.ralnoren.khbnew.view.BaseView;

public interface AvailableMobileRegisterView extends BaseView {
    void onAvailableMobileSuccess(LoginUserBean loginUserBean);
}
