/*
 * Callback interface, extending BaseView, that hands a CurrentServiceListBean result to the
 * implementing screen.
 */
package com.ralnoren.khbnew.view.pay;

import com.ralnoren.khbnew.ui.home_all.bean.CurrentServiceListBean;
import com.ralnoren.khbnew.view.BaseView;

public interface CurrentServiceView extends BaseView {
    void onCurrentServiceSuccess(CurrentServiceListBean currentServiceListBean);
}
