/*
 * Stores the suggestions returned for typed text as the activity's sugList and refreshes
 * sugAdapter. Visibility is left as onTextChanged set it, with the result list showing.
 */
package com.baidu.hao123life.app.activity.lbs;

import com.baidu.hao123life.external.lbs.LifeLocationManager;
import com.baidu.mapapi.search.sug.SuggestionResult;

import java.util.List;

class SugResultListener implements LifeLocationManager.OnRequestSugListFinishlitener {
    private final LocationSearchCallback callback;

    SugResultListener(final LocationSearchCallback inCallback) {
        this.callback = inCallback;
    }

    @Override
    public void onFinish(List<SuggestionResult.SuggestionInfo> sugarray) {
        callback.activity.sugList = sugarray;
        callback.activity.sugAdapter.notifyDataSetChanged();
    }
}
