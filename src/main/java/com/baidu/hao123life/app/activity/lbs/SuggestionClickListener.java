/*
 * Handles a tap on one suggestion row: it stores that suggestion as the current location in the
 * shared location manager and closes the location activity; unlike a POI tap, no event is
 * recorded.
 */
package com.baidu.hao123life.app.activity.lbs;

import android.view.View;

import com.baidu.hao123life.external.lbs.LifeLocationManager;
import com.baidu.mapapi.search.sug.SuggestionResult;

class SuggestionClickListener implements View.OnClickListener {
    final SuggestionAdapter adapter;
    final SuggestionResult.SuggestionInfo suggestion;

    SuggestionClickListener(SuggestionAdapter adapter,
                            SuggestionResult.SuggestionInfo suggestion) {
        this.adapter = adapter;
        this.suggestion = suggestion;
    }

    @Override
    public void onClick(View v) {
        LifeLocationManager.getInstance(adapter.activity.context).setmLocation(suggestion);
        adapter.activity.finish();
    }
}
