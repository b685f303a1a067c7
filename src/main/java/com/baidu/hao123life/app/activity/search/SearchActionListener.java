/*
 * Search bar callbacks for the radar screen.
 */
package com.baidu.hao123life.app.activity.search;

import android.content.Intent;

import com.baidu.hao123life.app.view.search.ActionCallback;
import com.baidu.hao123life.external.kpi.KPIUtils;

/**
 * The radar's search bar is display-only. Tapping it opens SearchActivity; cancel, search
 * and voice do nothing.
 */
class SearchActionListener implements ActionCallback {

    final RadarActivity activity;

    SearchActionListener(RadarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftButtonClick() {
        // The left button closes the radar screen and logs the same event as a back press.
        activity.finish();
        KPIUtils.statOnEvent(activity, "radar_back");
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onSearchClick() {
        // The "from_radar" extra makes SearchActivity label its history events "radar" and pass
        // that value on to results.
        activity.startActivity(new Intent(activity, SearchActivity.class)
                .putExtra("from", "from_radar"));
    }

    @Override
    public void onVoiceSearch() {
    }

    @Override
    public void onSearch(String text) {
    }
}
