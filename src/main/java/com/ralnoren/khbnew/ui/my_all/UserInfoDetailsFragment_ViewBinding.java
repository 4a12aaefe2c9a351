/*
 * Binds UserInfoDetailsFragment to its layout for ButterKnife. The constructor looks up each bound
 * id in the source view, casts it into the fragment's field, and wires the five tappable ids to
 * onViewClicked through DebouncingOnClickListener. The views given listeners are also kept here,
 * so unbind can detach them. unbind nulls every field it set and may run only once.
 */
package com.ralnoren.khbnew.ui.my_all;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.widget.Common.HeaderView;

public class UserInfoDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the bindings as already released.
   */
  private UserInfoDetailsFragment target;

  /**
   * Each of these five fields keeps one view that got a click listener, so unbind can detach it.
   * In order they hold the password row, the avatar row, the nickname row, the company row and the
   * finish button.
   */
  private View view2131296753;

  private View view2131296726;

  private View view2131296750;

  private View view2131296710;

  private View view2131296337;

  @UiThread
  public UserInfoDetailsFragment_ViewBinding(final UserInfoDetailsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type; the quoted text names the field in that error.
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    target.tvConfId = Utils.findRequiredViewAsType(source, R.id.tv_conf_id, "field 'tvConfId'", TextView.class);
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", HeaderView.class);
    target.viewPassword = Utils.findRequiredView(source, R.id.view_password_user_info, "field 'viewPassword'");
    // A row that is both a field and a click target is found once, cast into the field, kept here
    // for unbind and then given its listener.
    view = Utils.findRequiredView(source, R.id.ll_password_user_info, "field 'llPassword' and method 'onViewClicked'");
    target.llPassword = Utils.castView(view, R.id.ll_password_user_info, "field 'llPassword'", LinearLayout.class);
    view2131296753 = view;
    // DebouncingOnClickListener drops further clicks until the current one has been handled on the
    // main thread, so a double tap cannot open two screens or dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_header_user_info, "field 'llHeaderUserInfo' and method 'onViewClicked'");
    target.llHeaderUserInfo = Utils.castView(view, R.id.ll_header_user_info, "field 'llHeaderUserInfo'", LinearLayout.class);
    view2131296726 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivHeadicon = Utils.findRequiredViewAsType(source, R.id.iv_headicon, "field 'ivHeadicon'", ImageView.class);
    target.headerUserInfo = Utils.findRequiredView(source, R.id.header_user_info, "field 'headerUserInfo'");
    view = Utils.findRequiredView(source, R.id.ll_name_user_info, "field 'llNameUserInfo' and method 'onViewClicked'");
    target.llNameUserInfo = Utils.castView(view, R.id.ll_name_user_info, "field 'llNameUserInfo'", LinearLayout.class);
    view2131296750 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivName = Utils.findRequiredViewAsType(source, R.id.iv_name, "field 'ivName'", ImageView.class);
    target.viewNameUserInfo = Utils.findRequiredView(source, R.id.view_name_user_info, "field 'viewNameUserInfo'");
    view = Utils.findRequiredView(source, R.id.ll_company_name, "field 'llCompanyName' and method 'onViewClicked'");
    target.llCompanyName = Utils.castView(view, R.id.ll_company_name, "field 'llCompanyName'", LinearLayout.class);
    view2131296710 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivCompanyName = Utils.findRequiredViewAsType(source, R.id.iv_company_name, "field 'ivCompanyName'", ImageView.class);
    // The finish button is only a click target, so no fragment field is set for it.
    view = Utils.findRequiredView(source, R.id.btn_finish, "method 'onViewClicked'");
    view2131296337 = view;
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
    UserInfoDetailsFragment target = this.target;
    // A second call to unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's view fields are nulled so they do not hold views after unbinding.
    target.ivHeader = null;
    target.tvName = null;
    target.tvCompanyName = null;
    target.tvConfId = null;
    target.headerView = null;
    target.viewPassword = null;
    target.llPassword = null;
    target.llHeaderUserInfo = null;
    target.ivHeadicon = null;
    target.headerUserInfo = null;
    target.llNameUserInfo = null;
    target.ivName = null;
    target.viewNameUserInfo = null;
    target.llCompanyName = null;
    target.ivCompanyName = null;

    // Removing the listeners drops the views' references back to the fragment, whose onViewClicked
    // they call.
    view2131296753.setOnClickListener(null);
    view2131296753 = null;
    view2131296726.setOnClickListener(null);
    view2131296726 = null;
    view2131296750.setOnClickListener(null);
    view2131296750 = null;
    view2131296710.setOnClickListener(null);
    view2131296710 = null;
    view2131296337.setOnClickListener(null);
    view2131296337 = null;
  }
}
