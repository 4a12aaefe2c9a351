/*
 * Callback interface, extending BaseView, with a PayBackInfoBean success path and a separate
 * error-message path.
 */
package com.ralnoren.khbnew.view.pay;

import com.ralnoren.khbnew.bean.PayBackInfoBean;
import com.ralnoren.khbnew.view.BaseView;

public interface RechargeBackView extends BaseView {
    void onRechargeBackSuccess(PayBackInfoBean payBackInfoBean);

    void onRechargeBackError(String msg);
}
