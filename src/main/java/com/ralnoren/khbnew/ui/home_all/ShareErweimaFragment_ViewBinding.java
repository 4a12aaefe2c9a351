/*
 * Connects ShareErweimaFragment to its layout. ButterKnife.bind in the fragment creates it with
 * the inflated view. It finds the header and five clickable rows, puts the header into the
 * fragment's headerView field, and sends each row's clicks to onClickView. It keeps each row so
 * that unbind can later remove the listeners and drop the references. unbind works only once; a
 * second call throws.
 */
package com.ralnoren.khbnew.ui.home_all;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.widget.Common.HeaderView;

public class ShareErweimaFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound. unbind sets it to null, and that null is how a repeated unbind is
     * detected.
     */
    private ShareErweimaFragment target;

    /**
     * Row views kept only so that unbind can remove their click listeners and release them.
     */
    private View view2131296784;
    private View view2131296716;
    private View view2131296769;
    private View view2131296733;
    private View view2131296762;

    @UiThread
    public ShareErweimaFragment_ViewBinding(final ShareErweimaFragment target, View source) {
        this.target = target;

        View view;
        // The required-view lookups throw if the id is missing from the layout, and the quoted
        // description appears in that error.
        target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", HeaderView.class);
        view = Utils.findRequiredView(source, R.id.ll_wechat, "method 'onClickView'");
        view2131296784 = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap calls
        // onClickView only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_email, "method 'onClickView'");
        view2131296716 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_sms, "method 'onClickView'");
        view2131296769 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_link, "method 'onClickView'");
        view2131296733 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_save, "method 'onClickView'");
        view2131296762 = view;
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
        ShareErweimaFragment target = this.target;
        // After the first unbind the target is null, so any further call stops here with an
        // exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears the fragment's field so it no longer holds the header view.
        target.headerView = null;

        view2131296784.setOnClickListener(null);
        view2131296784 = null;
        view2131296716.setOnClickListener(null);
        view2131296716 = null;
        view2131296769.setOnClickListener(null);
        view2131296769 = null;
        view2131296733.setOnClickListener(null);
        view2131296733 = null;
        view2131296762.setOnClickListener(null);
        view2131296762 = null;
    }
}
