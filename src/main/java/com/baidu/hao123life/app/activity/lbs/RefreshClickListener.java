/*
 * Retries location from the error view. The loading view is shown first, and requestLocation
 * replaces it with the error view again if the device is still offline.
 */
package com.baidu.hao123life.app.activity.lbs;

import android.view.View;

import com.baidu.hao123life.widget.ErrorViewActionCallback;

class RefreshClickListener implements ErrorViewActionCallback {
    private final LocationActivity activity;

    RefreshClickListener(final LocationActivity inActivity) {
        this.activity = inActivity;
    }

    @Override
    public void onRefreshClicked(View v) {
        activity.showLoading();
        activity.requestLocation();
    }
}
