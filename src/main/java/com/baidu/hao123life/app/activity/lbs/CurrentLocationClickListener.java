/*
 * Accepts the located current position. The activity's locationEntity is handed to the shared
 * LifeLocationManager instance, the location screen closes, and the choice is logged as an event.
 */
package com.baidu.hao123life.app.activity.lbs;

import android.view.View;

import com.baidu.hao123life.external.kpi.KPIUtils;
import com.baidu.hao123life.external.lbs.LifeLocationManager;

class CurrentLocationClickListener implements View.OnClickListener {
    /** 指产生本对象的适配器 */
    private final NearbyListAdapter adapter;

    CurrentLocationClickListener(final NearbyListAdapter ad) {
        this.adapter = ad;
    }

    @Override
    public void onClick(View view) {
        LifeLocationManager.getInstance(adapter.activity.context).setmLocation(adapter.activity.locationEntity);
        adapter.activity.finish();
        KPIUtils.statOnEvent(adapter.activity, "address_now");
    }
}
