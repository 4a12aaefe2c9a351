/*
 * Callback that delivers the loaded contact list bean; failures go to onError.
 */
package com.ralnoren.khbnew.view.contact;

import com.ralnoren.khbnew.ui.contact_all.bean.ContactListBean;
import com.ralnoren.khbnew.view.BaseView;

public interface ContactView extends BaseView {
    void onSuccess(ContactListBean contactListBean);
}
