/*
 * Callback that delivers an AddInputBean when the add-input request succeeds.
 */
package com.ralnoren.khbnew.view.contact;

import com.ralnoren.khbnew.ui.contact_all.bean.AddInputBean;
import com.ralnoren.khbnew.view.BaseView;

public interface AddInputView extends BaseView {
    void onSuccess(AddInputBean addInputBean);
}
