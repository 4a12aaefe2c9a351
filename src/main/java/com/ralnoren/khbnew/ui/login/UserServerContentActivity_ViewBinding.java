/*
 * Fills UserServerContentActivity's headerView and tvContent from the layout and empties them on
 * unbind; the binding keeps the activity only until unbind.
 */
package com.ralnoren.khbnew.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.widget.Common.HeaderView;

public class UserServerContentActivity_ViewBinding implements Unbinder {
  private UserServerContentActivity target;

  @UiThread
  public UserServerContentActivity_ViewBinding(UserServerContentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserServerContentActivity_ViewBinding(final UserServerContentActivity target, View source) {
    this.target = target;

    // Throws with a message naming the field if the layout has no such id or the view there has
    // another type, so a broken layout fails at bind time.
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", HeaderView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserServerContentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind call fails at the null check above.
    this.target = null;

    target.headerView = null;
    target.tvContent = null;
  }
}
