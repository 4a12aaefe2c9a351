/*
 * Callback that delivers a conference's detail bean once it has loaded.
 */
package com.ralnoren.khbnew.view.conf;

import com.ralnoren.khbnew.ui.home_all.bean.ConfDetailBean;
import com.ralnoren.khbnew.view.BaseView;

public interface GetConfInfoView extends BaseView {
    void onGetConfInfoSuccess(ConfDetailBean confDetailBean);
}
