// Stand-in for the map search SDK's city record (a city where a keyword has results)
package com.baidu.mapapi.search.core;

public class CityInfo {
    public String city;
}
