/*
 * Callback interface, extending BaseView, that delivers an UploadConfdocBean result to the
 * implementing screen.
 */
package com.ralnoren.khbnew.view.userinfo;

import com.ralnoren.khbnew.ui.my_all.bean.UploadConfdocBean;
import com.ralnoren.khbnew.view.BaseView;

public interface ConfDocUploadView extends BaseView {
    void onConfDocUploadSuccess(UploadConfdocBean uploadConfdocBean);
}
