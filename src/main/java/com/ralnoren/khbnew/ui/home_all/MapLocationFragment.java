/*
 * Shows an AMap map centred on the device's position, with one marker whose info window comes from
 * CustomInfoWindowAdapter and the saved user info. onCreateView binds the views, wires the back
 * button, creates the map and starts an AMapLocationClient that reports to onLocation. The
 * fragment forwards its lifecycle calls to the MapView.
 */
package com.ralnoren.khbnew.ui.home_all;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.BaseFragment;
import com.ralnoren.khbnew.ui.home_all.adapter.CustomInfoWindowAdapter;
import com.ralnoren.khbnew.utils.FragmentManagerUtil;
import com.ralnoren.khbnew.utils.SpUtils;
import com.ralnoren.khbnew.widget.Common.HeaderView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 我的位置：地图上定位到当前位置，标记的信息窗显示我的会议室，可直接开会（CustomInfoWindowAdapter）
 */
public class MapLocationFragment extends BaseFragment {
    @BindView(R.id.header_view)
    HeaderView mHeaderView;
    @BindView(R.id.map_view)
    MapView mMapView;
    Unbinder unbinder;
    private AMap aMap;
    private Marker marker;
    private AMapLocationClient locationClient;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_map_location, container, false);
        unbinder = ButterKnife.bind(this, view);
        mHeaderView.setHeader(getString(R.string.map_location)).setLeftImage(true).setOnBtnClickListener(new HeaderView.OnBtnClickListener() {
            @Override
            public void onLeftClick() {
                FragmentManagerUtil.popBackStack(getActivity().getSupportFragmentManager(), mContext);
            }

            @Override
            public void onRightClick() {
            }
        });
        // MapView.onCreate has to run before getMap and before the other forwarded lifecycle
        // calls, and it receives the saved state.
        mMapView.onCreate(savedInstanceState);
        aMap = mMapView.getMap();
        aMap.setInfoWindowAdapter(new CustomInfoWindowAdapter(mContext, SpUtils.getUserInfo(mContext)));
        try {
            locationClient = new AMapLocationClient(mContext.getApplicationContext());
            locationClient.setLocationListener(this::onLocation);
            locationClient.startLocation();
        } catch (Exception e) {
            Log.e("MapLocationFragment", "location", e);
        }
        return view;
    }

    /**
     * 定位结果：移动地图并在该处放一个显示我的会议室的标记
     */
    void onLocation(AMapLocation location) {
        // Skips null results and failed fixes (a non-zero error code), so any existing marker
        // stays where it was.
        if (location == null || location.getErrorCode() != 0 || aMap == null) {
            return;
        }
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        // Removing the old marker first keeps at most one marker on the map when several fixes
        // arrive.
        if (marker != null) {
            marker.remove();
        }
        marker = aMap.addMarker(new MarkerOptions().position(latLng));
        marker.showInfoWindow();
        // Zoom 15 is applied on every fix, so each new location resets any zoom the user set by
        // hand.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // This can run after onDestroyView, when unbinding has already set mMapView to null.
        if (mMapView != null) {
            mMapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Location updates stop before the map is destroyed and the fields are unbound.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        mMapView.onDestroy();
        // Unbinding comes last because it nulls mMapView, which the line above still uses.
        unbinder.unbind();
    }
}
