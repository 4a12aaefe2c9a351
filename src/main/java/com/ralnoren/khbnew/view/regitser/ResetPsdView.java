/*
 * Extends BaseView with one callback, onResetSuccess, which takes nothing and returns nothing.
 */
package com.ralnoren.khbnew.view.regitser;

import com.ralnoren.khbnew.view.BaseView;

public interface ResetPsdView extends BaseView {
    void onResetSuccess();
}
