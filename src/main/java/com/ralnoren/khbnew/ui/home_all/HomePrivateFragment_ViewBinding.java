/*
 * Connects a HomePrivateFragment to the views of its inflated layout, and later releases them. The
 * constructor looks up each required view in source by id and stores it in the fragment's
 * package-visible field after a type check. For ten clickable views it installs a debouncing
 * listener that forwards every tap to the fragment's single onViewClicked(View), so that method
 * must tell the buttons apart by view id. Each clickable view is also kept in one of this object's
 * private View fields so that unbind can detach its listener. The constructor runs once on the UI
 * thread after inflation, and unbind may run only once after it.
 */
package com.ralnoren.khbnew.ui.home_all;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.widget.Common.HeaderView;

public class HomePrivateFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private HomePrivateFragment target;

  /**
   * Holds the tv_look_msg view only so unbind can remove its click listener. Each View field below
   * does the same for one other clickable view.
   */
  private View view2131297256;

  private View view2131297257;

  private View view2131296721;

  private View view2131296703;

  private View view2131296731;

  private View view2131296742;

  private View view2131296740;

  private View view2131296728;

  private View view2131296746;

  private View view2131296770;

  @UiThread
  public HomePrivateFragment_ViewBinding(final HomePrivateFragment target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view. The view is fetched untyped so the same
    // reference can be cast into the fragment field and also given a listener.
    View view;
    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'mHeaderView'", HeaderView.class);
    target.tvNet = Utils.findRequiredViewAsType(source, R.id.tv_net, "field 'tvNet'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_join_meeting, "field 'llJoinMeeting' and method 'onViewClicked'");
    target.llJoinMeeting = Utils.castView(view, R.id.ll_join_meeting, "field 'llJoinMeeting'", LinearLayout.class);
    view2131296731 = view;
    // Every listener forwards to the same onViewClicked. The debouncing base class suppresses a
    // tap that follows an accepted one too closely, so a quick double tap triggers one action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewJoinMeeting = Utils.findRequiredView(source, R.id.view_join_meeting, "field 'viewJoinMeeting'");
    view = Utils.findRequiredView(source, R.id.ll_start_meeting, "field 'llStartMeeting' and method 'onViewClicked'");
    target.llStartMeeting = Utils.castView(view, R.id.ll_start_meeting, "field 'llStartMeeting'", LinearLayout.class);
    view2131296770 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_apply_meeting, "field 'llApplyMeeting' and method 'onViewClicked'");
    target.llApplyMeeting = Utils.castView(view, R.id.ll_apply_meeting, "field 'llApplyMeeting'", LinearLayout.class);
    view2131296703 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewApplyMeeting = Utils.findRequiredView(source, R.id.view_apply_meeting, "field 'viewApplyMeeting'");
    view = Utils.findRequiredView(source, R.id.ll_map_location, "field 'llMapLocation' and method 'onViewClicked'");
    target.llMapLocation = Utils.castView(view, R.id.ll_map_location, "field 'llMapLocation'", LinearLayout.class);
    view2131296740 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewMapLocation = Utils.findRequiredView(source, R.id.view_map_location, "field 'viewMapLocation'");
    view = Utils.findRequiredView(source, R.id.ll_meeting_doc, "field 'llMeetingDoc' and method 'onViewClicked'");
    target.llMeetingDoc = Utils.castView(view, R.id.ll_meeting_doc, "field 'llMeetingDoc'", LinearLayout.class);
    view2131296742 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewMeetingDoc = Utils.findRequiredView(source, R.id.view_meeting_doc, "field 'viewMeetingDoc'");
    view = Utils.findRequiredView(source, R.id.ll_find, "field 'llFind' and method 'onViewClicked'");
    target.llFind = Utils.castView(view, R.id.ll_find, "field 'llFind'", LinearLayout.class);
    view2131296721 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewFind = Utils.findRequiredView(source, R.id.view_find, "field 'viewFind'");
    view = Utils.findRequiredView(source, R.id.ll_in_conf, "field 'llInConf' and method 'onViewClicked'");
    target.llInConf = Utils.castView(view, R.id.ll_in_conf, "field 'llInConf'", LinearLayout.class);
    view2131296728 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // viewInConf is looked up under the plain id view, so renaming that id in the layout breaks
    // this lookup, not just a view_in_conf one.
    target.viewInConf = Utils.findRequiredView(source, R.id.view, "field 'viewInConf'");
    // llLookMsg and tv are bound without any click handler. Of these rows, only tvLookPlan and
    // tvLookMsg react to taps.
    target.llLookMsg = Utils.findRequiredViewAsType(source, R.id.ll_look_msg, "field 'llLookMsg'", LinearLayout.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_look_plan, "field 'tvLookPlan' and method 'onViewClicked'");
    target.tvLookPlan = Utils.castView(view, R.id.tv_look_plan, "field 'tvLookPlan'", TextView.class);
    view2131297257 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    view = Utils.findRequiredView(source, R.id.tv_look_msg, "field 'tvLookMsg' and method 'onViewClicked'");
    target.tvLookMsg = Utils.castView(view, R.id.tv_look_msg, "field 'tvLookMsg'", TextView.class);
    view2131297256 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll_more has no field in the fragment. Its view is kept only in this object, so the listener
    // can be set here and cleared in unbind.
    view = Utils.findRequiredView(source, R.id.ll_more, "method 'onViewClicked'");
    view2131296746 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * target is read and cleared first, so a second call throws instead of touching released views.
   * The fragment's fields are nulled so it no longer holds the old view tree. The listeners are
   * removed because each anonymous listener references the fragment, and views that outlive it
   * would otherwise keep it reachable.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomePrivateFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderView = null;
    target.tvNet = null;
    target.llJoinMeeting = null;
    target.viewJoinMeeting = null;
    target.llStartMeeting = null;
    target.llApplyMeeting = null;
    target.viewApplyMeeting = null;
    target.llMapLocation = null;
    target.viewMapLocation = null;
    target.llMeetingDoc = null;
    target.viewMeetingDoc = null;
    target.llFind = null;
    target.viewFind = null;
    target.llInConf = null;
    target.viewInConf = null;
    target.llLookMsg = null;
    target.tv = null;
    target.tvLookPlan = null;
    target.viewLine = null;
    target.tvLookMsg = null;

    // All ten clickable views are released here, including ll_more, which has no fragment field to
    // null.
    view2131296731.setOnClickListener(null);
    view2131296731 = null;
    view2131296770.setOnClickListener(null);
    view2131296770 = null;
    view2131296703.setOnClickListener(null);
    view2131296703 = null;
    view2131296740.setOnClickListener(null);
    view2131296740 = null;
    view2131296742.setOnClickListener(null);
    view2131296742 = null;
    view2131296721.setOnClickListener(null);
    view2131296721 = null;
    view2131297257.setOnClickListener(null);
    view2131297257 = null;
    view2131296728.setOnClickListener(null);
    view2131296728 = null;
    view2131297256.setOnClickListener(null);
    view2131297256 = null;
    view2131296746.setOnClickListener(null);
    view2131296746 = null;
  }
}
