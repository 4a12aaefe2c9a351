/*
 * Connects GuideActivity's pager field to its view, and sends clicks on the three buttons to one
 * onViewClicked method, which tells them apart by view id. It keeps each button so its listener
 * can be removed on unbind.
 */
package com.ralnoren.khbnew.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.ralnoren.khbnew.R;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  /**
   * One field per clickable view, kept only so unbind can detach each listener.
   */
  private View viewBtnJoinConf;
  private View viewBtnLogin;
  private View viewTvSetting;

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideActivity_ViewBinding(final GuideActivity target, View source) {
    this.target = target;

    View view;
    target.vpGuide = Utils.findRequiredViewAsType(source, R.id.vp_guide, "field 'vpGuide'", ViewPager.class);
    // The view variable is reused for each button, so each one is copied to its own field before
    // the next lookup.
    view = Utils.findRequiredView(source, R.id.btn_join_conf, "method 'onViewClicked'");
    viewBtnJoinConf = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not start the same
    // activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onViewClicked'");
    viewBtnLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting, "method 'onViewClicked'");
    viewTvSetting = view;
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
    GuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpGuide = null;

    // Listeners are detached before the fields are cleared, because once a field is null there is
    // no way left to reach that view.
    viewBtnJoinConf.setOnClickListener(null);
    viewBtnJoinConf = null;
    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
    viewTvSetting.setOnClickListener(null);
    viewTvSetting = null;
  }
}
