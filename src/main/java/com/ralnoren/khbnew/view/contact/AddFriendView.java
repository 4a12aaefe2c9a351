/*
 * Callback for a successful add-friend request, with the plain response bean.
 */
package com.ralnoren.khbnew.view.contact;

import com.ralnoren.khbnew.base.BaseBean;
import com.ralnoren.khbnew.view.BaseView;

public interface AddFriendView extends BaseView {
    void onSuccess(BaseBean baseBean);
}
