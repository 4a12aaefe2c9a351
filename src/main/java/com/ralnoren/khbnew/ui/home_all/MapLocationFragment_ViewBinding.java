/*
 * Binds MapLocationFragment's header view and map view by id into its fields and sets them back to
 * null on unbind. No click listeners are set, so no view references are kept beyond the fragment's
 * fields.
 */
package com.ralnoren.khbnew.ui.home_all;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps2d.MapView;
import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.widget.Common.HeaderView;

/**
 *  MapLocationFragment 的ViewBinding实现
 **/

public class MapLocationFragment_ViewBinding implements Unbinder {
  private MapLocationFragment target;

  @UiThread
  public MapLocationFragment_ViewBinding(MapLocationFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.header_view, "field 'mHeaderView'");
    target.mHeaderView = Utils.castView(view, R.id.header_view, "field 'mHeaderView'", HeaderView.class);
    view = Utils.findRequiredView(source, R.id.map_view, "field 'mMapView'");
    // findRequiredView throws if the layout has no map_view.
    target.mMapView = Utils.castView(view, R.id.map_view, "field 'mMapView'", MapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MapLocationFragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderView = null;
    target.mMapView = null;

  }
}
