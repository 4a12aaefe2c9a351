/*
 * Binds VideoOneToOneCallActivity's three header views and routes clicks on iv_change and
 * iv_cancel to onViewClicked. It keeps both click views so that unbind can detach their listeners.
 * unbind may run once only.
 */
package com.ralnoren.khbnew.ui.contact_all.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnoren.khbnew.R;

public class VideoOneToOneCallActivity_ViewBinding implements Unbinder {
    private VideoOneToOneCallActivity target;

    private View ivChangeView;
    private View ivCancelView;

    @UiThread
    public VideoOneToOneCallActivity_ViewBinding(VideoOneToOneCallActivity target) {
        // The decor view is used as the search root, so any view in the activity's window can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoOneToOneCallActivity_ViewBinding(final VideoOneToOneCallActivity target, View source) {
        this.target = target;

        // Each required lookup fails at bind time if the id is absent or has the wrong type; the
        // quoted text names the field in the error.
        target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
        target.tvHead = Utils.findRequiredViewAsType(source, R.id.tv_head, "field 'tvHead'", TextView.class);
        target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'tvHeader'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_change, "method 'onViewClicked'");
        ivChangeView = view;
        // DebouncingOnClickListener drops rapid repeat clicks. Both buttons share onViewClicked,
        // which tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_cancel, "method 'onViewClicked'");
        ivCancelView = view;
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
        VideoOneToOneCallActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivHeader = null;
        target.tvHead = null;
        target.tvHeader = null;

        // Removing the listeners drops their references to the activity held through the anonymous
        // classes.
        ivChangeView.setOnClickListener(null);
        ivChangeView = null;
        ivCancelView.setOnClickListener(null);
        ivCancelView = null;
    }
}
