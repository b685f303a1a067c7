/*
 * Turns a keyword picked on the radar into a search: RadarActivity opens the results screen for
 * it, then a statistics event is recorded.
 */
package com.baidu.hao123life.app.activity.search;

import com.baidu.hao123life.app.view.search.OnKeywordSelectListener;
import com.baidu.hao123life.external.kpi.KPIUtils;

class KeywordClickListener implements OnKeywordSelectListener {

    final RadarActivity activity;

    KeywordClickListener(RadarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(String keyword) {
        activity.jumpToResult(keyword);

        KPIUtils.statOnEvent(activity, "radar_sug");
    }
}
