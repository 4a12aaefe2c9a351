/*
 * Connects SettingActivity's annotated fields to the views inside a root view and sends clicks on
 * the language, set-server and county rows to onClickView. Lookups are required, so a missing id
 * makes construction fail. Each click listener debounces rapid repeated taps. unbind clears the
 * fields and listeners, and may only be called once.
 */
package com.ralnoren.khbnew.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.widget.Common.HeaderView;
import com.ralnoren.khbnew.widget.Item.ChooseNormalItemView;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind sets it to null; that null value is what detects a
   * second unbind.
   */
  private SettingActivity target;

  /**
   * Only the views that received listeners are kept, so unbind can detach those listeners.
   */
  private View rlLanguageView;
  private View rlSetServerView;
  private View rlCountyView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view as the search root, which only contains the layout after
    // setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", HeaderView.class);
    target.tvLanguage = Utils.findRequiredViewAsType(source, R.id.tv_language, "field 'tvLanguage'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.cnivCloudServer = Utils.findRequiredViewAsType(source, R.id.cniv_cloud_server, "field 'cnivCloudServer'", ChooseNormalItemView.class);
    target.viewLocalServer = Utils.findRequiredView(source, R.id.view_local_server, "field 'viewLocalServer'");
    target.viewCounty = Utils.findRequiredView(source, R.id.view_county, "field 'viewCounty'");
    target.tvCounty = Utils.findRequiredViewAsType(source, R.id.tv_county, "field 'tvCounty'", TextView.class);
    target.viewLanguage = Utils.findRequiredView(source, R.id.view_language, "field 'viewLanguage'");
    // rl_laguage is both a field and a click source, so it is looked up once, then cast to
    // RelativeLayout for the field and given a listener.
    view = Utils.findRequiredView(source, R.id.rl_laguage, "field 'rlLanguage' and method 'onClickView'");
    target.rlLanguage = Utils.castView(view, R.id.rl_laguage, "field 'rlLanguage'", RelativeLayout.class);
    rlLanguageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // The set-server and county rows are bound only for clicks and get no field in the activity.
    view = Utils.findRequiredView(source, R.id.rl_set_server, "method 'onClickView'");
    rlSetServerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_county, "method 'onClickView'");
    rlCountyView = view;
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
    SettingActivity target = this.target;
    // A second unbind throws instead of silently running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.tvLanguage = null;
    target.tvVersion = null;
    target.cnivCloudServer = null;
    target.viewLocalServer = null;
    target.viewCounty = null;
    target.tvCounty = null;
    target.viewLanguage = null;
    target.rlLanguage = null;

    // Detaching the listeners stops these views from keeping a reference to the activity through
    // the listener objects.
    rlLanguageView.setOnClickListener(null);
    rlLanguageView = null;
    rlSetServerView.setOnClickListener(null);
    rlSetServerView = null;
    rlCountyView.setOnClickListener(null);
    rlCountyView = null;
  }
}
