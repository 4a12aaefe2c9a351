/*
 * Wires AboutFragment's annotated views. The constructor looks each view up by id and casts it,
 * throwing if it is missing or of the wrong type. It gives the four clickable rows a debouncing
 * listener that forwards to onViewClicked. Four view fields keep those rows so that unbind can
 * remove their listeners after clearing the fragment's fields. The check-version row has no field
 * on the fragment and is reached only through this class.
 */
package com.ralnoren.khbnew.ui.my_all;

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

public class AboutFragment_ViewBinding implements Unbinder {
  private AboutFragment target;

  /**
   * These four fields hold, in order, the feedback, recommend, homepage and check-version rows;
   * they are kept only so unbind can detach the listeners.
   */
  private View view2131296766;

  private View view2131296759;

  private View view2131296764;

  private View view2131296708;

  @UiThread
  public AboutFragment_ViewBinding(final AboutFragment target, View source) {
    this.target = target;

    // One local is reused for each clickable row: the row is looked up once, cast into the
    // fragment field, stored for unbind and given its listener.
    View view;
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", HeaderView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.viewSendCallBack = Utils.findRequiredView(source, R.id.view_send_call_back, "field 'viewSendCallBack'");
    view = Utils.findRequiredView(source, R.id.ll_send_call_back, "field 'llSendCallBack' and method 'onViewClicked'");
    target.llSendCallBack = Utils.castView(view, R.id.ll_send_call_back, "field 'llSendCallBack'", LinearLayout.class);
    view2131296766 = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a fast double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewRecommend = Utils.findRequiredView(source, R.id.view_recommend, "field 'viewRecommend'");
    view = Utils.findRequiredView(source, R.id.ll_recommend, "field 'llRecommend' and method 'onViewClicked'");
    target.llRecommend = Utils.castView(view, R.id.ll_recommend, "field 'llRecommend'", LinearLayout.class);
    view2131296759 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewSeeFrom = Utils.findRequiredView(source, R.id.view_see_from, "field 'viewSeeFrom'");
    view = Utils.findRequiredView(source, R.id.ll_see_from, "field 'llSeeFrom' and method 'onViewClicked'");
    target.llSeeFrom = Utils.castView(view, R.id.ll_see_from, "field 'llSeeFrom'", LinearLayout.class);
    view2131296764 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_check_version, "method 'onViewClicked'");
    view2131296708 = view;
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
    AboutFragment target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.tvVersion = null;
    target.viewSendCallBack = null;
    target.llSendCallBack = null;
    target.viewRecommend = null;
    target.llRecommend = null;
    target.viewSeeFrom = null;
    target.llSeeFrom = null;

    // Listeners are removed after the fragment's fields are nulled; the stored views stay
    // reachable here even though the fragment no longer holds them.
    view2131296766.setOnClickListener(null);
    view2131296766 = null;
    view2131296759.setOnClickListener(null);
    view2131296759 = null;
    view2131296764.setOnClickListener(null);
    view2131296764 = null;
    view2131296708.setOnClickListener(null);
    view2131296708 = null;
  }
}
