/*
 * Callback the radar view gets through setmRadarAnimListener; it shows the change button and keeps
 * refresh hidden only when at least one keyword is loaded, so an empty fetch leaves both buttons
 * as they were.
 */
package com.baidu.hao123life.app.activity.search;

import android.view.View;

import com.baidu.hao123life.app.view.search.OnSimpleCallback;

class RadarReadyListener implements OnSimpleCallback {

    final RadarActivity activity;

    RadarReadyListener(RadarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTrigger() {
        if (activity.keywords != null && activity.keywords.size() > 0) {
            activity.changeButton.setVisibility(View.VISIBLE);
            activity.refreshButton.setVisibility(View.INVISIBLE);
        }
    }
}
