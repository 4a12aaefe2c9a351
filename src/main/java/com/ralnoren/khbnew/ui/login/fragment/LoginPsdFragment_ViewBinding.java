/*
 * Connects LoginPsdFragment to its layout. It stores the two edit texts and the three clickable
 * views in the fragment and sends clicks on those three to its onViewClicked; unbind reverses all
 * of this.
 */
package com.ralnoren.khbnew.ui.login.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.widget.Item.NormalButton;

public class LoginPsdFragment_ViewBinding implements Unbinder {
  private LoginPsdFragment target;

  /**
   * Held here only for unbind, which must remove each listener after the fragment's own copies
   * have been nulled.
   */
  private View viewBtnLogin;
  private View viewTvForgetPassword;
  private View viewTvRegister;

  /**
   * target is final because every listener below captures it; the root view comes from the
   * fragment, since there is no window to search.
   */
  @UiThread
  public LoginPsdFragment_ViewBinding(final LoginPsdFragment target, View source) {
    this.target = target;

    View view;
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", NormalButton.class);
    viewBtnLogin = view;
    // Debouncing drops repeat taps that arrive in quick succession, so a double tap on login calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_password, "field 'tvForgetPassword' and method 'onViewClicked'");
    target.tvForgetPassword = Utils.castView(view, R.id.tv_forget_password, "field 'tvForgetPassword'", TextView.class);
    viewTvForgetPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onViewClicked'");
    target.tvRegister = Utils.castView(view, R.id.tv_register, "field 'tvRegister'", TextView.class);
    viewTvRegister = view;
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
    LoginPsdFragment target = this.target;
    // Guards against a second unbind, which throws instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAccount = null;
    target.etPassword = null;
    target.tvForgetPassword = null;
    target.tvRegister = null;
    target.btnLogin = null;

    // Removing the listeners breaks the reference from each view back to the fragment.
    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
    viewTvForgetPassword.setOnClickListener(null);
    viewTvForgetPassword = null;
    viewTvRegister.setOnClickListener(null);
    viewTvRegister = null;
  }
}
