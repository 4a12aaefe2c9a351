/*
 * Callback interface, extending BaseView, that delivers a ThirdLoginBean result to the
 * implementing screen.
 */
package com.ralnoren.khbnew.view.regitser;

import com.ralnoren.khbnew.bean.ThirdLoginBean;
import com.ralnoren.khbnew.view.BaseView;

public interface LoginThirdCallBackRegisterView extends BaseView {
    void onSuccess(ThirdLoginBean thirdLoginBean);
}
