/*
 * Builds the API and base URLs once, when the class is first loaded, from the app's KPI query
 * parameters.
 */
package com.baidu.hao123life.app.city;

import android.text.TextUtils;

import com.baidu.hao123life.Application;
import com.baidu.hao123life.external.kpi.KPIConfig;

public class ApiConfig {

    public static String apiUrl;
    public static String baseUrl;
    static {
        String params = KPIConfig.HTTP_PARAMS(Application.getInstance().getApplicationContext());
        // Drops a leading ampersand so the string can follow '?' directly; for example, "&a=1&b=2"
        // becomes "a=1&b=2".
        if(!TextUtils.isEmpty(params)&&params.startsWith("&"))
            params = params.substring(params.indexOf("&")+1);
        boolean isDebug = Application.getInstance().getBaseConfigure().getIsDebug();

        if (isDebug){
            baseUrl = "http://m.portal.example";
            apiUrl = baseUrl + "/haoyong/api?" +params;
        }else {
            baseUrl = "http://m.portal.example";
            apiUrl = baseUrl + "/haoyong/api?"+ params;
        }
    }
}
