/*
 * Butter Knife binding for ConfAgainFragment: the constructor assigns the five check-mark images
 * and the header, and routes taps on the five time rows to onViewClicked. Row views are kept in
 * their own fields so unbind can detach their listeners. unbind nulls every bound field on the
 * fragment and clears all five click listeners. A second unbind throws.
 */
package com.ralnoren.khbnew.ui.home_all;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.widget.Common.HeaderView;

public class ConfAgainFragment_ViewBinding implements Unbinder {
    private ConfAgainFragment target;

    private View llTime1View;
    private View llTime2View;
    private View llTime3View;
    private View llTime4View;
    private View llTime5View;

    @UiThread
    public ConfAgainFragment_ViewBinding(final ConfAgainFragment target, View source) {
        this.target = target;

        // A single temporary is reused for each row lookup before that row is copied into its own
        // field.
        View view;
        // Each lookup throws if the id is missing or is not an ImageView, and the message names
        // the field.
        target.flag1 = Utils.findRequiredViewAsType(source, R.id.flag_1, "field 'flag1'", ImageView.class);
        target.flag2 = Utils.findRequiredViewAsType(source, R.id.flag_2, "field 'flag2'", ImageView.class);
        target.flag3 = Utils.findRequiredViewAsType(source, R.id.flag_3, "field 'flag3'", ImageView.class);
        target.flag4 = Utils.findRequiredViewAsType(source, R.id.flag_4, "field 'flag4'", ImageView.class);
        target.flag5 = Utils.findRequiredViewAsType(source, R.id.flag_5, "field 'flag5'", ImageView.class);
        target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", HeaderView.class);
        // The message string names the handler method for the error thrown when the row is
        // missing.
        view = Utils.findRequiredView(source, R.id.ll_time_1, "method 'onViewClicked'");
        llTime1View = view;
        // The debouncing listener drops a repeat tap that arrives before the previous one is
        // handled. Every row forwards the tapped view, and onViewClicked uses its id to tell the
        // rows apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Rows two to five repeat the same lookup, store and wiring steps as row one.
        view = Utils.findRequiredView(source, R.id.ll_time_2, "method 'onViewClicked'");
        llTime2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_time_3, "method 'onViewClicked'");
        llTime3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_time_4, "method 'onViewClicked'");
        llTime4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_time_5, "method 'onViewClicked'");
        llTime5View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ConfAgainFragment target = this.target;
        // this.target is cleared before the fields, so a later call fails fast here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flag1 = null;
        target.flag2 = null;
        target.flag3 = null;
        target.flag4 = null;
        target.flag5 = null;
        target.headerView = null;

        // Listeners are detached before the references are dropped; otherwise each row would keep
        // the fragment reachable through its anonymous listener.
        llTime1View.setOnClickListener(null);
        llTime1View = null;
        llTime2View.setOnClickListener(null);
        llTime2View = null;
        llTime3View.setOnClickListener(null);
        llTime3View = null;
        llTime4View.setOnClickListener(null);
        llTime4View = null;
        llTime5View.setOnClickListener(null);
        llTime5View = null;
    }
}
