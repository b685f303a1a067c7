/*
 * Does nothing on click; it replaces a reload listener that a recycled group header in
 * NearbyListAdapter may still hold.
 */
package com.baidu.hao123life.app.activity.lbs;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    /** 指产生本对象的适配器 */
    private final NearbyListAdapter adapter;

    EmptyClickListener(final NearbyListAdapter ad) {
        this.adapter = ad;
    }

    @Override
    public void onClick(View view) {
    }
}
