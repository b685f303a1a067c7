// Stand-in for the map search SDK's place search result
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class PoiResult extends SearchResult {
    List<PoiInfo> allPoi;
    List<CityInfo> suggestCityList = new ArrayList<CityInfo>();

    /**
     * The page's places; null when nothing was found in the city.
     */
    public List<PoiInfo> getAllPoi() {
        return allPoi;
    }

    /**
     * With AMBIGUOUS_KEYWORD: the other cities where the keyword has places.
     */
    public List<CityInfo> getSuggestCityList() {
        return suggestCityList;
    }
}
