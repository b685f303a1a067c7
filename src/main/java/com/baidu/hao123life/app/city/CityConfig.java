/*
 * Values are fixed at class load, so AppVersionCache.init must run first or appVersion stays
 * empty.
 */
package com.baidu.hao123life.app.city;

import com.baidu.hao123life.Application;
import com.baidu.hao123life.R;

public class CityConfig {

	public static final String appVersion = AppVersionCache.getVersionName();

	public static String[] supportCities  = Application.getInstance().getResources().getStringArray(R.array.support_city);
}
