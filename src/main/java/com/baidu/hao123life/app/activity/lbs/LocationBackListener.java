/*
 * Closes the location screen when the title bar's back button is tapped, without choosing a place.
 */
package com.baidu.hao123life.app.activity.lbs;

import android.view.View;

class LocationBackListener implements View.OnClickListener {
    private final LocationActivity activity;

    LocationBackListener(final LocationActivity inActivity) {
        this.activity = inActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
