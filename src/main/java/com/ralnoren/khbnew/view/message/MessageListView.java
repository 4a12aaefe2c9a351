/*
 * Callback that delivers the loaded message list; failures arrive through onError.
 */
package com.ralnoren.khbnew.view.message;

import com.ralnoren.khbnew.ui.message_all.bean.MessageListBean;
import com.ralnoren.khbnew.view.BaseView;

public interface MessageListView extends BaseView {
    void onMessageListSuccess(MessageListBean messageListBean);
}
