/*
 * Callback interface, extending BaseView, signalling success without any payload.
 */
package com.ralnoren.khbnew.view.regitser;

import com.ralnoren.khbnew.view.BaseView;

public interface FeedBackRegisterView extends BaseView {
    void onFeedBackSuccess();
}
