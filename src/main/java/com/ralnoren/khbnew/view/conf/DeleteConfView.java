/*
 * Callback for a successful conference deletion, with the server's message.
 */
package com.ralnoren.khbnew.view.conf;

import com.ralnoren.khbnew.view.BaseView;

public interface DeleteConfView extends BaseView {
    void onDeleteConfSuccess(String msg);
}
