/*
 * Binds VideoOneToOneReceiveActivity's avatar and name views, and routes clicks on four buttons
 * (zoom, change, cancel and receive) to the single onViewClicked method. It keeps each button view
 * so that unbind can remove its listener. Bind and unbind pair up once: a second unbind throws.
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

public class VideoOneToOneReceiveActivity_ViewBinding implements Unbinder {
    private VideoOneToOneReceiveActivity target;

    private View ivZoomView;
    private View ivChangeView;
    private View ivCancelView;
    private View ivReceiveView;

    @UiThread
    public VideoOneToOneReceiveActivity_ViewBinding(VideoOneToOneReceiveActivity target) {
        // The decor view covers the whole window, so every bound id must exist somewhere in the
        // activity's layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoOneToOneReceiveActivity_ViewBinding(final VideoOneToOneReceiveActivity target, View source) {
        this.target = target;

        // A missing id or a view of the wrong type fails here at bind time; the quoted text names
        // the field.
        target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
        target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'tvHeader'", TextView.class);
        View view;
        // Even the zoom and change buttons, which onViewClicked ignores, are required views, so
        // the layout must contain them.
        view = Utils.findRequiredView(source, R.id.iv_zoom, "method 'onViewClicked'");
        ivZoomView = view;
        // Each button gets its own debouncing listener that forwards to the same method, which
        // switches on view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_change, "method 'onViewClicked'");
        ivChangeView = view;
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
        view = Utils.findRequiredView(source, R.id.iv_receive, "method 'onViewClicked'");
        ivReceiveView = view;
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
        VideoOneToOneReceiveActivity target = this.target;
        // A null target means the bindings were already cleared, so a second unbind call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivHeader = null;
        target.tvHeader = null;

        // Detaching all four listeners drops the anonymous classes' references to the activity.
        ivZoomView.setOnClickListener(null);
        ivZoomView = null;
        ivChangeView.setOnClickListener(null);
        ivChangeView = null;
        ivCancelView.setOnClickListener(null);
        ivCancelView = null;
        ivReceiveView.setOnClickListener(null);
        ivReceiveView = null;
    }
}
