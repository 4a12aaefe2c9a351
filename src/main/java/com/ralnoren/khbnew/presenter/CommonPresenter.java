/*
 * Connects a version-check view to CommonModel. update() passes the request to the model, and the
 * model reports back through the iGetCheckVersion callback, which forwards results to the view
 * only if the view implements GetCheckVersionView.
 */
package com.ralnoren.khbnew.presenter;

import android.content.Context;

import com.ralnoren.khbnew.bean.UpdateAppBean;
import com.ralnoren.khbnew.model.CommonModel;
import com.ralnoren.khbnew.view.BaseView;
import com.ralnoren.khbnew.view.common.GetCheckVersionView;

public class CommonPresenter {
    private GetCheckVersionView getCheckVersionView;
    private CommonModel mCommonModel;

    /**
     * onCompleted does nothing, and errors and results are dropped silently when the view is not a
     * GetCheckVersionView.
     */
    private IGetCheckVersion iGetCheckVersion = new IGetCheckVersion() {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(String msg) {
            if (getCheckVersionView != null) {
                getCheckVersionView.onError(msg);
            }
        }

        @Override
        public void onNext(UpdateAppBean bean) {
            if (getCheckVersionView != null) {
                getCheckVersionView.onSuccess(bean);
            }
        }
    };


    public CommonPresenter(Context context
            , BaseView baseView
    ) {
        // Any other BaseView leaves getCheckVersionView null, which the callback checks before
        // each call.
        if (baseView instanceof GetCheckVersionView) {
            getCheckVersionView = (GetCheckVersionView) baseView;
        }
        mCommonModel = new CommonModel(context, iGetCheckVersion
        );
    }

    public void update(String version_code, String client) {
        mCommonModel.update(version_code, client);
    }
    public interface IGetCheckVersion extends CommonInterface<UpdateAppBean> {

    }
}
