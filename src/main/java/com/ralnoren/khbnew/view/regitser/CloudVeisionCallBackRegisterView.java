/*
 * Callback interface, extending BaseView, that delivers a CloudVersionBean result to the
 * implementing screen.
 */
package com.ralnoren.khbnew.view.regitser;

import com.ralnoren.khbnew.bean.CloudVersionBean;
import com.ralnoren.khbnew.view.BaseView;

public interface CloudVeisionCallBackRegisterView extends BaseView {
    void onSuccess(CloudVersionBean cloudVersionBean);
}
