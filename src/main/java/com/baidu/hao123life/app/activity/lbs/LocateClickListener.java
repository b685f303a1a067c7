/*
 * Starts a fresh location request from the reload button on the current-location header and logs
 * the tap as an event.
 */
package com.baidu.hao123life.app.activity.lbs;

import android.view.View;

import com.baidu.hao123life.external.kpi.KPIUtils;

class LocateClickListener implements View.OnClickListener {
    /** 指产生本对象的适配器 */
    private final NearbyListAdapter adapter;

    LocateClickListener(final NearbyListAdapter ad) {
        this.adapter = ad;
    }

    @Override
    public void onClick(View view) {
        adapter.activity.requestLocation();
        KPIUtils.statOnEvent(adapter.activity, "address_locate");
    }
}
