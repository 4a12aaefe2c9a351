/*
 * Connects a ConfIntroduceFragment to its view by finding header_view, et_msg and tv_tag in the
 * source view and assigning them to the fragment's three fields. Each lookup is required and fails
 * if the id is absent or the view has another type. unbind nulls those fields and drops the
 * fragment reference, and it throws if called a second time.
 */
package com.ralnoren.khbnew.ui.home_all;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.widget.Common.HeaderView;

public class ConfIntroduceFragment_ViewBinding implements Unbinder {
  private ConfIntroduceFragment target;

  @UiThread
  public ConfIntroduceFragment_ViewBinding(ConfIntroduceFragment target, View source) {
    this.target = target;

    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", HeaderView.class);
    target.etMsg = Utils.findRequiredViewAsType(source, R.id.et_msg, "field 'etMsg'", EditText.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfIntroduceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.etMsg = null;
    target.tvTag = null;
  }
}
