/*
 * Lets the user pick a place to send. On creation it starts AMap location; a successful fix stores
 * myPoint and runs a nearby search with no keyword. The search button runs a keyword search,
 * bounded around myPoint when one is known. onPoiSearched refills poiItems and the adapter in the
 * same order, and tapping a row posts a SendLocationEvent and closes the page.
 */
package com.ralnoren.khbnew.ui.message_all.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.BaseActivity;
import com.ralnoren.khbnew.ui.message_all.event.SendLocationEvent;
import com.ralnoren.khbnew.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 发送位置：定位后列出周边地点，也可按关键字搜索；点选后发出 SendLocationEvent 并关闭
 */
public class PoiAroundSearchActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener {
    /**
     * Kept parallel to the adapter rows: index i here is row i of the list, which the click
     * handler relies on.
     */
    private final List<PoiItem> poiItems = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private AMapLocationClient locationClient;
    private LatLonPoint myPoint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poi_around_search);
        EditText etKeyword = findViewById(R.id.et_keyword);
        ListView lvPoi = findViewById(R.id.lv_poi);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        lvPoi.setAdapter(adapter);
        lvPoi.setOnItemClickListener((parent, view, position, id) -> {
            PoiItem item = poiItems.get(position);
            // The item's snippet is sent as the address, and the coordinates come from its
            // LatLonPoint.
            EventBus.getDefault().post(new SendLocationEvent(item.getTitle(), item.getSnippet(),
                    item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude()));
            finish();
        });
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        findViewById(R.id.btn_search).setOnClickListener(v -> search(etKeyword.getText().toString()));
        // 定位成功后搜索周边
        try {
            locationClient = new AMapLocationClient(getApplicationContext());
            locationClient.setLocationListener(this::onLocation);
            locationClient.startLocation();
        } catch (Exception e) {
            Log.e("PoiAroundSearch", "location", e);
        }
    }

    private void onLocation(AMapLocation location) {
        // Error code 0 marks a usable fix; any other fix is ignored and myPoint keeps its earlier
        // value.
        if (location != null && location.getErrorCode() == 0) {
            myPoint = new LatLonPoint(location.getLatitude(), location.getLongitude());
            search("");
        }
    }

    private void search(String keyword) {
        // With no position and no keyword there is nothing to search on. For example, tapping
        // search with an empty box before any fix does nothing.
        if (myPoint == null && TextUtils.isEmpty(keyword)) {
            return;
        }
        PoiSearch.Query query = new PoiSearch.Query(keyword, "", "");
        // Asks for at most 30 results; no later page is requested.
        query.setPageSize(30);
        PoiSearch poiSearch = new PoiSearch(this, query);
        if (myPoint != null) {
            // Limits results to a 1000-metre radius around the last fix; without a fix the keyword
            // search has no bound.
            poiSearch.setBound(new PoiSearch.SearchBound(myPoint, 1000));
        }
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult result, int code) {
        // On failure the earlier results stay on screen, because only a successful reply replaces
        // them.
        if (code != AMapException.CODE_AMAP_SUCCESS || result == null) {
            ToastUtils.showShort(mContext, getString(R.string.poi_search_failed));
            return;
        }
        poiItems.clear();
        poiItems.addAll(result.getPois());
        adapter.clear();
        for (PoiItem item : poiItems) {
            adapter.add(item.getTitle() + "\n" + item.getSnippet());
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem item, int code) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (locationClient != null) {
            locationClient.stopLocation();
        }
    }
}
