/*
 * Receives the result of an add-favourite request started by DetailActivity. Both paths clear
 * favorPending first so another toggle can start, then report success or failure to the activity,
 * which reverts the icon on failure.
 */
package com.baidu.hao123life.app.activity.product;

import com.baidu.hao123life.R;
import com.bralaren.framework.net.http.Callback;
import com.bralaren.framework.net.http.Entity;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

class AddFavorCallback extends Callback<Boolean> {
    final DetailActivity activity;

    AddFavorCallback(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Entity<Boolean> entity) {
        this.activity.favorPending = false;
        // Status -2 fails without a toast; any other error status shows the add-failed toast.
        if (entity.getEntityStatus() != -2) {
            this.activity.onAddFavorFailed(true);
        } else {
            this.activity.onAddFavorFailed(false);
        }
    }

    @Override
    public void onFinish(Entity<Boolean> entity) {
        this.activity.favorPending = false;
        if (entity.getParser().getIsOk()) {
            if (entity.getParsedData()) {
                this.activity.onAddFavorSuccess();
                return;
            } else {
                String resp;
                try {
                    resp = new String(entity.getResponseData(), "UTF-8");
                    JSONObject jsonResult = new JSONObject(resp);
                    String message = jsonResult.getString("message");
                    if ("not login".equals(message.trim())) {
                        this.activity.showToastMessage(R.string.login_outdate);
                        this.activity.onAddFavorFailed(false);
                        return;
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached when the parser is not OK, when the message is anything else, or when decoding
        // or JSON parsing throws; each of these shows the generic failure toast.
        this.activity.onAddFavorFailed(true);
    }
}
