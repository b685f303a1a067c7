/*
 * Reruns the favourite-state check when the web view's error action is tapped, leaving the page
 * and detail data as they are.
 */
package com.baidu.hao123life.app.activity.product;

import android.view.View;

import com.baidu.hao123life.widget.ErrorViewActionCallback;

class RetryFavorStateListener implements ErrorViewActionCallback {
    final DetailActivity activity;

    RetryFavorStateListener(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefreshClicked(View view) {
        this.activity.loadFavorState();
    }
}
