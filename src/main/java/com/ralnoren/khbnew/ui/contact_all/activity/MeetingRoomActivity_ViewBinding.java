/*
 * Binds MeetingRoomActivity's headerView to R.id.header_view and clears it again, so the activity
 * can use the field between binding and unbind. unbind can succeed only once, because it nulls
 * target first and any later call finds it null and throws.
 */
package com.ralnoren.khbnew.ui.contact_all.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.widget.Common.HeaderView;

public class MeetingRoomActivity_ViewBinding implements Unbinder {
    private MeetingRoomActivity target;

    @UiThread
    public MeetingRoomActivity_ViewBinding(MeetingRoomActivity target) {
        // With no root view given, the search starts from the window's decor view, so it covers
        // the whole content of the activity.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MeetingRoomActivity_ViewBinding(MeetingRoomActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails at bind time if the id is missing or is not a HeaderView;
        // the quoted text names the field in that error.
        target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", HeaderView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MeetingRoomActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headerView = null;
    }
}
