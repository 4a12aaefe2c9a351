/*
 * View callback that receives the update information after a successful version check.
 */
package com.ralnoren.khbnew.view.common;

import com.ralnoren.khbnew.bean.UpdateAppBean;
import com.ralnoren.khbnew.view.BaseView;

public interface GetCheckVersionView extends BaseView {
    void onSuccess(UpdateAppBean updateAppBean);
}
