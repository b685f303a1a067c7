// Stand-in for the map search SDK's place detail result (the app asks for none)
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
}
