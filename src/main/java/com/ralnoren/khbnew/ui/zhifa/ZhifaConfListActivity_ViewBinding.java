/*
 * Connects ZhifaConfListActivity to its layout by finding the header, the list and the refresh
 * layout under a root view and storing them in the activity's fields. unbind clears those fields
 * and may run only once.
 */
package com.ralnoren.khbnew.ui.zhifa;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.widget.Common.HeaderView;

public class ZhifaConfListActivity_ViewBinding implements Unbinder {
    private ZhifaConfListActivity target;

    @UiThread
    public ZhifaConfListActivity_ViewBinding(ZhifaConfListActivity target) {
        // Uses the window's decor view as the root, so every view in the activity layout can be
        // found.
        this(target, target.getWindow()
                .getDecorView());
    }

    @UiThread
    public ZhifaConfListActivity_ViewBinding(ZhifaConfListActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when an id is missing or has the wrong type; the quoted
        // text names the field in that error.
        target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", HeaderView.class);
        target.mListConf = Utils.findRequiredViewAsType(source, R.id.list_conf, "field 'mListConf'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ZhifaConfListActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.headerView = null;
        target.mListConf = null;
        target.mRefreshLayout = null;
    }
}
