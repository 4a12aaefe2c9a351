/*
 * Connects ZhifaMainActivity to its layout. It looks up headerView and the four menu rows in the
 * given root view, assigns headerView, and wires each row's click to onViewClicked. The row views
 * are kept in fields so that unbind can detach their listeners and drop every reference.
 */
package com.ralnoren.khbnew.ui.zhifa;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.widget.Common.HeaderView;

public class ZhifaMainActivity_ViewBinding implements Unbinder {
  private ZhifaMainActivity target;

  private View view2131296786;

  private View view2131296739;

  private View view2131296768;

  private View view2131296785;

  @UiThread
  public ZhifaMainActivity_ViewBinding(ZhifaMainActivity target) {
    // With no root given, the activity's decor view is searched, which holds the whole content
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZhifaMainActivity_ViewBinding(final ZhifaMainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView and findRequiredViewAsType fail when an id is missing from the layout or
    // has the wrong type, so a layout change surfaces here at bind time rather than later as a
    // null field.
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", HeaderView.class);
    view = Utils.findRequiredView(source, R.id.ll_zhifa, "method 'onViewClicked'");
    view2131296786 = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so a double tap on a
    // row starts one screen rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_map, "method 'onViewClicked'");
    view2131296739 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_set, "method 'onViewClicked'");
    view2131296768 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_xiaofang, "method 'onViewClicked'");
    view2131296785 = view;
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
    ZhifaMainActivity target = this.target;
    // A second unbind throws; target is cleared right after this check, so the check catches any
    // repeat call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;

    // The listeners are removed so the rows no longer hold a reference back to the activity.
    view2131296786.setOnClickListener(null);
    view2131296786 = null;
    view2131296739.setOnClickListener(null);
    view2131296739 = null;
    view2131296768.setOnClickListener(null);
    view2131296768 = null;
    view2131296785.setOnClickListener(null);
    view2131296785 = null;
  }
}
