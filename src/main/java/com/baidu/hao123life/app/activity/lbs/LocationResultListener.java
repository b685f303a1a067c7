/*
 * Receives the outcome of a location request and updates LocationActivity. Failure only hides the
 * loading view. Success stores the entity, derives the city and the search bar text, and rebuilds
 * the nearby list. It then chooses between that list and the not-open panel.
 */
package com.baidu.hao123life.app.activity.lbs;

import android.view.View;

import com.baidu.hao123life.app.city.CityConfig;
import com.baidu.hao123life.app.entity.LocationEntity;
import com.baidu.hao123life.external.lbs.LifeLocationManager;

class LocationResultListener implements LifeLocationManager.OnRequestLocationFinishlitener {
    private final LocationActivity activity;

    LocationResultListener(final LocationActivity inActivity) {
        this.activity = inActivity;
    }

    @Override
    public void onFail(String content) {
        activity.hideLoading();
    }

    @Override
    public void onFinish(LocationEntity location) {
        activity.hideLoading();
        // No place found: as on failure, the screen keeps the place and list it had.
        if (location == null) {
            return;
        }
        activity.locationEntity = location;
        // city takes the province text, while the search bar shows the first supported city
        // contained in that text. With supported cities {A, B} and a province of "B Province", the
        // bar shows B and city stays "B Province".
        activity.city = activity.locationEntity.getmProvince();
        for (String s : CityConfig.supportCities) {
            if (activity.city != null && activity.city.contains(s)) {
                activity.searchBar.setLeftText(s);
                break;
            }
        }
        activity.nearbyAdapter = new NearbyListAdapter(activity);
        activity.locationList.setAdapter(activity.nearbyAdapter);
        activity.nearbyAdapter.notifyDataSetChanged();
        if (activity.locationEntity.isSupportCity()) {
            activity.locationList.setVisibility(View.VISIBLE);
            activity.notOpenPart.setVisibility(View.INVISIBLE);
        } else {
            activity.locationList.setVisibility(View.INVISIBLE);
            activity.notOpenPart.setVisibility(View.VISIBLE);
        }
    }
}
