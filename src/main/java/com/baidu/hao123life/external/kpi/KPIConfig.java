/*
 * Builds the request query string from KPIUtils helpers and the running app's version and screen
 * width. These are read through BaseApplication.get() on every call, so nothing is cached.
 */
package com.baidu.hao123life.external.kpi;

import android.content.Context;

import com.bralaren.framework.BaseApplication;

/**
 * The app and device values sent with every API request.
 */
public class KPIConfig {

    /**
     * Query parameters appended to the API url, each starting with '&'.
     */
    public static String HTTP_PARAMS(Context context) {
        StringBuilder sb = new StringBuilder();
        // Only the version name and the channel are URL-encoded; the numbers are appended as they
        // are.
        sb.append("&version=").append(KPIUtils.encodeUrl(VERSION_NAME()));
        sb.append("&versioncode=").append(VERSION_CODE());
        sb.append("&tn=").append(KPIUtils.encodeUrl(KPIUtils.getTnConfig(context)));
        sb.append("&os=android&osversion=").append(KPIUtils.getAndroidSDKVersion());
        sb.append("&nettype=").append(KPIUtils.getNetType(context));
        sb.append("&screenwidth=").append(SCREEN_WIDTH());
        return sb.toString();
    }

    public static int VERSION_CODE() {
        return KPIUtils.getVersionCode(BaseApplication.get());
    }

    public static String VERSION_NAME() {
        return KPIUtils.getVersionName(BaseApplication.get());
    }

    public static int SCREEN_WIDTH() {
        // This is the current width, so it changes with rotation: 1080 in portrait may read 1920
        // in landscape.
        return BaseApplication.get().getResources().getDisplayMetrics().widthPixels;
    }
}
