/*
 * Callback interface, extending BaseView, that delivers a TimePlanBean result to its implementer.
 */
package com.ralnoren.khbnew.view.pay;

import com.ralnoren.khbnew.ui.home_all.bean.TimePlanBean;
import com.ralnoren.khbnew.view.BaseView;

public interface OpenPlanView extends BaseView {
    void onOpenPlanSuccess(TimePlanBean timePlanBean);
}
