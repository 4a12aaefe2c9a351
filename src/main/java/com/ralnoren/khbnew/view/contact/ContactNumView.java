/*
 * Callback that delivers contact count data once its request succeeds.
 */
package com.ralnoren.khbnew.view.contact;

import com.ralnoren.khbnew.ui.contact_all.bean.ContactNumBean;
import com.ralnoren.khbnew.view.BaseView;

public interface ContactNumView extends BaseView {
    void onSuccess(ContactNumBean contactNumBean);
}
