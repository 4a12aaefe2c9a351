/*
 * Callback that delivers the current plan data through onPlanListSuccess.
 */
package com.ralnoren.khbnew.view.pay;

import com.ralnoren.khbnew.ui.home_all.bean.CurrentData;
import com.ralnoren.khbnew.view.BaseView;

public interface CurrentPlanView extends BaseView {
    void onPlanListSuccess(CurrentData currentData);
}
