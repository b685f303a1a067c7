/*
 * Records a share event, then shares at once if a short url is already cached in the activity, or
 * requests one first so that ShortUrlCallback shares after storing it.
 */
package com.baidu.hao123life.app.activity.product;

import android.text.TextUtils;
import android.view.View;

import com.baidu.hao123life.external.kpi.KPIUtils;

class ShareClickListener implements View.OnClickListener {
    final DetailActivity activity;

    ShareClickListener(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        KPIUtils.statOnEvent(this.activity, "detail_share");
        if (TextUtils.isEmpty(this.activity.shareUrl)) {
            // 获取短地址
            this.activity.requestShortUrl();
        } else {
            // 已有短地址，直接分享
            this.activity.share();
        }
    }
}
