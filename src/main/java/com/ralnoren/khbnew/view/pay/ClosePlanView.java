/*
 * Callback for a successful plan closing, with the plain response bean.
 */
package com.ralnoren.khbnew.view.pay;

import com.ralnoren.khbnew.base.BaseBean;
import com.ralnoren.khbnew.view.BaseView;

public interface ClosePlanView extends BaseView {
    void onClosePlanSuccess(BaseBean baseBean);
}
