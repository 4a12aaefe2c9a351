/*
 * Connects LoginNewActivity's view fields and its onClickView handler to the views in the inflated
 * layout, looking each one up by id. The one-argument constructor uses the window's decor view as
 * the search root. The four clickable views are kept so that unbind can clear their listeners
 * along with the target's fields.
 */
package com.ralnoren.khbnew.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.widget.Common.HeaderView;

public class LoginNewActivity_ViewBinding implements Unbinder {
  private LoginNewActivity target;

  /**
   * Held only so unbind can remove the click listeners.
   */
  private View viewRlLoginPsd;
  private View viewRlLoginCode;
  private View viewIvQq;
  private View viewIvWx;

  @UiThread
  public LoginNewActivity_ViewBinding(LoginNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginNewActivity_ViewBinding(final LoginNewActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, naming the field, when the id isn't in the
    // layout, so the phone and tablet layouts both need every one of these ids.
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", HeaderView.class);
    target.viewLoginCode = Utils.findRequiredView(source, R.id.view_login_code, "field 'viewLoginCode'");
    target.viewLoginPsd = Utils.findRequiredView(source, R.id.view_login_psd, "field 'viewLoginPsd'");
    target.llThirdLoginView = Utils.findRequiredViewAsType(source, R.id.ll_thirdlogin_view, "field 'llThirdLoginView'", LinearLayout.class);
    target.llThirdLogin = Utils.findRequiredViewAsType(source, R.id.ll_thirdlogin, "field 'llThirdLogin'", LinearLayout.class);
    target.llSelect = Utils.findRequiredViewAsType(source, R.id.ll_select, "field 'llSelect'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_login_psd, "method 'onClickView'");
    viewRlLoginPsd = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap on
    // the QQ or WeChat icon starts a single login. All four views share the one onClickView
    // switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_login_code, "method 'onClickView'");
    viewRlLoginCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qq, "method 'onClickView'");
    viewIvQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wx, "method 'onClickView'");
    viewIvWx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginNewActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.viewLoginCode = null;
    target.viewLoginPsd = null;
    target.llThirdLoginView = null;
    target.llThirdLogin = null;
    target.llSelect = null;

    // Clearing the listeners releases the anonymous classes that hold the activity.
    viewRlLoginPsd.setOnClickListener(null);
    viewRlLoginPsd = null;
    viewRlLoginCode.setOnClickListener(null);
    viewRlLoginCode = null;
    viewIvQq.setOnClickListener(null);
    viewIvQq = null;
    viewIvWx.setOnClickListener(null);
    viewIvWx = null;
  }
}
