/*
 * Wires a HomeFragment to the views of its inflated layout and later undoes that wiring. The
 * constructor looks up each id under source and stores the view in the fragment's matching field.
 * For clickable views it also attaches a listener that forwards the clicked view to
 * target.onViewClicked. The clickable views are kept in the view-prefixed fields of this class so
 * that unbind can remove their listeners after the fragment's own fields have been cleared. unbind
 * may be called only once after construction.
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

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being filled in. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private HomeFragment target;

  /**
   * Each of the ten view-prefixed fields holds one view that received a click listener, in the
   * order bound below. Only unbind reads them.
   */
  private View view2131296728;

  private View view2131296731;

  private View view2131296770;

  private View view2131296703;

  private View view2131296740;

  private View view2131297256;

  private View view2131297257;

  private View view2131296742;

  private View view2131296721;

  private View view2131296746;

  /**
   * Runs on the main thread because it reads and changes views. findRequiredView throws
   * IllegalStateException quoting the description string when an id is missing from source, so a
   * layout without any of these ids fails at bind time rather than on first use.
   */
  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType also checks the type and throws if the view found is not a
    // HeaderView.
    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'mHeaderView'", HeaderView.class);
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    // A view that is both a field and a click target is found once, with a description naming both
    // the field and the method. It is then cast separately, so a missing id and a wrong type
    // produce different messages.
    view = Utils.findRequiredView(source, R.id.ll_in_conf, "field 'llInConf' and method 'onViewClicked'");
    target.llInConf = Utils.castView(view, R.id.ll_in_conf, "field 'llInConf'", LinearLayout.class);
    view2131296728 = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier click from any such
    // listener is still pending re-enable on the main thread, so a quick double tap calls
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvNet = Utils.findRequiredViewAsType(source, R.id.tv_net, "field 'tvNet'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_join_meeting, "field 'llJoinMeeting' and method 'onViewClicked'");
    target.llJoinMeeting = Utils.castView(view, R.id.ll_join_meeting, "field 'llJoinMeeting'", LinearLayout.class);
    view2131296731 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    view = Utils.findRequiredView(source, R.id.ll_map_location, "field 'llMapLocation' and method 'onViewClicked'");
    target.llMapLocation = Utils.castView(view, R.id.ll_map_location, "field 'llMapLocation'", LinearLayout.class);
    view2131296740 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // llLookMsg is bound as a plain field with no listener; clicks in this area are handled
    // through tv_look_msg.
    target.llLookMsg = Utils.findRequiredViewAsType(source, R.id.ll_look_msg, "field 'llLookMsg'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_look_msg, "field 'tvLookMsg' and method 'onViewClicked'");
    target.tvLookMsg = Utils.castView(view, R.id.tv_look_msg, "field 'tvLookMsg'", TextView.class);
    view2131297256 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    view = Utils.findRequiredView(source, R.id.ll_meeting_doc, "field 'llMeetingDoc' and method 'onViewClicked'");
    target.llMeetingDoc = Utils.castView(view, R.id.ll_meeting_doc, "field 'llMeetingDoc'", LinearLayout.class);
    view2131296742 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_find, "field 'llFind' and method 'onViewClicked'");
    target.llFind = Utils.castView(view, R.id.ll_find, "field 'llFind'", LinearLayout.class);
    view2131296721 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll_more gets only a listener and no fragment field, so the fragment has no field for it and
    // unbind clears only this class's reference.
    view = Utils.findRequiredView(source, R.id.ll_more, "method 'onViewClicked'");
    view2131296746 = view;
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
    HomeFragment target = this.target;
    // A second call finds target already null and throws, so the bindings are cleared exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The local copy of target is used here because this.target is already null. Clearing these
    // fields drops the fragment's references to the old view hierarchy.
    target.mHeaderView = null;
    target.view = null;
    target.llInConf = null;
    target.tvNet = null;
    target.llJoinMeeting = null;
    target.llStartMeeting = null;
    target.llApplyMeeting = null;
    target.llMapLocation = null;
    target.llLookMsg = null;
    target.tvLookMsg = null;
    target.tv = null;
    target.tvLookPlan = null;
    target.viewLine = null;
    target.llMeetingDoc = null;
    target.llFind = null;

    // Each listener captures target through its anonymous class, so removing the listener from its
    // view also breaks that reference. The view field is nulled right after.
    view2131296728.setOnClickListener(null);
    view2131296728 = null;
    view2131296731.setOnClickListener(null);
    view2131296731 = null;
    view2131296770.setOnClickListener(null);
    view2131296770 = null;
    view2131296703.setOnClickListener(null);
    view2131296703 = null;
    view2131296740.setOnClickListener(null);
    view2131296740 = null;
    view2131297256.setOnClickListener(null);
    view2131297256 = null;
    view2131297257.setOnClickListener(null);
    view2131297257 = null;
    view2131296742.setOnClickListener(null);
    view2131296742 = null;
    view2131296721.setOnClickListener(null);
    view2131296721 = null;
    view2131296746.setOnClickListener(null);
    view2131296746 = null;
  }
}
