/*
 * Callback interface, extending BaseView, that delivers an AvatarBean result to its implementer.
 */
package com.ralnoren.khbnew.view.userinfo;

import com.ralnoren.khbnew.ui.my_all.bean.AvatarBean;
import com.ralnoren.khbnew.view.BaseView;

public interface UploadImageView extends BaseView {
    void onUploadImageSuccess(AvatarBean avatarBean);
}
