/*
 * Callback that delivers the loaded space list; failures arrive through onError instead.
 */
package com.ralnoren.khbnew.view.message;

import com.ralnoren.khbnew.ui.home_all.bean.SpacelistBean;
import com.ralnoren.khbnew.view.BaseView;

public interface SpaceListView extends BaseView {
    void onSpaceListSuccess(SpacelistBean spacelistBean);
}
