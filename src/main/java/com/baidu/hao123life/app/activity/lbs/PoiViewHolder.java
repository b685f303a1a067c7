/*
 * Caches one POI row's container, name and address views so a recycled row skips repeated view
 * lookups.
 */
package com.baidu.hao123life.app.activity.lbs;

import android.widget.LinearLayout;
import android.widget.TextView;

class PoiViewHolder {
    LinearLayout container;
    TextView addressView;
    TextView nameView;
    final PoiResultAdapter adapter;

    PoiViewHolder(PoiResultAdapter adapter) {
        this.adapter = adapter;
    }
}
