/*
 * Receives the hot-word response started by RadarActivity.loadKeywords, rebuilds the activity's
 * keyword list from it and gives the radar its first six words. An error, a false parse result, a
 * missing result array or a decode exception leaves only the refresh button visible, resets the
 * radar and shows a toast.
 */
package com.baidu.hao123life.app.activity.search;

import android.view.View;

import com.baidu.hao123life.R;
import com.bralaren.framework.net.http.Callback;
import com.bralaren.framework.net.http.Entity;
import com.bralaren.framework.widget.MToast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class KeywordFetchCallback extends Callback<Boolean> {

    final RadarActivity activity;

    KeywordFetchCallback(RadarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Entity<Boolean> entity) {
        activity.refreshButton.setVisibility(View.VISIBLE);
        activity.changeButton.setVisibility(View.INVISIBLE);
        activity.radarView.resetState();
        MToast.showToastMessage(R.string.radar_fetch_fail);
    }

    @Override
    public void onFinish(Entity<Boolean> entity) {
        // When the parser reports not ok, none of the steps below run and the screen is left as it
        // is.
        if (entity.getParser().getIsOk()) {
            if (entity.getParsedData()) {
                try {
                    String content = new String(entity.getResponseData(), "UTF-8");
                    JSONObject object = new JSONObject(content);
                    JSONArray jsonArray = object.optJSONArray("result");
                    // Without a result array the code falls through to the failure steps below; an
                    // empty array still takes this success path, leaving an empty list, and
                    // RadarReadyListener then shows neither button.
                    if (jsonArray != null) {
                        // A fresh list replaces the old one; array entries that are not objects
                        // are skipped, and a missing title adds an empty string.
                        activity.keywords = new ArrayList<String>();
                        for (int i = 0, len = jsonArray.length(); i < len; i++) {
                            JSONObject item = jsonArray.optJSONObject(i);
                            if (item != null) {
                                String keyword = item.optString("title");
                                activity.keywords.add(keyword);
                            }
                        }

                        // Restart true makes the first batch begin at index 0 of the new list.
                        ArrayList<String> keywords = activity.pickKeywords(true);
                        activity.radarView.setKeyWordList(keywords);

                        // Both buttons stay hidden here; RadarReadyListener can show the change
                        // button later.
                        activity.refreshButton.setVisibility(View.INVISIBLE);
                        activity.changeButton.setVisibility(View.INVISIBLE);

                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            activity.refreshButton.setVisibility(View.VISIBLE);
            activity.changeButton.setVisibility(View.INVISIBLE);
            activity.radarView.resetState();
            MToast.showToastMessage(R.string.radar_fetch_fail);
        }
    }
}
