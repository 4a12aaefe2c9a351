/*
 * Binds LoginActivity's two text fields, header and login button, and sends login button clicks to
 * onViewClicked through Butter Knife's DebouncingOnClickListener, which drops rapid repeat clicks.
 * The one-argument constructor searches the window's decor view; the two-argument one takes any
 * root. unbind clears the fields, detaches the click listener and may run only once.
 */
package com.ralnoren.khbnew.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.widget.Common.HeaderView;
import com.ralnoren.khbnew.widget.Item.NormalButton;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Keeps its own reference to the button view so unbind can remove the listener after
   * target.btnLogin has been nulled.
   */
  private View viewBtnLogin;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", HeaderView.class);
    // The view is found once and used for both the field and the click listener; the description
    // names both for the error message when the id is missing.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", NormalButton.class);
    viewBtnLogin = view;
    // The anonymous listener holds the final target, which is why unbind must detach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAccount = null;
    target.etPassword = null;
    target.headerView = null;
    target.btnLogin = null;

    // Detaching the listener drops its reference to the activity.
    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
  }
}
