// Stand-in for the map search SDK's place search: place names within a city of the stand-in's places
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.Place;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    private static final int PAGE_SIZE = 10;

    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /**
     * Finds the places of the city whose names hold the keyword, a page of PAGE_SIZE at a time.
     * None there: AMBIGUOUS_KEYWORD with the cities that have some, or RESULT_NOT_FOUND.
     * Answers on the main thread, to the listener set at that time.
     */
    public void searchInCity(PoiCitySearchOption option) {
        final PoiResult result = new PoiResult();
        List<PoiInfo> found = new ArrayList<PoiInfo>();
        List<String> otherCities = new ArrayList<String>();
        // Only the fixed places listed in Place are scanned, with the keyword taken as a plain
        // substring, unlike the SDK, which sends the search to its online service.
        for (Place place : Place.ALL) {
            if (!place.name.contains(option.keyword)) {
                continue;
            }
            if (place.isIn(option.city)) {
                found.add(place.toPoiInfo());
            } else if (!otherCities.contains(place.city)) {
                otherCities.add(place.city);
            }
        }
        int from = option.pageNum * PAGE_SIZE;
        if (from < found.size()) {
            result.allPoi = new ArrayList<PoiInfo>(
                    found.subList(from, Math.min(from + PAGE_SIZE, found.size())));
        } else if (found.isEmpty() && !otherCities.isEmpty()) {
            result.error = SearchResult.ERRORNO.AMBIGUOUS_KEYWORD;
            for (String city : otherCities) {
                CityInfo info = new CityInfo();
                info.city = city;
                result.suggestCityList.add(info);
            }
        } else {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetPoiResult(result);
                }
            }
        });
    }
}
