/*
 * Callback that delivers a single MessageBean when its request succeeds.
 */
package com.ralnoren.khbnew.view.message;

import com.ralnoren.khbnew.ui.message_all.bean.MessageBean;
import com.ralnoren.khbnew.view.BaseView;

public interface MessageView extends BaseView {
    void onMessageSuccess(MessageBean messageBean);
}
