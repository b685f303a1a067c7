/*
 * Closes the detail screen from the title bar's close button after recording the same
 * "detail_back" event as the hardware back key.
 */
package com.baidu.hao123life.app.activity.product;

import android.view.View;

import com.baidu.hao123life.external.kpi.KPIUtils;

class BackClickListener implements View.OnClickListener {
    final DetailActivity activity;

    BackClickListener(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        KPIUtils.statOnEvent(this.activity, "detail_back");
        this.activity.finish();
    }
}
