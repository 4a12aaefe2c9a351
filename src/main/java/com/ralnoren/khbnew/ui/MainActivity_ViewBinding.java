/*
 * Finds MainActivity's five tab views and the unread badge in the given root, and wires each tab's
 * click to onViewClicked through DebouncingOnClickListener. The one-argument constructor uses the
 * window's decor view as the root. unbind nulls the activity's view fields and detaches the click
 * listeners, and it may run only once. The five private view fields let unbind reach the tab views
 * after the activity's own fields are cleared.
 */
package com.ralnoren.khbnew.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.ralnoren.khbnew.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Held apart from the activity's fields so unbind can still remove the listeners after nulling
   * those fields.
   */
  private View viewTvTabHome;
  private View viewTvTabMeeting;
  private View viewTvTabContact;
  private View viewTvTabMessage;
  private View viewTvTabMy;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // The content view must already be set, otherwise the required-view lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // tvUnread gets no click listener, so only the lookup and cast are done.
    target.tvUnread = Utils.findRequiredViewAsType(source, R.id.tv_unread, "field 'tvUnread'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_tab_home, "field 'tvTabHome' and method 'onViewClicked'");
    target.tvTabHome = Utils.castView(view, R.id.tv_tab_home, "field 'tvTabHome'", TextView.class);
    viewTvTabHome = view;
    // The debouncing listener ignores a repeat click that arrives before the first one is handled,
    // so a double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab_meeting, "field 'tvTabMeeting' and method 'onViewClicked'");
    target.tvTabMeeting = Utils.castView(view, R.id.tv_tab_meeting, "field 'tvTabMeeting'", TextView.class);
    viewTvTabMeeting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab_contact, "field 'tvTabContact' and method 'onViewClicked'");
    target.tvTabContact = Utils.castView(view, R.id.tv_tab_contact, "field 'tvTabContact'", TextView.class);
    viewTvTabContact = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab_message, "field 'tvTabMessage' and method 'onViewClicked'");
    target.tvTabMessage = Utils.castView(view, R.id.tv_tab_message, "field 'tvTabMessage'", TextView.class);
    viewTvTabMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab_my, "field 'tvTabMy' and method 'onViewClicked'");
    target.tvTabMy = Utils.castView(view, R.id.tv_tab_my, "field 'tvTabMy'", TextView.class);
    viewTvTabMy = view;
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
    MainActivity target = this.target;
    // A second unbind throws here instead of failing later on the nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTabHome = null;
    target.tvTabMeeting = null;
    target.tvTabContact = null;
    target.tvTabMessage = null;
    target.tvTabMy = null;
    target.tvUnread = null;

    // Removing the listeners drops their references to the activity.
    viewTvTabHome.setOnClickListener(null);
    viewTvTabHome = null;
    viewTvTabMeeting.setOnClickListener(null);
    viewTvTabMeeting = null;
    viewTvTabContact.setOnClickListener(null);
    viewTvTabContact = null;
    viewTvTabMessage.setOnClickListener(null);
    viewTvTabMessage = null;
    viewTvTabMy.setOnClickListener(null);
    viewTvTabMy = null;
  }
}
