/*
 * Receives the short-url response started by requestShortUrl. Both paths hide the share spinner
 * first; on success the response's "result" string is cached in shareUrl and sharing starts, and
 * every other outcome shows the fetch-failed toast.
 */
package com.baidu.hao123life.app.activity.product;

import android.text.TextUtils;
import android.view.View;

import com.baidu.hao123life.R;
import com.bralaren.framework.net.http.Callback;
import com.bralaren.framework.net.http.Entity;
import com.bralaren.framework.widget.MToast;

import org.json.JSONObject;

class ShortUrlCallback extends Callback<Boolean> {
    final DetailActivity activity;

    ShortUrlCallback(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Entity<Boolean> entity) {
        this.activity.shareLoading.setVisibility(View.INVISIBLE);
        MToast.showToastMessage(R.string.detail_fetch_short_fail);
    }

    @Override
    public void onFinish(Entity<Boolean> entity) {
        this.activity.shareLoading.setVisibility(View.INVISIBLE);
        String resp;
        JSONObject jsonResult;

        if (entity.getParser().getIsOk()) {
            // getString throws when "result" is missing, and the catch turns that into the failure
            // toast; an empty value is rejected too, so shareUrl stays empty and the next tap
            // requests again.
            if (entity.getParsedData().booleanValue()) {
                try {
                    resp = new String(entity.getResponseData(), "UTF-8");
                    jsonResult = new JSONObject(resp);
                    String shortUrl = jsonResult.getString("result");
                    if (!TextUtils.isEmpty(shortUrl)) {
                        activity.shareUrl = shortUrl;
                        activity.share();
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        MToast.showToastMessage(R.string.detail_fetch_short_fail);
    }
}
