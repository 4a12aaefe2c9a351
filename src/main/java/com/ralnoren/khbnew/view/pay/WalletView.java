/*
 * Callback interface, extending BaseView, that delivers a PayBackInfoBean result to its
 * implementer.
 */
package com.ralnoren.khbnew.view.pay;

import com.ralnoren.khbnew.bean.PayBackInfoBean;
import com.ralnoren.khbnew.view.BaseView;

public interface WalletView extends BaseView {
    void onWalletSuccess(PayBackInfoBean payBackInfoBean);
}
