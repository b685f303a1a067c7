/*
 * Shows the outcome of a POI search started on submit. Failure shows the no-result panel in place
 * of the list. Success takes the returned list as the activity's poiList, refreshes poiAdapter and
 * shows the list.
 */
package com.baidu.hao123life.app.activity.lbs;

import android.view.View;

import com.baidu.hao123life.external.lbs.LifeLocationManager;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

class SearchResultListener implements LifeLocationManager.OnRequestSearchListFinishlitener {
    private final LocationSearchCallback callback;

    SearchResultListener(final LocationSearchCallback inCallback) {
        this.callback = inCallback;
    }

    @Override
    public void onFail(String content) {
        callback.activity.noResultPart.setVisibility(View.VISIBLE);
        callback.activity.searchResultList.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onSuccess(List<PoiInfo> poiInfos) {
        // The returned list replaces the cleared one by assignment rather than being added into
        // it.
        callback.activity.poiList = poiInfos;
        callback.activity.poiAdapter.notifyDataSetChanged();
        callback.activity.noResultPart.setVisibility(View.INVISIBLE);
        callback.activity.searchResultList.setVisibility(View.VISIBLE);
    }
}
