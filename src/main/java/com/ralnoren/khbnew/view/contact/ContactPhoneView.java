/*
 * Callback that delivers a ContactBean once its request succeeds.
 */
package com.ralnoren.khbnew.view.contact;

import com.ralnoren.khbnew.ui.contact_all.bean.ContactBean;
import com.ralnoren.khbnew.view.BaseView;

public interface ContactPhoneView extends BaseView {
    void onSuccess(ContactBean contactBean);
}
