/*
 * Handles the product-detail response for DetailActivity. When not quiet it also drives the
 * overlays: success hides the loading view and loads the new url into the web view, and any
 * failure shows the error view.
 */
package com.baidu.hao123life.app.activity.product;

import android.text.TextUtils;

import com.bralaren.framework.net.http.Callback;
import com.bralaren.framework.net.http.Entity;

import org.json.JSONObject;

/**
 * Copies the title, image and url from the detail response onto the activity. When
 * quiet is true, nothing else happens.
 */
class ProductDetailCallback extends Callback<Boolean> {
    final boolean quiet;
    final DetailActivity activity;

    ProductDetailCallback(DetailActivity activity, boolean quiet) {
        this.activity = activity;
        this.quiet = quiet;
    }

    @Override
    public void onError(Entity<Boolean> entity) {
        if (!this.quiet) {
            this.activity.showError();
        }
    }

    @Override
    public void onFinish(Entity<Boolean> entity) {
        // Failure covers a parser error, a parsed false, and any exception while decoding or
        // parsing JSON; all of them fall through to the error view below.
        if (entity.getParser().getIsOk()
                && entity.getParsedData().booleanValue()) {
            String resp;
            JSONObject jsonResult;
            try {
                resp = new String(entity.getResponseData(), "UTF-8");
                jsonResult = new JSONObject(resp);

                // A missing result leaves the fields untouched, while a result missing one key
                // sets that field to an empty string, since optString returns "" for absent keys.
                JSONObject detailInfo = jsonResult.optJSONObject("result");
                if (detailInfo != null) {
                    activity.productImg = detailInfo.optString("g_img_wide");
                    activity.productTitle = detailInfo.optString("n_title");
                    activity.productUrl = detailInfo.optString("detail_url");
                }
                if (this.quiet) {
                    return;
                }
                this.activity.hideLoading();
                // An empty url after a good response leaves the loading view hidden and the web
                // view unchanged, without an error view.
                if (TextUtils.isEmpty(activity.productUrl)) {
                    return;
                }
                activity.webView.setDataSource(activity.productUrl);
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!this.quiet) {
            this.activity.showError();
        }
    }
}
