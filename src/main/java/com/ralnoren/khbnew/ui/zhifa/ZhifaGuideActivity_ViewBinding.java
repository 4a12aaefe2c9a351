/*
 * Attaches click handling for the four guide buttons under a root view, with each one forwarding
 * to target.onViewClicked. Each view is kept in a field so that unbind can remove its listener.
 * unbind may run only once.
 */
package com.ralnoren.khbnew.ui.zhifa;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnoren.khbnew.R;

public class ZhifaGuideActivity_ViewBinding implements Unbinder {
    private ZhifaGuideActivity target;

    /**
     * These four fields hold the bound buttons so unbind can detach their listeners later.
     */
    private View view2131296339;
    private View view2131296340;
    private View view2131296345;
    private View view2131297298;

    @UiThread
    public ZhifaGuideActivity_ViewBinding(ZhifaGuideActivity target) {
        // Uses the window's decor view as the root for finding the buttons.
        this(target, target.getWindow()
                .getDecorView());
    }

    @UiThread
    public ZhifaGuideActivity_ViewBinding(final ZhifaGuideActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is missing; the quoted text names the handler method
        // in that error.
        view = Utils.findRequiredView(source, R.id.btn_join_conf, "method 'onViewClicked'");
        view2131296339 = view;
        // DebouncingOnClickListener filters out rapid repeat clicks and passes the rest to
        // doClick, which forwards the clicked view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_login, "method 'onViewClicked'");
        view2131296340 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_room_on_line, "method 'onViewClicked'");
        view2131296345 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_set_server, "method 'onViewClicked'");
        view2131297298 = view;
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
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        // Removing each listener drops the reference to the activity that each anonymous listener
        // holds, and then the view reference is cleared.
        view2131296339.setOnClickListener(null);
        view2131296339 = null;
        view2131296340.setOnClickListener(null);
        view2131296340 = null;
        view2131296345.setOnClickListener(null);
        view2131296345 = null;
        view2131297298.setOnClickListener(null);
        view2131297298 = null;
    }
}
