/*
 * Callback that delivers space class data once loaded; failures go to onError.
 */
package com.ralnoren.khbnew.view.message;

import com.ralnoren.khbnew.ui.home_all.bean.SpaceclassBean;
import com.ralnoren.khbnew.view.BaseView;

public interface SpaceClassView extends BaseView {
    void onSpaceClassSuccess(SpaceclassBean spaceclassBean);
}
