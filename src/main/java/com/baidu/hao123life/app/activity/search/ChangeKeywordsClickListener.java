/*
 * Handles a tap on the radar's change button by hiding both buttons, giving the radar the next six
 * keywords and restarting its sweep.
 */
package com.baidu.hao123life.app.activity.search;

import android.view.View;

import com.baidu.hao123life.external.kpi.KPIUtils;

import java.util.ArrayList;

class ChangeKeywordsClickListener implements View.OnClickListener {

    final RadarActivity activity;

    ChangeKeywordsClickListener(RadarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.changeButton.setVisibility(View.INVISIBLE);
        activity.refreshButton.setVisibility(View.INVISIBLE);
        // False keeps the saved keywordIndex, so each tap moves on through the list instead of
        // repeating the first six.
        ArrayList<String> keywords = activity.pickKeywords(false);
        activity.radarView.setKeyWordList(keywords);
        activity.radarView.startRadar();
        KPIUtils.statOnEvent(activity, "radar_change");
    }
}
