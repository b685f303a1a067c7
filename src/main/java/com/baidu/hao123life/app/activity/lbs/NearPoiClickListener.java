/*
 * Chooses a nearby point. The point's city is set to the located province, the point is handed to
 * the shared LifeLocationManager instance, the screen closes, and the tap is logged.
 */
package com.baidu.hao123life.app.activity.lbs;

import android.view.View;

import com.baidu.hao123life.external.kpi.KPIUtils;
import com.baidu.hao123life.external.lbs.LifeLocationManager;
import com.baidu.mapapi.search.core.PoiInfo;

class NearPoiClickListener implements View.OnClickListener {
    /** 指产生本对象的适配器 */
    private final NearbyListAdapter adapter;
    
    /** 点击的位置 */
    private final PoiInfo poi;

    NearPoiClickListener(final NearbyListAdapter ad, final PoiInfo inPoi) {
        this.adapter = ad;
        this.poi = inPoi;
    }

    @Override
    public void onClick(View view) {
        // The city must be set before setmLocation hands the point over.
        poi.city = adapter.activity.locationEntity.getmProvince();
        LifeLocationManager.getInstance(adapter.activity.context).setmLocation(poi);
        adapter.activity.finish();
        KPIUtils.statOnEvent(adapter.activity, "address_near");
    }
}
