/*
 * Connects HeaderView's @BindView fields to views found by id under a source view, and clears them
 * again on unbind. The source may be the HeaderView itself or, as in HeaderView's own bind call,
 * the inflated layout before it is added.
 */
package com.ralnoren.khbnew.widget.Common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnoren.khbnew.R;

public class HeaderView_ViewBinding implements Unbinder {
  private HeaderView target;

  @UiThread
  public HeaderView_ViewBinding(HeaderView target) {
    // Uses the HeaderView as its own search root, so the ids must already be in its view tree.
    this(target, target);
  }

  @UiThread
  public HeaderView_ViewBinding(HeaderView target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another type, so a broken layout shows up at bind time.
    target.leftAction = Utils.findRequiredViewAsType(source, R.id.left_action, "field 'leftAction'", TextView.class);
    target.ivLeftAction = Utils.findRequiredViewAsType(source, R.id.iv_left_action, "field 'ivLeftAction'", ImageView.class);
    target.headerContent = Utils.findRequiredViewAsType(source, R.id.header_content, "field 'headerContent'", TextView.class);
    target.rightAction = Utils.findRequiredViewAsType(source, R.id.right_action, "field 'rightAction'", TextView.class);
    target.flLeftAction = Utils.findRequiredViewAsType(source, R.id.fl_left_action, "field 'flLeftAction'", FrameLayout.class);
    target.ivRightAction = Utils.findRequiredViewAsType(source, R.id.iv_right_action, "field 'ivRightAction'", ImageView.class);
    target.flRightAction = Utils.findRequiredViewAsType(source, R.id.fl_right_action, "field 'flRightAction'", FrameLayout.class);
    target.rtRoot = Utils.findRequiredViewAsType(source, R.id.rt_root, "field 'rtRoot'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeaderView target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftAction = null;
    target.ivLeftAction = null;
    target.headerContent = null;
    target.rightAction = null;
    target.flLeftAction = null;
    target.ivRightAction = null;
    target.flRightAction = null;
    target.rtRoot = null;
  }
}
