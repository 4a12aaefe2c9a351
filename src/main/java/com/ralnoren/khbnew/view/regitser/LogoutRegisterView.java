/*
 * Callback interface, extending BaseView, whose success path carries only a message string.
 */
package com.ralnoren.khbnew.view.regitser;

import com.ralnoren.khbnew.view.BaseView;

public interface LogoutRegisterView extends BaseView {
    void onLoginCallBackRegisterSuccess(String msg);
}
