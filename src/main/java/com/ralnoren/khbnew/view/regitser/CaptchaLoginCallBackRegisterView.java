/*
 * Callback interface, extending BaseView, that delivers a CaptchaLoginBean result to the
 * implementing screen.
 */
package com.ralnoren.khbnew.view.regitser;

import com.ralnoren.khbnew.bean.CaptchaLoginBean;
import com.ralnoren.khbnew.view.BaseView;

public interface CaptchaLoginCallBackRegisterView extends BaseView {
    void onSuccess(CaptchaLoginBean captchaLoginBean);
}
