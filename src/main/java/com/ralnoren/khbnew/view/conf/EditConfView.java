/*
 * Callback for a successful conference edit, with the server's message.
 */
package com.ralnoren.khbnew.view.conf;

import com.ralnoren.khbnew.view.BaseView;

public interface EditConfView extends BaseView {
    void onEditConfSuccess(String msg);
}
