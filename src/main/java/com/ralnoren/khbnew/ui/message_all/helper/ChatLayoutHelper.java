/*
 * Customises a chat screen. customizeChatLayout installs CustomMessageDraw as the renderer for
 * custom messages and adds a position entry to the input panel's extra actions; that entry posts a
 * JumpLocationEvent on the default EventBus for some subscriber to handle. CustomMessageDraw
 * treats each custom message as a location and inflates a card with a fixed small map centred on
 * it. It fills the name and address from the stored description or from an asynchronous reverse
 * geocode. On tap it hands the coordinates to the first installed map app that isInstalled finds.
 */
package com.ralnoren.khbnew.ui.message_all.helper;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.KHBApplication;
import com.ralnoren.khbnew.ui.message_all.event.JumpLocationEvent;
import com.tencent.imsdk.TIMLocationElem;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.inputmore.InputMoreActionUnit;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IOnCustomMessageDrawListener;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChatLayoutHelper {

    private static final String TAG = ChatLayoutHelper.class.getSimpleName();

    /**
     * Only registers a renderer and an action; the location jump itself is left to whoever
     * subscribes to JumpLocationEvent.
     */
    public static void customizeChatLayout(Context context, ChatLayout layout) {
        MessageLayout messageLayout = layout.getMessageLayout();
        // 自定义消息渲染时的回调
        messageLayout.setOnCustomMessageDrawListener(new CustomMessageDraw());

        InputLayout inputLayout = layout.getInputLayout();

        InputMoreActionUnit action3 = new InputMoreActionUnit();
        action3.setIconResId(R.drawable.icon_more_position);
        action3.setTitleId(R.string.position);
        action3.setOnClickListener(view -> {
            EventBus.getDefault().post(new JumpLocationEvent());
        });
        inputLayout.addAction(action3);
    }

    public static class CustomMessageDraw implements IOnCustomMessageDrawListener {

        @Override
        public void onDraw(ICustomMessageViewGroup parent, MessageInfo messageInfo) {
            // Assumes the first element of every custom message is a location; any other element
            // type at index 0 throws ClassCastException here.
            TIMLocationElem locationElem = (TIMLocationElem) messageInfo.getTIMMessage().getElement(0);
            // Inflated without attaching to a parent so that addMessageContentView can place the
            // card inside the message bubble.
            LayoutInflater inflater = LayoutInflater.from(KHBApplication.getApp());
            View customView = inflater.inflate(R.layout.chat_adapter_location, null,false);
            parent.addMessageContentView(customView);

            TextView tv_name = customView.findViewById(R.id.tv_name);
            TextView tv_address = customView.findViewById(R.id.tv_address);
            MapView map_view = customView.findViewById(R.id.map_view);
            View itemView = customView.findViewById(R.id.itemView);

            // The MapView needs onCreate before getMap, and null means there is no saved state.
            // Gestures and zoom buttons are switched off so the card stays a static preview inside
            // the scrolling list. The camera is fixed at zoom level 14 on the message's
            // coordinates.
            map_view.onCreate(null);
            AMap aMap = map_view.getMap();
            UiSettings settings = aMap.getUiSettings();
            settings.setZoomGesturesEnabled(false);
            settings.setScrollGesturesEnabled(false);
            settings.setZoomControlsEnabled(false);
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(locationElem.getLatitude(), locationElem.getLongitude()), 14));

            String desc = locationElem.getDesc();
            // An empty description triggers a reverse geocode of the point in AMap coordinates
            // with a search range of 200. The result arrives later on the listener, which writes
            // into this card's two text views.
            if (TextUtils.isEmpty(desc)) {
                //逆地理编码查询条件：逆地理编码查询的地理坐标点、查询范围、坐标类型。
                RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(locationElem.getLatitude(), locationElem.getLongitude()),
                        200, GeocodeSearch.AMAP);
                GeocodeSearch geocodeSearch = new GeocodeSearch(TUIKit.getAppContext());
                geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                    @Override
                    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
                        // The labels are set only on success with a non-null formatted address;
                        // otherwise they keep what the inflated layout shows. The name shows the
                        // building, and the address is wrapped by the im_nearby string.
                        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                            RegeocodeAddress regeocodeAddress = regeocodeResult == null ? null : regeocodeResult.getRegeocodeAddress();
                            if (regeocodeResult != null && regeocodeAddress != null
                                    && regeocodeAddress.getFormatAddress() != null) {
                                Log.i("11111aaaa", regeocodeAddress.getFormatAddress()+ regeocodeAddress.getBuilding()+regeocodeAddress.toString());
                                tv_name.setText(regeocodeAddress.getBuilding());
                                tv_address.setText(tv_address.getContext().getString(R.string.im_nearby, regeocodeAddress.getFormatAddress()));
                            }
                        }
                    }

                    @Override
                    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

                    }
                });
                geocodeSearch.getFromLocationAsyn(query);

            } else {
                // A description is expected as "name,address": "Cafe,1 Main St" shows "Cafe" and
                // "1 Main St". Without a comma, the whole description is shown as the name.
                int comma = desc.indexOf(",");
                tv_name.setText(comma >= 0 ? desc.substring(0, comma) : desc);
                tv_address.setText(comma >= 0 ? desc.substring(comma + 1) : "");
            }

            // Tapping the card checks three map packages in a fixed order and launches the first
            // one found with a view intent for the message's coordinates. The first and third open
            // a route to the point; the second opens the point itself. NEW_TASK is required
            // because the start comes from the application context, not an activity. If none is
            // installed, a toast asks the user to install a map app.
            itemView.setOnClickListener(v -> {
                if (isInstalled("com.autonavi.minimap")) {//高德
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                            "androidamap://route?sourceApplication=appName&slat=&slon=&sname=我的位置&dlat="
                                    + locationElem.getLatitude() + "&dlon=" + locationElem.getLongitude() + "&dname=目的地&dev=0&t=2"));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    TUIKit.getAppContext().startActivity(intent);
                } else if (isInstalled("com.baidu.BaiduMap")) {//百度
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                            "baidumap://map/geocoder?location=" + locationElem.getLatitude() + "," + locationElem.getLongitude()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    TUIKit.getAppContext().startActivity(intent);
                } else if (isInstalled("com.tencent.map")) {//腾讯
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                            "qqmap://map/routeplan?type=drive&from=&fromcoord=&to=目的地&tocoord="
                                    + locationElem.getLatitude() + "," + locationElem.getLongitude() + "&policy=0&referer=appName"));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    TUIKit.getAppContext().startActivity(intent);
                } else {
                    Toast.makeText(TUIKit.getAppContext(), R.string.im_install_map, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Scans every installed package for an exact name match and returns true on the first hit. It
     * returns false when the list is null or no name matches.
     */
    private static boolean isInstalled(String packageName) {
        PackageManager packageManager = TUIKit.getAppContext().getPackageManager();
        //获取所有安装的包
        List<PackageInfo> pInfo = packageManager.getInstalledPackages(0);
        if (pInfo != null) {
            for (int i = 0; i < pInfo.size(); i++) {
                String pn = ((PackageInfo) pInfo.get(i)).packageName;
                //判断所安装的包中有没有这个包
                if (pn.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

}
