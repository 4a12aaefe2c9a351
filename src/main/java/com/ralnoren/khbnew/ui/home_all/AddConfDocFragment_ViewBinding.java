/*
 * Butter Knife binding for AddConfDocFragment: the constructor fills its three annotated view
 * fields from the inflated layout and routes taps on tv_add to onClickView. unbind nulls those
 * fields and detaches the click listener, and it may be called only once.
 */
package com.ralnoren.khbnew.ui.home_all;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.widget.Common.HeaderView;

public class AddConfDocFragment_ViewBinding implements Unbinder {
    private AddConfDocFragment target;

    private View tvAddView;

    @UiThread
    public AddConfDocFragment_ViewBinding(final AddConfDocFragment target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing from the layout or the view has another type, naming the
        // field in the message.
        target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", HeaderView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_add, "method 'onClickView'");
        tvAddView = view;
        // Butter Knife's debouncing listener ignores a repeat tap that arrives before the previous
        // one is handled, so the result event is not posted twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddConfDocFragment target = this.target;
        // A second unbind fails here instead of silently passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headerView = null;
        target.refreshLayout = null;
        target.recyclerView = null;

        // Detaching the listener stops the view from keeping the fragment reachable through the
        // anonymous class.
        tvAddView.setOnClickListener(null);
        tvAddView = null;
    }
}
