/*
 * ButterKnife binder for SetMultiLanguageFragment. The constructor looks up the header, the radio
 * group and the four language buttons in the inflated view and stores them in the fragment's
 * fields. unbind clears them all again. Binding has to happen before initData reads these fields.
 */
package com.ralnoren.khbnew.ui.my_all;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.widget.Common.HeaderView;

public class SetMultiLanguageFragment_ViewBinding implements Unbinder {
  private SetMultiLanguageFragment target;

  @UiThread
  public SetMultiLanguageFragment_ViewBinding(SetMultiLanguageFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or has another view type,
    // naming the field in the message.
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", HeaderView.class);
    target.rgChooseLanguage = Utils.findRequiredViewAsType(source, R.id.rg_choose_language, "field 'rgChooseLanguage'", RadioGroup.class);
    target.rbFollowSystem = Utils.findRequiredViewAsType(source, R.id.rb_follow_system, "field 'rbFollowSystem'", RadioButton.class);
    target.rbChinese = Utils.findRequiredViewAsType(source, R.id.rb_chinese, "field 'rbChinese'", RadioButton.class);
    target.rbChineseTW = Utils.findRequiredViewAsType(source, R.id.rb_chinese_tw, "field 'rbChineseTW'", RadioButton.class);
    target.rbEnglish = Utils.findRequiredViewAsType(source, R.id.rb_english, "field 'rbEnglish'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetMultiLanguageFragment target = this.target;
    // The binding can be cleared only once; a second unbind throws here because target is already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first, so any later unbind call fails the check above.
    this.target = null;

    target.headerView = null;
    target.rgChooseLanguage = null;
    target.rbFollowSystem = null;
    target.rbChinese = null;
    target.rbChineseTW = null;
    target.rbEnglish = null;
  }
}
