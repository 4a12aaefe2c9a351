/*
 * Callback that delivers the organization bean once it loads; failures go to onError.
 */
package com.ralnoren.khbnew.view.contact;

import com.ralnoren.khbnew.ui.contact_all.bean.OrganizationBean;
import com.ralnoren.khbnew.view.BaseView;

public interface OrganzationView extends BaseView {
    void onSuccess(OrganizationBean organizationBean);
}
