// Stand-in for the map search SDK's geocoder: reverse geocoding over the stand-in's places
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.Place;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class GeoCoder {
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /**
     * Answers on the main thread, to the listener set at that time. With no place near the
     * point the result is RESULT_NOT_FOUND.
     */
    public void reverseGeoCode(ReverseGeoCodeOption option) {
        List<PoiInfo> poiList = new ArrayList<PoiInfo>();
        // Only the fixed places listed in Place count here, unlike the SDK, which sends the point
        // to its online search service.
        for (Place place : Place.near(option.location)) {
            poiList.add(place.toPoiInfo());
        }
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult(poiList);
        if (poiList.isEmpty()) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
    }
}
