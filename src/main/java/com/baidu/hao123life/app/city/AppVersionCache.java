/*
 * Holds process-wide app details; the version name is read lazily through AppUtils from the
 * context given to init.
 */
package com.baidu.hao123life.app.city;

import android.content.Context;
import android.text.TextUtils;

public class AppVersionCache {
	private static Context appContext;

	private static int launchCount = 0;
	private static String versionName = "";
	private static String channelName = "";
	private static int sceneCode = 0;
	private static int screenWidth = 0;
	private static int screenHeight = 0;
	private static String carrierName = "";
	private static String networkType = "";

	public static String getVersionName() {
		if (TextUtils.isEmpty(versionName)) {
			versionName = AppUtils.getAppVersionName(appContext);
		}
		return versionName;
	}

	/**
	 * Keeps only the first context's application context. init must run before getVersionName, or
	 * the lookup returns "" and is retried on the next call.
	 */
	public static void init(Context context) {
		if (appContext == null) {
			appContext = context.getApplicationContext();
		}
	}
}
