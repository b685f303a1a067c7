/*
 * Caches one suggestion row's container, name and district views so a recycled row skips repeated
 * view lookups.
 */
package com.baidu.hao123life.app.activity.lbs;

import android.widget.LinearLayout;
import android.widget.TextView;

class SuggestionViewHolder {
    LinearLayout container;
    TextView districtView;
    TextView nameView;
    final SuggestionAdapter adapter;

    SuggestionViewHolder(SuggestionAdapter adapter) {
        this.adapter = adapter;
    }
}
