/*
 * Callback that delivers the loaded conference list; errors arrive through onError.
 */
package com.ralnoren.khbnew.view.conf;

import com.ralnoren.khbnew.ui.home_all.bean.ConfListBean;
import com.ralnoren.khbnew.view.BaseView;

public interface GetConfListView extends BaseView {
    void onGetConfListSuccess(ConfListBean confListBean);
}
