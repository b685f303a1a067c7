/*
 * Applies a tapped city from the city list. The city at the stored child position becomes the
 * activity's city and the search bar's left text. The city list, visible while it is tapped, is
 * then toggled closed, and the change is logged as an event.
 */
package com.baidu.hao123life.app.activity.lbs;

import android.view.View;

import com.baidu.hao123life.external.kpi.KPIUtils;

class CityItemClickListener implements View.OnClickListener {
    /** 指产生本对象的适配器 */
    private final CityListAdapter adapter;
    /** 被点击的item的position */
    private final int position;

    CityItemClickListener(final CityListAdapter ad, final int pos) {
        this.adapter = ad;
        this.position = pos;
    }

    @Override
    public void onClick(View view) {
        adapter.activity.city = (String) adapter.getChild(0, position);
        adapter.activity.searchBar.setLeftText(adapter.activity.city);
        adapter.activity.toggleCityList();
        KPIUtils.statOnEvent(adapter.activity, "address_change");
    }
}
