/*
 * Handles a tap on one POI search result: it stores that POI as the current location in the shared
 * location manager, closes the location activity, then records an "address_search" event.
 */
package com.baidu.hao123life.app.activity.lbs;

import android.view.View;

import com.baidu.hao123life.external.kpi.KPIUtils;
import com.baidu.hao123life.external.lbs.LifeLocationManager;
import com.baidu.mapapi.search.core.PoiInfo;

class PoiItemClickListener implements View.OnClickListener {
    final PoiResultAdapter adapter;
    final PoiInfo poiInfo;

    PoiItemClickListener(PoiResultAdapter adapter, PoiInfo poiInfo) {
        this.adapter = adapter;
        this.poiInfo = poiInfo;
    }

    @Override
    public void onClick(View v) {
        LifeLocationManager.getInstance(adapter.activity.context).setmLocation(poiInfo);
        adapter.activity.finish();
        KPIUtils.statOnEvent(adapter.activity, "address_search");
    }
}
