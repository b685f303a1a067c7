/*
 * Retries the keyword fetch from the refresh button and restarts the radar sweep;
 * KeywordFetchCallback then sets both buttons from the outcome.
 */
package com.baidu.hao123life.app.activity.search;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {

    final RadarActivity activity;

    RefreshClickListener(RadarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadKeywords();
        activity.radarView.startRadar();
    }
}
