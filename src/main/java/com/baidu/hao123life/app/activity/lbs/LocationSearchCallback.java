/*
 * Reacts to the location search bar. Typing swaps the result list to suggestions and requests them
 * for the current city, and clearing the text restores the nearby or not-open view. Submitting
 * runs a POI search in that city, and the left button toggles the city list. Results come back
 * through SugResultListener and SearchResultListener, which reach the activity through this
 * callback.
 */
package com.baidu.hao123life.app.activity.lbs;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import com.baidu.hao123life.R;
import com.baidu.hao123life.app.view.lbs.SearchActionListener;
import com.baidu.hao123life.external.kpi.KPIUtils;
import com.baidu.hao123life.external.lbs.LifeLocationManager;
import com.bralaren.framework.widget.MToast;

class LocationSearchCallback implements SearchActionListener {
    final LocationActivity activity;

    LocationSearchCallback(final LocationActivity inActivity) {
        this.activity = inActivity;
    }

    @Override
    public void onAfterTextChanged(Editable s) {
    }

    @Override
    public void onBeforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
    }

    @Override
    public void onSearchClick() {
    }

    @Override
    public void onSearchSubmit(String text) {
        // When offline, a submit only shows a toast; poiList and the visible list stay as they
        // were.
        boolean isNetWorkAvailable = KPIUtils.isNetworkAvailable(activity);
        if (!isNetWorkAvailable) {
            MToast.showToastMessage(R.string.network_invalid);
            return;
        }
        // poiList is emptied and poiAdapter is put on the list before the search;
        // SearchResultListener later replaces poiList with the results.
        activity.poiList.clear();
        activity.searchResultList.setAdapter(activity.poiAdapter);
        LifeLocationManager.getInstance(activity.context).searchInCity(text.toString(), activity.city,
                new SearchResultListener(this));
    }

    @Override
    public void onLeftClick() {
        activity.toggleCityList();
        KPIUtils.statOnEvent(activity, "address_city");
    }

    @Override
    public void onTextChanged(CharSequence text, int arg1, int arg2, int arg3) {
        // Each change resets the suggestions and puts sugAdapter back, undoing a previous submit's
        // swap to poiAdapter.
        activity.sugList.clear();
        activity.searchResultList.setAdapter(activity.sugAdapter);

        if (!TextUtils.isEmpty(text) && text.length() > 0) {
            activity.locationList.setVisibility(View.INVISIBLE);
            activity.notOpenPart.setVisibility(View.INVISIBLE);
            activity.searchResultList.setVisibility(View.VISIBLE);
            activity.noResultPart.setVisibility(View.INVISIBLE);
            LifeLocationManager.getInstance(activity.context).requestSugList(text.toString(), activity.city,
                    new SugResultListener(this));
        } else {
            // Same visibility rule as in LocationResultListener: a supported city shows the nearby
            // list, otherwise the not-open panel.
            if (activity.locationEntity.isSupportCity()) {
                activity.locationList.setVisibility(View.VISIBLE);
                activity.notOpenPart.setVisibility(View.INVISIBLE);
            } else {
                activity.locationList.setVisibility(View.INVISIBLE);
                activity.notOpenPart.setVisibility(View.VISIBLE);
            }
            activity.searchResultList.setVisibility(View.INVISIBLE);
            activity.noResultPart.setVisibility(View.INVISIBLE);
        }
    }
}
