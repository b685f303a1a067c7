/*
 * Retries the product-detail request non-quietly when the error view's refresh action is tapped,
 * so the loading and error views show again.
 */
package com.baidu.hao123life.app.activity.product;

import android.view.View;

import com.baidu.hao123life.widget.ErrorViewActionCallback;

class RetryDetailListener implements ErrorViewActionCallback {
    final DetailActivity activity;

    RetryDetailListener(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefreshClicked(View view) {
        activity.loadDetail(false);
    }
 }
