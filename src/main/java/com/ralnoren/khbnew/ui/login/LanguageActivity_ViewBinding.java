/*
 * Binds LanguageActivity's header, radio group and four radio buttons by id, writing each view
 * into the activity's package-visible fields. The one-argument constructor searches the window's
 * decor view, so it must run after setContentView, while the two-argument one takes any root view.
 * unbind clears those fields and the stored target, and it may run only once.
 */
package com.ralnoren.khbnew.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.widget.Common.HeaderView;

public class LanguageActivity_ViewBinding implements Unbinder {
  private LanguageActivity target;

  @UiThread
  public LanguageActivity_ViewBinding(LanguageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LanguageActivity_ViewBinding(LanguageActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, and the
    // quoted field name goes into that error message.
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
    LanguageActivity target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind call fails at the check above.
    this.target = null;

    target.headerView = null;
    target.rgChooseLanguage = null;
    target.rbFollowSystem = null;
    target.rbChinese = null;
    target.rbChineseTW = null;
    target.rbEnglish = null;
  }
}
