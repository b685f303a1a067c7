/*
 * Reports connectivity from the system's active network as None, Wifi or Mobile;
 * isNetWorkConnected only checks for anything other than None.
 */
package com.bralaren.framework.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bralaren.framework.net.NetType;

public class HttpUtils {

	public static boolean isNetWorkConnected(Context context) {
		return getNetworkType(context) != NetType.None;
	}

	public static NetType getNetworkType(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing connectivity service and no active network both end in None.
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return NetType.None;
		}
		// Any connected type other than Wi-Fi, not only cellular, counts as Mobile.
		return info.getType() == ConnectivityManager.TYPE_WIFI ? NetType.Wifi : NetType.Mobile;
	}
}
