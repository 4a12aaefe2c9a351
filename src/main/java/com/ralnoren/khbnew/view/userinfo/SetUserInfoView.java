/*
 * Callback interface, extending BaseView, whose success path carries only a message string.
 */
package com.ralnoren.khbnew.view.userinfo;

import com.ralnoren.khbnew.view.BaseView;

public interface SetUserInfoView extends BaseView {
    void onSetUserInfoSuccess(String msg);
}
