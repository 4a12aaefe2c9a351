/*
 * Connects PadMainActivity to its layout: the constructor looks up eight LinearLayout fields and
 * three other entries, gives all eleven a listener that calls target.onViewClicked, and keeps each
 * view so unbind can detach it later. Clicks pass through DebouncingOnClickListener, which filters
 * rapid repeat clicks. unbind clears the activity fields and listeners and nulls target, so a
 * second call throws.
 */
package com.ralnoren.khbnew.ui.pad;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnoren.khbnew.R;

public class PadMainActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; a null target marks the binding as cleared.
     */
    private PadMainActivity target;

    /**
     * One field per clicked view, kept only so unbind can remove its listener; each of the eleven
     * views is stored in exactly one of them.
     */
    private View view7f090301;
    private View view7f090321;
    private View view7f0902e5;
    private View view7f0902e3;
    private View view7f0902e6;
    private View view7f0902fe;
    private View view7f0902db;
    private View view7f0902f8;
    private View view7f0902f9;
    private View view7f0902de;
    private View view7f0902e1;

    @UiThread
    public PadMainActivity_ViewBinding(PadMainActivity target) {
        // Uses the window's decor view as the search root, so the layout must already be set, as
        // onCreate does with setContentView before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PadMainActivity_ViewBinding(final PadMainActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the given description if the id is missing from source, and
        // castView fails if the view is not a LinearLayout; the activity field is assigned before
        // the listener is attached.
        view = Utils.findRequiredView(source, R.id.ll_join_meeting, "field 'llJoinMeeting' and method 'onViewClicked'");
        target.llJoinMeeting = Utils.castView(view, R.id.ll_join_meeting, "field 'llJoinMeeting'", LinearLayout.class);
        view7f090301 = view;
        // Each listener only forwards the clicked view to onViewClicked, which tells the entries
        // apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_start_meeting, "field 'llStartMeeting' and method 'onViewClicked'");
        target.llStartMeeting = Utils.castView(view, R.id.ll_start_meeting, "field 'llStartMeeting'", LinearLayout.class);
        view7f090321 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_apply_meeting, "field 'llApplyMeeting' and method 'onViewClicked'");
        target.llApplyMeeting = Utils.castView(view, R.id.ll_apply_meeting, "field 'llApplyMeeting'", LinearLayout.class);
        view7f0902e5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_map_location, "field 'llMapLocation' and method 'onViewClicked'");
        target.llMapLocation = Utils.castView(view, R.id.ll_map_location, "field 'llMapLocation'", LinearLayout.class);
        view7f0902e3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_message, "field 'llMessaage' and method 'onViewClicked'");
        target.llMessaage = Utils.castView(view, R.id.ll_message, "field 'llMessaage'", LinearLayout.class);
        view7f0902e6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_contact, "field 'llContact' and method 'onViewClicked'");
        target.llContact = Utils.castView(view, R.id.ll_contact, "field 'llContact'", LinearLayout.class);
        view7f0902db = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_meeting_doc, "field 'llMeetingDoc' and method 'onViewClicked'");
        target.llMeetingDoc = Utils.castView(view, R.id.ll_meeting_doc, "field 'llMeetingDoc'", LinearLayout.class);
        view7f0902f9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_find, "field 'llFind' and method 'onViewClicked'");
        target.llFind = Utils.castView(view, R.id.ll_find, "field 'llFind'", LinearLayout.class);
        view7f0902f8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These last three entries have no field on the activity, so only the view is kept for
        // unbind.
        view = Utils.findRequiredView(source, R.id.ll_meeting, "method 'onViewClicked'");
        view7f0902fe = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_my, "method 'onViewClicked'");
        view7f0902de = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_more, "method 'onViewClicked'");
        view7f0902e1 = view;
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
        PadMainActivity target = this.target;
        // A second unbind finds target null and throws instead of clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is nulled before anything else is cleared, so the binding stops referring to the
        // activity even if a later step fails.
        this.target = null;

        // Nulls all eight activity fields that the constructor assigned.
        target.llJoinMeeting = null;
        target.llStartMeeting = null;
        target.llApplyMeeting = null;
        target.llMapLocation = null;
        target.llMessaage = null;
        target.llContact = null;
        target.llMeetingDoc = null;
        target.llFind = null;

        // Each stored view loses its listener and is then dropped, so later clicks no longer reach
        // the activity.
        view7f090301.setOnClickListener(null);
        view7f090301 = null;
        view7f090321.setOnClickListener(null);
        view7f090321 = null;
        view7f0902e5.setOnClickListener(null);
        view7f0902e5 = null;
        view7f0902e3.setOnClickListener(null);
        view7f0902e3 = null;
        view7f0902e6.setOnClickListener(null);
        view7f0902e6 = null;
        view7f0902db.setOnClickListener(null);
        view7f0902db = null;
        view7f0902f9.setOnClickListener(null);
        view7f0902f9 = null;
        view7f0902f8.setOnClickListener(null);
        view7f0902f8 = null;
        view7f0902fe.setOnClickListener(null);
        view7f0902fe = null;
        view7f0902de.setOnClickListener(null);
        view7f0902de = null;
        view7f0902e1.setOnClickListener(null);
        view7f0902e1 = null;
    }
}
