/*
 * Binds MyFragment's profile screen. Text, image and divider views are stored in its fields, and
 * ten rows, from the header block to the meeting-document row, all report clicks to the one
 * onViewClicked method. Six of those rows also become fields; rl_plan, rl_record, rl_wallet and
 * rl_about are reached only through the click handler. unbind nulls all twenty fragment fields,
 * then removes each listener.
 */
package com.ralnoren.khbnew.ui.my_all;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.support.v7.widget.CardView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.ralnoren.khbnew.widget.Common.HeaderView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnoren.khbnew.R;

public class MyFragment_ViewBinding implements Unbinder {
  private MyFragment target;

  /**
   * These ten references exist so unbind can clear the listeners; for the four click-only rows
   * they are the only stored reference.
   */
  private View view_ll_header;

  private View view_rl_plan;

  private View view_rl_record;

  private View view_rl_wallet;

  private View view_rl_language;

  private View view_rl_about;

  private View view_rl_change;

  private View view_rl_meeting_setting;

  private View view_rl_message;

  private View view_rl_meeting_doc;

  /**
   * target is final because each of the ten anonymous listeners captures it; the root view is
   * supplied by the caller.
   */
  @UiThread
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    View view;
    // The header must be a HeaderView; any other view type under this id throws here with the
    // field description.
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", HeaderView.class);
    // Assigned without a cast, so only a missing id can fail here, never a type mismatch.
    target.view_change_company = Utils.findRequiredView(source, R.id.view_change_company, "field 'view_change_company'");
    target.llPlan = Utils.findRequiredViewAsType(source, R.id.ll_plan, "field 'llPlan'", LinearLayout.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
    target.viewLanguage = Utils.findRequiredView(source, R.id.view_language, "field 'viewLanguage'");
    target.viewMeetingSetting = Utils.findRequiredView(source, R.id.view_meeting_setting, "field 'viewMeetingSetting'");
    target.viewMessage = Utils.findRequiredView(source, R.id.view_message, "field 'viewMessage'");
    target.viewConfdoc = Utils.findRequiredView(source, R.id.view_confdoc, "field 'viewConfdoc'");
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    target.tvPlan = Utils.findRequiredViewAsType(source, R.id.tv_plan, "field 'tvPlan'", TextView.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    // The fragment field named view is a different thing from this constructor's local variable
    // view, which is reused below for each clickable row.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    // The header block is both a field and a click target; like every row here, the shared handler
    // must tell it apart by id.
    view = Utils.findRequiredView(source, R.id.ll_header, "field 'llHeader' and method 'onViewClicked'");
    target.llHeader = Utils.castView(view, R.id.ll_header, "field 'llHeader'", LinearLayout.class);
    view_ll_header = view;
    // Debouncing collapses a rapid double tap into one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Click-only row: the description names just the method, and no fragment field receives this
    // view.
    view = Utils.findRequiredView(source, R.id.rl_plan, "method 'onViewClicked'");
    view_rl_plan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_record, "method 'onViewClicked'");
    view_rl_record = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_wallet, "method 'onViewClicked'");
    view_rl_wallet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on, each row is both a field and a click target, so the fragment can also use it
    // outside click handling.
    view = Utils.findRequiredView(source, R.id.rl_language, "field 'rlLanguage' and method 'onViewClicked'");
    target.rlLanguage = Utils.castView(view, R.id.rl_language, "field 'rlLanguage'", RelativeLayout.class);
    view_rl_language = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about, "method 'onViewClicked'");
    view_rl_about = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_change, "field 'rlChange' and method 'onViewClicked'");
    target.rlChange = Utils.castView(view, R.id.rl_change, "field 'rlChange'", RelativeLayout.class);
    view_rl_change = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_meeting_setting, "field 'rlMeetingSetting' and method 'onViewClicked'");
    target.rlMeetingSetting = Utils.castView(view, R.id.rl_meeting_setting, "field 'rlMeetingSetting'", RelativeLayout.class);
    view_rl_meeting_setting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_message, "field 'rlMessage' and method 'onViewClicked'");
    target.rlMessage = Utils.castView(view, R.id.rl_message, "field 'rlMessage'", RelativeLayout.class);
    view_rl_message = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_meeting_doc, "field 'rlMeetingDoc' and method 'onViewClicked'");
    target.rlMeetingDoc = Utils.castView(view, R.id.rl_meeting_doc, "field 'rlMeetingDoc'", RelativeLayout.class);
    view_rl_meeting_doc = view;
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
    MyFragment target = this.target;
    // A second unbind throws here before anything is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.llHeader = null;
    target.view_change_company = null;
    target.rlChange = null;
    target.llPlan = null;
    target.cardView = null;
    target.viewLanguage = null;
    target.rlLanguage = null;
    target.viewMeetingSetting = null;
    target.rlMeetingSetting = null;
    target.viewMessage = null;
    target.rlMessage = null;
    target.viewConfdoc = null;
    target.rlMeetingDoc = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvEmail = null;
    target.tvPlan = null;
    target.ivHeader = null;
    // The order of these assignments does not matter, since nothing reads the fields during
    // unbind.
    target.view = null;
    // Listeners are removed through the binding's own references, since the four click-only rows
    // have no fragment field to reach them by.
    view_ll_header.setOnClickListener(null);
    view_ll_header = null;
    view_rl_plan.setOnClickListener(null);
    view_rl_plan = null;
    view_rl_record.setOnClickListener(null);
    view_rl_record = null;
    view_rl_wallet.setOnClickListener(null);
    view_rl_wallet = null;
    view_rl_language.setOnClickListener(null);
    view_rl_language = null;
    view_rl_about.setOnClickListener(null);
    view_rl_about = null;
    view_rl_change.setOnClickListener(null);
    view_rl_change = null;
    view_rl_meeting_setting.setOnClickListener(null);
    view_rl_meeting_setting = null;
    view_rl_message.setOnClickListener(null);
    view_rl_message = null;
    view_rl_meeting_doc.setOnClickListener(null);
    view_rl_meeting_doc = null;
  }
}
