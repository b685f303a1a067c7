// Stand-in for the map search SDK's point-to-address result: the places near the point
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

/**
 * The SDK's result also gives the point's address.
 */
public class ReverseGeoCodeResult extends SearchResult {
    private final List<PoiInfo> poiList;

    ReverseGeoCodeResult(List<PoiInfo> poiList) {
        this.poiList = poiList;
    }

    /**
     * The places near the point, nearest first.
     */
    public List<PoiInfo> getPoiList() {
        return poiList;
    }
}
