/*
 * Connects RegisterFristActivity's fields to the views in its layout and forwards clicks on four
 * views to its onViewClicked. The constructor looks up each id under the given root view and
 * assigns the typed fields. It also keeps its own reference to each clicked view, so unbind can
 * later detach the listeners and clear every field. unbind may run only once.
 */
package com.ralnoren.khbnew.ui.login.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.widget.Common.HeaderView;

public class RegisterFristActivity_ViewBinding implements Unbinder {
  private RegisterFristActivity target;

  /**
   * Kept apart from the activity's fields because tv_server and tv_privacy_policy have no fields,
   * yet their listeners must still be removed in unbind.
   */
  private View btnNextView;
  private View tvLoginView;
  private View tvServerView;
  private View tvPrivacyPolicyView;

  @UiThread
  public RegisterFristActivity_ViewBinding(RegisterFristActivity target) {
    // With no root view given, lookups start at the window's decor view, which holds the content
    // set in onCreate, so binding must follow setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterFristActivity_ViewBinding(final RegisterFristActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the inflated layout or the view has
    // another type, so both the phone and the pad layouts need every id bound here.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap on
    // Next does not start two presenter calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", HeaderView.class);
    target.cbRegister = Utils.findRequiredViewAsType(source, R.id.cb_register, "field 'cbRegister'", CheckBox.class);
    target.activityRegisterFrist = Utils.findRequiredViewAsType(source, R.id.activity_register_frist, "field 'activityRegisterFrist'", LinearLayout.class);
    target.llRegister = Utils.findRequiredViewAsType(source, R.id.ll_register, "field 'llRegister'", LinearLayout.class);
    // Only a listener is attached here. The description names just the method because no field
    // exists for this view.
    view = Utils.findRequiredView(source, R.id.tv_server, "method 'onViewClicked'");
    tvServerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy_policy, "method 'onViewClicked'");
    tvPrivacyPolicyView = view;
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
    RegisterFristActivity target = this.target;
    // A second unbind call throws here instead of failing on the views nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.btnNext = null;
    target.tvLogin = null;
    target.headerView = null;
    target.cbRegister = null;
    target.activityRegisterFrist = null;
    target.llRegister = null;

    // Detaching the listeners stops a late click from calling into the activity after its fields
    // have been cleared.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    tvServerView.setOnClickListener(null);
    tvServerView = null;
    tvPrivacyPolicyView.setOnClickListener(null);
    tvPrivacyPolicyView = null;
  }
}
